/*
 * Checks the server-fed lists. It covers the recommend tab's grouped rows and paging, the
 * compilation tab's two-to-a-row grid, a compilation's own games, offline loading with and without
 * cached JSON, and the paging token PageGetClient sends. Rows are read by building each adapter
 * view anew with row and texts, which flatten every visible TextView into one space-separated
 * string, so checks see what a row would display regardless of scrolling. click, refresh and
 * scrollToEnd act on a list the way a finger would, and played reads the game intent a tap
 * started. Tests that stop ContentServer rely on the @After hook to start it again.
 */
package com.mireto.mobile.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.corelibrary.net.IBaseCallBack;
import com.mireto.corelibrary.net.impl.PageGetClient;
import com.mireto.corelibrary.utils.MPathManager;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.recommend.RecommendDto;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.CompilationDetailActivity;
import com.mireto.mobile.h5.view.GameDetailActivity3;
import com.mireto.mobile.h5.view.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend tab, the compilation tab and a compilation's games, from the server. */
@RunWith(RobolectricTestRunner.class)
public class GameListsTest extends AppHost {

	@After
	public void serverBack() {
		// Several tests stop the server, and restarting it after each test keeps the next one from
		// beginning offline.
		ContentServer.start();
	}

	@Test
	public void recommendTabShowsTheGroupsAndOpensAGroupAndTheLastPlayedGame() {
		MainActivity main = AppHost.startApp();
		ListView lv = list(main, R.id.recommend_listview);
		assertEquals("微信游戏", row(lv, 1));
		assertEquals("围住神经猫 跳一跳 消灭星星 2048", row(lv, 2));
		assertEquals("水果忍者 别踩白块儿 找你妹 涂鸦跳跃 更多游戏 ›", row(lv, 3));
		assertEquals("最新游戏", row(lv, 4));
		assertEquals("热门游戏 围住神经猫 微信 热门  评分10  20110人在玩 点击圆点布下路障，把调皮的小猫围在中间。", row(lv, 8));
		// The 29 rows split into the header, two blocks of three, 21 further rows and the footer;
		// paging later grows the count to 34.
		assertEquals(1 + 3 + 3 + 21 + 1, lv.getCount());

		// Row 6 ends the 最新游戏 block and carries its more button.
		click(lv, 6, R.id.recommend_more_game);
		CompilationDetailActivity group = AppHost.next(main, CompilationDetailActivity.class);
		assertEquals("最新游戏", ((TextView) group.findViewById(R.id.action_title)).getText().toString());
		ListView games = list(group, R.id.compilationdetail_listview);
		// Eight games plus the list's header and footer.
		assertEquals(8 + 2, games.getCount());
		assertTrue(row(games, 1).startsWith("推箱子 "));

		// A row tap opens its game without the cache flag; that game then becomes the one a new
		// main screen offers to continue, and its bar opens it with the flag set.
		click(lv, 9, R.id.container);
		assertEquals("愤怒的小鸟", played(main, false).getTitle());
		MainActivity again = AppHost.startApp();
		assertEquals("继续玩：愤怒的小鸟", ((TextView) again.findViewById(R.id.recommend_tv_title)).getText().toString());
		again.findViewById(R.id.bottom_container).performClick();
		Game last = played(again, true);
		assertEquals("愤怒的小鸟", last.getTitle());
		assertEquals("拉动弹弓把小鸟射出去 | 击倒所有的绿皮猪。", last.getGame_intro());
	}

	@Test
	public void compilationTabShowsTwoToARowAndATapOpensTheCompilation() {
		MainActivity main = AppHost.startApp();
		ListView lv = compilations(main);
		// Each row holds a left and a right compilation, so four compilations fill two rows,
		// followed by the footer.
		assertEquals("消除合集 共7款游戏 横屏动作 共6款游戏", row(lv, 1));
		assertEquals("益智棋牌 共7款游戏 休闲时光 共6款游戏", row(lv, 2));
		assertEquals("没有更多了", row(lv, 3));
		ImageView cover = (ImageView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.left_cover_img);
		// The wait ends once the drawable shown is one of the bitmaps the ImageLoader memory cache
		// holds for the cover URL.
		AppHost.waitFor("cover from the server", () -> MemoryCacheUtils.findCachedBitmapsForImageUri(
				"http://api.example/cover/red.png", ImageLoader.getInstance().getMemoryCache())
				.contains(((BitmapDrawable) cover.getDrawable()).getBitmap()));
		File cache = new File(MPathManager.getBaseJsonPath(main));
		AppHost.waitFor("recommend and compilations cached", () -> cache.list() != null && cache.list().length >= 2);
		// With the server down and the JSON cache emptied, a refresh can neither load nor fall
		// back, and the four rows must still stay.
		ContentServer.stop();
		for (File f : cache.listFiles()) {
			f.delete();
		}
		refresh(lv);
		assertEquals("offline without a cached page the rows stay", 4, lv.getCount());
		ContentServer.start();
		// Back online, the refresh replaces the rows with the same page, so the count stays at
		// four.
		refresh(lv);
		assertEquals(4, lv.getCount());

		click(lv, 2, R.id.right_compilation_container);
		CompilationDetailActivity detail = AppHost.next(main, CompilationDetailActivity.class);
		assertEquals("休闲时光", ((TextView) detail.findViewById(R.id.action_title)).getText().toString());
		ListView games = list(detail, R.id.compilationdetail_listview);
		assertEquals(6 + 2, games.getCount());
		assertTrue(row(games, 1).startsWith("围住神经猫 "));
	}

	@Test
	public void compilationDetailListsRefreshesAndPlaysAGame() {
		MainActivity main = AppHost.startApp();
		click(compilations(main), 1, R.id.left_compilation_container);
		CompilationDetailActivity detail = AppHost.next(main, CompilationDetailActivity.class);
		ListView games = list(detail, R.id.compilationdetail_listview);
		assertEquals("消灭星星 微信 热门  评分9  15230人在玩 点击相连的同色星星将其消除，一次消得越多得分越高。", row(games, 1));
		assertEquals("开心消消乐  评分8  8930人在玩 交换相邻的小动物，三个相同即可消除。", row(games, 7));
		assertEquals("没有更多了", row(games, 8));
		assertTrue(row(games, 2).startsWith("2048 微信  评分7.5 "));

		// Refreshing reloads the same page, leaving seven games plus header and footer rather than
		// a doubled list.
		refresh(games);
		assertEquals(7 + 2, games.getCount());

		// Row 2 is 2048, aid 1004, opened without the cache flag.
		click(games, 2, R.id.container);
		Game game = played(detail, false);
		assertEquals("1004", game.getAid());
		assertEquals("2048", game.getTitle());
	}

	@Test
	public void nextPageAppendsHotGamesUntilTheLastAndRefreshReplacesTheRows() {
		MainActivity main = AppHost.startApp();
		ListView lv = list(main, R.id.recommend_listview);
		assertEquals(29, lv.getCount());
		// A footer reading 正在加载... means more pages remain.
		assertEquals("正在加载...", row(lv, 28));

		// Selecting the last row asks for page 2. Five more rows arrive at indexes 28 to 32, and
		// the footer at 33 reads 没有更多了.
		scrollToEnd(lv, 34);
		assertEquals("围住神经猫 跳一跳 消灭星星 2048", row(lv, 2));
		assertTrue(row(lv, 28).startsWith("成语接龙 "));
		assertTrue(row(lv, 32).startsWith("拼图达人 "));
		assertEquals("没有更多了", row(lv, 33));

		// A refresh drops the appended page back to 29 rows, and paging can run again to the same
		// end.
		refresh(lv);
		assertEquals(29, lv.getCount());
		assertEquals("正在加载...", row(lv, 28));
		assertTrue(row(lv, 8).startsWith("热门游戏 围住神经猫 "));
		scrollToEnd(lv, 34);
		assertEquals("没有更多了", row(lv, 33));
	}

	@Test
	public void offlineAPageSeenBeforeComesFromTheCacheAndWithoutOneTheErrorViewRetries() {
		ContentServer.stop();
		MainActivity main = AppHost.startApp();
		View error = main.findViewById(R.id.commend_net_state).findViewById(R.id.net_error_container);
		AppHost.waitFor("error view", error::isShown);
		assertFalse(main.findViewById(R.id.recommend_listview).isShown());

		ContentServer.start();
		// The retry click loads the list; once it shows, the page is written to the JSON cache
		// that the offline start below reads.
		error.performClick();
		list(main, R.id.recommend_listview);
		assertFalse(error.isShown());
		File cache = new File(MPathManager.getBaseJsonPath(main));
		AppHost.waitFor("page cached", () -> cache.list() != null && cache.list().length > 0);

		ContentServer.stop();
		// A new main screen with the server down again fills the same 29 rows from the cached
		// page.
		MainActivity offline = AppHost.startApp();
		ListView lv = list(offline, R.id.recommend_listview);
		assertEquals(29, lv.getCount());
		assertEquals("围住神经猫 跳一跳 消灭星星 2048", row(lv, 2));
	}

	@Test
	public void theClientsTokenIsTheOneTheServerAcceptsOnEveryPage() {
		PageGetClient<RecommendDto> client = new PageGetClient<RecommendDto>(
				"http://api.example/h5Recommend_v2/recommend", RecommendDto.class, RuntimeEnvironment.getApplication());
		List<String> results = new ArrayList<String>();
		client.registBaseCallBack(new IBaseCallBack<RecommendDto>() {
			public void onStart() {
			}

			public void onFinish(boolean isSuccess, boolean isCache, RecommendDto result) {
				// Records success, whether the data came from the cache, and the page number, e.g.
				// "true false 1" for a fresh first page.
				results.add(isSuccess + " " + isCache + " " + (result == null ? null : result.getPage().getPagenum()));
			}

			public void onSuccess(int code) {
			}

			public void onFailed(int code) {
			}
		});
		client.putParams("pagesize", 20);
		client.loadData();
		AppHost.waitFor("page 1", () -> results.size() == 1);
		assertEquals("true false 1", results.get(0));
		// md5("HTML5GAME" + md5("1" + "20"))
		assertEquals("e872ec5c04129b3338289b533cedbe31", client.getParams().get("token"));
		// A successful page 2 shows that the server accepted the token sent with that page as
		// well.
		client.nextData();
		AppHost.waitFor("page 2", () -> results.size() == 2);
		assertEquals("true false 2", results.get(1));
	}

	/** The list once its rows have come (the start idles past the loading view). */
	private static ListView list(Activity activity, int id) {
		ListView lv = (ListView) activity.findViewById(id);
		AppHost.waitFor("rows of " + activity.getResources().getResourceEntryName(id),
				() -> lv.isShown() && lv.getCount() > 2);
		return lv;
	}

	private static ListView compilations(MainActivity main) {
		ViewGroup titles = (ViewGroup) main.findViewById(R.id.vp_title_container);
		titles.getChildAt(2).performClick();
		// The wait first covers the compilation list not yet being in the view tree.
		AppHost.waitFor("compilation tab", () -> main.findViewById(R.id.compilation_listview) != null);
		return list(main, R.id.compilation_listview);
	}

	/** The shown texts of list row i (header and footer included), as the adapter builds it. */
	private static String row(ListView lv, int i) {
		// getView with no convert view builds the row from scratch, so rows that are off screen
		// can be read too; index 0 is the header.
		return texts(lv.getAdapter().getView(i, null, lv)).trim();
	}

	private static String texts(View v) {
		// A view that is not VISIBLE contributes nothing, children included.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// A non-empty TextView adds its text and a space, then its children follow depth-first,
		// e.g. "围住神经猫 跳一跳 消灭星星 2048 " before the trim.
		String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private static void click(ListView lv, int row, int id) {
		// The click lands on a freshly built row view, whose listeners the adapter set when
		// building it.
		lv.getAdapter().getView(row, null, lv).findViewById(id).performClick();
	}

	private static Game played(Activity from, boolean cached) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(GameDetailActivity3.class.getName(), intent.getComponent().getClassName());
		// The default is the opposite of the expected value, so a missing extra fails the check.
		assertEquals(cached, intent.getBooleanExtra(ActivityUtils.DETAILBUNDLE_CAHCEKEY, !cached));
		return (Game) intent.getSerializableExtra(ActivityUtils.DETAILBUNDLE_GAMEKEY);
	}

	private static void scrollToEnd(ListView lv, int count) {
		lv.setSelection(lv.getCount() - 1);
		AppHost.waitFor(count + " rows", () -> lv.getCount() == count);
	}

	/** From the top, a finger dragged 300 px down over the list and let go; waits for the refresh to end. */
	private static void refresh(ListView lv) {
		lv.setSelection(0);
		// Idling lets the jump to the top settle, so the drag starts with the header in place.
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp; moving from y 100 to y 400 is the 300 px pull.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		// Just after release the header reads 正在刷新..., and it returns to 下拉刷新 when the reload
		// ends.
		assertEquals("正在刷新...", row(lv, 0));
		AppHost.waitFor("refresh done", () -> "下拉刷新".equals(row(lv, 0)));
	}
}
