/*
 * Concrete generic GET client that passes the path, result class and context unchanged to
 * AbstractGetClient.
 */
package com.mireto.corelibrary.net.impl;

import android.content.Context;

public class BaseGetClient<T> extends AbstractGetClient<T> {

	public BaseGetClient(String path, Class<T> clazz, Context context) {
		super(path, clazz, context);

	}
}
