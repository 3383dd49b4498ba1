/*
 * Kills the background processes of each running non-system app. It walks the running-process
 * list, resolves each process name as a package name, and skips packages flagged FLAG_SYSTEM.
 */
package com.mireto.mobile.h5.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 清理后台进程
 */
public class LocalAppHelper {

	public static void clearMemeory(Context mContext){
		PackageManager mPackageManager = mContext.getPackageManager();
		
	    ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();

        // getRunningAppProcesses can return null, in which case nothing is killed.
        if(infoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : infoList) {
                String pkgName = appProcessInfo.processName;
                try {
                    PackageInfo packageInfo = mPackageManager.getPackageInfo(pkgName, 0);
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        //只清理非系统应用的后台进程
                        am.killBackgroundProcesses(pkgName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A process whose name is not an installed package name lands here, and the
                    // loop moves on to the next process.
                    e.printStackTrace();
                }
            }
        }
	}
}
