/*
 * Shows the speed-up history passed in as a serialized HistoryList intent extra. The screen has a
 * header describing the first list item and, when the list has entries, a ListView fed by
 * History_Adapter. initView inflates the layout into the inherited container and reads the extra.
 * Each onStart then rebinds the header through initHeaderView and sets the adapter. For a finished
 * or raised speed-up, the header shows start and end dates and a disabled SeekBar whose max and
 * progress come from setPb, using day counts held in the date_between and date_all fields.
 */
package com.org.wo.wotv_xpresscontrol_2.history;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.Class.HistoryItem;
import com.org.wo.wotv_xpresscontrol_2.Class.HistoryList;
import com.org.wo.wotv_xpresscontrol_2.R;
import com.org.wo.wotv_xpresscontrol_2.base.BaseActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;

public class History_speed extends BaseActivity {
	private View view;
	private TextView speed_up_hint;
	private TextView speed_up_state;
	private TextView history_null_hint;

	private TextView tv_history_speed_start;
	private TextView tv_history_speed_end;

	private TextView history_NextTisuDate;//下次提醒
	private TextView history_NextTisuDate_hint;
	private TextView history_speed_content_hint;
	private TextView history_speed_content;
	
	private TextView history_warm_hint;
	private SeekBar pb;
	

	private ListView listview;
	private Drawable speed_uping_icon;//升速中
	private Drawable speed_error_icon;//升速失败
	private Drawable speed_success_icon;//升速提交
	/**
	 * State codes passed to setPb: BEFORE shows an empty bar, AFTER and ERROR show a full bar, and
	 * MID shows the elapsed days.
	 */
	public static final int PROGRESSBAR_STATE_BEFORE = 0;
	public static final int PROGRESSBAR_STATE_AFTER = 1;
	public static final int PROGRESSBAR_STATE_MID = 2;
	public static final int PROGRESSBAR_STATE_ERROR=3;

	/**
	 * Null when the intent carries no "historyList" extra, so onStart and initHeaderView both
	 * check for null before using it.
	 */
	public HistoryList historyList = null;

	@Override
	protected void initView() {
		view = Util.getInflate(this, R.layout.history_speed);
		rl.addView(view);
		tv_title_bar_title.setText(R.string.history_title);
		ib_title_bar_back.setVisibility(View.VISIBLE);
		ib_title_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseActivity();
			}
		});
		historyList = (HistoryList) getIntent().getSerializableExtra("historyList");
		Resources res = getResources();
		speed_uping_icon = res.getDrawable(R.drawable.speed_uping_icon);
		speed_error_icon = res.getDrawable(R.drawable.speed_error_icon);
		speed_success_icon = res.getDrawable(R.drawable.speed_success_icon);
	}

	@Override
	protected void onStart() {
		super.onStart();

		initHeaderView();
		// The adapter is attached only when the list has at least one item. A missing or empty
		// list leaves the ListView without an adapter, and the header reports the empty state.
		if (historyList == null || historyList.getHistoryList() == null
				|| historyList.getHistoryList().size() == 0) {
			// 没有历史记录
		} else {
			listview = (ListView) getView(R.id.lv_history_detial, view);
			History_Adapter adapter = new History_Adapter(History_speed.this,
					historyList);
			listview.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press closes the screen, so key auto-repeat events do not call finish
		// again. This method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			CloseActivity();
		}
		return false;
	}

	/**
	 * The title-bar button and the back key both use this method, so both leave with the same
	 * in_from_right/out_from_left animation. That animation is set right after finish so it
	 * applies to this exit.
	 */
	private void CloseActivity() {
		this.finish();
		this.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_from_left);
	}

	/**
	 * 初始化上面的加速信息
	 */
	private void initHeaderView() {

		// Stays empty when TiyanCount is missing or blank, so num falls back to 0 in the hint
		// text.
		String NowNumber = "";
		speed_up_hint = (TextView) getView(R.id.speed_up_hint, view);
		
		speed_up_state = (TextView) getView(R.id.speed_up_state, view);

		tv_history_speed_start = (TextView) getView(
				R.id.tv_history_speed_start, view);
		tv_history_speed_end = (TextView) getView(R.id.tv_history_speed_end,
				view);
		history_speed_content = (TextView) getView(R.id.history_speed_content,
				view);

		history_NextTisuDate = (TextView) getView(R.id.history_NextTisuDate,
				view);//下次提醒文本
		history_NextTisuDate_hint = (TextView) getView(R.id.history_NextTisuDate_hint,
				view);//下次提醒文本
		history_speed_content_hint = (TextView) getView(R.id.history_speed_content_hint,
				view);
		
		history_warm_hint = (TextView) getView(R.id.history_warm_hint, view);//温馨提示文本


		pb = (SeekBar) getView(R.id.bar0, view);
		pb.setEnabled(false);// 不允许拖动滑块
		history_null_hint = (TextView) getView(R.id.history_null_hint, view);

		if (historyList != null) {
			if (historyList.getTiyanCount() != null
					&& !historyList.getTiyanCount().trim().equals("")) {
				NowNumber = historyList.getTiyanCount().trim();
			}
			int num = 0;
			if (NowNumber != null && !"".equals(NowNumber)) {
				// Example: a TiyanCount of " 2 " is trimmed to "2", and the hint reads
				// history_hint_1 + 2 + history_hint_2. Non-digit text makes parseInt throw
				// NumberFormatException.
				num = Integer.parseInt(NowNumber);
			}
			speed_up_hint.setText(getString(R.string.history_hint_1) + num
					+ getString(R.string.history_hint_2));

			// The next-reminder row is hidden when NextTisuDate is null or blank.
			if (historyList.getNextTisuDate() == null
					|| historyList.getNextTisuDate().trim().equals("")) {
				history_NextTisuDate.setVisibility(View.GONE);
				history_NextTisuDate_hint.setVisibility(View.GONE);
			} else {
				history_NextTisuDate.setVisibility(View.VISIBLE);		
				history_NextTisuDate_hint.setVisibility(View.VISIBLE);		
				// Compares the untrimmed count with "3". When they are equal, the _don_need_speed
				// string replaces the date.
				if("3".equals(historyList.getTiyanCount()))
				{
					history_NextTisuDate.setText(R.string._don_need_speed);		
				}else
				{
					history_NextTisuDate.setText(historyList.getNextTisuDate().trim());				
				}
	
			}


			int listCount = 0;
			if (historyList.getListCount() != null
					&& !historyList.getListCount().trim().equals("")) {
				listCount = Integer.parseInt(historyList.getListCount().trim());
			}

			HistoryItem historyItem = null;
			if (historyList.getHistoryList() != null
					&& historyList.getHistoryList().size() > 0) {
				// Only the item at index 0 drives the header; the other items appear only in the
				// list.
				historyItem = historyList.getHistoryList().get(0);
			}
			// 升速提示、升速状态、开始结束时间、

			if (historyItem == null) {
				// 没有历史记录
				history_null_hint.setVisibility(View.VISIBLE);
				history_null_hint.setText("");
				// setCompoundDrawables draws with the drawable's own bounds, so each icon is first
				// sized to its minimum width and height. Without this step the icon would have
				// empty bounds and not show.
				speed_error_icon.setBounds(0, 0,
						speed_error_icon.getMinimumWidth(),
						speed_error_icon.getMinimumHeight());
				speed_up_state.setCompoundDrawables(speed_error_icon, null,
						null, null);
				speed_up_state.setText(getString(R.string.history_hint_null) + "   ");

				history_speed_content.setVisibility(View.GONE);
				history_speed_content_hint.setVisibility(View.GONE);
				history_warm_hint.setVisibility(View.GONE);//温馨提示文本
			} else {
				// 有历史记录(最新记录)
				String SpeedupQianyueSpeed = "";
				if (historyItem != null
						&& historyItem.getSpeedupQianyueSpeed() != null) {
					SpeedupQianyueSpeed = historyItem.getSpeedupQianyueSpeed()
							.trim();
				}
				
				String SpeedupTiyanSpeed = "";
				if (historyItem != null
						&& historyItem.getSpeedupTiyanSpeed() != null) {
					SpeedupTiyanSpeed = historyItem.getSpeedupTiyanSpeed()
							.trim();
				}
				// The "升速至" line appears only when both speeds are non-blank. If either is
				// missing, the text and its label are hidden.
				if(!"".equals(SpeedupQianyueSpeed)&&!"".equals(SpeedupTiyanSpeed) ){
					history_speed_content.setVisibility(View.VISIBLE);
					history_speed_content_hint.setVisibility(View.VISIBLE);
					history_speed_content.setText(SpeedupQianyueSpeed + "升速至"
							+ SpeedupTiyanSpeed);
				}else{
					history_speed_content.setVisibility(View.GONE);
					history_speed_content_hint.setVisibility(View.GONE);
				}

				
				String SpeedupOperationFlag = "";
				if (historyItem != null
						&& historyItem.getSpeedupOperationFlag() != null) {
					SpeedupOperationFlag = historyItem
							.getSpeedupOperationFlag().trim();
				}
				// A blank flag falls back to history_hint_null, the same text used when there is
				// no history.
				if (SpeedupOperationFlag.equals("")) {
					speed_up_state.setText(getString(R.string.history_hint_null) + "   ");
				} else {
					speed_up_state.setText(SpeedupOperationFlag + "   ");
				}
				// Only these two exact flag strings show dates, the warm hint and the progress
				// bar. Every other flag takes the branch that shows the item's description
				// instead.
				if (SpeedupOperationFlag.equals("体验结束")
						|| SpeedupOperationFlag.equals("已提速")) {
					// 体验结束或者已提速
					String SpeedupStartDate = "";
					if (historyItem != null
							&& historyItem.getSpeedupStartDate() != null) {
						SpeedupStartDate = historyItem.getSpeedupStartDate()
								.trim();
					}
					history_null_hint.setVisibility(View.GONE);
					speed_uping_icon.setBounds(0, 0,
							speed_uping_icon.getMinimumWidth(),
							speed_uping_icon.getMinimumHeight());
					speed_up_state.setCompoundDrawables(speed_uping_icon, null,
							null, null);
					tv_history_speed_start.setText(getString(R.string.history_start_date) + "\n" + SpeedupStartDate);

					String SpeedupEndDate = "";
					if (historyItem != null
							&& historyItem.getSpeedupEndDate() != null) {
						SpeedupEndDate = historyItem.getSpeedupEndDate().trim();
					}
					// As with the reminder, a raw count of "3" shows a dash placeholder instead of
					// the end date.
					if("3".equals(historyList.getTiyanCount()))
					{
						tv_history_speed_end.setText(getString(R.string.history_end_date)+"\n"+"— —");
					}else
					{
					  tv_history_speed_end.setText(getString(R.string.history_end_date) + "\n" + SpeedupEndDate);   //结束日期                                                                
					}
					
					
				
					String NowDate = "";
					if (historyList.getNowDate()!= null) {
						NowDate = historyList.getNowDate().trim();
					}

					// The bar is computed only when all three dates pass Util.isAvailable.
					// Otherwise the ERROR state fills the bar.
					if(Util.isAvailable(NowDate)&&Util.isAvailable(SpeedupEndDate)&&Util.isAvailable(SpeedupStartDate))
					{
						
						// Adding 1 makes the span include the start day, so a daysBetween result
						// of -1 becomes 0 and does not take the BEFORE branch. Example: if
						// daysBetween(start, end) gives 9, date_all is 10. A date_between of 4
						// with date_between_end not above 0 then lands in MID and shows 4 of 10.
						date_between = Util.daysBetween(SpeedupStartDate, NowDate) + 1;
						int date_between_end = Util.daysBetween(SpeedupEndDate, NowDate);//之间天数
						// abs makes the total independent of argument order, so date_all is at
						// least 1 on this path.
						date_all = Math.abs(Util.daysBetween(SpeedupStartDate, SpeedupEndDate)) + 1;
						if (date_between < 0) {
							setPb(NowDate, date_all, PROGRESSBAR_STATE_BEFORE, date_between);
								
						} else {
							
							if (date_between_end > 0) {	
								setPb(NowDate, date_all, PROGRESSBAR_STATE_AFTER, date_between);
							
							} else {
								setPb(NowDate, date_all, PROGRESSBAR_STATE_MID, date_between);
					
							}
						}
					}else
					{
						
					// date_all and date_between are fields. On this path they still hold the values
					// from an earlier run, or 0 the first time, in which case setMax(1) applies.
					setPb(NowDate, date_all, PROGRESSBAR_STATE_ERROR, date_between);
						
					}
					
					history_warm_hint.setVisibility(View.VISIBLE);//温馨提示文本
					history_warm_hint.setText(R.string.warm_hint);

				} else {
					history_null_hint.setVisibility(View.VISIBLE);
					history_null_hint.setText(historyItem.getSpeedupOperationDes() == null ? ""
							: historyItem.getSpeedupOperationDes().trim());

					// "已提交" gets the success icon; any other flag, including a blank one, gets the
					// error icon.
					if (SpeedupOperationFlag.equals("已提交")) {
						speed_success_icon.setBounds(0, 0,
								speed_success_icon.getMinimumWidth(),
								speed_success_icon.getMinimumHeight());
						speed_up_state.setCompoundDrawables(speed_success_icon,
								null, null, null);
						
					} else {
						speed_error_icon.setBounds(0, 0,
								speed_error_icon.getMinimumWidth(),
								speed_error_icon.getMinimumHeight());
						speed_up_state.setCompoundDrawables(speed_error_icon,
								null, null, null);
					}
					history_warm_hint.setVisibility(View.GONE);//温馨提示文本
				}

			}

		}
	}

	/**
	 * Kept as fields so the ERROR path can reuse the last computed values. Only the dated branch
	 * writes them.
	 */
	private int date_between;
	private int date_all;

	/**
	 * The parameters shadow the fields of the same names, so setPb reads only what it is passed. A
	 * date_all of 0 would give a max of 0, so the max is raised to 1 instead. In MID, a
	 * date_between above the max is clamped to the max by the SeekBar.
	 */
	private void setPb(String NowDate, int date_all,int PGState,int date_between) {
		if (date_all == 0) {
			pb.setMax(1);
		} else {
			pb.setMax(date_all);
		}
		switch (PGState) {
		case PROGRESSBAR_STATE_BEFORE:
			pb.setProgress(0);
			break;
		case PROGRESSBAR_STATE_AFTER:
			pb.setProgress(date_all);
			break;
		case PROGRESSBAR_STATE_MID:
			pb.setProgress((date_between));
			break;
		case PROGRESSBAR_STATE_ERROR:
			pb.setProgress(date_all);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int convertDIP2PX(Context context, int dip) {
		if (context != null) {
			float scale = context.getResources().getDisplayMetrics().density;
			// Rounds half away from zero. Dip 3 at density 1.5 gives 4.5 + 0.5 = 5, and dip -3
			// gives -4.5 - 0.5 = -5. Without a context the result is 0 for any dip, since casting
			// ±0.5 truncates to 0.
			return (int) (dip * scale + (dip < 0 ? -0.5f : 0.5f));
		} else {
			return (int) (dip < 0 ? -0.5f : 0.5f);
		}

	}
}
