/*
 * Plays games on GameDetailActivity3 opened from the recommend list. It checks the page's loading
 * and error states, the bottom bar's play-method, share, collapse and collect controls, the stores
 * written when a game is played, the web cache mode chosen by how the game was opened, and push
 * extras routed through TransActivity. tap finds a shown title in the list, clicks its cell and
 * builds the screen from the started intent. loaded fires the page start and finish callbacks by
 * hand, because the Robolectric web view loads nothing. leave backs out and drives the teardown,
 * and push builds TransActivity, which must finish at once, and returns the main screen it starts.
 */
package com.mireto.mobile.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.store.LastGameManager;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.view.CompilationDetailActivity;
import com.mireto.mobile.h5.view.GameDetailActivity3;
import com.mireto.mobile.h5.view.MainActivity;
import com.mireto.mobile.h5.view.TransActivity;
import com.mireto.mobile.h5.view.widgets.webview.MWebView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a game in GameDetailActivity3, and push messages through TransActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest extends AppHost {

	/** Taps the game's cell in the recommend list and shows the game screen it starts. */
	private static ActivityController<GameDetailActivity3> tap(Activity main, String title) {
		View list = main.findViewById(R.id.recommend_listview);
		List<View> cells = new ArrayList<View>();
		// cells gathers every shown TextView whose text equals the title; the wait ends once at
		// least one is found.
		AppHost.waitFor(title + " listed", () -> find(list, title, cells));
		((View) cells.get(0).getParent()).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GameDetailActivity3.class.getName(), intent.getComponent().getClassName());
		// setup brings the screen to resumed and visible before it is handed back.
		return Robolectric.buildActivity(GameDetailActivity3.class, intent).setup();
	}

	private static boolean find(View v, String text, List<View> out) {
		// A match needs the exact text and a shown view, and the search still descends into the
		// children of a match.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			find(((ViewGroup) v).getChildAt(i), text, out);
		}
		// The result is whether out holds anything at all, including finds from recursive calls
		// that share the list.
		return !out.isEmpty();
	}

	/** The web view host's events of a page that loads; returns the game's web view. */
	private static MWebView loaded(GameDetailActivity3 d) {
		MWebView web = (MWebView) d.findViewById(R.id.gamedetail_webview);
		// The client's callbacks are fired directly with the web view's current URL.
		shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		return web;
	}

	/** Back on the bar, then the host pauses and destroys the finishing screen. */
	private static void leave(ActivityController<GameDetailActivity3> game) {
		// The page is marked loaded first so that the bar holding the back button is shown.
		loaded(game.get());
		game.get().findViewById(R.id.detail_back_container).performClick();
		assertTrue(game.get().isFinishing());
		// isFinishing only marks the screen; the controller drives pause, stop and destroy.
		game.pause().stop().destroy();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent shared(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual send intent is carried as the chooser's EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	}

	@Test
	public void gamePageLoadsThenShowsTheBarAndAnErrorOffersRetry() {
		GameDetailActivity3 d = tap(AppHost.startApp(), "围住神经猫").get();
		MWebView web = (MWebView) d.findViewById(R.id.gamedetail_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		View bar = d.findViewById(R.id.gamedetail_bottom_container);
		View state = d.findViewById(R.id.gamedetail_net_state);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, d.getRequestedOrientation());
		assertEquals("http://api.example/game/1003/index.html", shadowOf(web).getLastLoadedUrl());
		client.onPageStarted(web, web.getUrl(), null);
		// Between page start and finish the bar stays hidden and the loading view shows.
		assertFalse(bar.isShown());
		assertTrue("loading until the page finishes", d.findViewById(R.id.loading_container).isShown());
		client.onPageFinished(web, web.getUrl());
		assertTrue(bar.isShown());
		assertTrue(web.isShown());
		assertFalse(state.isShown());

		// An error code of -2 is reported, and the error view must outlast the onPageFinished that
		// follows.
		client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", web.getUrl());
		client.onPageFinished(web, web.getUrl());
		View retry = d.findViewById(R.id.net_error_container);
		assertTrue("the error view stays after the page finishes", retry.isShown());
		ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network, a retry only toasts no_net; loading about:blank first means an
		// unchanged last URL proves nothing was reloaded.
		shadowOf(cm).setActiveNetworkInfo(null);
		web.loadUrl("about:blank");
		retry.performClick();
		assertEquals(d.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		// With the network restored, retry reloads the game URL, and a clean start-finish pair
		// hides the state view.
		shadowOf(cm).setActiveNetworkInfo(connected);
		retry.performClick();
		assertEquals("http://api.example/game/1003/index.html", shadowOf(web).getLastLoadedUrl());
		client.onPageStarted(web, web.getUrl(), null);
		client.onPageFinished(web, web.getUrl());
		assertFalse(state.isShown());

		// Loading about:blank again makes the replay's reload of the game URL visible.
		web.loadUrl("about:blank");
		d.findViewById(R.id.detail_replay_container).performClick();
		assertEquals("replay reloads the game", "http://api.example/game/1003/index.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void barOpensPlayMethodSharesCollapsesAndSharesTheScore() throws Exception {
		GameDetailActivity3 d = tap(AppHost.startApp(), "围住神经猫").get();
		MWebView web = loaded(d);
		View gray = d.findViewById(R.id.gray_bg);
		View bar = d.findViewById(R.id.gamedetail_bottom_container);

		// Play method opens the sub panel with the intro and turns the label into the up arrow;
		// tapping the gray backdrop closes it and restores play_method.
		d.findViewById(R.id.detail_playmethod_container).performClick();
		assertTrue(d.findViewById(R.id.detail_direction_text).isShown());
		assertEquals("点击圆点布下路障，把调皮的小猫围在中间。", text(d, R.id.detail_direction_text));
		assertEquals(d.getString(R.string.recommend_arrow_up), text(d, R.id.detail_playmethod_tv));
		assertTrue(gray.isShown());
		gray.performClick();
		assertFalse(d.findViewById(R.id.sub_botoom_container).isShown());
		assertFalse(gray.isShown());
		assertEquals(d.getString(R.string.play_method), text(d, R.id.detail_playmethod_tv));

		assertFalse("portrait shares from the collect panel", d.findViewById(R.id.detail_b_share_container).isShown());
		d.findViewById(R.id.detail_v_share_container).performClick();
		Intent share = shared(d);
		// The text follows 我在玩《title》：intro 快来一起玩 followed by the game URL.
		assertEquals("我在玩《围住神经猫》：点击圆点布下路障，把调皮的小猫围在中间。 快来一起玩 http://api.example/game/1003/index.html",
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(d.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));

		// Close collapses the bar into the floating image, and a later page finish must not bring
		// the bar back.
		d.findViewById(R.id.detail_close_container).performClick();
		View floating = d.findViewById(R.id.customimg);
		assertFalse(bar.isShown());
		assertTrue(floating.isShown());
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertFalse("a page finishing keeps the bar collapsed", bar.isShown());
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap on the floating image, which
		// restores the bar.
		floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(bar.isShown());
		assertFalse(floating.isShown());

		Object js = shadowOf(web).getJavascriptInterface("h5share");
		Method shareScore = js.getClass().getDeclaredMethod("shareScore", String.class);
		shareScore.setAccessible(true);
		shareScore.invoke(js, "我在围住神经猫里用了12步");
		// The chooser for the score share may start after invoke returns, so peek waits for it
		// without taking it off the queue.
		AppHost.waitFor("score share", () -> shadowOf(d).peekNextStartedActivity() != null);
		assertEquals("我在围住神经猫里用了12步 http://api.example/game/1003/index.html",
				shared(d).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void playingRecordsCountsAndKeepsTheGameAndReplaysReplaceItsRecord() {
		Context app = RuntimeEnvironment.getApplication();
		RecordGameDBManger records = RecordGameDBManger.getInstance(app);
		records.deleteGames(records.queryAllGames());
		// The server's population for 1003 before any play; the two plays of that game below must
		// raise it by exactly two.
		int population = ContentServer.start().population("1003");
		MainActivity main = AppHost.startApp();
		leave(tap(main, "围住神经猫"));
		AppHost.waitFor("record", () -> records.queryById("1003"));
		leave(tap(main, "跳一跳"));
		AppHost.waitFor("record", () -> records.queryById("1020"));
		leave(tap(main, "围住神经猫"));
		// Replaying 1003 leaves a single record for it, now listed ahead of 1020.
		AppHost.waitFor("the replayed game's record replacing its older one", () -> {
			List<String> aids = new ArrayList<String>();
			for (Game g : records.queryAllGames()) {
				aids.add(g.getAid());
			}
			return aids.toString().equals("[1003, 1020]");
		});
		assertEquals("1003", LastGameManager.getInstance(app).loadGame().getAid());
		AppHost.waitFor("clicks counted", () -> ContentServer.start().population("1003") == population + 2);
		int events = 0;
		// Each play of 围住神经猫 logs one onEvent line under MobclickAgent, so two plays give two.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			events += item.msg.equals("onEvent 播放游戏2 围住神经猫") ? 1 : 0;
		}
		assertEquals(2, events);
	}

	@Test
	public void cacheFlagOfTheOpeningReachesTheLoad() {
		GameDetailActivity3 fromList = tap(AppHost.startApp(), "跳一跳").get();
		int listMode = ((MWebView) fromList.findViewById(R.id.gamedetail_webview)).getSettings().getCacheMode();
		// A list tap opens without the cache flag, so the mode must differ from
		// LOAD_CACHE_ELSE_NETWORK.
		assertNotEquals("a list tap opens without the web cache", WebSettings.LOAD_CACHE_ELSE_NETWORK, listMode);

		MainActivity again = AppHost.startApp();
		View lastBar = again.findViewById(R.id.bottom_container);
		assertTrue(lastBar.isShown());
		// The continue bar offers 跳一跳, aid 1020, the last game opened; opening it with the cache
		// flag sets LOAD_CACHE_ELSE_NETWORK.
		lastBar.performClick();
		GameDetailActivity3 fromLast = AppHost.next(again, GameDetailActivity3.class);
		MWebView web = (MWebView) fromLast.findViewById(R.id.gamedetail_webview);
		assertEquals("http://api.example/game/1020/index.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
	}

	@Test
	public void collectUsesThePanelInPortraitAndSavesAtOnceInLandscape() {
		PersonDBManger collected = PersonDBManger.getInstance(RuntimeEnvironment.getApplication());
		collected.deleteGames(collected.queryAllGames());
		MainActivity main = AppHost.startApp();

		GameDetailActivity3 v = tap(main, "围住神经猫").get();
		loaded(v);
		View collect = v.findViewById(R.id.detail_b_collect_container);
		// In portrait the first tap opens the panel, saves the game and disables the panel's
		// collect. A second tap closes the panel and leaves the bar button enabled, reading
		// has_collect.
		collect.performClick();
		assertTrue(v.findViewById(R.id.detail_v_collect_share_container).isShown());
		assertEquals(v.getString(R.string.recommend_arrow_up), text(v, R.id.detail_b_collect_tv));
		assertEquals(v.getString(R.string.has_collect), text(v, R.id.detail_v_collect_tv));
		assertFalse(v.findViewById(R.id.detail_v_collect_container).isEnabled());
		AppHost.waitFor("portrait game saved", () -> collected.queryById("1003"));
		collect.performClick();
		assertFalse(v.findViewById(R.id.sub_botoom_container).isShown());
		assertEquals(v.getString(R.string.has_collect), text(v, R.id.detail_b_collect_tv));
		assertTrue(collect.isEnabled());

		GameDetailActivity3 h = tap(main, "水果忍者").get();
		loaded(h);
		// 水果忍者 opens in landscape; there the bar shows its own share, and collect saves at once
		// without the panel, then disables itself.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, h.getRequestedOrientation());
		assertTrue(h.findViewById(R.id.detail_b_share_container).isShown());
		h.findViewById(R.id.detail_b_collect_container).performClick();
		assertFalse(h.findViewById(R.id.sub_botoom_container).isShown());
		assertEquals(h.getString(R.string.has_collect), text(h, R.id.detail_b_collect_tv));
		assertFalse(h.findViewById(R.id.detail_b_collect_container).isEnabled());
		AppHost.waitFor("landscape game saved", () -> collected.queryById("1011"));
	}

	private static Activity push(Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransActivity.class).putExtras(extras);
		TransActivity trans = Robolectric.buildActivity(TransActivity.class, intent).setup().get();
		assertTrue(trans.isFinishing());
		return AppHost.next(trans, MainActivity.class);
	}

	@Test
	public void pushTypeZeroOpensTheGameFromItsFields() {
		Bundle extras = new Bundle();
		extras.putString("push_type", "0");
		extras.putString("aid", "1016");
		extras.putString("title", "捕鱼达人");
		extras.putString("game_pic", "http://api.example/pic/1016.png");
		extras.putString("game_intro", "发射渔网捕获各种鱼");
		extras.putString("game_url", "http://api.example/game/1016/index.html");
		// An orientation of "0" opens in landscape, as the assertion below checks.
		extras.putString("game_orientation", "0");
		Activity main = push(extras);
		GameDetailActivity3 d = AppHost.next(main, GameDetailActivity3.class);
		MWebView web = (MWebView) d.findViewById(R.id.gamedetail_webview);
		assertEquals("http://api.example/game/1016/index.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.getRequestedOrientation());
		assertEquals("发射渔网捕获各种鱼", text(d, R.id.detail_direction_text));
		// A pushed game also becomes the last game offered for continuing.
		assertEquals("1016", LastGameManager.getInstance(d).loadGame().getAid());
	}

	@Test
	public void pushTypeOneOpensTheCompilationOnTheCompilationTab() {
		Bundle extras = new Bundle();
		extras.putString("push_type", "1");
		extras.putString("category_id", "1");
		extras.putString("category_name", "消除合集");
		Activity main = push(extras);
		// Push type 1 moves the pager to item 2, the compilation tab, and then opens the
		// compilation named in the extras.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		CompilationDetailActivity c = AppHost.next(main, CompilationDetailActivity.class);
		assertEquals("消除合集", text(c, R.id.action_title));
		ListView list = (ListView) c.findViewById(R.id.compilationdetail_listview);
		AppHost.waitFor("the compilation's games", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 7);
	}
}
