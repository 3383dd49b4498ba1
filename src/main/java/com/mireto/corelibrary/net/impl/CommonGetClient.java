/*
 * GET client whose loadData starts the inherited asyncDoApi, so calling loadData triggers the
 * request.
 */
package com.mireto.corelibrary.net.impl;

import android.content.Context;

public class CommonGetClient<T> extends BaseGetClient<T> {

	public CommonGetClient(String path, Class<T> clazz, Context context) {
		super(path, clazz, context);

	}

	@Override
	public void loadData() {

		asyncDoApi();
	}

}
