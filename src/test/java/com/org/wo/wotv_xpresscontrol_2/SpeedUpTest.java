/*
 * Robolectric tests that drive the broadband speed-up screens as a user would: each test types
 * into a form, clicks confirm, and checks the toast, the dialog or the next screen the app starts.
 * StandIn.follow waits on the main looper for the started intent and builds that activity, so one
 * test can walk from the form through the line details to the result. Every test calls
 * StandIn.start or StandIn.stop before opening a screen, because those calls set the JVM proxy
 * properties that decide whether the app's requests reach a local OttKdtsServer or fail.
 */
package com.org.wo.wotv_xpresscontrol_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.Confirm.ApplyResult;
import com.org.wo.wotv_xpresscontrol_2.Confirm.BroadbandInfo;
import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog;
import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog_Increase;
import com.org.wo.wotv_xpresscontrol_2.Confirm.MyCustomDialog;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.history.History_speed;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ottkdts.OttKdtsServer;

/** The speed-up form, the broadband line and its request, the generic form. */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass such as EditText, or a
	 * ClassCastException follows.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types the form as a user does and presses the button. */
	static void confirm(Activity form, String idcard, String mobile, String line) {
		((TextView) form.findViewById(R.id.edit_admin)).setText(idcard);
		((TextView) form.findViewById(R.id.edit_phone_num)).setText(mobile);
		((TextView) form.findViewById(R.id.edit_tel_num)).setText(line);
		// Field errors can be checked right after this call, while server replies have to be
		// awaited afterwards through StandIn.follow or dialogText.
		form.findViewById(R.id.confirm_btn).performClick();
	}

	/** Waits for the dialog the screen shows and gives its words. */
	static String dialogText() throws Exception {
		// Idles the main looper for up to ten seconds until the newest dialog is a MyCustomDialog;
		// a dialog of another type does not end the wait.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyCustomDialog);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_content)).getText().toString();
	}

	@Test
	public void speedUpRunsFromTheFormToTheResult() throws Exception {
		// Each start builds a new server that rereads its data file, so the record this test adds
		// does not carry into other tests.
		OttKdtsServer server = StandIn.start();
		ConfirmDialog_Increase form = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		confirm(form, "120101198001011234", "13800000001", "23450001");

		// The form is expected to finish once it has started the next screen.
		BroadbandInfo line = StandIn.follow(form);
		assertTrue(form.isFinishing());
		// The server's findUser reply gives 3 minus the size of the customer's historyList, so "2
		// left" means this customer starts with one record.
		assertEquals("提速资格：本月还可提速2次", text(line, R.id.speedup_able));
		assertEquals("用户姓名：张三", text(line, R.id.user_name));
		assertEquals("宽带账号：ad100001", text(line, R.id.user_broadband));
		assertEquals("签约速率：20M", text(line, R.id.user_sign));
		assertEquals("体验速率：100M", text(line, R.id.user_experience));
		assertEquals("体验期为7天，期满后自动恢复签约速率。", text(line, R.id.speedup_hint));

		line.findViewById(R.id.speedup_btn).performClick();
		ApplyResult result = StandIn.follow(line);
		assertEquals("提速申请已提交，将在2小时内生效", text(result, R.id.result_content));
		// The server's speedup handler puts a new record at the front of historyList in its data,
		// so the list grows from 1 to 2 entries.
		assertEquals(2, server.data.getAsJsonArray("customers").get(0).getAsJsonObject()
				.getAsJsonArray("historyList").size());
	}

	@Test
	public void aGoodFormIsSavedEncryptedAndRestoredNextTime() throws Exception {
		StandIn.start();
		ConfirmDialog_Increase form = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		((RadioButton) form.findViewById(R.id.radioWeb)).setChecked(true);
		assertEquals(View.GONE, form.findViewById(R.id.text_tel).getVisibility());
		confirm(form, "120103197707077777", "13800000004", "ad100004");
		StandIn.follow(form);

		// The saved ID number must be present but differ from the typed text, so the form stores
		// it transformed, yet the reopened form shows the plain value.
		String stored = form.getSharedPreferences("userinfo_pref", Context.MODE_PRIVATE).getString("edit_admin", "");
		assertFalse(stored.isEmpty() || stored.equals("120103197707077777"));
		ConfirmDialog_Increase again = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		assertEquals("120103197707077777", text(again, R.id.edit_admin));
		assertEquals("13800000004", text(again, R.id.edit_phone_num));
		assertEquals("ad100004", text(again, R.id.edit_tel_num));
		assertTrue(((RadioButton) again.findViewById(R.id.radioWeb)).isChecked());

		// switching away clears the saved number, switching back restores it
		((RadioButton) again.findViewById(R.id.radioTel)).setChecked(true);
		assertEquals("", text(again, R.id.edit_tel_num));
		assertEquals(View.VISIBLE, again.findViewById(R.id.text_tel).getVisibility());
		((RadioButton) again.findViewById(R.id.radioWeb)).setChecked(true);
		assertEquals("ad100004", text(again, R.id.edit_tel_num));
	}

	@Test
	public void aWrongFieldShowsTheErrorAndSendsNothing() throws Exception {
		StandIn.start();
		ConfirmDialog_Increase form = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		// Each row makes one field one character short: a 17-character ID number, a 10-digit
		// mobile, a 7-digit line number; resetting the toast per row checks each error on its own.
		String[][] wrong = {
				{"12010119800101123", "13800000001", "23450001"},
				{"120101198001011234", "1380000000", "23450001"},
				{"120101198001011234", "13800000001", "2345000"}};
		for (String[] fields : wrong) {
			ShadowToast.reset();
			confirm(form, fields[0], fields[1], fields[2]);
			assertEquals(form.getString(R.string.verify_Info_error), ShadowToast.getTextOfLatestToast());
		}
		// A second of main-looper time lets any delayed task run before checking that no screen
		// started and no dialog appeared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(form).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aRefusalShowsTheServersWords() throws Exception {
		StandIn.start();
		ConfirmDialog_Increase form = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		confirm(form, "120101198001011234", "13900000000", "23450001");

		// findUser matches no customer for this mobile and replies with this fail text, which the
		// dialog is expected to show unchanged.
		assertEquals("用户信息不匹配，请核对后重新输入", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void noServerSaysNetworkError() throws Exception {
		// Points the proxy at port 9 on loopback with no server behind it, so the request fails;
		// waitFor is needed because that failure arrives after the click returns.
		StandIn.stop();
		ConfirmDialog_Increase form = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		confirm(form, "120101198001011234", "13800000001", "23450001");

		StandIn.waitFor(() -> form.getString(R.string.Network_error).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void aCustomerWithThreeTrialsIsRefusedTheSpeedUp() throws Exception {
		StandIn.start();
		ConfirmDialog_Increase form = StandIn.open(ConfirmDialog_Increase.class, new Intent());
		((TextView) form.findViewById(R.id.edit_admin)).setText("12010119850505432x");
		// 200 ms of looper time lets the form reformat the typed text; a trailing lowercase x is
		// expected back in uppercase.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("12010119850505432X", text(form, R.id.edit_admin));
		confirm(form, text(form, R.id.edit_admin), "13800000002", "23450002");

		BroadbandInfo line = StandIn.follow(form);
		// This customer holds three records, so findUser's 3 minus size is 0; the button is still
		// pressed to check the server's refusal.
		assertEquals("提速资格：本月提速次数已用完", text(line, R.id.speedup_able));
		line.findViewById(R.id.speedup_btn).performClick();
		// The server's speedup handler refuses once historyList holds 3 or more records and sends
		// this text as resultDes.
		assertEquals("本月三次提速体验已用完，请下月再试", dialogText());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(line.getString(R.string.speedup_result_hint),
				((TextView) dialog.findViewById(R.id.result_hint)).getText().toString());
	}

	@Test
	public void theGenericFormRunsTheRequestItsCodeNames() throws Exception {
		StandIn.start();
		// The intent flags act as a request code for the one generic form: APP_SPEED_UP is
		// expected to lead to BroadbandInfo, APP_HISTORY_LIST to History_speed.
		ConfirmDialog speedUp = StandIn.open(ConfirmDialog.class, new Intent().setFlags(Constant.APP_SPEED_UP));
		confirm(speedUp, "120102199002023456", "13800000003", "23450003");
		assertEquals("用户姓名：王五", text(StandIn.<BroadbandInfo>follow(speedUp), R.id.user_name));

		ConfirmDialog history = StandIn.open(ConfirmDialog.class, new Intent().setFlags(Constant.APP_HISTORY_LIST));
		confirm(history, "120102199002023456", "13800000003", "23450003");
		History_speed records = StandIn.follow(history);
		// The server's history reply sets tiyanCount to the number of records, so "1" means one
		// record for this customer.
		assertEquals("1", records.historyList.getTiyanCount());
	}
}
