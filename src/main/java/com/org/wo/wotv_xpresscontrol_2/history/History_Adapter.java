/*
 * Feeds a list view with the HistoryItem entries of a HistoryList, recycling row views through a
 * ViewHolder stored as each view's tag. getView fills in the time, speed change, state,
 * description and date range for a row. It also shows or hides the date and description sections
 * according to the state flag text. The HistoryList is kept so the date row can read
 * getTiyanCount.
 */
package com.org.wo.wotv_xpresscontrol_2.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.Class.HistoryItem;
import com.org.wo.wotv_xpresscontrol_2.Class.HistoryList;
import com.org.wo.wotv_xpresscontrol_2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class History_Adapter extends BaseAdapter {
	private LayoutInflater inflate;
	private List<HistoryItem> list;
	HistoryList historyList;

	public History_Adapter(Context context, HistoryList historyList) {
		inflate = LayoutInflater.from(context);
		if (list == null)
			list = new ArrayList<HistoryItem>();
		// The adapter uses the caller's list directly, and getCount calls size() on it, so it must
		// not be null.
		list = historyList.getHistoryList();
		this.historyList = historyList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Rows are inflated without a parent and their views are looked up once; reused rows get
		// them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.history_list_item, null);

			holder.tv_speedupOperationTime = (TextView) convertView
					.findViewById(R.id.speedupOperationTime);
			holder.tv_speedupContent = (TextView) convertView
					.findViewById(R.id.speedupContent);
			holder.tv_speedupOperationDes = (TextView) convertView
					.findViewById(R.id.speedupOperationDes);
			holder.tv_speedupallDate = (TextView) convertView
					.findViewById(R.id.speedupallDate);
			holder.tv_speedupOperationState = (TextView) convertView.findViewById(R.id.speedupOperationState);
			holder.layoutDes = (LinearLayout) convertView.findViewById(R.id.layoutDes);
			holder.layoutDate = (LinearLayout) convertView.findViewById(R.id.layoutDate);
			convertView.setTag(holder);
		} else {
			// A reused row still carries the previous row's text and visibility, so each section
			// below sets both in every branch.
			holder = (ViewHolder) convertView.getTag();
		}
//设置处理时间
		if (list != null && list.get(position) != null && list.get(position).getSpeedupOperationTime() != null) {
			holder.tv_speedupOperationTime.setText(list.get(position).getSpeedupOperationTime().trim());
		} else {
			holder.tv_speedupOperationTime.setText("");
		}
//设置办理内容
		if (list != null && list.get(position) != null && list.get(position).getSpeedupQianyueSpeed() != null && list.get(position).getSpeedupTiyanSpeed() != null) {
			// Joins the two trimmed speeds with fixed text, so "10M" and "20M" become "10M升速至20M".
			holder.tv_speedupContent.setText(list.get(position).getSpeedupQianyueSpeed().trim() + "升速至" + list.get(position).getSpeedupTiyanSpeed().trim());
		} else {
			holder.tv_speedupContent.setText("");
		}
//设置办理状态
		String SpeedupOperationFlag = "";
		if (list != null && list.get(position) != null && list.get(position).getSpeedupOperationFlag() != null) {
			SpeedupOperationFlag = list.get(position).getSpeedupOperationFlag().trim();
			holder.tv_speedupOperationState.setText(SpeedupOperationFlag);
		} else {
			holder.tv_speedupOperationState.setText("");
		}
		if(SpeedupOperationFlag.equals("体验结束") ||
				SpeedupOperationFlag.equals("已提速")){
			holder.layoutDate.setVisibility(View.VISIBLE);
		}else {
			holder.layoutDate.setVisibility(View.GONE);
		}
//设置失败原因
		if (list != null && list.get(position) != null && list.get(position).getSpeedupOperationDes() != null && !list.get(position).getSpeedupOperationDes().trim().equals("")) {
			// A non-empty description is shown unless the state is 已提交; its text is set either
			// way.
			if (SpeedupOperationFlag.equals("已提交"))
				holder.layoutDes.setVisibility(View.GONE);
			else
				holder.layoutDes.setVisibility(View.VISIBLE);
			holder.tv_speedupOperationDes.setText(list.get(position).getSpeedupOperationDes().trim());
		} else {
			holder.layoutDes.setVisibility(View.GONE);
			holder.tv_speedupOperationDes.setText("");
		}
//设置提速日期			
			if (list != null && list.get(position) != null && 
					list.get(position).getSpeedupStartDate() != null &&
					!list.get(position).getSpeedupStartDate().equals("") && 
					list.get(position).getSpeedupEndDate() !=null &&
					!list.get(position).getSpeedupEndDate().equals("")) {
				// Emptiness is checked before trimming, so a blank-only date passes here and then
				// fails to parse.
				String StartDate = list.get(position).getSpeedupStartDate().trim();
				String EndDate = list.get(position).getSpeedupEndDate().trim();
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
				// On a parse failure the trimmed strings stay as they are; if only the end date
				// fails, the start date is still converted.
				try {
					StartDate = sdf2.format(sdf1.parse(StartDate));
					EndDate = sdf2.format(sdf1.parse(EndDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// When getTiyanCount is "3", the first row shows a dash placeholder instead of the
				// end date.
				if ("3".equals(historyList.getTiyanCount()) && position == 0)
					holder.tv_speedupallDate.setText(StartDate + "至" + "— —");
				else
					holder.tv_speedupallDate.setText(StartDate + "至" + EndDate);
			} else {
				holder.tv_speedupallDate.setText("");
			}

		return convertView;
	}

	class ViewHolder {
		TextView tv_speedupContent, tv_speedupOperationDes, tv_speedupOperationTime, tv_speedupOperationState, tv_speedupallDate;
		LinearLayout layoutDes,layoutDate;
		
	}
}
