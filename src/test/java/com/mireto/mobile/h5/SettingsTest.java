/*
 * Robolectric tests of the settings screen reached from the main screen's first tab. They check
 * its title, push toggle, version text and cache-size format, and the 1024-step size formatting of
 * SettingPresenter. They also check the confirm dialog that guards cache clearing, that the push
 * choice survives a new start, and both outcomes of the version check. Every screen test starts
 * the app with AppHost.startApp and reaches SettingActivity through settingsFromMyTab. The
 * clearing test first fills the JSON cache folder, the image disk cache and the play-record store,
 * so that each can be seen emptied.
 */
package com.mireto.mobile.h5;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mireto.corelibrary.utils.MPathManager;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.presenter.setting.SettingPresenter;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.view.AboutActivity;
import com.mireto.mobile.h5.view.MainActivity;
import com.mireto.mobile.h5.view.SettingActivity;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: push switch, cache size and clearing, version check, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHost {
	/**
	 * Application context shared by the presenter, the path manager, the record store and
	 * PushAgent, so they all see the same files and singletons.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void settingsFromTheMyTabShowTheStateAndOpenAbout() {
		SettingActivity settings = settingsFromMyTab(AppHost.startApp());
		assertEquals("设置", ((TextView) settings.findViewById(R.id.action_title)).getText().toString());
		assertTrue("push on when never set", ((ToggleButton) settings.findViewById(R.id.setting_push_btn)).isChecked());
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.setting_version_info)).getText().toString());
		TextView size = (TextView) settings.findViewById(R.id.setting_cache_big);
		// Polled rather than read once, as the size text may still be empty when the activity
		// starts; the pattern wants a number with exactly two decimals and a one-letter unit, such
		// as 1.50K.
		AppHost.waitFor("cache size", () -> size.getText().toString().matches("\\d+\\.\\d\\d[BKMG]"));

		settings.findViewById(R.id.setting_about).performClick();
		AboutActivity about = AppHost.next(settings, AboutActivity.class);
		assertEquals("关于", ((TextView) about.findViewById(R.id.action_title)).getText().toString());
	}

	@Test
	public void fileSizesInUnitsOf1024() {
		SettingPresenter presenter = new SettingPresenter(app);
		// 1023 stays in bytes as it is below 1024; 1536 / 1024 = 1.5 gives 1.50K; 1048576 = 1024²
		// gives 1.00M; 3 << 29 = 1610612736 = 1.5 × 1024³ gives 1.50G.
		assertEquals("1023.00B", presenter.FormetFileSize(1023));
		assertEquals("1.50K", presenter.FormetFileSize(1536));
		assertEquals("1.00M", presenter.FormetFileSize(1048576));
		assertEquals("1.50G", presenter.FormetFileSize(3L << 29));
	}

	@Test
	public void clearingAsksFirstThenDeletesTheCachesAndThePlayRecords() throws Exception {
		MainActivity main = AppHost.startApp();
		File json = new File(MPathManager.getBaseJsonPath(app));
		// At least two cached answers, recommend and compilations, must be on disk so that
		// clearing has files to remove.
		AppHost.waitFor("recommend and compilations cached", () -> json.list() != null && json.list().length >= 2);
		DiskCache images = ImageLoader.getInstance().getDiskCache();
		// A 4096-byte image cache entry under an address of the content server, so its removal can
		// be checked after clearing.
		images.save("http://api.example/pic/1.png", new ByteArrayInputStream(new byte[4096]), null);
		Game game = new Game();
		game.setAid("1001");
		// A play record for game 1001, which clearing must delete as well.
		RecordGameDBManger.getInstance(app).saveGame(game);
		SettingActivity settings = settingsFromMyTab(main);
		TextView size = (TextView) settings.findViewById(R.id.setting_cache_big);
		AppHost.waitFor("cache size", () -> size.getText().length() > 0);
		// Kept to show at the end that the size label was refreshed.
		String before = size.getText().toString();

		settings.findViewById(R.id.setting_clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("清除缓存", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		// Cancel must close the dialog and leave the cached files in place.
		dialog.findViewById(R.id.dialog_cancel_text).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(json.list().length > 0);

		settings.findViewById(R.id.setting_clear_cache).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// OK closes the dialog; the files are checked only after the 删除完成 toast appears, which the
		// test treats as the end of the deletion.
		dialog.findViewById(R.id.dialog_ok_text).performClick();
		assertFalse(dialog.isShowing());
		AppHost.waitFor("done", () -> "删除完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, json.list().length);
		assertNull(images.get("http://api.example/pic/1.png"));
		assertTrue(RecordGameDBManger.getInstance(app).queryAllGames().isEmpty());
		AppHost.waitFor("new size", () -> !size.getText().toString().equals(before));
	}

	@Test
	public void pushSwitchIsKeptAcrossStarts() {
		SettingActivity settings = settingsFromMyTab(AppHost.startApp());
		ToggleButton push = (ToggleButton) settings.findViewById(R.id.setting_push_btn);
		// Each click flips the toggle and, through the settings screen, turns PushAgent off or on;
		// the third click leaves push off.
		push.performClick();
		assertFalse(PushAgent.getInstance(app).isEnabled());
		push.performClick();
		assertTrue(PushAgent.getInstance(app).isEnabled());
		push.performClick();

		// A new start must show the toggle off, so the choice made by the last click has to
		// outlive the first app start.
		SettingActivity again = settingsFromMyTab(AppHost.startApp());
		assertFalse(((ToggleButton) again.findViewById(R.id.setting_push_btn)).isChecked());
	}

	@Test
	public void versionCheckSaysLatestOrNamesTheNewerVersion() {
		SettingActivity settings = settingsFromMyTab(AppHost.startApp());
		settings.findViewById(R.id.setting_check_version).performClick();
		// With no latest version set, UmengUpdateAgent finds nothing newer than the installed 1.0,
		// and the screen reports this in a toast.
		assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());

		// 1.2 is newer than 1.0, so the agent answers with an update and pops a dialog naming 1.2;
		// the static value is reset in finally so it can't leak into later tests.
		UmengUpdateAgent.setLatestVersion("1.2");
		try {
			settings.findViewById(R.id.setting_check_version).performClick();
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.2"));
		} finally {
			UmengUpdateAgent.setLatestVersion(null);
		}
	}

	/**
	 * Clicks the first child of the title bar to show the tab holding the settings button, waits
	 * until that button exists, clicks it and returns the SettingActivity started from main.
	 */
	private static SettingActivity settingsFromMyTab(MainActivity main) {
		((ViewGroup) main.findViewById(R.id.vp_title_container)).getChildAt(0).performClick();
		AppHost.waitFor("my tab", () -> main.findViewById(R.id.collect_setting_btn) != null);
		main.findViewById(R.id.collect_setting_btn).performClick();
		return AppHost.next(main, SettingActivity.class);
	}
}
