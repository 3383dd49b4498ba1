/*
 * Backs the settings screen: it checks for app updates through the Umeng update agent, measures
 * and clears local caches, and turns push on or off with a saved preference. Cache work runs on a
 * new background thread and reports back through mHandler, so the listeners are called on the
 * thread that created this presenter, and that thread needs a Looper. deleteCache calls
 * onStartDelete, clears the image loader caches and the files in dir2, then _onFinish removes the
 * stored game records and calls onDeleteFinish. getCache adds up dir, dir2 and dir3 and passes the
 * formatted size to onBig.
 */
package com.mireto.mobile.h5.presenter.setting;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.mireto.corelibrary.utils.MPathManager;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.utils.PreferencesUtils;
import com.mireto.umenglibrary.push.UmPushManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;

/**
 * 配置中心的业务处理
 */
public class SettingPresenter {
	private Context mContext;
	public File dir;
	public File dir2;
	public File dir3;
	private onCacheDeleteListener mDeleteListener;
	private OnCacheBigCalculateListener mGetCacheListener;
	private Handler mHandler = new Handler();

	public SettingPresenter(Context context) {
		mContext = context;
		dir = StorageUtils.getCacheDirectory(context);
		dir2 = new File(MPathManager.getBaseJsonPath(mContext));
		dir3 = StorageUtils.getIndividualCacheDirectory(context);
	}

	public void updataVersion() {
		// Auto popup is off so the listener below decides what to show. The listener is set before
		// update() so that it is in place when the result comes back.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Status codes outside 0 to 3 fall through the switch and show nothing.
				switch (updateStatus) {
				case 0:
					// 有更新
					UmengUpdateAgent.showUpdateDialog(mContext,
							updateInfo);
					break;
				case 1:
					// 无更新
					Toast.makeText(mContext, "当前是最新版本",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					// wifi状态
					Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					// time out
					Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}

		});
		UmengUpdateAgent.update(mContext);
	}

	public void deleteCache() {
		if (mDeleteListener != null) {
			mDeleteListener.onStartDelete();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImageLoader.getInstance().clearDiscCache();
					ImageLoader.getInstance().clearMemoryCache(); // 删除json目录文件
					if (dir2.exists()) {
						File[] arrayFile = dir2.listFiles();
						// Only direct children are deleted. File.delete fails on a subdirectory
						// that is not empty, so nested files stay.
						for (int i = 0; i < arrayFile.length; i++) {
						    arrayFile[i].delete();
						}
					}
					_onFinish();

				} catch (Exception e) {
					// The catch path also calls _onFinish, so onDeleteFinish follows onStartDelete
					// even when clearing throws an Exception.
					_onFinish();
				}

			}
		}).start();

	}

	private void _onFinish() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			    // Runs on the handler thread after the file step, so the records are cleared even
			    // if file deletion failed partway.
			    RecordGameDBManger.getInstance(mContext).deleteAllRecordGame();
				if (mDeleteListener != null) {
					mDeleteListener.onDeleteFinish();
				}
			}
		});
	}

	public void getCache() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// commons-io throws IllegalArgumentException for a missing directory, which
					// lands in the catch and reports a size of zero. The json directory is made
					// only by the first saved page, so a missing one counts as empty.
					long size = FileUtils.sizeOfDirectory(dir);
					size = size + (dir2.exists() ? FileUtils.sizeOfDirectory(dir2) : 0);
					size = size + FileUtils.sizeOfDirectory(dir3);

					final String finalSize = FormetFileSize(size);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String temp = finalSize;
							// Only a zero size gives a leading dot. The "#.00" pattern drops the
							// integer zero, so 0 becomes ".00B" and is shown as "0.00B". Every
							// other branch formats a value of at least 1.
							if (temp.startsWith(".00")) {
								temp = temp.replace(".00", "0.00");
							}
							if (mGetCacheListener != null) {
								mGetCacheListener.onBig(temp);
							}

						}
					});
				} catch (Exception  e) {

					// Any failure while measuring reports zero, so the listener still gets a
					// result.
					final String finalSize = FormetFileSize(0);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String temp = finalSize;
							if (temp.startsWith(".00")) {
								temp = temp.replace(".00", "0.00");
							}
							if (mGetCacheListener != null) {
								mGetCacheListener.onBig(temp);
							}
						}
					});
				}

			}
		}).start();

	}
    
	/**
	 * 打开推送
	 */
	public void OnPush() {
		UmPushManager.getInstance(mContext).startUmPush(mContext);
		PreferencesUtils.savePrefBoolean(mContext, PUSHKEY, true);

	}

	private final String PUSHKEY = "pushkey'";

	public boolean checkPush() {
		// Push counts as on until a choice has been saved, because the default is true.
		return PreferencesUtils.loadPrefBoolean(mContext, PUSHKEY, true);
	}

	/**
	 * 关闭推送
	 */
	public void oFFpush() {
		UmPushManager.getInstance(mContext).stopUmPush(mContext);
		PreferencesUtils.savePrefBoolean(mContext, PUSHKEY, false);

	}

	public void setOnCacheDeleteListener(onCacheDeleteListener deleteListener) {
		this.mDeleteListener = deleteListener;
	}

	public void setOnGetCacheListener(OnCacheBigCalculateListener getCacheListener) {
		this.mGetCacheListener = getCacheListener;
	}

	public String FormetFileSize(long fileS) {// 转换文件大小
		// The thresholds are powers of 1024. For example, 1536 bytes lands in the K branch as 1.5
		// and is formatted "1.50K", while 512 gives "512.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public interface onCacheDeleteListener {
		public void onStartDelete();

		public void onDeleteFinish();
	}

	public interface OnCacheBigCalculateListener {
		public void onBig(String sizeString);
	}
}
