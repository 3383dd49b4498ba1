/*
 * Drives the two earlier game screens under Robolectric. detailIntent builds a game, removes it
 * from the collected store and captures the intent ActivityUtils.startGameDetail_ starts from a
 * fresh main screen. Each test builds its screen from that intent, or from a copy pointed at
 * GameDetailActivity2. The first test walks the play-method popup, the save button and the
 * ad-loading overlay. The second walks the sliding play-method and share panels, the share grid
 * and a score share sent through the page's h5share JavaScript interface; settled and shareTo hold
 * the steps that flow repeats.
 */
package com.mireto.mobile.h5;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.GameDetailActivity;
import com.mireto.mobile.h5.view.GameDetailActivity2;
import com.mireto.mobile.h5.view.MainActivity;
import com.mireto.mobile.h5.view.widgets.CustomMoveLayout;
import com.mireto.mobile.h5.view.widgets.pop.AlertPopCustomImg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier game screens: GameDetailActivity (via ActivityUtils.startGameDetail_) and GameDetailActivity2. */
@RunWith(RobolectricTestRunner.class)
public class EarlierScreensTest extends AppHost {

	/** The intent ActivityUtils.startGameDetail_ sends from the main screen for a new game. */
	private static Intent detailIntent(String aid) {
		MainActivity main = AppHost.startApp();
		Game game = new Game();
		game.setAid(aid);
		game.setTitle("游戏" + aid);
		game.setGame_intro("点击屏幕跳跃 " + aid);
		game.setGame_url("http://api.example/game/" + aid);
		game.setGame_pic("http://api.example/pic/" + aid + ".png");
		game.setGame_orientation(1);
		// Removing the game first means the save button starts enabled, and the later queryById
		// check can only pass because the click stored it.
		PersonDBManger.getInstance(main).deleteGames(Collections.singletonList(game));
		ActivityUtils.startGameDetail_(main, game, true);
		// getNextStartedActivity takes the intent off the shadow's queue, so a second call would
		// not return it again.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void playMethodPopUpSaveAndAdLoadingButtons() {
		Intent intent = detailIntent("1007");
		assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the screen through create, start and resume and makes it visible, so isShown
		// reflects a live screen.
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.gamedetail_webview);
		assertEquals("http://api.example/game/1007", shadowOf(web).getLastLoadedUrl());

		// The popup's content view sits outside the activity's view tree, so the intro text is
		// found through getPop() rather than through the activity.
		detail.findViewById(R.id.detail_play_container).performClick();
		PopupWindow pop = ((AlertPopCustomImg) detail.findViewById(R.id.detail_paly_method)).getPop();
		TextView intro = (TextView) pop.getContentView().findViewById(R.id.detail_direction_text);
		assertTrue(pop.isShowing() && intro.isShown());
		assertEquals("点击屏幕跳跃 1007", intro.getText().toString());
		assertTrue(detail.findViewById(R.id.gray_bg).isShown() && detail.findViewById(R.id.detail_sj_icon).isShown());
		intro.performClick();
		// Idling the main looper runs the posted dismissal; only after it are the popup, the gray
		// backdrop and the arrow icon all hidden.
		ShadowLooper.idleMainLooper();
		assertFalse(pop.isShowing());
		assertFalse(detail.findViewById(R.id.gray_bg).isShown() || detail.findViewById(R.id.detail_sj_icon).isShown());

		View save = detail.findViewById(R.id.save_container);
		save.performClick();
		assertEquals(detail.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertEquals(detail.getString(R.string.has_save), ((TextView) detail.findViewById(R.id.detail_btn_save)).getText().toString());
		assertFalse(save.isEnabled());
		// The store is checked through waitFor rather than at once, because the write may land
		// after the click returns.
		AppHost.waitFor("game collected", () -> PersonDBManger.getInstance(detail).queryById("1007"));

		assertTrue("the ad-loading view stays until the page has loaded", detail.findViewById(R.id.contains_ad_loading).isShown());
		// The chrome client is called directly with a progress of 42, so the label must read the
		// ad_loading string formatted with 42, followed by '%'.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
		assertEquals(detail.getString(R.string.ad_loading, 42) + "%",
				((TextView) detail.findViewById(R.id.ad_tv_progress)).getText().toString());
		detail.findViewById(R.id.ad_refresh_container).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		detail.findViewById(R.id.ad_back_container).performClick();
		assertTrue(detail.isFinishing());
	}

	/** Waits until the sliding panel is open or closed and its animation has finished. */
	private static void settled(CustomMoveLayout panel, boolean open) {
		// Both conditions must hold, the open state and no attached animation, so callers never
		// assert on a panel that is still sliding.
		AppHost.waitFor(open ? "panel open" : "panel closed", () -> panel.isShowing() == open && panel.getAnimation() == null);
	}

	/** Taps a platform in the share grid; returns the chooser's title and the shared text. */
	private static String shareTo(GameDetailActivity2 detail, GridView grid, int position) {
		// position indexes laid-out grid children: 2 is QQ空间 and 4 is 微博 in the order checked in
		// the test.
		grid.getChildAt(position).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Title and text are joined with '|', for example "分享到 QZONE|…" for position 2, so one
		// string carries both parts.
		return chooser.getStringExtra(Intent.EXTRA_TITLE) + "|" + send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void playMethodPanelAndShareGridSharingStraightToAPlatform() throws Exception {
		// The extras come from the copied GameDetailActivity intent, while setClass retargets the
		// component to GameDetailActivity2.
		Intent intent = new Intent(detailIntent("1008")).setClass(RuntimeEnvironment.getApplication(), GameDetailActivity2.class);
		GameDetailActivity2 detail = Robolectric.buildActivity(GameDetailActivity2.class, intent).setup().get();
		CustomMoveLayout panel = (CustomMoveLayout) detail.findViewById(R.id.detail_paly_method2);
		detail.findViewById(R.id.detail_play_container).performClick();
		settled(panel, true);
		TextView intro = (TextView) panel.findViewById(R.id.detail_direction_text);
		assertTrue(intro.isShown() && detail.findViewById(R.id.gray_bg).isShown());
		assertEquals("点击屏幕跳跃 1008", intro.getText().toString());
		intro.performClick();
		settled(panel, false);
		assertFalse(panel.isShown());

		CustomMoveLayout sharePop = (CustomMoveLayout) detail.findViewById(R.id.share_pop);
		detail.findViewById(R.id.share_container).performClick();
		settled(sharePop, true);
		GridView grid = (GridView) sharePop.findViewById(R.id.share_grid_view);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.share_title)).getText().toString());
		}
		assertEquals("[微信, 朋友圈, QQ空间, QQ, 微博, 腾讯微博, 人人网, 豆瓣网]", names.toString());
		String shared = shareTo(detail, grid, 2);
		assertTrue(shared, shared.startsWith("分享到 QZONE|") && shared.contains("游戏1008") && shared.contains("点击屏幕跳跃 1008"));
		// A share closes the share panel, and it must settle closed before the score share opens
		// it again.
		settled(sharePop, false);

		// The bridge object is looked up by its registered name; shareScore is reached by
		// reflection and made accessible because the test cannot call it directly.
		Object js = shadowOf((WebView) detail.findViewById(R.id.gamedetail_webview)).getJavascriptInterface("h5share");
		Method shareScore = js.getClass().getDeclaredMethod("shareScore", String.class);
		shareScore.setAccessible(true);
		shareScore.invoke(js, "我得了 88 分");
		settled(sharePop, true);
		// A score share sends the score text, a space and the game URL; 微博 titles the chooser 分享到
		// SINA.
		assertEquals("分享到 SINA|我得了 88 分 http://api.example/game/1008", shareTo(detail, grid, 4));
	}
}
