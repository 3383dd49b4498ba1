package com.mireto.mobile.h5.presenter.cut;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏操作
 */
public class CutScreen {
	/**
	 * 监听是否Cut
	 */
	public interface CutViewListener {
		/**
		 * 开始
		 */
		void onCutStart();

		/**
		 * 结束
		 * 
		 * @param path 文件完整路径
		 */
		void onCutComplete(String path);

		/**
		 * 失败
		 */
		void onCutFailed();
	}

	public static void startShotView(final View view, final String path, final String fileName, final CutViewListener cutListener) {
		if (cutListener != null) {
			// onCutStart runs on the caller's thread. onCutComplete and onCutFailed run later on
			// the view's UI thread, where the drawing cache is built.
			cutListener.onCutStart();
		}
		view.post(new Runnable() {
			@Override
			public void run() {
				boolean isSuccess = takeViewShot(view, path, fileName);
				if (cutListener != null) {
					if (isSuccess) {
						// The reported path joins directory and name, so "shots" and "a.png" give
						// "shots/a.png" on Android.
						cutListener.onCutComplete(path + File.separator + fileName);
					} else {
						cutListener.onCutFailed();
					}
				}

			}
		});

	}

	// 传入要截屏的view控件，截取整个屏幕时传入父控件
	public static Bitmap takeViewShot(View view) {
		// The returned bitmap is the view's own drawing cache, not a copy, and caching stays
		// enabled afterwards.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 对view进行截图存成sd卡中
	 * 
	 * @param view 控件
	 * @param path 存放位置
	 * @param fileName 文件名称
	 * @return 是否成功
	 */
	public static boolean takeViewShot(View view, String path, String fileName) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		boolean result = false;
		FileOutputStream fos = null;
		try {
			File sddir = new File(path);
			if (!sddir.exists()) {
				// If the directory cannot be created, the FileOutputStream below throws and the
				// shot is reported as failed.
				sddir.mkdirs();
			}
			File file = new File(path + File.separator + fileName);
			fos = new FileOutputStream(file);
			if (fos != null) {
				// For PNG the quality value 90 has no effect, because the format is lossless.
				result = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			}
		} catch (Exception e) {
			// A null drawing cache also ends up here, through the exception from compress, and
			// returns false.
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
