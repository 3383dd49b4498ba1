/*
 * Base for Robolectric test classes. It starts and stops the content server once per class,
 * launches the app from its splash screen and follows started activities. It also drives the main
 * looper while polling a condition, so results from background threads get delivered.
 */
package com.mireto.mobile.h5;

import android.app.Activity;
import android.content.Intent;

import com.mireto.mobile.h5.view.MainActivity;
import com.mireto.mobile.h5.view.SplashActivity;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the content server stand-in for each test class, the app's start
 * from its launcher, the screens it opens, and the main thread run until the app's background work
 * (HTTP, databases) has reached it.
 */
public abstract class AppHost {

	/** Per test class, as Robolectric loads the server's class anew for each sandbox. */
	@BeforeClass
	public static void startServer() {
		ContentServer.start();
	}

	@AfterClass
	public static void stopServer() {
		ContentServer.stop();
	}

	/**
	 * Runs the main looper until the condition holds; fails after about 30 s (the HTTP client
	 * retries a refused connection for several seconds).
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Runs up to 1000 rounds. Each round runs main-looper work due within 10 ms, then sleeps
		// 20 ms of real time so background threads can progress. The condition is checked after
		// idling, so callbacks posted just before have already run.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The launcher activity (MyApplication has run), its 2 s timer, then the MainActivity it opens. */
	public static MainActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the looper clock by 2 s runs the splash screen's delayed start.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return next(splash, MainActivity.class);
	}

	/** Builds and shows the activity that {@code from} started last, checking that it is a {@code type}. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the latest started intent off the shadow's queue, so a second call returns the
		// next one. If nothing was started, the intent is null and the test fails here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
