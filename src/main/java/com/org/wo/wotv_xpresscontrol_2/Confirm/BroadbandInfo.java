/*
 * Shows a user's broadband details from a Verification parcel and lets the user ask for a
 * speed-up. initView builds the views, reads the "verification" extra and calls showView, which
 * stores trimmed fields and hides every row whose value is empty. The button runs Speed_Up, which
 * posts those fields, each DES-encrypted, through a new Volley queue while a loading dialog is
 * shown. The response is parsed into a Result and handed to setContent, which either opens
 * ApplyResult or shows a message dialog.
 */
package com.org.wo.wotv_xpresscontrol_2.Confirm;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.org.wo.wotv_xpresscontrol_2.Class.Broadband;
import com.org.wo.wotv_xpresscontrol_2.Class.Result;
import com.org.wo.wotv_xpresscontrol_2.Class.Verification;
import com.org.wo.wotv_xpresscontrol_2.DES.DES;
import com.org.wo.wotv_xpresscontrol_2.R;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.base.BaseActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.GsonUtil;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class BroadbandInfo extends BaseActivity {

	private TextView speedup_able, user_sign, user_experience, speedup_hint;
	private TextView user_name, user_broadband;
	private Button speedup_btn;
	private Verification verification;
	/**
	 * These start as empty strings, so a value missing from Verification leaves its row hidden and
	 * reaches Speed_Up as "" rather than null.
	 */
	private String idcard = "", mobileNum = "";
	private String userName = "", kuandaiNum = "", qianyueSpeed = "", tiyanSpeed = "";
	private String guhua = "", shangwang = "";
	/**
	 * Created at the end of initView; showLoading and closeLoading check isShowing, so repeated
	 * calls neither stack the dialog nor dismiss a hidden one.
	 */
	private Dialog loadingDialog = null;
	private Result result;

	@Override
	protected void initView() {
		View view = Util.getInflate(BroadbandInfo.this, R.layout.broadbandinfo);
		rl.addView(view);
		tv_title_bar_title.setText(R.string.Broadband_title);

		ib_title_bar_back.setVisibility(View.VISIBLE);
		ib_title_bar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CloseActivity();
			}
		});

		speedup_able = (TextView) getView(R.id.speedup_able);
		speedup_able.setText(getString(R.string.speedup_able));
		// The 0xFF alpha byte makes this red fully opaque.
		speedup_able.setTextColor(0xFFFB0404);
		user_name = (TextView) getView(R.id.user_name);
		user_name.setText(getString(R.string.user_Name));
		user_broadband = (TextView) getView(R.id.user_broadband);
		user_broadband.setText(getString(R.string.user_broadband));
		user_sign = (TextView) getView(R.id.user_sign);
		user_sign.setText(getString(R.string.user_sign));
		user_experience = (TextView) getView(R.id.user_experience);
		user_experience.setText(getString(R.string.user_experience));
		speedup_hint = (TextView) getView(R.id.speedup_hint);
		// Stays blank unless showView finds a remark in the Verification.
		speedup_hint.setText("");
		speedup_btn = (Button) getView(R.id.speedup_btn);

		Intent intent = getIntent();
		verification = intent.getParcelableExtra("verification");
		// Must run after every view above has been looked up, because showView sets their text,
		// visibility and the button listener.
		showView();

		loadingDialog = new Dialog(this, R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.progressbar_large);
		// The back key can dismiss the spinner, but the empty cancel listener leaves the request
		// running, so its callback still fires afterwards.
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	private void showLoading() {
		if (null != loadingDialog && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void closeLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			CloseActivity();
		}
		return false;
	}

	private void CloseActivity() {
		this.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	private void showView() {
		// With no Verification, only the speed-up label stays visible, and the button is disabled
		// with no listener, so no request can be sent.
		if (null == verification) {
			user_name.setVisibility(View.GONE);
			user_broadband.setVisibility(View.GONE);
			user_sign.setVisibility(View.GONE);
			user_experience.setVisibility(View.GONE);

			speedup_btn.setEnabled(false);
		} else {
			if (null != verification.getResDes()) {
				// The trimmed description is appended to the label text, for example label + "ok".
				speedup_able.setText(getString(R.string.speedup_able) + verification.getResDes().trim());
			}

			if (null != verification.getID()) {
				idcard = verification.getID().trim();
			}
			if (null != verification.getPhone()) {
				mobileNum = verification.getPhone().trim();
			}

			if (null != verification.getUserInfo()) {
				Broadband userInfo = verification.getUserInfo();

				if (null != userInfo.getCustname()) {
					userName = userInfo.getCustname().trim();
				}
				// A name that is missing or only spaces trims to "" and hides the row; otherwise
				// the row shows the label followed by the name. The three rows below follow the
				// same rule.
				if (null == userName || userName.equals("")) {
					user_name.setVisibility(View.GONE);
				} else {
					user_name.setVisibility(View.VISIBLE);
					user_name.setText(getString(R.string.user_Name) + userName);
				}

				if (null != userInfo.getKuandaiNum()) {
					kuandaiNum = userInfo.getKuandaiNum().trim();
				}
				if (null == kuandaiNum || kuandaiNum.equals("")) {
					user_broadband.setVisibility(View.GONE);
				} else {
					user_broadband.setVisibility(View.VISIBLE);
					user_broadband.setText(getString(R.string.user_broadband) + kuandaiNum);
				}

				if (null != userInfo.getQianyueSpeed()) {
					qianyueSpeed = userInfo.getQianyueSpeed().trim();
				}
				if (null == qianyueSpeed || qianyueSpeed.equals("")) {
					user_sign.setVisibility(View.GONE);
				} else {
					user_sign.setVisibility(View.VISIBLE);
					user_sign.setText(getString(R.string.user_sign) + qianyueSpeed);
				}

				if (null != userInfo.getTiyanSpeed()) {
					tiyanSpeed = userInfo.getTiyanSpeed().trim();
				}
				if (null == tiyanSpeed || tiyanSpeed.equals("")) {
					user_experience.setVisibility(View.GONE);
				} else {
					user_experience.setVisibility(View.VISIBLE);
					user_experience.setText(getString(R.string.user_experience) + tiyanSpeed);
				}

				// guhua and shangwang are never shown; they are kept only so Speed_Up can send
				// them as snghNum and accountNum.
				if (null != userInfo.getGuhua()) {
					guhua = userInfo.getGuhua().trim();
				}
				if (null != userInfo.getShangwangNum()) {
					shangwang = userInfo.getShangwangNum().trim();
				}
			}

			if (null != verification.getRemark()) {
				speedup_hint.setText(verification.getRemark().trim());
			}

			speedup_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Speed_Up();
				}
			});
		}
	}

	private void Speed_Up() {
		showLoading();
		// Each call makes its own queue, and whichever callback runs stops it after this single
		// request.
		final RequestQueue mQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Constant.HTTP_URL + Constant.SPEEDUP, new Response.Listener<String>() {
			public void onResponse(String response) {
				mQueue.stop();
				// setContent also accepts a null Result and then shows the default message.
				result = GsonUtil.GsonToBean(response, Result.class);
				closeLoading();
				setContent(result);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mQueue.stop();
				error.printStackTrace();
				closeLoading();
				Toast.makeText(BroadbandInfo.this, getString(R.string.Network_error), Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// every parameter is DES-encrypted with the stored KEY3
				String KEY = Util.getKey(BroadbandInfo.this, "KEY3");
				String kuandaiNum1 = null, qianyueSpeed1 = null, idcard1 = null, mobileNum1 = null, guhua1 = null,
						shangwang1 = null;
				try {
					kuandaiNum1 = DES.encryptDES(kuandaiNum, KEY);
					qianyueSpeed1 = DES.encryptDES(qianyueSpeed, KEY);
					idcard1 = DES.encryptDES(idcard, KEY);
					mobileNum1 = DES.encryptDES(mobileNum, KEY);
					guhua1 = DES.encryptDES(guhua, KEY);
					shangwang1 = DES.encryptDES(shangwang, KEY);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Some form keys differ from the field names: guhua is sent as snghNum and
				// shangwang as accountNum.
				Map<String, String> map = new HashMap<String, String>();
				map.put("kuandaiNum", kuandaiNum1);
				map.put("qianyueSpeed", qianyueSpeed1);
				map.put("idcard", idcard1);
				map.put("mobileNum", mobileNum1);
				map.put("snghNum", guhua1);
				map.put("accountNum", shangwang1);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	private void setContent(Result result) {
		if (null == result) {
			showResultDialog(getString(R.string.speedup_result_content));
			return;
		}

		// Success is a substring test, so any result containing "success", such as "success" or
		// "successful", opens ApplyResult with the description as its "hint". This screen then
		// finishes, so back does not return here.
		if (null != result.getResult() && result.getResult().indexOf("success") != -1) {
			Intent intent = new Intent(BroadbandInfo.this, ApplyResult.class);
			Bundle bundle = new Bundle();
			bundle.putString("hint", result.getResultDes());
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			finish();
		} else {
			String msg;
			// A blank description, such as "  ", trims to "" and falls back to the default
			// speed-up message.
			if (null != result.getResultDes() && !result.getResultDes().trim().equals("")) {
				msg = result.getResultDes().trim();
			} else {
				msg = getString(R.string.speedup_result_content);
			}
			showResultDialog(msg);
		}
	}

	/**
	 * Reads the top activity of the first running task and returns true only if its class name
	 * contains this class's full name.
	 */
	private boolean isTopActivity() {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (cn.getClassName().contains("com.org.wo.wotv_xpresscontrol_2.Confirm.BroadbandInfo")) {
			isTop = true;
		}
		return isTop;
	}

	private void showResultDialog(String content) {
		// A response that arrives after the user has left this screen shows no dialog.
		if (isTopActivity()) {
			MyCustomDialog dialog = new MyCustomDialog(BroadbandInfo.this, getString(R.string.speedup_result_hint),
					content, R.style.MyDialog);
			// 这里就是自定义弹出框上面按钮的点击事件
			dialog.setOnPositiveButton(getString(R.string.verify_cancel), new MyCustomDialog.OnPositiveButton() {
				public void onClick(MyCustomDialog dialog) {
				}
			});
			dialog.show();
		}
	}
}
