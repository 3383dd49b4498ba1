/*
 * Base for one HTTP API call to a fixed URL, with the response parsed into a given class.
 * Subclasses choose GET or POST and supply a RequestEntry cache rule. Callers add params, register
 * an IBaseCallBack if they want events, then call asyncDoApi, which adds an MD5 token and sends
 * the request through AsyncHttpClient. The shared response handler parses the body with Gson and
 * passes events to the callback. When caching is on, results go to a JsonStore file keyed by the
 * encoded URL, and after a failure that file is read back on a worker thread.
 */
package com.mireto.corelibrary.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mireto.corelibrary.net.domain.NetConstants;
import com.mireto.corelibrary.net.domain.RequestEntry;
import com.mireto.corelibrary.serurity.SecurityUtils;
import com.mireto.corelibrary.store.impl.JsonStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public abstract class AClient<T> {

	/**
	 * 请求地址
	 */
	private String mURL;
	/**
	 * Client 对象
	 */
	private AsyncHttpClient mClient;
	/**
	 * 请求参数集合
	 */
	private HashMap<String, String> mParams;
	/**
	 * Body fields for POST only; each value is sent as String.valueOf(value), and GET ignores this
	 * map.
	 */
	private HashMap<String, Object> mPostParams;
	/**
	 * 请求参数对象
	 */
	RequestParams mRParams;

	/**
	 * Target type for Gson parsing and for loading cached copies.
	 */
	private Class<T> mClazz;

	/**
	 * 缓存规则实体
	 */
	private RequestEntry mRequestEntry;

	private IBaseCallBack<T> mCallback;

	private JsonStore mJsonStore;

	/**
	 * Created in the constructor, so cached results are posted back to the thread that built the
	 * client; that thread needs a Looper.
	 */
	private Handler mHandler;

	public Context mContext;

	/**
	 * Calls the abstract getCacheEntry before any subclass field is set, so that method must not
	 * rely on subclass state. It must also return non-null, because its base path and sec build
	 * the JsonStore here.
	 */
	public AClient(String url, Class<T> clazz, Context context) {
		this.mClient = new AsyncHttpClient();
		this.mContext = context;
		this.mURL = url;
		this.mParams = new HashMap<String, String>();
		this.mPostParams = new HashMap<String, Object>();
		this.mClazz = clazz;
		this.mRequestEntry = getCacheEntry();
		this.mJsonStore = new JsonStore(mRequestEntry.getJsonBasePath(),
				mRequestEntry.getSec());
		mHandler = new Handler();
	}

	/**
	 * 接口请求方式
	 */
	public void asyncDoApi() {
		// Only NetConstants.HTTPGET and HTTPPOST send a request; any other value falls to default,
		// and no callback fires.
		int method_ = getRequetMethod();
		if (mRParams != null) {
			mRParams = null;
		}
		/*
		 * 默认添加 token
		 */
		putParams("token", getMd5Token());
		switch (method_) {
		case NetConstants.HTTPGET:
			String urlAndParams = getUrlAndParams();
			mClient.get(urlAndParams, mResponseHandler);
			break;
		case NetConstants.HTTPPOST:
			// POST still sends mParams, including the token, in the URL query; only mPostParams go
			// in the body.
			String urlPostAndParams = getUrlAndParams();
			mRParams = new RequestParams();
			for (Map.Entry<String, Object> entry : mPostParams.entrySet()) {
				mRParams.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
			mClient.post(urlPostAndParams, mRParams, mResponseHandler);
			break;

		default:
			break;
		}
	}

	public void putParams(String key, Object value) {
		mParams.put(key, String.valueOf(value));
	}

	public void putPostParams(String key, Object obj) {
		mPostParams.put(key, obj);
	}

	/**
	 * Joins the pagenum and pagesize strings (a missing one reads as "null"), hashes them, adds a
	 * fixed prefix and hashes again. Returns "" if MD5 is unavailable.
	 */
	private String getMd5Token() {
		String pagenum = mParams.get("pagenum");
		String pagesize = mParams.get("pagesize");
		String md5 = "";
		try {
			md5 = SecurityUtils.md5("HTML5GAME"
					+ SecurityUtils.md5(String.valueOf(pagenum) + pagesize));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	public abstract RequestEntry getCacheEntry();

	// 0: get
	// 1: post
	public abstract int getRequetMethod();

	public RequestEntry getmRequestEntry() {
		return mRequestEntry;
	}

	public void setmRequestEntry(RequestEntry mRequestEntry) {
		this.mRequestEntry = mRequestEntry;
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	/**
	 * After asyncDoApi has run, the query includes the token, so the token is also part of the
	 * cache file name.
	 */
	public String getUrlAndParams() {
		return mURL + map2Params(mParams);
	}

	/**
	 * Each entry adds "k=v&" with v URL-encoded, and the last character is then dropped. For
	 * example, {a=1} gives "?a=1", and an empty map gives "". Returns null only for a null map.
	 */
	public String map2Params(HashMap<String, String> map) {
		StringBuffer sbuf = new StringBuffer();
		if (map != null) {
			sbuf.append("?");
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = Uri.encode(String.valueOf(entry.getValue()));
				sbuf.append(key + "=" + value + "&");
			}
			sbuf.deleteCharAt(sbuf.length() - 1);
			return sbuf.toString();
		} else {
			return null;
		}
	}

	private AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onStart() {
			onStart_();
		}

		@Override
		public void onSuccess(int code, String resBody) {
			Gson gson = new Gson();
			T result = null;
			// onFinish_ fires only when a non-empty body parses. If parsing or a callback throws,
			// onFailed_ is sent instead; an empty body sends neither.
			if (!TextUtils.isEmpty(resBody)) {
				try {
					result = gson.fromJson(resBody, mClazz);
					onSuccess_(code);
					onFinish_(true, false, result);
				} catch (Exception e) {
					e.printStackTrace();
					onFailed_(code);
				}

			}
			if (mRequestEntry != null) {
				if (mRequestEntry.isCache() && !TextUtils.isEmpty(resBody)
						&& (result != null)) {
					// Runs on a new thread, and the file name comes from the URL and params as
					// they are when that thread runs.
					save(result);
				}
			}

		};

		@Override
		public void onFailure(int statusCode, Throwable e, String errorResponse) {
			// Falls back to the cached copy when caching is enabled. Otherwise the callback gets
			// onFailed_ with the status code (0 when no answer came).
			if (mRequestEntry != null) {
				if (mRequestEntry.isCache()) {
					load();
					return;
				}
			}
			onFailed_(statusCode);
		};

		@Override
		public void onFinish() {
			Log.e("", "");
		}
	};

	/**
	 * URL-encodes the full URL with its query, so each distinct set of params gets its own cache
	 * file; "jsoncache" is used only if UTF-8 encoding throws.
	 */
	private String getCacheFileName() {
		String fileName = "jsoncache";
		try {
			fileName = URLEncoder.encode(getUrlAndParams(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return fileName;
	}

	public void registBaseCallBack(IBaseCallBack<T> callback) {
		this.mCallback = callback;

	}

	/**
	 * Each dispatcher checks for a registered callback, so with none the event is dropped.
	 */
	public void onStart_() {
		if (mCallback != null) {
			mCallback.onStart();
		}
	}

	public void onFinish_(boolean isSuccess, boolean isCache, T result) {
		if (mCallback != null) {
			mCallback.onFinish(isSuccess, isCache, result);
		}
	}

	public void onSuccess_(int code) {
		if (mCallback != null) {
			mCallback.onSuccess(code);
		}
	}

	public void onFailed_(int code) {
		if (mCallback != null) {
			mCallback.onFailed(code);
		}
	}

	public void save(final T result) {
		new Thread() {
			@Override
			public void run() {
				String fileName = getCacheFileName();
				mJsonStore.save(result, fileName);
			};
		}.start();
	}

	private void load() {

		new Thread() {
			@Override
			public void run() {
				// Reads the file on the background thread, then posts to mHandler, so onFinish_
				// reports isSuccess false and isCache true on the handler's thread.
				final T result = mJsonStore.load(mClazz, getCacheFileName());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onFinish_(false, true, result);
					}
				});
			}
		}.start();

	}

	/**
	 * Deletes every file in the JsonStore on a background thread, and returns without waiting for
	 * it to finish.
	 */
	public void clearCache_() {
		new Thread() {
			@Override
			public void run() {
				mJsonStore.deleteAll();
			}
		}.start();

	}

}
