/*
 * Sends one click statistics request for a game id. startStatistics puts the id under aid, along
 * with a page of size one at page one, then starts the client's asynchronous call; no response is
 * handled here.
 */
package com.mireto.mobile.h5.net.statistics;

import android.content.Context;

import com.mireto.corelibrary.net.impl.BaseGetClient;

public class PopulationStatistics {

	private BaseGetClient<String> mDao;

	public PopulationStatistics(Context context) {
		mDao = new BaseGetClient<String>("http://api.example/h5Stat/clickstat",String.class,context);
	}

	public void startStatistics(String gameid) {
		initParams(gameid);
		mDao.asyncDoApi();
	}

	private void initParams(String gameid) {
		mDao.putParams("pagesize", "1");
		mDao.putParams("pagenum", "1");
		mDao.putParams("aid", gameid);
		
	}

}
