/*
 * Drives the history lookup from its form to the History_speed screen and checks how the header,
 * the day bar and the list rows present each record state. show builds a HistoryList by hand and
 * opens the screen with it as the historyList extra, so the tests built on it need no server. item
 * gives every record the same 20M and 100M speeds, and stateIcon and row read back what the screen
 * drew.
 */
package com.org.wo.wotv_xpresscontrol_2;

import static com.org.wo.wotv_xpresscontrol_2.SpeedUpTest.confirm;
import static com.org.wo.wotv_xpresscontrol_2.SpeedUpTest.dialogText;
import static com.org.wo.wotv_xpresscontrol_2.SpeedUpTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.Class.HistoryItem;
import com.org.wo.wotv_xpresscontrol_2.Class.HistoryList;
import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog_History;
import com.org.wo.wotv_xpresscontrol_2.history.History_speed;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history form, the history screen and its list. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private static HistoryItem item(String flag, String des, String start, String end) {
		HistoryItem item = new HistoryItem();
		item.setSpeedupOperationFlag(flag);
		item.setSpeedupOperationDes(des);
		item.setSpeedupStartDate(start);
		item.setSpeedupEndDate(end);
		item.setSpeedupQianyueSpeed("20M");
		item.setSpeedupTiyanSpeed("100M");
		return item;
	}

	private static History_speed show(String count, String now, String next, HistoryItem... items) {
		HistoryList list = new HistoryList();
		list.setResult("success");
		list.setTiyanCount(count);
		list.setNowDate(now);
		list.setNextTisuDate(next);
		list.setHistoryList(new ArrayList<>(Arrays.asList(items)));
		return StandIn.open(History_speed.class, new Intent().putExtra("historyList", list));
	}

	private static int stateIcon(History_speed screen) {
		TextView state = (TextView) screen.findViewById(R.id.speed_up_state);
		// Index 0 of getCompoundDrawables is the left drawable, and getCreatedFromResId names the
		// resource it was loaded from.
		return shadowOf(state.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	private static View row(History_speed screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.lv_history_detial);
		// Passing no view to reuse asks the adapter for a fresh row for that position alone.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void historyRunsFromTheFormToTheScreen() throws Exception {
		StandIn.start();
		ConfirmDialog_History form = StandIn.open(ConfirmDialog_History.class, new Intent());
		// The form is confirmed with an id number, a phone number and an account the server knows.
		confirm(form, "120102199002023456", "13800000003", "23450003");

		History_speed screen = StandIn.follow(form);
		// The answer is expected to be one submitted record: one use this month, the success icon,
		// no next date and one list row.
		assertEquals("本月已提速1次", text(screen, R.id.speed_up_hint));
		assertEquals("已提交   ", text(screen, R.id.speed_up_state));
		assertEquals("提速申请处理中", text(screen, R.id.history_null_hint));
		assertEquals(R.drawable.speed_success_icon, stateIcon(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.history_NextTisuDate).getVisibility());
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_history_detial)).getAdapter().getCount());
		// Reopening the form shows the last id number again.
		assertEquals("120102199002023456", text(StandIn.open(ConfirmDialog_History.class, new Intent()), R.id.edit_admin));
	}

	@Test
	public void anUnknownCustomerIsRefused() throws Exception {
		StandIn.start();
		ConfirmDialog_History form = StandIn.open(ConfirmDialog_History.class, new Intent());
		confirm(form, "120102199002023456", "13800000003", "23459999");
		// An account the server does not know gets the verification-failed message.
		assertEquals(form.getString(R.string.verify_result_content), dialogText());
	}

	@Test
	public void theHeaderTellsTheLatestRecordsStateApart() {
		// With no records, the header shows the no-history text followed by three spaces and the
		// error icon, and neither the warm hint nor the speed text.
		History_speed none = show("0", "2026-03-10", "");
		assertEquals(none.getString(R.string.history_hint_null) + "   ", text(none, R.id.speed_up_state));
		assertEquals(R.drawable.speed_error_icon, stateIcon(none));
		assertEquals(View.GONE, none.findViewById(R.id.history_warm_hint).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.history_speed_content).getVisibility());

		// A failed record shows its reason with the spaces trimmed and the next allowed date; a
		// null reason gives an empty text.
		History_speed failed = show("1", "2026-03-10", "2026-04-01", item("提速失败", " 线路不支持 ", "", ""));
		assertEquals("线路不支持", text(failed, R.id.history_null_hint));
		assertEquals(R.drawable.speed_error_icon, stateIcon(failed));
		assertEquals("2026-04-01", text(failed, R.id.history_NextTisuDate));
		History_speed noReason = show("1", "2026-03-10", "", item("提速失败", null, "", ""));
		assertEquals("", text(noReason, R.id.history_null_hint));

		// A running trial shows the in-progress icon, the speed text built from both speeds, and
		// each date under its label on a second line.
		History_speed running = show("2", "2026-03-10", "", item("已提速", "", "2026-03-08", "2026-03-14"));
		assertEquals(R.drawable.speed_uping_icon, stateIcon(running));
		assertEquals("20M升速至100M", text(running, R.id.history_speed_content));
		assertEquals("开始日期\n2026-03-08", text(running, R.id.tv_history_speed_start));
		assertEquals("结束日期\n2026-03-14", text(running, R.id.tv_history_speed_end));
		assertEquals(View.VISIBLE, running.findViewById(R.id.history_warm_hint).getVisibility());

		// With three uses spent, an ended trial shows dashes as its end date, and the next-date
		// slot shows _don_need_speed instead of the given date.
		History_speed allUsed = show("3", "2026-03-20", "2026-04-01", item("体验结束", "", "2026-03-08", "2026-03-14"));
		assertEquals("本月已提速3次", text(allUsed, R.id.speed_up_hint));
		assertEquals("结束日期\n— —", text(allUsed, R.id.tv_history_speed_end));
		assertEquals(allUsed.getString(R.string._don_need_speed), text(allUsed, R.id.history_NextTisuDate));
	}

	@Test
	public void theDayBarFollowsTodayAgainstTheTrialsDates() {
		// The trial runs from the 12th to the 18th, seven days counted inclusively, so the maximum
		// is 7. The 10th is before the trial and gives 0, the 14th is its third day and gives 3,
		// and the 20th stays at 7.
		String[][] cases = { // today, progress of 7 days
				{"2026-03-10", "0"}, {"2026-03-14", "3"}, {"2026-03-20", "7"}};
		for (String[] c : cases) {
			SeekBar bar = (SeekBar) show("1", c[0], "", item("已提速", "", "2026-03-12", "2026-03-18"))
					.findViewById(R.id.bar0);
			assertEquals(c[0], 7, bar.getMax());
			assertEquals(c[0], Integer.parseInt(c[1]), bar.getProgress());
			// The bar is disabled, so it only displays progress.
			assertFalse(bar.isEnabled());
		}
		SeekBar bad = (SeekBar) show("1", "2026-03-14", "", item("已提速", "", "2026-03-12", ""))
				.findViewById(R.id.bar0);
		// With no end date, the maximum is expected to be 1.
		assertEquals(1, bad.getMax());
	}

	@Test
	public void listRowsShowDatesAndDescriptionsByState() {
		History_speed screen = show("3", "2026-03-20", "",
				item("体验结束", "", "2026-03-08", "2026-03-14"),
				item("已提交", "处理中", "", ""),
				item("提速失败", "线路不支持", "", ""),
				item("已提速", "", "2026/02/01", "2026/02/07"));

		View first = row(screen, 0);
		// An ended trial's row shows its start in the 年月日 form, dashes for its end, and the speed
		// text.
		assertEquals("2026年03月08日至— —", ((TextView) first.findViewById(R.id.speedupallDate)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.layoutDate).getVisibility());
		assertEquals("20M升速至100M", ((TextView) first.findViewById(R.id.speedupContent)).getText().toString());
		View submitted = row(screen, 1);
		// A submitted record hides both its description and its dates.
		assertEquals(View.GONE, submitted.findViewById(R.id.layoutDes).getVisibility());
		assertEquals(View.GONE, submitted.findViewById(R.id.layoutDate).getVisibility());
		View failed = row(screen, 2);
		assertEquals(View.VISIBLE, failed.findViewById(R.id.layoutDes).getVisibility());
		assertEquals("线路不支持", ((TextView) failed.findViewById(R.id.speedupOperationDes)).getText().toString());
		View unparsed = row(screen, 3);
		// Dates that don't match yyyy-MM-dd, here written with slashes, are expected to appear
		// unchanged.
		assertEquals("2026/02/01至2026/02/07", ((TextView) unparsed.findViewById(R.id.speedupallDate)).getText().toString());
	}
}
