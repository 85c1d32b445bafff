/*
 * Activity that collects an ID number, a mobile number and an 8-digit telephone or web-account
 * number, pre-filled from encrypted SharedPreferences. On confirm, the inputs are length-checked,
 * DES-encrypted and POSTed with Volley, while a non-cancelable loading dialog is shown. The JSON
 * reply is parsed with GsonUtil. On a result containing "success", the inputs are saved back to
 * preferences and the next screen opens. Otherwise a result dialog is shown. The static field type
 * (TEL_ID or WEB_ID) links the radio group, the request parameters and the saved preferences, and
 * it is shared by every instance of this class.
 */
package com.org.wo.wotv_xpresscontrol_2.Confirm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.org.wo.wotv_xpresscontrol_2.Class.HistoryList;
import com.org.wo.wotv_xpresscontrol_2.Class.Verification;
import com.org.wo.wotv_xpresscontrol_2.DES.DES;
import com.org.wo.wotv_xpresscontrol_2.R;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.history.History_speed;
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

@SuppressLint("NewApi")
public class ConfirmDialog_History extends Activity {

	/**
	 * Filled from preference "edit_admin" in initView. Typed lowercase letters are upper-cased by
	 * the text watcher.
	 */
	private AutoCompleteTextView edit_admin;
	private EditText edit_phone_num;
	private EditText edit_tel_num;
	private TextView text_tel;
	private TextView image_tel;
	private RadioGroup radioGroup;
	private RadioButton radioTel;
	private RadioButton radioWeb;
	private Button confirm_btn;
	/**
	 * The three *_text fields are captured in confirmation() and read later by the request's
	 * getParams() and by the result handlers, so they must be set before a request is queued.
	 */
	private String edit_admin_text;
	private String edit_phone_num_text;
	private String edit_tel_num_text;
	/**
	 * Static, so the value survives across instances. It is 0 only until initView sets TEL_ID or
	 * WEB_ID, and the confirm methods finish the activity if it is still 0.
	 */
	private static int type = 0;
	private Verification verification = null;
	private HistoryList historyList = null;
	private Dialog loadingDialog = null;
	private Drawable img_tel;
	private Drawable img_web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.confirm_dialog_history);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// setFinishOnTouchOutside exists only from API 14, hence the version guard.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.setFinishOnTouchOutside(false);
		}
		Resources res = this.getResources();
		img_tel = res.getDrawable(R.drawable.tel_icon);
		img_web = res.getDrawable(R.drawable.web_icon);
		initView();

		// The loading dialog cannot be cancelled by the user, so it closes only through
		// closeLoading() in a response or error callback.
		loadingDialog = new Dialog(this,R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.progressbar_large);
		loadingDialog.setCancelable(false);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
	
	/**
	 * Back without key repeat finishes the activity. Returning false for every key still lets the
	 * framework handle the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	 /* 
	  * 设置图片
	  **/
	private void showTel_icon() {
		// Compound drawables need explicit bounds, so the icon is sized to its minimum width and
		// height before being attached to the left of image_tel.
		img_tel.setBounds(0, 0, img_tel.getMinimumWidth(),  img_tel.getMinimumHeight());
		image_tel.setCompoundDrawables(img_tel, null, null, null);  
	}
	private void showWeb_icon() {
		img_web.setBounds(0, 0, img_web.getMinimumWidth(),  img_web.getMinimumHeight());
		image_tel.setCompoundDrawables(img_web, null, null, null);
	}
	
	private void showLoading() {
		// Guards avoid showing an already visible dialog or dismissing a hidden one.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void closeLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void initView() {
		edit_admin = (AutoCompleteTextView) findViewById(R.id.edit_admin);
		edit_admin.setHint(getString(R.string.verify_Please_enter)
				+ getString(R.string.verify_ID_number));
		edit_admin.setText(getPreferenceString("edit_admin"));
		edit_phone_num = (EditText) findViewById(R.id.edit_phone_num);
		edit_phone_num.setHint(getString(R.string.verify_Please_enter)
				+ getString(R.string.verify_Phone_number));
		edit_phone_num.setText(getPreferenceString("edit_phone_num"));
		
		text_tel = (TextView) findViewById(R.id.text_tel);
		image_tel = (TextView) findViewById(R.id.image_tel);
		edit_tel_num = (EditText) findViewById(R.id.edit_tel_num);
		edit_tel_num.setText(getPreferenceString("edit_tel_num"));

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioTel = (RadioButton) findViewById(R.id.radioTel);
		radioWeb = (RadioButton) findViewById(R.id.radioWeb);

		// getPreferenceInt returns 0 for a missing key, so the first run stores TEL_ID as the
		// default type.
		if (getPreferenceInt("edit_tel_type") == 0) {
			savePreferenceInt("edit_tel_type", Constant.TEL_ID);
		} 
		// Restores the last saved selection. WEB_ID hides text_tel, sets the web hint and icon,
		// and anything else falls back to the telephone layout.
		if ( getPreferenceInt("edit_tel_type") == Constant.WEB_ID ) {
			radioTel.setChecked(false);
			radioWeb.setChecked(true);
			text_tel.setVisibility(View.GONE);
			type = Constant.WEB_ID;
			edit_tel_num.setHint(getString(R.string.verify_Please_enter)
					+ getString(R.string.verify_Internet_number));
			showWeb_icon();
		} else {
			radioTel.setChecked(true);
			radioWeb.setChecked(false);
			text_tel.setVisibility(View.VISIBLE);
			type = Constant.TEL_ID;
			edit_tel_num.setHint(getString(R.string.verify_Please_enter)
					+ getString(R.string.verify_Telephone_number));
			showTel_icon();
		}
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Runs before type is updated, so type still holds the previous selection.
					// Example: with TEL saved and selected, choosing web finds type equal to the
					// saved type and clears the field. Switching back finds type WEB, which
					// differs from the saved TEL, so the saved number is restored.
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						edit_tel_num.setHint(getString(R.string.verify_Please_enter)
								+ rb.getText());
						if ( type != getPreferenceInt("edit_tel_type") ) {
							edit_tel_num.setText(getPreferenceString("edit_tel_num"));
						} else {
							edit_tel_num.setText("");
						}
						// The new type is chosen by comparing the button label with the
						// verify_Internet_number string, so the radio labels must match that
						// resource.
						if (rb.getText().equals(
								getString(R.string.verify_Internet_number))) {
							text_tel.setVisibility(View.GONE);
							type = Constant.WEB_ID;
							showWeb_icon();
						} else {
							text_tel.setVisibility(View.VISIBLE);
							type = Constant.TEL_ID;
							showTel_icon();
						}
					}
				});
		edit_admin.addTextChangedListener(new TextWatcher() {
			String last;
			int lastChar;
			@Override  
		    public void onTextChanged(CharSequence s, int start, int before, int count) {  
		    	
		    }  
		    @Override  
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		    	
		    }
			@Override
			public void afterTextChanged(final Editable s) {
				try {
					final String text = s.toString();
					// Only the last character is checked. On empty text, substring(-1, 0) throws,
					// and the catch below swallows it, so clearing the field does nothing.
					last = text.substring(text.length() - 1, text.length());
					lastChar = last.toCharArray()[0];
					// 97 to 122 are 'a' to 'z'. After a 200 ms delay, the whole text is
					// upper-cased and the cursor moved to the end. The resulting setText re-enters
					// this watcher, but the last character is then uppercase, so it does not
					// repeat.
					if (lastChar >= 97 && lastChar <= 122) {
						new Handler().postDelayed(new Runnable() {
							@SuppressLint("DefaultLocale")
							public void run() {
								edit_admin.setText(edit_admin.getText().toString().toUpperCase());
								edit_admin.setSelection(edit_admin.length());
							}
						}, 200);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button always requests the history list, so only the Confirm_History branch
				// of confirmation() is taken from here.
				confirmation(Constant.APP_HISTORY_LIST);
			}
		});
	}
	
	private void confirmation(int id) {
		// If any view failed to bind, the activity closes instead of validating.
		if (edit_admin == null || edit_phone_num == null
				|| edit_tel_num == null || radioGroup == null
				|| radioTel == null || radioWeb == null) {
			finish();
			return;
		}
		edit_admin_text = edit_admin.getText().toString();
		edit_phone_num_text = edit_phone_num.getText().toString();
		edit_tel_num_text = edit_tel_num.getText().toString();

		// The radio group is the source of truth at submit time and overrides whatever the
		// listener left in type.
		if (radioGroup.getCheckedRadioButtonId() == radioTel.getId()) {
			type = Constant.TEL_ID;
		} else if (radioGroup.getCheckedRadioButtonId() == radioWeb.getId()) {
			type = Constant.WEB_ID;
		}
		// Checks run in order and stop at the first failure, all with the same toast. The ID must
		// be 15 or 18 characters, the mobile number 11, and the tel/web number 8.
		if (!Util.isAvailable(edit_admin_text)
				|| !(edit_admin_text.length() == 15 || edit_admin_text.length() == 18)) {
			Toast.makeText(this, getString(R.string.verify_Info_error),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (!Util
				.isAvailable(edit_phone_num_text)
				|| !(edit_phone_num_text.length() == 11)) 
				{
			Toast.makeText(this, getString(R.string.verify_Info_error),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (!Util.isAvailable(edit_tel_num_text)
				|| !(edit_tel_num_text.length() == 8)) {
			Toast.makeText(this, getString(R.string.verify_Info_error),
					Toast.LENGTH_LONG).show();
			return;
		}

		// APP_SPEED_UP sends the finduser request, APP_HISTORY_LIST sends the tisuHistory request,
		// and any other id just closes the activity.
		switch (id) {
		case Constant.APP_SPEED_UP:
			Confirm_Increase();
			break;
		case Constant.APP_HISTORY_LIST:
			Confirm_History();
			break;
		default:
			finish();
			return;
		}
	}
	
	private void Confirm_Increase() {
		// An empty field or unset type finishes the activity instead of showing a message.
		if (edit_admin_text == null || edit_admin_text.equals("")
				|| edit_tel_num_text == null || edit_tel_num_text.equals("")
				|| type == 0 || edit_phone_num_text == null
				|| edit_phone_num_text.equals("")) {

			finish();
			return;
		}
		showLoading();
		// A new queue is created per request and stopped in whichever callback fires, so each
		// queue serves exactly one request.
		final RequestQueue mQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Constant.HTTP_URL + Constant.finduser, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mQueue.stop();
						// The parsed bean may be null, which showResult handles by showing the
						// generic result message.
						verification = GsonUtil.GsonToBean(response, Verification.class);
						closeLoading();
						showResult(verification);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mQueue.stop();
						error.printStackTrace();
						closeLoading();
						Toast.makeText(ConfirmDialog_History.this,
								getString(R.string.Network_error), Toast.LENGTH_LONG).show();
					}
				}) {
			// Volley calls getParams() when building the POST body. If encryption throws, the
			// affected values stay null and are still put in the map.
			protected Map<String, String> getParams() throws AuthFailureError {
				String KEY = Util.getKey(ConfirmDialog_History.this,"KEY1");
				String idcard = null;
				String phoneNum_1 = null;
				String phoneNum_2 = null;
				String mobileNum = null;
				try {
					idcard = DES.encryptDES(edit_admin_text, KEY);
					phoneNum_1 = DES.encryptDES("022" + edit_tel_num_text, KEY);
					phoneNum_2 = DES.encryptDES(edit_tel_num_text, KEY);
					mobileNum = DES.encryptDES(edit_phone_num_text, KEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("idcard", idcard);
				// For TEL_ID, phoneNum is the encryption of "022" followed by the entered number.
				// For web, it is the entered number alone.
				if (type == Constant.TEL_ID) {
					map.put("phoneNum", phoneNum_1);
				} else {
					map.put("phoneNum", phoneNum_2);
				}
				map.put("phoneType", type + "");
				map.put("mobileNum", mobileNum);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	
	private void showResult(Verification verification) {
		if(verification == null){
			showResultDialog(getString(R.string.verify_result_content));
			return;
		}
		// Success is any result string containing "success". The inputs are then persisted and
		// passed to BroadbandInfo, with type sent as a string.
		if (verification.getResult() != null
				&& verification.getResult().indexOf("success") != -1) {
			
			saveConfirm(edit_admin_text, edit_phone_num_text, edit_tel_num_text, type);
			
			Intent intent = new Intent(ConfirmDialog_History.this,
					BroadbandInfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("tel", edit_tel_num_text);
			bundle.putString("ID", edit_admin_text);
			bundle.putString("phone", edit_phone_num_text);
			bundle.putString("type", type + "");
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			finish();
		} else {
			String msg;
			// Prefers the server's trimmed resDes message and falls back to the generic result
			// text when it is null or blank.
			if(verification.getResDes() != null && !verification.getResDes().trim().equals("")){
				msg = verification.getResDes().trim();
			}else{
				msg = getString(R.string.verify_result_content);
			}
			showResultDialog(msg);
		}
	}

	private void Confirm_History() {
		if (edit_admin_text == null || edit_admin_text.equals("")
				|| edit_tel_num_text == null || edit_tel_num_text.equals("")
				|| type == 0 || edit_phone_num_text == null
				|| edit_phone_num_text.equals("")) {

			finish();
			return;
		}
		showLoading();
		final RequestQueue mQueue = Volley.newRequestQueue(this);
		// Same flow as Confirm_Increase, but it uses KEY4, posts to tisuHistory and sends no
		// mobileNum field.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,Constant.HTTP_URL + Constant.tisuHistory, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mQueue.stop();
						historyList = GsonUtil.GsonToBean(response, HistoryList.class);
						closeLoading();
						showResultHistory(historyList);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mQueue.stop();
						error.printStackTrace();
						closeLoading();
						Toast.makeText(ConfirmDialog_History.this,
								getString(R.string.Network_error), Toast.LENGTH_LONG).show();
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				
				String KEY = Util.getKey(ConfirmDialog_History.this,"KEY4");
				String idcard = null;
				String phoneNum_1 = null;
				String phoneNum_2 = null;
				try {
					idcard = DES.encryptDES(edit_admin_text, KEY);
					phoneNum_1 = DES.encryptDES("022" + edit_tel_num_text, KEY);
					phoneNum_2 = DES.encryptDES(edit_tel_num_text, KEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("idcard", idcard);
				if (type == Constant.TEL_ID) {
					map.put("phoneNum", phoneNum_1);
				} else {
					map.put("phoneNum", phoneNum_2);
				}
				map.put("phoneType", type + "");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	
	private void showResultHistory(HistoryList historyList) {
		if(historyList == null){
			showResultDialog(getString(R.string.verify_result_content));
			return;
		}
		if (historyList.getResult() != null
				&& historyList.getResult().indexOf("success") != -1
				) {
			// Inputs are saved only when the successful reply holds a non-empty list.
			// History_speed is opened on any success, with the list passed as a Serializable
			// extra.
			if( historyList.getHistoryList() != null && historyList.getHistoryList().size()!=0 ){
						saveConfirm(edit_admin_text, edit_phone_num_text,
								edit_tel_num_text, type);
			}
			Intent intent = new Intent(ConfirmDialog_History.this,
					History_speed.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("historyList", historyList);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			finish();
		} else {
			showResultDialog(getString(R.string.verify_result_content));
		}
	}
	
	/**
	 * Both buttons finish the activity. The negative button carries the verify_sure label.
	 */
	public void showResultDialogWithSure(String content) {
		if (!isTopActivity()) {
			return;
		}
		MyCustomDialog dialog = new MyCustomDialog(this, getString(R.string.verify_result_hint), content, R.style.MyDialog);  
        dialog.setOnPositiveButton(getString(R.string.verify_cancel), new MyCustomDialog.OnPositiveButton() {
			@Override
			public void onClick(MyCustomDialog dialog) {
				ConfirmDialog_History.this.finish();
			}
        });
        dialog.setOnNegativeButton(getString(R.string.verify_sure), new MyCustomDialog.OnNegativeButton() {
			@Override
			public void onClick(MyCustomDialog dialog) {
				ConfirmDialog_History.this.finish();
			}
        });
        dialog.show();
	}
	
	private boolean isTopActivity() {  
		boolean isTop = false;  
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
		// Reads the class name of the top activity of the most recent task. Since "ConfirmDialog"
		// is a prefix check, this class's own name matches too. Result dialogs are skipped when
		// some other screen is on top.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;  
		if (cn.getClassName().contains("com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog")) {  
			isTop = true;  
		}  
		return isTop;  
	}
	
	/**
	 * A single-button dialog whose button closes the activity, used for every failure result.
	 */
	private void showResultDialog(String content) {
		if (!isTopActivity()) {
			return;
		}
		MyCustomDialog dialog = new MyCustomDialog(this, getString(R.string.verify_result_hint), content, R.style.MyDialog);  
        dialog.setOnPositiveButton(getString(R.string.verify_cancel), new MyCustomDialog.OnPositiveButton() {
			@Override
			public void onClick(MyCustomDialog dialog) {
				ConfirmDialog_History.this.finish();
			}
        });
        dialog.show();
	}
	
	/**
	 * The type is stored as a plain int, while the three strings go through savePreferenceString
	 * and are DES-encrypted with KEY5.
	 */
	private void saveConfirm(String edit_admin_text,
			String edit_phone_num_text, String edit_tel_num_text,
			int edit_tel_type) {
		savePreferenceString("edit_admin", edit_admin_text);
		savePreferenceString("edit_phone_num", edit_phone_num_text);
		savePreferenceString("edit_tel_num", edit_tel_num_text);
		savePreferenceInt("edit_tel_type", edit_tel_type);
	}
	
	public void savePreferenceString(String key, String value) {
		// Null values are skipped entirely. commit() writes synchronously, so initView on the next
		// launch sees the saved values.
		if (value != null) {
			try {
				value = DES.encryptDES(value,Util.getKey(ConfirmDialog_History.this,"KEY5"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences preferences = getSharedPreferences("userinfo_pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public void savePreferenceInt(String key, int value) {
		SharedPreferences preferences = getSharedPreferences("userinfo_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Decrypts with the same KEY5 used by savePreferenceString. If decryption throws, the stored
	 * string is returned as read.
	 */
	public String getPreferenceString(String key) {
		SharedPreferences preferences = getSharedPreferences("userinfo_pref", Context.MODE_PRIVATE);
		String value = preferences.getString(key, "");
		String KEY = Util.getKey(ConfirmDialog_History.this,"KEY5");
		try {
			value = DES.decryptDES(value, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns 0 when the key is absent, which initView relies on to detect a first run.
	 */
	public int getPreferenceInt(String key) {
		SharedPreferences preferences = getSharedPreferences("userinfo_pref", Context.MODE_PRIVATE);
		return preferences.getInt(key, 0);
	}
}
