/*
 * Process-wide static fields shared between activities; their values are lost when the process
 * dies.
 */
package com.mireto.mobile.h5.domains;

import android.os.Bundle;

public class H5Contants {
	/** 屏幕宽度(px)，MainActivity 启动时写入 */
	public static int screenWidth;
	/** TransActivity 转交的推送参数，MainActivity 处理后清空 */
	public static Bundle transBun;
}
