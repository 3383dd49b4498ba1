/*
 * Base for POST clients on top of AClient. It fixes the request method to NetConstants.HTTPPOST
 * and returns a cache entry with caching on, no StoreSecurity and isDecode false. loadData only
 * starts AClient's asynchronous request; subclasses can override it to set parameters first.
 */
package com.mireto.corelibrary.net.impl;

import android.content.Context;

import com.mireto.corelibrary.net.AClient;
import com.mireto.corelibrary.net.domain.NetConstants;
import com.mireto.corelibrary.net.domain.RequestEntry;
import com.mireto.corelibrary.utils.MPathManager;

public abstract class AbstractPostClient<T> extends AClient<T> {

	public AbstractPostClient(String url, Class<T> clazz, Context context) {
		super(url, clazz, context);
	}

	/**
	 * 缓存开启, json 存于 MPathManager.getBaseJsonPath, 不加密
	 */
	@Override
	public RequestEntry getCacheEntry() {
		return new RequestEntry(MPathManager.getBaseJsonPath(mContext), null, true, false);
	}

	@Override
	public int getRequetMethod() {
		return NetConstants.HTTPPOST;
	}

	public void loadData() {
		asyncDoApi();
	}
}
