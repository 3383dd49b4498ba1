/*
 * Runs a two-second splash countdown on an Android CountDownTimer and reports its start, ticks and
 * finish to one optional callback. The timer is built once in the constructor; startTimer starts
 * it and then reports onStart, and cancalTimer stops it before onFinish can fire.
 */
package com.mireto.mobile.h5.presenter;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * 闪屏页面Presenter
 */
public class SplashPresenter {

	private CountDownTimer mTimer;
	private Context mContext;
	private TimerCallBack mTimerCallBack;
	
	public SplashPresenter(Context context) {
		mContext = context;
		initTimer();
	}

	private void initTimer() {
		// 2000 ms in total with a tick every 1000 ms; onProgress gets whole seconds, so 1500 ms
		// left is reported as 1 because the division truncates.
		mTimer = new CountDownTimer(2000,1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				if(mTimerCallBack!=null){
					mTimerCallBack.onProgress(millisUntilFinished/1000);
				}
			}
			
			@Override
			public void onFinish() {
				if(mTimerCallBack!=null){
					mTimerCallBack.onFinish();
				}
			}
		};
	}

	public void setOnTimeCallBack(TimerCallBack mCallBack){
		mTimerCallBack = mCallBack;
	}

	public void startTimer() {
		mTimer.start();
		// onStart is reported after the timer has been started, and only if a callback was set
		// beforehand.
		if(mTimerCallBack!=null){
			mTimerCallBack.onStart();
		}
	}

	public void cancalTimer() {
		mTimer.cancel();
	}
	
	/**
	 * 定时器回掉到Activity
	 */
	 public static interface TimerCallBack{
		public void onProgress(long secondsUntilFinished);
		
		public void onFinish();
		
		public void onStart();
	}
}
