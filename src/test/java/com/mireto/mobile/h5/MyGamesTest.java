/*
 * Covers the my tab on the main screen and LocalGameActivity, both fed by two stores:
 * PersonDBManger for collected games and RecordGameDBManger for played ones. Both stores are
 * emptied before every test. Tests seed them through game, collect and saveGame, or through the
 * game screen itself, then read the screen with cells and titles, which walk the view tree for the
 * four index_title ids and keep only shown cells, in tree order. Taps find their targets by tag
 * ('0' for the top delete mark, 'itemcontainer0' for the top row) or by text, and opened and
 * openedGame check the intent each tap started.
 */
package com.mireto.mobile.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.SaveType;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.GameDetailActivity3;
import com.mireto.mobile.h5.view.LocalGameActivity;
import com.mireto.mobile.h5.view.MainActivity;
import com.mireto.mobile.h5.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab, and LocalGameActivity: the full lists, edit mode and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTest extends AppHost {
	/**
	 * The title ids of a row's four game cells; cells matches views against them.
	 */
	private static final List<Integer> TITLES = Arrays.asList(R.id.index_title1, R.id.index_title2,
			R.id.index_title3, R.id.index_title4);
	private final Context app = RuntimeEnvironment.getApplication();
	private final PersonDBManger collected = PersonDBManger.getInstance(app);
	private final RecordGameDBManger played = RecordGameDBManger.getInstance(app);

	@Before
	public void noGames() {
		// Clearing both stores means every list starts empty and its order depends only on what
		// the test saves.
		collected.deleteGames(collected.queryAllGames());
		played.deleteGames(played.queryAllGames());
	}

	@Test
	public void myTabShowsWhatIsCollectedAndPlayedAndOpensIt() {
		MainActivity main = AppHost.startApp();
		ListView list = myTab(main);
		AppHost.waitFor("empty view", main.findViewById(R.id.personal_enpty_container)::isShown);
		assertFalse(list.isShown());

		((ViewGroup) main.findViewById(R.id.vp_title_container)).getChildAt(1).performClick();
		View recommend = main.findViewById(R.id.recommend_listview);
		AppHost.waitFor("recommend games", () -> !titles(recommend).isEmpty());
		((View) cells(recommend).get(0).getParent()).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		String title = ((Game) intent.getSerializableExtra(ActivityUtils.DETAILBUNDLE_GAMEKEY)).getTitle();
		// The screen is built from the captured intent; its collect button stores the game, and
		// the opening shows up as a played record, hence the title twice below.
		ActivityController<GameDetailActivity3> detail = Robolectric.buildActivity(GameDetailActivity3.class, intent).setup();
		detail.get().findViewById(R.id.detail_b_collect_container).performClick();
		// The controller runs pause, stop and destroy, so the screen finishes its lifecycle before
		// the my tab is read.
		detail.pause().stop().destroy();

		((ViewGroup) main.findViewById(R.id.vp_title_container)).getChildAt(0).performClick();
		AppHost.waitFor("collected and played", () -> titles(list).equals(Arrays.asList(title, title)));
		assertFalse(main.findViewById(R.id.personal_enpty_container).isShown());

		((View) cells(list).get(0).getParent()).performClick();
		assertEquals(title, openedGame(main));
		((View) withText(list, "管理记录").getParent()).performClick();
		assertEquals(SaveType.RECORD, opened(main, LocalGameActivity.class).getSerializableExtra(ActivityUtils.LOCALGAMETYPE_KEY));
		main.findViewById(R.id.collect_setting_btn).performClick();
		opened(main, SettingActivity.class);
	}

	@Test
	public void fullListDeletesInEditModeAndTheMyTabFollows() {
		collect(1001, 1006);
		MainActivity main = AppHost.startApp();
		ListView list = myTab(main);
		AppHost.waitFor("my tab", () -> !titles(list).isEmpty());
		((View) withText(list, "管理收藏").getParent()).performClick();
		LocalGameActivity local = AppHost.next(main, LocalGameActivity.class);
		ListView all = (ListView) local.findViewById(R.id.locale_listview);
		TextView edit = (TextView) local.findViewById(R.id.edit_text);
		assertEquals("我的收藏", ((TextView) local.findViewById(R.id.action_title)).getText().toString());
		// Saved from 1001 to 1006 in that order, the games are listed newest first.
		AppHost.waitFor("all collected, newest first", () -> titles(all).equals(
				Arrays.asList("G1006", "G1005", "G1004", "G1003", "G1002", "G1001")));
		// Delete marks are tagged by row position and stay hidden until edit mode.
		assertFalse(all.findViewWithTag("0").isShown());

		local.findViewById(R.id.edit_container).performClick();
		assertEquals("完成", edit.getText().toString());
		assertTrue(all.findViewWithTag("0").isShown() && all.findViewWithTag("5").isShown());
		// Tag "0" is the top row, G1006; deleting it updates this list, the main screen's my tab
		// and the store.
		all.findViewWithTag("0").performClick();
		AppHost.waitFor("one fewer", () -> titles(all).equals(Arrays.asList("G1005", "G1004", "G1003", "G1002", "G1001")));
		// The my tab shows at most four per group, so after the delete it runs from G1005 to
		// G1002.
		AppHost.waitFor("my tab follows", () -> titles(list).equals(Arrays.asList("G1005", "G1004", "G1003", "G1002")));
		assertFalse(collected.queryById("1006"));

		// The first back only leaves edit mode; only the second finishes the screen.
		local.onBackPressed();
		assertFalse("back leaves edit mode first", local.isFinishing());
		assertEquals("编辑", edit.getText().toString());
		assertFalse(all.findViewWithTag("0").isShown());
		local.onBackPressed();
		assertTrue(local.isFinishing());
	}

	@Test
	public void myTabShowsTheNewestFourOfEachGroup() {
		collect(1001, 1006);
		for (int aid = 1011; aid <= 1015; aid++) {
			played.saveGame(game(aid));
		}
		// Saving 1012 again moves it to the front instead of adding a copy, giving the order 1012,
		// 1015, 1014, 1013.
		played.saveGame(game(1012));
		ListView list = myTab(AppHost.startApp());
		AppHost.waitFor("both groups cut to four", () -> titles(list).equals(Arrays.asList(
				"G1006", "G1005", "G1004", "G1003", "G1012", "G1015", "G1014", "G1013")));
	}

	@Test
	public void onlyTheEditModeMarkDeletes() {
		collect(1001, 1002);
		MainActivity main = AppHost.startApp();
		ActivityUtils.startLocalGameActivity(main, SaveType.COLLECT);
		LocalGameActivity local = AppHost.next(main, LocalGameActivity.class);
		ListView all = (ListView) local.findViewById(R.id.locale_listview);
		AppHost.waitFor("collected", () -> titles(all).size() == 2);

		// Outside edit mode a row tap opens the game; G1002 is on top as the newer of the two.
		all.findViewWithTag("itemcontainer0").performClick();
		assertEquals("G1002", openedGame(local));
		local.findViewById(R.id.edit_container).performClick();
		// In edit mode the same row tap starts nothing, and only the mark deletes.
		all.findViewWithTag("itemcontainer0").performClick();
		assertNull(shadowOf(local).getNextStartedActivity());
		all.findViewWithTag("0").performClick();
		AppHost.waitFor("only the marked one deleted", () -> titles(all).equals(Arrays.asList("G1001"))
				&& collected.queryAllGames().size() == 1);
	}

	@Test
	public void emptyViewWhenTheLastPlayedGameIsDeleted() {
		played.saveGame(game(1001));
		MainActivity main = AppHost.startApp();
		ListView list = myTab(main);
		AppHost.waitFor("my tab", () -> titles(list).equals(Arrays.asList("G1001")));
		((View) withText(list, "管理记录").getParent()).performClick();
		LocalGameActivity local = AppHost.next(main, LocalGameActivity.class);
		assertEquals("玩过的游戏", ((TextView) local.findViewById(R.id.action_title)).getText().toString());
		ListView all = (ListView) local.findViewById(R.id.locale_listview);
		AppHost.waitFor("played", () -> titles(all).size() == 1);
		local.findViewById(R.id.edit_container).performClick();
		all.findViewWithTag("0").performClick();

		// Deleting the only played game swaps both this list and the my tab for their empty views.
		assertTrue(local.findViewById(R.id.personal_enpty_container).isShown());
		assertFalse(all.isShown());
		AppHost.waitFor("my tab empty view", main.findViewById(R.id.personal_enpty_container)::isShown);
		assertTrue(played.queryAllGames().isEmpty());
	}

	private static ListView myTab(MainActivity main) {
		((ViewGroup) main.findViewById(R.id.vp_title_container)).getChildAt(0).performClick();
		// The wait covers the list not yet being in the tree until the tab is shown.
		AppHost.waitFor("my tab", () -> main.findViewById(R.id.collect2_listview) != null);
		return (ListView) main.findViewById(R.id.collect2_listview);
	}

	private Game game(int aid) {
		Game game = new Game();
		// Only aid, title and orientation are set; the title is "G" plus the aid, e.g. G1001.
		game.setAid("" + aid);
		game.setTitle("G" + aid);
		game.setGame_orientation(1);
		return game;
	}

	private void collect(int from, int to) {
		for (int aid = from; aid <= to; aid++) {
			collected.saveGame(game(aid));
		}
	}

	private static Intent opened(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The title of the game that {@code from} opened last on the game screen. */
	private static String openedGame(Activity from) {
		return ((Game) opened(from, GameDetailActivity3.class).getSerializableExtra(ActivityUtils.DETAILBUNDLE_GAMEKEY)).getTitle();
	}

	/** The game cells shown, in list order. */
	private static List<TextView> cells(View view) {
		List<TextView> found = new ArrayList<TextView>();
		// A view counts only if its id is in TITLES and it is shown, so the hidden cells of a
		// half-filled row drop out.
		if (TITLES.contains(view.getId()) && view.isShown()) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(cells(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	private static List<String> titles(View view) {
		List<String> titles = new ArrayList<String>();
		for (TextView cell : cells(view)) {
			titles.add(cell.getText().toString());
		}
		return titles;
	}

	private static View withText(View root, String text) {
		ArrayList<View> views = new ArrayList<View>();
		root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// The first match is taken, and get(0) throws when nothing under root carries the text.
		return views.get(0);
	}
}
