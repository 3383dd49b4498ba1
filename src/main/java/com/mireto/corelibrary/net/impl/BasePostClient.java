/*
 * Concrete generic POST client that passes the path, result class and context unchanged to
 * AbstractPostClient.
 */
package com.mireto.corelibrary.net.impl;

import android.content.Context;

public class BasePostClient<T> extends AbstractPostClient<T> {

	public BasePostClient(String path, Class<T> clazz, Context context) {
		super(path, clazz, context);

	}
}
