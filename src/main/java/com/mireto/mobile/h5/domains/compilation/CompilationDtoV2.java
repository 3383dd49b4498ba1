/*
 * Response shape parsed by CompilationBusinessV2: page info plus CompilationV2 items, with no
 * status block.
 */
package com.mireto.mobile.h5.domains.compilation;

import com.mireto.mobile.h5.domains.base.Page;

import java.util.List;

/**
 * 合辑列表接口返回（v2）
 */
public class CompilationDtoV2 {
	private Page page;
	private List<CompilationV2> data;

	public Page getPage() {
		return page;
	}

	public List<CompilationV2> getData() {
		return data;
	}
}
