/*
 * Runs the whole app under Robolectric. It checks the starting tab, title taps switching pages and
 * the start of NetService. It also checks the back key's double-press timing on the main screen,
 * and that the net_error view follows connectivity broadcasts once NetService runs.
 */
package com.mireto.mobile.h5;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.mireto.mobile.h5.service.NetService;
import com.mireto.mobile.h5.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the tabs and the double back press, and the network state reaching the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppHost {

	@Test
	public void startsOnTheRecommendTabAndTitlesSwitchPages() {
		MainActivity main = AppHost.startApp();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The pager starts on page 1, the middle of the three titles.
		assertEquals(1, pager.getCurrentItem());
		ViewGroup titles = (ViewGroup) main.findViewById(R.id.vp_title_container);
		assertEquals("我的", ((TextView) titles.getChildAt(0)).getText().toString());
		assertEquals("合集", ((TextView) titles.getChildAt(2)).getText().toString());
		// More than two children means at least one row besides the header and footer has been
		// laid out, so the recommend data has arrived.
		AppHost.waitFor("recommend games", () -> main.findViewById(R.id.recommend_listview).isShown()
				&& ((ViewGroup) main.findViewById(R.id.recommend_listview)).getChildCount() > 2);
		// The click goes through the title's listener to setCurrentItem(2).
		titles.getChildAt(2).performClick();
		AppHost.waitFor("compilation tab", () -> main.findViewById(R.id.compilation_listview) != null
				&& main.findViewById(R.id.compilation_listview).isShown());
		assertEquals(2, pager.getCurrentItem());
		// The app is expected to have started NetService by now; this takes its intent off the
		// started-service queue.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NetService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void backTwiceClosesEveryScreenButOnceOnlyWarns() throws Exception {
		MainActivity main = AppHost.startApp();
		// Real sleeps, not looper time, space the presses. A press 1.3 s after the previous one
		// counts as a first press and only shows the toast, while a press 10 ms later finishes the
		// screen.
		Thread.sleep(1300);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.backagain), ShadowToast.getTextOfLatestToast());
		Thread.sleep(1300);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse("presses 1.3 s apart are not a double press", main.isFinishing());
		Thread.sleep(10);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void netServiceTellsTheScreensWhenTheNetworkGoesAndComes() {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity main = AppHost.startApp();
		// Runs the service's onCreate, then onStartCommand with flags 0 and start id 1, using the
		// intent the app started.
		Robolectric.buildService(NetService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		AppHost.waitFor("recommend tab", () -> main.findViewById(R.id.net_error) != null);
		View netError = main.findViewById(R.id.net_error);
		assertFalse(netError.isShown());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connected state can be restored after the outage.
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		// A null active network followed by the connectivity broadcast presents the outage to the
		// app.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.waitFor("net_error shown", netError::isShown);

		shadowOf(cm).setActiveNetworkInfo(connected);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.waitFor("net_error hidden", () -> !netError.isShown());
	}
}
