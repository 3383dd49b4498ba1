/*
 * Launches the app the way a device would. It starts the content server, runs SplashActivity,
 * advances the main looper so the splash delay can pass, then builds whichever activity the splash
 * asked for from its recorded intent. Then it polls until the recommend list is shown with more
 * than two children and no picture loading, or the rounds run out. After that it lays out and
 * draws the whole window into one bitmap.
 */
package com.mireto.mobile.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.mobile.h5.view.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, with the content server stand-in: the launcher activity
 * (after MyApplication), the splash timer, then MainActivity, waiting for the games and their
 * pictures. Writes target/start.png and prints
 * the texts on the screen. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ContentServer.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Robolectric only records the intent the splash starts and does not launch it, so the
		// next activity is built by hand from the intent's class and the intent itself.
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		View list = main.findViewById(R.id.recommend_listview);
		// Each round runs 50 ms of looper time and sleeps 20 ms of real time so server and loader
		// threads can deliver; after 500 rounds, about 10 s of sleep, the screen is captured as it
		// is.
		for (int i = 0; i < 500 && !(list.isShown() && ((ViewGroup) list).getChildCount() > 2 && !loading(list)); i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		View root = main.getWindow().getDecorView();
		// 720×1280 pixels is the configured 360×640 dp screen at xhdpi, where one dp is two
		// pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + main.getClass().getSimpleName() + ", target/start.png");
		printTexts(root);
	}

	/** Whether the image loader is still fetching a picture for an image view in v. */
	private static boolean loading(View v) {
		if (v instanceof ImageView) {
			return ImageLoader.getInstance().getLoadingUriForView((ImageView) v) != null;
		}
		// A group counts as loading when any descendant image view is, found by depth-first
		// search.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (loading(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static void printTexts(View v) {
		Rect r = new Rect();
		// Only texts really on screen are printed: shown, with some visible area and not empty;
		// children are visited depth-first, so texts come out in view-tree order.
		if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(r)
				&& ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
