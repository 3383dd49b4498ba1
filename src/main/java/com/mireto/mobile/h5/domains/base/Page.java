/*
 * Paging block of a response, filled by Gson. pagecount can be set but not read back, while
 * pagenum and pagetotal have both accessors.
 */
package com.mireto.mobile.h5.domains.base;

/**
 * 分页信息：当前页、总页数、每页条数
 */
public class Page {
	private int pagenum;
	private int pagetotal;
	private int pagecount;

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getPagetotal() {
		return pagetotal;
	}

	public void setPagetotal(int pagetotal) {
		this.pagetotal = pagetotal;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
}
