/*
 * Response shape for one page of games in a compilation: page info and Game items, read-only after
 * Gson fills it.
 */
package com.mireto.mobile.h5.domains.compilationdetail;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.base.Page;

import java.util.List;

/**
 * 合辑详情接口返回：一页游戏
 */
public class CompilcationDetailDto {
	private Page page;
	private List<Game> data;

	public Page getPage() {
		return page;
	}

	public List<Game> getData() {
		return data;
	}
}
