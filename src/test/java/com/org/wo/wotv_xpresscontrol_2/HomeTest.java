/*
 * Checks the home screen: the banners the server's mandatoryFlag selects, their dots, caching and
 * automatic turning, the web page a banner opens, the three buttons, and back. loaded waits until
 * the ViewPager has an adapter with the expected page count and as many attached children. touch
 * sends a down and an up to the first child, then follows the home screen to the WebviewActivty it
 * started. reset clears the static state that would otherwise carry over between tests.
 */
package com.org.wo.wotv_xpresscontrol_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog_History;
import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog_Increase;
import com.org.wo.wotv_xpresscontrol_2.Class.SystemVersion;
import com.org.wo.wotv_xpresscontrol_2.Class.TopImage;
import com.org.wo.wotv_xpresscontrol_2.Updata.UpdateManager;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.about.AboutActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.GsonUtil;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its banners and the web page they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void reset() {
		Util.advert = null;
		UpdateManager.version = null;
	}

	private static ViewPager loaded(MainActivity home, int pages) throws Exception {
		ViewPager vp = (ViewPager) home.findViewById(R.id.top_news);
		// Counting children as well as adapter pages ensures the pages are attached, not just
		// known to the adapter.
		StandIn.waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == pages
				&& vp.getChildCount() == pages);
		return vp;
	}

	private static List<TopImage> banners(ViewPager vp) {
		// The test reads the adapter's list field directly, so it sees the same TopImage objects
		// the screen shows.
		return ((MainActivity.TopNewAdapter) vp.getAdapter()).list;
	}

	/** Touches the banner on show; the home screen then opens the web page. */
	private static WebviewActivty touch(MainActivity home, ViewPager vp) throws Exception {
		View banner = vp.getChildAt(0);
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		return StandIn.follow(home);
	}

	@Test
	public void startShowsServerBannersThatOpenTheirPage() throws Exception {
		StandIn.start();
		MainActivity home = StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		ViewPager vp = loaded(home, 2);

		// With the server's default data the flag is "4", which gives the two server banners; the
		// version is not newer, so no dialog appears.
		assertEquals("4", UpdateManager.version.getClientVersion().getMandatoryFlag());
		assertNull("same version: the start check stays silent", ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, home.findViewById(R.id.point_Layout).getVisibility());
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_news_point_group);
		assertEquals(2, dots.getChildCount());
		// Only the dot of the page on show is enabled; with two pages, 1 minus the current index
		// is the other page.
		assertTrue(dots.getChildAt(vp.getCurrentItem()).isEnabled());
		assertFalse(dots.getChildAt(1 - vp.getCurrentItem()).isEnabled());
		// Both downloaded images are expected as files in download_Wo, the same folder
		// UpdateManager saves packages to.
		File[] cached = new File(Environment.getExternalStorageDirectory() + "/download_Wo/").listFiles();
		assertEquals(2, cached.length);

		WebviewActivty page = touch(home, vp);
		// A server banner opens the page with state "0" and the server's page address, which the
		// WebView loads as given.
		assertEquals("0", page.getIntent().getStringExtra("state"));
		String url = "http://203.0.113.10:8080/ottKDTS/gonggao.html";
		assertEquals(url, page.getIntent().getStringExtra("url"));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void downloadedBannersComeFromTheCacheNextTime() throws Exception {
		StandIn.start();
		loaded(StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN)), 2);
		StandIn.stop();

		// The server is stopped and nothing clears Util.advert between the two opens, so the
		// second screen's pictures are expected to come from the files the first open saved.
		ViewPager vp = loaded(StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN)), 2);
		assertNotNull(banners(vp).get(0).getBitmap());
		assertNotNull(banners(vp).get(1).getBitmap());
	}

	@Test
	public void aBannerThatFailedIsFetchedAgainOffTheMainThreadWhenShown() throws Exception {
		StandIn.stop();
		// The version and the banner JSON are set by hand with the server down, so both banners
		// start without a picture; both use one address.
		UpdateManager.version = GsonUtil.GsonToBean("{\"clientVersion\":{\"mandatoryFlag\":\"4\"}}", SystemVersion.class);
		String url = "http://203.0.113.10:8080/ottKDTS/banner1.png";
		Util.advert = "{\"listGunDong\":[{\"imgUrl\":\"" + url + "\"},{\"imgUrl\":\"" + url + "\"}]}";
		ViewPager vp = loaded(StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN)), 2);
		assertNull(banners(vp).get(0).getBitmap());

		StandIn.start();
		// Showing page 0 again starts a new fetch, and the picture is still null right after it,
		// which shows the fetch runs off the main thread.
		vp.setCurrentItem(0);
		assertNull("the main thread does not wait for the download", banners(vp).get(0).getBitmap());
		StandIn.waitFor(() -> banners(vp).get(0).getBitmap() != null);
		// The cache file is named by url.hashCode() as text, so both entries with this address
		// share one file.
		assertTrue(new File(Environment.getExternalStorageDirectory() + "/download_Wo/", String.valueOf(url.hashCode())).exists());
	}

	@Test
	public void bannersTurnEveryFiveSeconds() throws Exception {
		StandIn.start();
		StandIn.onTop(MainActivity.class);
		// setup takes the activity through create, start and resume, and the controller is kept so
		// the test can pause, stop and destroy it later.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		MainActivity home = screen.get();
		ViewPager vp = loaded(home, 2);
		int shown = vp.getCurrentItem();

		// Idling five seconds of main-looper time is expected to turn to the other page and move
		// the enabled dot with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1 - shown, vp.getCurrentItem());
		assertTrue(((LinearLayout) home.findViewById(R.id.ll_news_point_group)).getChildAt(1 - shown).isEnabled());

		// After pause, stop and destroy, another five seconds must leave the page unchanged, which
		// means the turning stops with the screen.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("the banners stop turning with the screen", 1 - shown, vp.getCurrentItem());
	}

	@Test
	public void flagFiveShowsTheNoticeBanner() throws Exception {
		// Flag "5" gives a single notice banner, hides the dots, and opens its page with state
		// "1".
		StandIn.start().data.getAsJsonObject("clientVersion").addProperty("mandatoryFlag", "5");
		MainActivity home = StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		StandIn.waitFor(() -> UpdateManager.version != null);
		ViewPager vp = loaded(home, 1);

		assertEquals(View.GONE, home.findViewById(R.id.point_Layout).getVisibility());
		WebviewActivty page = touch(home, vp);
		assertEquals("1", page.getIntent().getStringExtra("state"));
		assertEquals("http://203.0.113.10:8080/ottKDTS/gonggao.html", page.getIntent().getStringExtra("url"));
	}

	@Test
	public void noServerShowsTheDefaultBanner() throws Exception {
		StandIn.stop();
		MainActivity home = StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		ViewPager vp = loaded(home, 1);

		// Without a server, the one default banner opens a bundled asset page with state "1".
		WebviewActivty page = touch(home, vp);
		assertEquals("1", page.getIntent().getStringExtra("state"));
		assertEquals("file:///android_asset/Activityhtml/gaoshi.html", page.getIntent().getStringExtra("url"));
	}

	@Test
	public void buttonsOpenTheirScreensAndBackLeaves() throws Exception {
		StandIn.stop();
		MainActivity home = StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));

		// Each button is expected to start its own screen; About also gets Constant.APP_ABOUT as
		// its intent flags.
		home.findViewById(R.id.btn_start_speed).performClick();
		assertEquals(ConfirmDialog_Increase.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_history_speed).performClick();
		assertEquals(ConfirmDialog_History.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_about_speed).performClick();
		Intent about = shadowOf(home).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(Constant.APP_ABOUT, about.getFlags());

		// Back is expected to finish the home screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void webPageTakesTheTitleAndClosesWithBack() throws Exception {
		// Spaces around the address are expected to be trimmed before loading.
		Intent intent = new Intent().putExtra("url", " file:///android_asset/Activityhtml/gaoshi.html ")
				.putExtra("state", "1");
		WebviewActivty page = StandIn.open(WebviewActivty.class, intent);
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("file:///android_asset/Activityhtml/gaoshi.html", shadowOf(web).getLastLoadedUrl());

		TextView title = (TextView) page.findViewById(R.id.tv_title_bar_title);
		// The page title replaces the bar title, and an empty title falls back to the webview_msg
		// string.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "宽带提速");
		assertEquals("宽带提速", title.getText().toString());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
		assertEquals(page.getString(R.string.webview_msg), title.getText().toString());

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void webPageWithoutLinkSaysLoadFailed() {
		// A blank address is expected to show the load-failed toast and load nothing.
		WebviewActivty page = StandIn.open(WebviewActivty.class, new Intent().putExtra("url", " "));
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
