/*
 * Collects an ID number, a mobile number and a contact number that is either a telephone or an
 * internet number, checks their lengths, and POSTs them DES-encrypted through Volley to either the
 * speed-up path or the usage-history path. The input fields are prefilled from the "userinfo_pref"
 * preferences, whose strings are stored DES-encrypted with the "KEY5" key. The button calls
 * confirmation, which hands off to Confirm_Increase or Confirm_History. Their callbacks parse the
 * reply with GsonUtil and pass it to showResult or showResultHistory. A successful reply saves the
 * inputs and opens the next screen with the parsed object, a failed reply shows a MyCustomDialog
 * whose button finishes the activity, and a network error only shows a toast.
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

/**
 * 提升宽带速度界面
 * 
 */
@SuppressLint("NewApi")
public class ConfirmDialog_Increase extends Activity {

	private AutoCompleteTextView edit_admin;// 身份证号(宽带用户)
	private EditText edit_phone_num;// 手机号码
	private EditText edit_tel_num;// 联系电话
	private TextView image_tel;
	private TextView text_tel;
	private RadioButton radioTel;// 电话号码
	private RadioButton radioWeb;// 网络号码
	private RadioGroup radioGroup;
	private Button confirm_btn;

	private String edit_admin_text;
	private String edit_phone_num_text;
	private String edit_tel_num_text;
	/**
	 * Static, so the selected type is shared by every instance and outlives finish(). 0 means no
	 * type is chosen yet, which Confirm_Increase and Confirm_History treat as incomplete input.
	 * The radio listener also compares this value against the saved type.
	 */
	private static int type = 0;// 1电话号码 2网络号码
	private Drawable img_tel;
	private Drawable img_web;

	private Verification verification = null;// 宽带速度提升接口返回信息
	private HistoryList historyList = null;// 使用记录查询接口返回信息

	/**
	 * Spinner shown while a request is in flight. It is not cancelable, so only closeLoading in
	 * the Volley callbacks removes it.
	 */
	private Dialog loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog_increase);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 设置该activity以外的区域不可触摸
			this.setFinishOnTouchOutside(false);
		}
		Resources res = getResources();
		img_tel = res.getDrawable(R.drawable.tel_icon);
		img_web = res.getDrawable(R.drawable.web_icon);
		// Must run after img_tel and img_web are loaded, because initView calls showTel_icon or
		// showWeb_icon.
		initView();
		loadingDialog = new Dialog(ConfirmDialog_Increase.this,
				R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.progressbar_large);
		loadingDialog.setCancelable(false);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back (the first press, not an auto-repeat) finishes the activity. Every key returns
		// false without calling super, so the default Activity key handling never runs from here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return false;
		}
		return false;
	}

	/**
	 * 设置左侧Tel图片
	 */
	private void showTel_icon() {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the icon would have zero size.
		img_tel.setBounds(0, 0, img_tel.getMinimumWidth(),
				img_tel.getMinimumHeight());
		image_tel.setCompoundDrawables(img_tel, null, null, null);
	}

	/**
	 * 设置左侧web图片
	 */
	private void showWeb_icon() {
		img_web.setBounds(0, 0, img_web.getMinimumWidth(),
				img_web.getMinimumHeight());
		// Both icons share the one image_tel view, so each call replaces the icon the other set.
		image_tel.setCompoundDrawables(img_web, null, null, null);
	}

	/**
	 * 显示loading
	 */
	private void showLoading() {
		// The null and isShowing checks make repeated show and close calls harmless.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 关闭loading
	 */
	private void closeLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 获取布局中的数据
	 */
	private void initView() {
		// edit_admin
		edit_admin = (AutoCompleteTextView) findViewById(R.id.edit_admin);
		edit_admin.setHint(getString(R.string.verify_Please_enter)
				+ getString(R.string.verify_ID_number));
		// 读取数据
		edit_admin.setText(getPreferenceString("edit_admin"));

		// edit_phone_num
		edit_phone_num = (EditText) findViewById(R.id.edit_phone_num);
		edit_phone_num.setHint(getString(R.string.verify_Please_enter)
				+ getString(R.string.verify_Phone_number));
		// 读取数据
		edit_phone_num.setText(getPreferenceString("edit_phone_num"));

		// radios
		text_tel = (TextView) findViewById(R.id.text_tel);
		image_tel = (TextView) findViewById(R.id.image_tel);
		edit_tel_num = (EditText) findViewById(R.id.edit_tel_num);
		edit_tel_num.setText(getPreferenceString("edit_tel_num"));
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioTel = (RadioButton) findViewById(R.id.radioTel);
		radioWeb = (RadioButton) findViewById(R.id.radioWeb);

		// 从SharedPreferences中读取联系电话类型
		if (getPreferenceInt("edit_tel_type") == 0) {
			savePreferenceInt("edit_tel_type", Constant.TEL_ID);
		}
		// Syncs the radio state, hint, icon and the static type with the saved type. This runs
		// before the listener is attached, so these setChecked calls do not trigger it.
		if (getPreferenceInt("edit_tel_type") == Constant.WEB_ID) {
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
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						// type still holds the previous selection here, because it is only updated
						// further down. Example with saved type TEL_ID: switching to the internet
						// radio finds type equal to the saved type and clears the field; switching
						// back finds type WEB_ID, which differs, and restores the saved number.
						edit_tel_num
								.setHint(getString(R.string.verify_Please_enter)
										+ rb.getText());
						// 切换类型时恢复已保存的号码或清空edit_tel_num的值
						if (type != getPreferenceInt("edit_tel_type")) {
							edit_tel_num
									.setText(getPreferenceString("edit_tel_num"));
						} else {
							edit_tel_num.setText("");
						}
						// The type is chosen by comparing the button label with the
						// internet-number string, so that radio's text must match this resource
						// exactly.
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

		/******edit限制*******/
		// 监听输入框输入的内容，如果是小写字母，就afterTextChanged里面转成大写，setText显示
		edit_admin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					final String text = s.toString();
					// Only the last character is checked; 97..122 is ASCII a..z. On empty text
					// substring(-1, 0) throws and the catch ignores it, so clearing the field does
					// nothing.
					String last = text.substring(text.length() - 1,
							text.length());
					int lastChar = last.toCharArray()[0];
					if (lastChar >= 97 && lastChar <= 122) {
						// Upper-casing is deferred 200 ms through a Handler rather than done
						// inside the watcher. The resulting setText re-enters afterTextChanged,
						// but the last character is then uppercase, so it stops there.
						new Handler().postDelayed(new Runnable() {
							@Override
							@SuppressLint("DefaultLocale")
							public void run() {
								edit_admin.setText(edit_admin.getText().toString().toUpperCase());// 转大写
								// setText moves the cursor to the start, so it is put back at the
								// end.
								edit_admin.setSelection(edit_admin.length());
							}
						}, 200);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 提升宽带速度按钮确定
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button always asks for the speed-up action; the history path runs only when
				// confirmation receives APP_HISTORY_LIST.
				confirmation(Constant.APP_SPEED_UP);
			}
		});
	}

	/**
	 * 验证填写的数据，点击确定之后验证是否填写
	 * 
	 * @param id 1000，代表宽带速度提升；2000，代表宽带速度历史记录查询
	 */
	private void confirmation(int id) {
		if (edit_admin == null || edit_phone_num == null || edit_tel_num == null
				|| radioGroup == null || radioTel == null
				|| radioWeb == null) {
			// If any view was not found, the activity simply closes.
			finish();
		} else {
			edit_admin_text = edit_admin.getText().toString();// id
			edit_phone_num_text = edit_phone_num.getText().toString();// phone_num
			edit_tel_num_text = edit_tel_num.getText().toString();// tel_num

			// type is read again from the radio group so that it matches what is checked at submit
			// time.
			if (radioGroup.getCheckedRadioButtonId() == radioTel.getId()) {
				type = Constant.TEL_ID;// 电话号码
			} else if (radioGroup.getCheckedRadioButtonId() == radioWeb.getId()) {
				type = Constant.WEB_ID;// 网络号码
			}

			// Length rules, checked in this order: ID 15 or 18 characters, mobile 11, contact
			// number 8. Every failure shows the same verify_Info_error toast.
			if (!(Util.isAvailable(edit_admin_text) && (edit_admin_text.length() == 15 || edit_admin_text
					.length() == 18))) {
				Toast.makeText(this, getString(R.string.verify_Info_error),
						Toast.LENGTH_LONG).show();
			} else if (!(Util.isAvailable(edit_phone_num_text) && edit_phone_num_text
					.length() == 11)) {
				Toast.makeText(this, getString(R.string.verify_Info_error),
						Toast.LENGTH_LONG).show();
			} else if (!(Util.isAvailable(edit_tel_num_text) && edit_tel_num_text
					.length() == 8)) {
				Toast.makeText(this, getString(R.string.verify_Info_error),
						Toast.LENGTH_LONG).show();
			} else {
				switch (id) {
				case Constant.APP_SPEED_UP:
					Confirm_Increase();
					break;
				case Constant.APP_HISTORY_LIST:
					Confirm_History();
					break;
				default:
					// Any other id closes the activity.
					finish();
					break;
				}
			}
		}
	}

	/**
	 * 宽带速度提升
	 */
	private void Confirm_Increase() {
		// Repeats the emptiness checks and adds type == 0; any missing value closes the activity
		// instead of sending the request.
		if (edit_admin_text == null || edit_admin_text.equals("")
				|| edit_tel_num_text == null || edit_tel_num_text.equals("")
				|| type == 0 || edit_phone_num_text == null
				|| edit_phone_num_text.equals("")) {
			finish();
		} else {
			showLoading();
			// 1.创建一个请求队列，可使用一个框架封装好的方法
			final RequestQueue mQueue = Volley.newRequestQueue(this);

			// 2.创建一个数据请求对象
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, Constant.HTTP_URL + Constant.finduser,
					new Response.Listener<String>() {// 正确接收数据
						@Override
						public void onResponse(String response) {
							// Each submission creates its own queue, so that queue is stopped once
							// its one request has been answered.
							mQueue.stop();
							verification = GsonUtil.GsonToBean(response,
									Verification.class);
							// A null parse result is passed on to showResult, which shows the
							// default message.
							if (verification != null) {
								// ID and phone are copied from the submitted inputs, not taken
								// from the reply, before the object goes to BroadbandInfo.
								verification.setID(edit_admin_text);
								verification.setPhone(edit_phone_num_text);
							}
							closeLoading();
							showResult(verification);// 显示提升宽带速度结果
						}
					}, new Response.ErrorListener() {// 错误处理
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure only closes the spinner and shows a toast; the
							// activity stays open for another try.
							mQueue.stop();
							error.printStackTrace();
							closeLoading();
							Toast.makeText(ConfirmDialog_Increase.this,
									getString(R.string.Network_error),
									Toast.LENGTH_LONG).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Volley calls getParams to build the form body. Every field is DES-encrypted
					// with the key fetched for "KEY1"; if encryption throws, the values not yet
					// assigned stay null.
					String KEY = Util.getKey(ConfirmDialog_Increase.this,
							"KEY1");
					String idcard = null;
					String phoneNum_1 = null;
					String phoneNum_2 = null;
					String mobileNum = null;
					try {
						idcard = DES.encryptDES(edit_admin_text, KEY);
						phoneNum_1 = DES.encryptDES("022" + edit_tel_num_text,
								KEY);
						phoneNum_2 = DES.encryptDES(edit_tel_num_text, KEY);
						mobileNum = DES.encryptDES(edit_phone_num_text, KEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("idcard", idcard);
					// A telephone type sends the number with the "022" prefix, and an internet
					// type sends it as typed. phoneType carries the numeric type as a string.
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
	}

	/**
	 * 显示宽带速度提升的结果信息
	 */
	private void showResult(Verification veri) {
		if (veri == null) {
			showResultDialog(getString(R.string.verify_result_content));
			return;
		}
		// Success means the result contains "success" anywhere. A null result or any other text is
		// a failure, reported with the server's trimmed resDes, or with the default message when
		// resDes is blank.
		if (veri.getResult() == null
				|| veri.getResult().indexOf("success") == -1) {
			String msg;
			if (veri.getResDes() == null || veri.getResDes().trim().equals("")) {
				msg = getString(R.string.verify_result_content);
			} else {
				msg = veri.getResDes().trim();
			}
			showResultDialog(msg);
		} else {
			// Inputs are saved only after a successful reply, so the next launch prefills them.
			saveConfirm(edit_admin_text, edit_phone_num_text, edit_tel_num_text, type);
			Intent intent = new Intent(ConfirmDialog_Increase.this,
					BroadbandInfo.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("verification", veri);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			// finish() after startActivity removes this screen from the back stack.
			finish();
		}
	}

	/**
	 * 宽带速记使用记录
	 */
	private void Confirm_History() {
		// Same flow as Confirm_Increase, but it posts to the tisuHistory path, uses the "KEY4" key
		// and sends no mobileNum.
		if (edit_admin_text == null || edit_admin_text.equals("")
				|| edit_tel_num_text == null || edit_tel_num_text.equals("")
				|| type == 0 || edit_phone_num_text == null
				|| edit_phone_num_text.equals("")) {
			finish();
		} else {
			showLoading();
			// 1.创建一个请求队列，可使用一个框架封装好的方法
			final RequestQueue mQueue = Volley.newRequestQueue(this);

			// 2.创建一个数据请求对象
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, Constant.HTTP_URL + Constant.tisuHistory,
					new Response.Listener<String>() {// 正确接收数据
						@Override
						public void onResponse(String response) {
							mQueue.stop();
							historyList = GsonUtil.GsonToBean(response,
									HistoryList.class);
							closeLoading();
							showResultHistory(historyList);// 显示宽带速度使用记录提升结果
						}
					}, new Response.ErrorListener() {// 错误处理
						@Override
						public void onErrorResponse(VolleyError error) {
							mQueue.stop();
							error.printStackTrace();
							closeLoading();
							Toast.makeText(ConfirmDialog_Increase.this,
									getString(R.string.Network_error),
									Toast.LENGTH_LONG).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					String KEY = Util.getKey(ConfirmDialog_Increase.this,
							"KEY4");
					String idcard = null;
					String phoneNum_1 = null;
					String phoneNum_2 = null;
					try {
						idcard = DES.encryptDES(edit_admin_text, KEY);
						phoneNum_1 = DES.encryptDES("022" + edit_tel_num_text,
								KEY);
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
	}

	/**
	 * 显示宽带速度使用记录结果信息
	 */
	private void showResultHistory(HistoryList history) {
		if (history == null) {
			showResultDialog(getString(R.string.verify_result_content));
			return;
		}
		if (history.getResult() == null
				|| history.getResult().indexOf("success") == -1) {
			// Unlike showResult, a failure here always shows the default message and ignores any
			// text in the reply.
			showResultDialog(getString(R.string.verify_result_content));
		} else {
			// 保存用户信息
			if (history.getHistoryList() != null
					&& history.getHistoryList().size() != 0) {
				// Inputs are saved only when the list has entries; a successful but empty history
				// still opens History_speed.
				saveConfirm(edit_admin_text, edit_phone_num_text, edit_tel_num_text, type);
			}
			Intent intent = new Intent(ConfirmDialog_Increase.this,
					History_speed.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("historyList", history);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			finish();
		}
	}

	/**
	 * 显示提示信息，点确定按钮或取消按钮，都关闭当前页面
	 * 
	 * @param content
	 */
	public void showResultDialogWithSure(String content) {
		if (!isTopActivity()) {
			return;
		}
		// Both buttons finish the activity; the positive one carries the verify_cancel label.
		MyCustomDialog dialog = new MyCustomDialog(this,
				getString(R.string.verify_result_hint), content,
				R.style.MyDialog);
		dialog.setOnPositiveButton(getString(R.string.verify_cancel),
				new MyCustomDialog.OnPositiveButton() {
					@Override
					public void onClick(MyCustomDialog dialog) {
						finish();
					}
				});
		dialog.setOnNegativeButton(getString(R.string.verify_sure),
				new MyCustomDialog.OnNegativeButton() {
					@Override
					public void onClick(MyCustomDialog dialog) {
						finish();
					}
				});
		dialog.show();
	}

	/**
	 * 判断本activity是不是在手机屏幕的最顶层
	 * 
	 * @return true 在最顶层
	 */
	private boolean isTopActivity() {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) gives the foreground task. The check is a substring match on a
		// class-name prefix, so any class whose name begins with ConfirmDialog counts as top.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (cn.getClassName().contains(
				"com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog")) {
			isTop = true;
		}
		return isTop;
	}

	/**
	 * 显示结果确定按钮，点确定按钮，关闭dialog和当前页面
	 * 
	 * @param content
	 */
	private void showResultDialog(String content) {
		// Nothing is shown while another screen is in front, and in that case the activity stays
		// open.
		if (!isTopActivity()) {
			return;
		}
		MyCustomDialog dialog = new MyCustomDialog(this,
				getString(R.string.verify_result_hint), content,
				R.style.MyDialog);
		dialog.setOnPositiveButton(getString(R.string.verify_cancel),
				new MyCustomDialog.OnPositiveButton() {
					@Override
					public void onClick(MyCustomDialog dialog) {
						finish();
					}
				});
		dialog.show();
	}

	// 保存数据
	private void saveConfirm(String idCard, String phoneNum, String telNum,
							 int telType) {
		// Strings go through savePreferenceString and are encrypted; the type is stored as a plain
		// int.
		savePreferenceString("edit_admin", idCard);// 宽带账号或ID
		savePreferenceString("edit_phone_num", phoneNum);// 手机号码
		savePreferenceString("edit_tel_num", telNum);// 联系电话
		savePreferenceInt("edit_tel_type", telType);// edit_tel_type 保存填写数据的种类
	}

	/**
	 * 存储String的数据
	 * 
	 * @param key
	 * @param value
	 */
	public void savePreferenceString(String key, String value) {
		// A null value is not written, so the previously stored value stays.
		if (value != null) {
			try {
				// If encryption throws, value is left as the plaintext and written as is.
				value = DES.encryptDES(value, Util.getKey(this, "KEY5"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences preferences = getSharedPreferences(
					"userinfo_pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			// commit writes synchronously, so the value is stored before any later read.
			editor.commit();
		}
	}

	/**
	 * 存储int的数据
	 * 
	 * @param key
	 * @param value
	 */
	public void savePreferenceInt(String key, int value) {
		SharedPreferences preferences = getSharedPreferences("userinfo_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 读取String的数据
	 * 
	 * @param key
	 * @return 解密后的数据
	 */
	public String getPreferenceString(String key) {

		SharedPreferences preferences = getSharedPreferences("userinfo_pref",
				Context.MODE_PRIVATE);

		String str = preferences.getString(key, "");

		String KEY = Util.getKey(this, "KEY5");

		try {
			// If decryption throws, the stored text is returned unchanged.
			str = DES.decryptDES(str, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * 读取int的数据
	 * 
	 * @param key
	 * @return
	 */
	public int getPreferenceInt(String key) {
		SharedPreferences preferences = getSharedPreferences("userinfo_pref",
				Context.MODE_PRIVATE);
		// Returns 0 for a missing key, which initView treats as no saved type.
		return preferences.getInt(key, 0);
	}
}
