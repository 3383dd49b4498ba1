/*
 * Paged GET client. loadData and nextData both go through loadPage, which records the page and
 * puts it as a parameter before starting the request.
 */
package com.mireto.corelibrary.net.impl;

import android.content.Context;

import com.mireto.corelibrary.net.domain.Pager;

/**
 * 分页 GET: 页码作为参数 pagenum 在请求前放入(token 由它算出), pagesize 由调用方放入
 */
public class PageGetClient<T> extends AbstractGetClient<T> {

	private Pager mPager = new Pager();

	public PageGetClient(String url, Class<T> clazz, Context context) {
		super(url, clazz, context);
	}

	/**
	 * 第一页(刷新)
	 */
	@Override
	public void loadData() {
		loadPage(1);
	}

	/**
	 * 上次请求页的下一页
	 */
	public void nextData() {
		loadPage(mPager.getPagenum() + 1);
	}

	private void loadPage(int pagenum) {
		// The page is recorded before sending. After loadData and then two nextData calls the
		// pages are 1, 2 and 3, even if a request failed.
		mPager.setPagenum(pagenum);
		putParams("pagenum", pagenum);
		asyncDoApi();
	}
}
