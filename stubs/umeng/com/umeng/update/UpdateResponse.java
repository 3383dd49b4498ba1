package com.umeng.update;

// Stand-in for the Umeng SDK class com.umeng.update.UpdateResponse: the newer version found by
// UmengUpdateAgent.update.

public class UpdateResponse {
	/**
	 * Holds only the version here, unlike Umeng's class, which carries further update details.
	 */
	public final String version;

	UpdateResponse(String version) {
		this.version = version;
	}
}
