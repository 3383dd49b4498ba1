/*
 * Lazily builds one process-wide StatisticsManager holding a PopulationStatistics made from the
 * first Context given, and passes each startPopulationStatistics game id on to that object's
 * startStatistics.
 */
package com.mireto.mobile.h5.presenter.statistics;

import android.content.Context;

import com.mireto.mobile.h5.net.statistics.PopulationStatistics;

public class StatisticsManager {

	private Context mContext;

	private static StatisticsManager INSTANCE = null;

	private PopulationStatistics mpopulatioSta;

	private StatisticsManager(Context context) {
		mContext = context;
		mpopulatioSta = new PopulationStatistics(context);
	}

	/**
	 * Not synchronized, and Contexts passed after the first call are ignored.
	 */
	public static StatisticsManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new StatisticsManager(context);
		}
		return INSTANCE;
	}

	public void startPopulationStatistics(String gameid) {
		if (mpopulatioSta == null) {
			mpopulatioSta = new PopulationStatistics(mContext);
		}
		mpopulatioSta.startStatistics(gameid);
	}

}
