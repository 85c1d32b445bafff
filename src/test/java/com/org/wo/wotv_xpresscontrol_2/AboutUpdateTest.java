/*
 * Exercises the About screen, the update flow from notice to installer, JSON list parsing, version
 * ordering and the current month's first and last day under Robolectric. Tests that need the
 * server call StandIn.start and may edit its clientVersion data before the home screen opens.
 * StandIn.waitFor then holds the test until background work has produced the awaited value.
 */
package com.org.wo.wotv_xpresscontrol_2;

import static com.org.wo.wotv_xpresscontrol_2.SpeedUpTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.org.wo.wotv_xpresscontrol_2.Class.AboutItem;
import com.org.wo.wotv_xpresscontrol_2.Class.SystemVersion;
import com.org.wo.wotv_xpresscontrol_2.Updata.UpdateManager;
import com.org.wo.wotv_xpresscontrol_2.Updata.VersionStringComparator;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.about.AboutActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.GsonUtil;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;
import com.org.wo.wotv_xpresscontrol_2.utils.getCurrentMonthDay;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ottkdts.OttKdtsServer;

/** About, the update check and download, the month's days. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

	/**
	 * The runner does not clear static fields, so the caches and UpdateManager.version are emptied
	 * before each test.
	 */
	@Before
	public void reset() {
		Util.about = null;
		Util.advert = null;
		UpdateManager.version = null;
	}

	/** Starts the app against a stand-in whose client version is this one. */
	private static MainActivity startWith(String version, String mandatoryFlag, String file) throws Exception {
		// The three fields are set before MainActivity opens so its start-up check sees them, and
		// the method returns only once the version has arrived.
		OttKdtsServer server = StandIn.start();
		server.data.getAsJsonObject("clientVersion").addProperty("version", version);
		server.data.getAsJsonObject("clientVersion").addProperty("mandatoryFlag", mandatoryFlag);
		server.data.getAsJsonObject("clientVersion").addProperty("fileUrl", file);
		MainActivity home = StandIn.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		StandIn.waitFor(() -> UpdateManager.version != null);
		return home;
	}

	/** Presses the notice's update button; the dialog hands the press on through the main looper. */
	private static void update(AlertDialog notice) {
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AboutActivity about() {
		return StandIn.open(AboutActivity.class, new Intent().setFlags(Constant.APP_ABOUT));
	}

	@Test
	public void aboutShowsTheVersionAndTheServersText() throws Exception {
		StandIn.start();
		AboutActivity about = about();
		// The About text arrives in the background, so the test waits for Util.about. With
		// UpdateManager.version cleared, the update button is expected to stay hidden.
		StandIn.waitFor(() -> Util.about != null);

		assertEquals("宽带提速 V1.0", text(about, R.id.about_hint));
		assertEquals("宽带提速为宽带用户提供临时提速体验。\n每月可申请三次，每次体验七天。\n\n"
				+ "验证身份证号码、手机号码和固定电话或宽带账号后即可申请。\n客服电话：10010",
				text(about, R.id.about_content));
		assertEquals(View.GONE, about.findViewById(R.id.updata_btn).getVisibility());
	}

	@Test
	public void aboutShowsTheHintWithoutServer() throws Exception {
		StandIn.stop();
		AboutActivity about = about();
		// With the server stopped, the content is expected to fall back to the about_hint string.
		StandIn.waitFor(() -> about.getString(R.string.about_hint).equals(text(about, R.id.about_content)));
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// Flag "4" is a banner value, not "1", so the notice stays optional and keeps its later
		// button. Its message is the new-version text and the version, followed by the description
		// on a second line.
		startWith("1.1", "4", "update.apk");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本：1.1\n修复已知问题，提速申请更快捷。", shadowOf(notice).getMessage().toString());
		assertTrue(notice.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

		update(notice);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(download != notice);
		Intent[] install = new Intent[1];
		// The install intent starts from the handler after the thread ends, so the test waits for
		// it rather than reading it once.
		StandIn.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("stand-in update package\n", Files.readString(new File(install[0].getData().getPath()).toPath()));
		// With the length known, the last chunk makes count equal length and progress 100, and the
		// finish message has dismissed the dialog.
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
		assertFalse(download.isShowing());
	}

	@Test
	public void aMandatoryUpdateOffersNoWayOut() throws Exception {
		// Flag "1" adds the forced-update sentence, removes the negative button and makes the
		// dialog non-cancelable.
		startWith("2.0", "1", "update.apk");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().endsWith("此版本为强制更新，请更新后使用。"));
		assertFalse(notice.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		assertFalse(shadowOf(notice).isCancelable());
	}

	@Test
	public void nothingNewerIsSaidOnlyWhenAskedFromAbout() throws Exception {
		// Version "1.0" is not newer than the installed one, so the start-up check shows nothing,
		// while the check from the About button reports it in a toast.
		startWith("1.0", "4", "update.apk");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AboutActivity about = about();
		assertEquals(View.VISIBLE, about.findViewById(R.id.updata_btn).getVisibility());
		about.findViewById(R.id.updata_btn).performClick();
		assertEquals(about.getString(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aMissingFileOrAddressIsReported() throws Exception {
		// missing.apk makes the download fail on the thread, so the test waits for the failure
		// toast.
		startWith("1.1", "4", "missing.apk");
		update(ShadowAlertDialog.getLatestAlertDialog());
		StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());

		// An empty fileUrl is caught before any thread starts, so the address-error toast is
		// already there right after the press and no wait is needed.
		UpdateManager.version = GsonUtil.GsonToBean("{\"clientVersion\":{\"version\":\"1.1\",\"fileUrl\":\"\"}}",
				SystemVersion.class);
		about().findViewById(R.id.updata_btn).performClick();
		update(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("下载地址有误，无法更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void jsonListsParseIntoTheirBeans() {
		List<AboutItem> items = GsonUtil.GsonToList("[{\"aboutContent\":\"客服电话：10010\"}]", AboutItem.class);
		assertEquals("客服电话：10010", items.get(0).getAboutContent());
	}

	@Test
	public void versionsCompareByTheirParts() {
		// Expected: numeric parts compare as numbers (1.10 above 1.9), an extra part makes a
		// version larger, 1.2-beta ranks above 1.2.9, letters order alphabetically, '_' separates
		// like '.', and null sorts lowest.
		VersionStringComparator comparator = new VersionStringComparator();
		assertTrue(comparator.compare("1.10", "1.9") > 0);
		assertTrue(comparator.compare("1.2", "1.2.0") < 0);
		assertTrue(comparator.compare("1.2-beta", "1.2.9") > 0);
		assertTrue(comparator.compare("1.0a", "1.0b") < 0);
		assertEquals(0, comparator.compare("1_0", "1.0"));
		assertTrue(comparator.compare(null, "0") < 0);
		assertTrue(comparator.compare("0", null) > 0);
		assertEquals(0, comparator.compare(null, null));
	}

	@Test
	public void monthDaysAreTheFirstAndLastOfThisMonth() {
		// The expected values come from today's date, so the check holds in any month;
		// LocalDate.toString gives the yyyy-MM-dd form.
		LocalDate today = LocalDate.now();
		assertEquals(today.withDayOfMonth(1).toString(), getCurrentMonthDay.getfirstday());
		assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), getCurrentMonthDay.getlastday());
	}
}
