/*
 * Drives the app from its launcher activity through steps read from the steps system property,
 * reporting each screen; it makes no assertions. A list of ActivityController entries serves as
 * the back stack: open pushes a built activity, settle runs the main looper, pushes what the top
 * screen starts and drops screens that finish, and show prints visible texts, any showing dialog
 * and the latest toast, then draws a PNG. Every step acts on the screen on top and is followed by
 * settle and show.
 */
package com.org.wo.wotv_xpresscontrol_2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start example, not a test (the test run leaves it out): starts the server stand-in,
 * starts the app through its manifest's launcher activity as Android would, then runs the steps of
 * -Dsteps, separated by ';': "click ID", "type ID TEXT", "touch ID" (a banner), "back",
 * "wait SECONDS". After the start and each step it prints the screen's visible texts, the dialog
 * and toast, and draws the screen into target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

	/**
	 * The last entry is the screen on top; index 0, the launcher screen, is never removed by
	 * settle.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Test
	public void start() throws Exception {
		StandIn.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		settle();
		show(0, "start");
		// With no steps property the split yields one empty string, which the empty check skips,
		// so only the start is reported.
		String[] steps = System.getProperty("steps", "").split(";");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			if (step.isEmpty()) {
				continue;
			}
			// The limit of 3 keeps spaces in typed text: "type edit_phone_num 138 0000" gives
			// type, edit_phone_num and "138 0000"; with no text the field is cleared.
			String[] words = step.split("\\s+", 3);
			Activity top = top();
			switch (words[0]) {
			case "click":
				find(top, words[1]).performClick();
				break;
			case "type":
				((TextView) find(top, words[1])).setText(words.length > 2 ? words[2] : "");
				break;
			case "touch":
				// The named view must be a ViewGroup; a down and an up event at (1, 1) go to its
				// first child.
				View banner = ((ViewGroup) find(top, words[1])).getChildAt(0);
				banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
				break;
			case "back":
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;
			case "wait":
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			settle();
			show(i + 1, step);
		}
		StandIn.stop();
	}

	/** A view of the dialog on show, else of the screen on top. */
	private static View find(Activity top, String name) {
		// getIdentifier gives 0 when no id resource has this name.
		int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog counts only while it is showing, and if it lacks the view the lookup falls back
		// to the screen, so screen ids stay reachable behind a dialog.
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		return view != null ? view : top.findViewById(id);
	}

	private Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The activity manager is told first, so the screen already finds itself on top while
		// setup runs its lifecycle.
		StandIn.onTop(screen);
		screens.add(Robolectric.buildActivity(screen, intent).setup());
	}

	/** Lets replies arrive, opens what the screen on top starts and ends what it finishes. */
	private void settle() throws Exception {
		// Forty rounds with a 50 ms sleep give background requests about two seconds of real time;
		// each round takes at most one started intent, and only from the screen on top.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(top()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				open(next);
			} else if (next != null) {
				System.out.println("handed to the system: " + next);
			}
			// Walking downward keeps remove from shifting indexes still to be visited, and
			// stopping above 0 keeps the launcher screen.
			for (int j = screens.size() - 1; j > 0; j--) {
				if (screens.get(j).get().isFinishing()) {
					screens.remove(j).pause().stop().destroy();
				}
			}
			StandIn.onTop(top().getClass());
			Thread.sleep(50);
		}
	}

	private void show(int n, String step) throws Exception {
		Activity top = top();
		System.out.println("== " + step + " -> " + top.getClass().getSimpleName());
		View screen = top.getWindow().getDecorView();
		texts(screen, "  ");
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			System.out.println("  dialog:");
			texts(window, "    ");
			// Black at alpha 120 of 255 dims the screen, then the dialog is centred: a 600 px
			// dialog on a 720 px screen shifts by (720 - 600) / 2 = 60 px.
			canvas.drawColor(Color.argb(120, 0, 0, 0));
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		// Toasts are never reset here, so one toast can be printed again after later steps.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		String png = "target/screen-" + n + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screen: " + png);
	}

	private static void texts(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			String text = tv.getText().toString();
			// An empty EditText prints its hint in brackets, so a blank field hinted "phone"
			// prints "[phone]".
			if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
				text = "[" + tv.getHint() + "]";
			}
			if (!text.isEmpty()) {
				System.out.println(indent + text.replace("\n", "\n" + indent));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
