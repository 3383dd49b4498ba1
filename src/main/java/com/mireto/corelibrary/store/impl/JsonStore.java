/*
 * Saves and loads single objects as JSON files under a base directory. The bytes pass through the
 * optional StoreSecurity on the way out and on the way back in. save and load use the same UTF-8
 * charset and the same mSec, so files must be read back by a store built with the same security
 * setting.
 */
package com.mireto.corelibrary.store.impl;

import com.google.gson.Gson;
import com.mireto.corelibrary.serurity.StoreSecurity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 对象以 json 文件存于 basePath 下, 一个文件名一个对象; sec 不为 null 时加密存储
 */
public class JsonStore {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private String mBasePath;
	private StoreSecurity mSec;
	private Gson mGson = new Gson();

	public JsonStore(String basePath, StoreSecurity sec) {
		this.mBasePath = basePath;
		this.mSec = sec;
	}

	public void save(Object obj, String fileName) {
		try {
			byte[] content = mGson.toJson(obj).getBytes(UTF8);
			if (mSec != null) {
				content = mSec.encrypt(content);
			}
			// 目录不存在时自动创建
			FileUtils.writeByteArrayToFile(new File(mBasePath, fileName), content);
		} catch (Exception e) {
			// Errors are only printed, so a failed save is silent to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * 文件不存在或读取失败时返回 null
	 */
	public <E> E load(Class<E> clazz, String fileName) {
		File file = new File(mBasePath, fileName);
		if (!file.exists()) {
			return null;
		}
		try {
			byte[] content = FileUtils.readFileToByteArray(file);
			if (mSec != null) {
				content = mSec.decrypt(content);
			}
			return mGson.fromJson(new String(content, UTF8), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void deleteAll() {
		File[] files = new File(mBasePath).listFiles();
		// listFiles returns null when the directory is missing. Only direct children are removed,
		// and a non-empty subdirectory stays.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
