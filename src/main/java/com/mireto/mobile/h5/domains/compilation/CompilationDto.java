/*
 * Response shape that CompilationBusiness asks Gson to build by default: status, page info and a
 * list of Compilation. Status has only a setter here, so readers use page and data.
 */
package com.mireto.mobile.h5.domains.compilation;

import com.mireto.mobile.h5.domains.base.Page;
import com.mireto.mobile.h5.domains.base.Status;

import java.util.List;

/**
 * 合辑列表接口返回
 */
public class CompilationDto {
	private Status status;
	private Page page;
	private List<Compilation> data;

	public void setStatus(Status status) {
		this.status = status;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<Compilation> getData() {
		return data;
	}
}
