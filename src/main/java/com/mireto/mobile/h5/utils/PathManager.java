/*
 * Builds absolute path strings for the app's JSON backup, its two databases, game zip files and
 * the web cache. Each getter asks SDCardUtils whether external storage exists. If it does, the
 * getter appends a fixed suffix to the inner storage directory path; otherwise it appends the
 * suffix to an app-private directory. Only strings are built here and no directory or file is
 * created, so callers must create parents before writing.
 */
package com.mireto.mobile.h5.utils;

import android.content.Context;

import com.mireto.corelibrary.utils.SDCardUtils;

/**
 * 获取本地路径地址
 * 
 */
public class PathManager {
    /**
     * Each suffix begins with a slash because it is concatenated straight onto a directory path.
     */
    private final static String PathSuffx = "/7k_h5_backup";
    private final static String PATHDB = "/h5/database/h5game_db";
    private final static String PATHDB_RECORD ="/h5/database/h5game_record_db";
    private final static String PATHDB_ZIP_SAVA = "/h5/game";
    private final static String WEBCACHE = "/webcache";

    /**
     * 获得游戏json数据默认本地存储地址
     * @param context
     * @return
     */
    public static String getBaseJsonPath(Context context) {
        // 检测储存环境
        String path = "";
        // Example: if the storage directory path is R, the result is R + /7k_h5_backup; without a
        // card it is the cache directory path + /7k_h5_backup.
        if (SDCardUtils.existSDcard(context)) {
            SDCardUtils.StorageDriectory storageDriectory = SDCardUtils
                    .getInnerStorageDirectory(context, true);
            path = storageDriectory.getPath() + PathSuffx;
        } else {
            path = context.getCacheDir().getAbsolutePath() + PathSuffx;
        }
        return path;
    }
    /**
     * 获得数据库默认本地存储地址
     * @param context
     * @return
     */
    public static String getDBPath(Context context) {
        // 检测储存环境
        String path = "";
        // The database suffixes end in a file name, so the result names a database file rather
        // than a folder.
        if (SDCardUtils.existSDcard(context)) {
            SDCardUtils.StorageDriectory storageDriectory = SDCardUtils
                    .getInnerStorageDirectory(context, true);
            path = storageDriectory.getPath() + PATHDB;
        } else {
            path = context.getCacheDir().getAbsolutePath() + PATHDB;
        }
        return path;
    }
    /**
     * 获得本地游戏浏览记录数据存储地址
     * @param context
     * @return
     */
    public static String getRecordDBPath(Context context) {
        // 检测储存环境
        String path = "";
        if (SDCardUtils.existSDcard(context)) {
            SDCardUtils.StorageDriectory storageDriectory = SDCardUtils
                    .getInnerStorageDirectory(context, true);
            path = storageDriectory.getPath() + PATHDB_RECORD;
        } else {
            path = context.getCacheDir().getAbsolutePath() + PATHDB_RECORD;
        }
        return path;
    }
    /**
     * 获得游戏Zip包的默认存储地址
     * @param context
     * @return
     */
    public static String getZipSavePath(Context context) {
        // 检测储存环境
        String path = "";
        if (SDCardUtils.existSDcard(context)) {
            SDCardUtils.StorageDriectory storageDriectory = SDCardUtils
                    .getInnerStorageDirectory(context, true);
            // The zip suffix shares the /h5 root with the database suffixes, so zips and databases
            // sit under one folder.
            path = storageDriectory.getPath() + PATHDB_ZIP_SAVA;
        } else {
            path = context.getCacheDir().getAbsolutePath() + PATHDB_ZIP_SAVA;
        }
        return path;
    }
    /**
     * 获得游戏缓存地址
     * @param context
     * @return
     */
    public static String getCachePath(Context context) {
        String path = "";
        if (SDCardUtils.existSDcard(context)) {
            SDCardUtils.StorageDriectory storageDriectory = SDCardUtils
                    .getInnerStorageDirectory(context, true);
            path = storageDriectory.getPath() + WEBCACHE;
        } else {
            // Unlike the other getters, the fallback here is getFilesDir rather than getCacheDir,
            // so without a card the web cache lives in storage the system does not clear on its
            // own.
            path = context.getFilesDir().getAbsolutePath() + WEBCACHE;
        }
        return path;
    }
}
