/*
 * Sets up app-wide services once per process, before any activity runs: the image loader, social
 * sharing, the PersonDBManger and RecordGameDBManger databases, the NetService background service
 * and the push manager instance.
 */
package com.mireto.mobile.h5.view;

import android.app.Application;
import android.content.Intent;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.service.NetService;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.umenglibrary.impl.UmentSocial;
import com.mireto.umenglibrary.push.UmPushManager;
import com.umeng.update.UmengUpdateAgent;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();
        initUment();
        initDb();
        startNetServeice();
        initPush();

    }

    private void initPush() {
        // Only obtains the push manager here; MainActivity.operateUmPush starts push and sets its
        // custom parameters.
        UmPushManager.getInstance(this);
    }

    private void startNetServeice() {
        startService(new Intent(this, NetService.class));
    }

    private void initDb() {
        // Both databases are initialized in Application.onCreate, so they are ready before the
        // first activity opens.
        PersonDBManger.getInstance(this).initDb();
        RecordGameDBManger.getInstance(this).initDb();
    }

    private void initImageLoader() {
        MImageLoader.getInstance(this).initImageLoader(this);
    }

    private void initUment() {
        UmengUpdateAgent.setUpdateListener(null);
        UmentSocial.getInstance().initUment(this);
    }

}
