/*
 * Gives one shared logger that passes messages to android.util.Log at the chosen level. Nothing is
 * written until setDebug(true) is called, because isDebug starts false.
 */
package com.mireto.corelibrary.log;

import android.util.Log;

public class LogManager {

	public enum Leve {
		I, D, E, V, W
	}

	private static LogManager INSTANCE = null;

	private boolean isDebug = false;

	private LogManager() {
		// cannot be instantiated
	}

	/**
	 * Creates the instance on the first call and returns the same one after that.
	 */
	public static LogManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LogManager();
		}

		return INSTANCE;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public void showLog(Leve leve, String tag, String msg) {
		if (isDebug) {
			switch (leve) {
			case I:
				Log.i(tag, msg);
				break;
			case D:
				Log.d(tag, msg);
				break;
			case E:
				Log.e(tag, msg);
				break;
			case V:
				Log.v(tag, msg);
				break;
			case W:
				Log.w(tag, msg);
				break;
			}
		}

	}

	/**
	 * Uses the simple name of clazz as the tag, or "tag" when clazz is null.
	 */
	public void showLog(Leve leve, Class clazz, String msg) {
		if (isDebug) {
			String tag = "tag";
			if(clazz != null){
				tag = clazz.getSimpleName();
			}
			switch (leve) {
			case I:
				Log.i(tag, msg);
				break;
			case D:
				Log.d(tag, msg);
				break;
			case E:
				Log.e(tag, msg);
				break;
			case V:
				Log.v(tag, msg);
				break;
			case W:
				Log.w(tag, msg);
				break;
			}
		}

	}

}
