package com.org.wo.wotv_xpresscontrol_2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ottkdts.OttKdtsServer;

/**
 * Test helper: starts the server stand-in and points the JVM's HTTP proxy at it, waits on the main
 * looper for replies, and follows the app from one screen to the next as the device would.
 */
public final class StandIn {

	private static OttKdtsServer server;

	private StandIn() {
	}

	/** A fresh stand-in with the data of stubs/ottkdts/data.json. */
	public static OttKdtsServer start() throws Exception {
		// A server left by an earlier test is closed first, so only the new one answers.
		stop();
		server = new OttKdtsServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** No server: requests go to a closed loopback port and fail. */
	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// Fails the test once ten seconds have passed without done holding.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			// The pause lets other threads produce the reply between idles.
			Thread.sleep(20);
		}
	}

	/** Tells the activity manager that this screen is on top, as the device does. */
	public static void onTop(Class<? extends Activity> screen) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, screen);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** Starts a screen with this intent, on top from its start as on the device. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Marked on top before the build, so the screen already counts as on top while it is
		// created.
		onTop(screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the screen starts another, then opens that one as the device would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		// getNextStartedActivity hands each intent out once, so the one found is kept in the array
		// for the open below.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return open((Class<T>) Class.forName(next[0].getComponent().getClassName()), next[0]);
	}
}
