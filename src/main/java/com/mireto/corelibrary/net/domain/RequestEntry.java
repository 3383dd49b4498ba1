/*
 * Immutable cache settings returned by the clients' getCacheEntry. The four values are fixed in
 * the constructor and only read back, so changing a rule means building a new entry.
 */
package com.mireto.corelibrary.net.domain;

import com.mireto.corelibrary.serurity.StoreSecurity;

/**
 * 缓存规则实体: json 存放目录、加密策略(可为 null)、是否缓存
 */
public class RequestEntry {

	private String jsonBasePath;
	private StoreSecurity sec;
	private boolean isCache;
	private boolean isDecode;

	public RequestEntry(String jsonBasePath, StoreSecurity sec, boolean isCache, boolean isDecode) {
		this.jsonBasePath = jsonBasePath;
		this.sec = sec;
		this.isCache = isCache;
		this.isDecode = isDecode;
	}

	public String getJsonBasePath() {
		return jsonBasePath;
	}

	public StoreSecurity getSec() {
		return sec;
	}

	public boolean isCache() {
		return isCache;
	}

	public boolean isDecode() {
		return isDecode;
	}
}
