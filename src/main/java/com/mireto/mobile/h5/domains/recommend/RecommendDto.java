/*
 * Recommend response holding page info and a single RecommendGame payload, filled by Gson.
 */
package com.mireto.mobile.h5.domains.recommend;

import com.mireto.mobile.h5.domains.base.Page;

/**
 * 推荐接口返回
 */
public class RecommendDto {
	private Page page;
	private RecommendGame data;

	public Page getPage() {
		return page;
	}

	public RecommendGame getData() {
		return data;
	}
}
