/*
 * Thin wrapper over Universal-Image-Loader's global ImageLoader. initImageLoader configures the
 * library singleton once with memory and disk caches, and the display methods pass a URL, an
 * ImageView and options to it. Every method calls ImageLoader.getInstance(), so initImageLoader
 * must run before any display call or cache lookup. The wrapper's own singleton holds no state.
 */
package com.mireto.corelibrary.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 图片加载(Universal-Image-Loader 的封装)
 */
public class MImageLoader {

	private static MImageLoader INSTANCE = null;

	private MImageLoader() {
	}

	public synchronized static MImageLoader getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new MImageLoader();
		}
		return INSTANCE;
	}

	/**
	 * 内存缓存 2M, 磁盘缓存 50M(应用缓存目录下 uil-images); 默认显示选项为内存和磁盘都缓存
	 */
	public void initImageLoader(Context context) {
		// These defaults apply whenever a display call passes null options.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	public void displayImage(String url, ImageView imageView, int resId, int corner) {
		displayImage(url, imageView, null, resId, corner);
	}

	/**
	 * options 为 null 时: 加载中、失败、空地址都显示 resId, corner 为圆角半径(像素, 0 为直角)
	 */
	public void displayImage(String url, ImageView imageView, DisplayImageOptions options, int resId,
			int corner) {
		// Options are built fresh on each call, so resId and corner only take effect when no
		// options are passed. A supplied options object is used as is, and both values are then
		// ignored.
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
					.displayer(corner > 0 ? new RoundedBitmapDisplayer(corner) : new SimpleBitmapDisplayer())
					.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * options 为 null 时用默认显示选项
	 */
	public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * 图片等比缩放到宽 width 像素再显示(空地址时没有图片)
	 */
	public void displayImage2(String url, ImageView imageView, DisplayImageOptions options,
			final int width) {
		ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// The library shows the loaded bitmap first and this listener then replaces it
				// with the scaled copy. The memory cache keeps the unscaled bitmap.
				if (bitmap != null) {
					// Height keeps the aspect ratio. Width 300 with a 600x400 bitmap gives
					// 300*400/600 = 200, and integer division rounds down.
					int height = width * bitmap.getHeight() / bitmap.getWidth();
					((ImageView) view).setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
				}
			}
		});
	}

	/**
	 * 分享用的图片: 已在磁盘缓存中时返回缓存文件路径, 否则返回原地址
	 */
	public String operateImgUrl(String url) {
		DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
		// findInCache returns null when no cached file exists, so a URL that is uncached or was
		// never loaded comes back unchanged.
		File file = DiskCacheUtils.findInCache(url, diskCache);
		return file != null ? file.getAbsolutePath() : url;
	}
}
