/*
 * Mutable page counter that PageGetClient keeps between its page requests.
 */
package com.mireto.corelibrary.net.domain;

/**
 * 分页状态: 最近一次请求的页码, 0 表示还未请求
 */
public class Pager {

	private int pagenum = 0;

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
}
