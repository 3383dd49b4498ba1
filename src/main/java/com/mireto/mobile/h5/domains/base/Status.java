/*
 * Response status block filled by Gson. The class offers only setters and no getters.
 */
package com.mireto.mobile.h5.domains.base;

/**
 * 接口返回状态
 */
public class Status {
	private int code;
	private String message;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
