/*
 * Collects an ID number, a mobile number and a fixed-line or broadband number, checks their
 * lengths, and posts them with Volley to one of two server endpoints. The launching intent's flags
 * pick the endpoint. onCreate builds the form through initView, which fills the fields from
 * SharedPreferences values stored through DES.encryptDES. The confirm button runs confirmation,
 * which validates and dispatches to Confirm_Increase or Confirm_History. Each reply is parsed by
 * GsonUtil and handed to showResult or showResultHistory, which either save the inputs and open
 * the next screen or show an error dialog.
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
public class ConfirmDialog extends Activity {
	
	private AutoCompleteTextView edit_admin;
	private EditText edit_phone_num;
	private EditText edit_tel_num;
	private TextView text_tel;
	private TextView image_tel;
	private RadioGroup radioGroup;
	private RadioButton radioTel;
	private RadioButton radioWeb;
	private Button confirm_btn;
	
	private String edit_admin_text;
	private String edit_phone_num_text;
	private String edit_tel_num_text;
	
	private Drawable img_tel;   
	private Drawable img_web;  
	/**
	 * Line kind, either Constant.TEL_ID or Constant.WEB_ID once initView has run. Because it is
	 * static, its value carries over to later instances of this activity. The radio listener,
	 * confirmation and both getParams overrides all read or write it.
	 */
	private static int type = 0;
	
	/**
	 * Parsed reply from the finduser request, or null when GsonUtil could not build one.
	 */
	private Verification verification = null;
	
	/**
	 * Parsed reply from the tisuHistory request, handed to History_speed on success.
	 */
	private HistoryList historyList = null;
	
	/**
	 * Operation selector copied from the launching intent's flags; confirmation compares it with
	 * APP_SPEED_UP and APP_HISTORY_LIST.
	 */
	private int ID =0;
	
	/**加载loading**/
	private Dialog loadingDialog = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// setFinishOnTouchOutside exists only from API 14, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setFinishOnTouchOutside(false);
		}
		// The caller must put Constant.APP_SPEED_UP or Constant.APP_HISTORY_LIST into the intent
		// flags. Any other value makes the confirm button simply finish the activity.
		ID = getIntent().getFlags();
		
        Resources res = getResources();
		img_tel = res.getDrawable(R.drawable.tel_icon); 
		img_web = res.getDrawable(R.drawable.web_icon); 

        initView();
        
        loadingDialog = new Dialog(this,R.style.theme_dialog_alert);
        loadingDialog.setContentView(R.layout.progressbar_large);
        // The spinner cannot be cancelled by the user, so only closeLoading, called from the
        // response and error callbacks, removes it. The cancel listener below does nothing.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity; held-key repeats are ignored. Returning
		// false reports every key, back included, as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	/**
	 * 显示固话图标
	 */
	private void showTel_icon() {
		// setCompoundDrawables draws nothing until bounds are set, so the intrinsic minimum size
		// is applied first.
		img_tel.setBounds(0, 0, img_tel.getMinimumWidth(), img_tel.getMinimumHeight());
		image_tel.setCompoundDrawables(img_tel, null, null, null);
	}
	
	/**
	 * 显示宽带图标
	 */
	private void showWeb_icon() {
		img_web.setBounds(0, 0, img_web.getMinimumWidth(), img_web.getMinimumHeight());
		image_tel.setCompoundDrawables(img_web, null, null, null);
	}
	
	/** 显示动画 */
	private void showLoading(){
	     // The show and dismiss helpers check isShowing, so calling either twice has no effect.
	     if(loadingDialog!=null){
	    	 if(!loadingDialog.isShowing()){
	    		 loadingDialog.show();
	    	 }
	     }
	}
	
	/** 关闭动画 */
	private void closeLoading(){
	     if(loadingDialog!=null){
	    	 if(loadingDialog.isShowing()){
	    		 loadingDialog.dismiss();
	    	 }
	     }
	}

	private void initView() {
		edit_admin = (AutoCompleteTextView) findViewById(R.id.edit_admin);
		edit_admin.setHint(getString(R.string.verify_Please_enter) + getString(R.string.verify_ID_number));
		// getPreferenceString decrypts the stored value. If the key was never saved, it returns
		// whatever decrypting the default yields, or that default when decryption throws.
		edit_admin.setText(getPreferenceString("edit_admin"));
		
		edit_phone_num = (EditText) findViewById(R.id.edit_phone_num);
		edit_phone_num.setHint(getString(R.string.verify_Please_enter) + getString(R.string.verify_Phone_number));
		edit_phone_num.setText(getPreferenceString("edit_phone_num"));
		
		text_tel = (TextView) findViewById(R.id.text_tel);
		image_tel = (TextView) findViewById(R.id.image_tel);
		edit_tel_num = (EditText) findViewById(R.id.edit_tel_num);		
		edit_tel_num.setText(getPreferenceString("edit_tel_num"));
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);  
        radioTel = (RadioButton) findViewById(R.id.radioTel);  
		radioWeb = (RadioButton) findViewById(R.id.radioWeb); 
		
		// getPreferenceInt returns 0 for a missing key, so a first run stores TEL_ID and the
		// fixed-line option becomes the default.
		if(getPreferenceInt("edit_tel_type") == 0){
			savePreferenceInt("edit_tel_type",Constant.TEL_ID);
		}
		
		// Restores the last saved line kind: the radio state, the visibility of text_tel, the
		// hint, the icon and the static type.
		if(getPreferenceInt("edit_tel_type") == Constant.WEB_ID){
			radioTel.setChecked(false);
			radioWeb.setChecked(true);
			text_tel.setVisibility(View.GONE);
			type = Constant.WEB_ID;
    		edit_tel_num.setHint(getString(R.string.verify_Please_enter) + getString(R.string.verify_Internet_number));
			showWeb_icon();
		}else{
			radioTel.setChecked(true);
			radioWeb.setChecked(false);
			text_tel.setVisibility(View.VISIBLE);
			type = Constant.TEL_ID;
    		edit_tel_num.setHint(getString(R.string.verify_Please_enter) + getString(R.string.verify_Telephone_number));
			showTel_icon();
		}
		// While the user switches between line kinds, the field is refilled or cleared. Example:
		// saved kind WEB and type WEB; choosing Tel finds type equal to the saved kind, so the
		// field is cleared and type becomes TEL. Choosing Web again finds TEL unequal to WEB, so
		// the saved number is restored.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();  
                //根据ID获取RadioButton的实例  
                RadioButton rb = (RadioButton) findViewById(radioButtonId); 
                edit_tel_num.setHint(getString(R.string.verify_Please_enter) + rb.getText());
    			// type still holds the previous selection here, because it is updated only further
    			// down in this listener.
    			if(type != getPreferenceInt("edit_tel_type")){
    				edit_tel_num.setText(getPreferenceString("edit_tel_num"));
    			}else{
    				edit_tel_num.setText("");
    			}
    			// The branch is chosen by comparing the button label with the
    			// verify_Internet_number string, not by button id.
    			if(rb.getText().equals(getString(R.string.verify_Internet_number))){
    				text_tel.setVisibility(View.GONE);
    				type = Constant.WEB_ID;
    				showWeb_icon();
    			}else{
    				text_tel.setVisibility(View.VISIBLE);
    				type = Constant.TEL_ID;
    				showTel_icon();
    			}
			}
		});
		//设置小写转换成大写
		edit_admin.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try {
					 // 取最后输入的字符
					 String text = s.toString();
					 // On empty text this substring call throws StringIndexOutOfBoundsException,
					 // which the catch below absorbs, for example when the field is cleared.
					 String last = text.substring(text.length() - 1,text.length());
					 int lastChar = last.toCharArray()[0];
					 // 97 to 122 are the code points of ASCII a through z. Only a lowercase last
					 // character triggers the rewrite, so the text set inside the runnable does
					 // not post another one, since its last character is already uppercase.
					 if (97 <= lastChar && lastChar <= 122) {
						 // After 200 ms the whole field, not just the last character, is
						 // upper-cased, and the cursor moves to the end.
						 new Handler().postDelayed(new Runnable() {
							@Override
							@SuppressLint("DefaultLocale")
							public void run() {
								edit_admin.setText(edit_admin.getText().toString().toUpperCase()); // 替换为大写
								edit_admin.setSelection(edit_admin.length()); // 设置新的光标所在位置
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
				confirmation(ID);
			}
		});
	}
    
	/**
	 * Runs only from the confirm button. It reads the three fields into the *_text fields that the
	 * request builders and showResult use later.
	 */
	private void confirmation(int id) {
		//正确性验证 
		if(edit_admin != null && edit_phone_num != null && edit_tel_num != null 
				&& radioGroup != null && radioTel != null && radioWeb != null){
			//获取输入框的值
			edit_admin_text = edit_admin.getText().toString();
			edit_phone_num_text = edit_phone_num.getText().toString();
			edit_tel_num_text = edit_tel_num.getText().toString();
			//获取选中的值
			if(radioGroup.getCheckedRadioButtonId() == radioTel.getId()){
				// Refreshes type from the checked radio button. If neither is checked, the
				// previous static value stays.
				type = Constant.TEL_ID;
			}else if(radioGroup.getCheckedRadioButtonId() == radioWeb.getId()){
				type = Constant.WEB_ID;
			}
			
			//注意,The fifteen and eighteen digit ID number,Mobile phone number,Telephone
			if(!Util.isAvailable(edit_admin_text) || (edit_admin_text.length() != 15 && edit_admin_text.length() != 18)
					|| !Util.isAvailable(edit_phone_num_text) || edit_phone_num_text.length() != 11
					|| !Util.isAvailable(edit_tel_num_text) || edit_tel_num_text.length() != 8){
			    // All three inputs must pass Util.isAvailable and have exact lengths: 15 or 18
			    // characters for the ID number, 11 for the mobile number and 8 for the line
			    // number. Example: a 7-digit line number stops here with a toast and no request is
			    // sent.
			    Toast.makeText(this, getString(R.string.verify_Info_error), Toast.LENGTH_LONG).show();
			    return;
			}
			
			// id is the intent-flag value saved in onCreate, so the operation is fixed for the
			// life of this activity.
			switch (id) {
			case Constant.APP_SPEED_UP:
				//开通确认
				Confirm_Increase();
				break;
			case Constant.APP_HISTORY_LIST:
				//上网历史查询	
				Confirm_History();
				break;
			default:
				finish();
				break;
			}
		}else{
			// If any view lookup failed, the activity closes without a message.
			finish();
		}
	}
	
	/**
	 * Sends the finduser request and then continues through showResult.
	 */
	private void Confirm_Increase() {
		//非空验证
		if( edit_admin_text == null || edit_admin_text.equals("")
				|| edit_tel_num_text == null || edit_tel_num_text.equals("") || type == 0
				|| edit_phone_num_text == null || edit_phone_num_text.equals("")){
			// After confirmation's length checks, only type being 0 can normally reach this exit,
			// which closes the screen silently.
			finish();
			return;
		}
		showLoading();
        //create requestQueue
        final RequestQueue mQueue = Volley.newRequestQueue(this);
    	// A new RequestQueue is created for each request, and both callbacks stop it, so each
    	// queue serves exactly one call.
    	StringRequest stringRequest = new StringRequest(Request.Method.POST,
    			Constant.HTTP_URL + Constant.finduser, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	mQueue.stop();
				// verification may be null here. showResult handles null by showing the default
				// failure dialog.
				verification = GsonUtil.GsonToBean(response,Verification.class);
				if(verification != null){
					// The ID and mobile number typed by the user are attached to the reply before
					// it is passed to BroadbandInfo.
					verification.setID(edit_admin_text);
					verification.setPhone(edit_phone_num_text);
				}
				closeLoading();
				showResult(verification); //执行操作画面
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	mQueue.stop();
            	error.printStackTrace();
            	closeLoading();
            	Toast.makeText(ConfirmDialog.this, getString(R.string.Network_error), Toast.LENGTH_LONG).show();
            }
        }) {
        	@Override
        	protected Map<String, String> getParams() throws AuthFailureError {
        		// getParams is called by Volley when the body is built. It reads the *_text fields
        		// and type as they are at that moment.
        		String KEY = Util.getKey(ConfirmDialog.this,"KEY1");
        		String idcard = null; 
        		String phoneNum_1 = null;
				String phoneNum_2 = null;
        		String mobileNum = null;
        		// If any encryption throws, the remaining values stay null, and those nulls are
        		// placed in the map as they are.
        		try {
					idcard = DES.encryptDES(edit_admin_text, KEY);
					phoneNum_1 = DES.encryptDES("022"+edit_tel_num_text, KEY);
					phoneNum_2 = DES.encryptDES(edit_tel_num_text, KEY);
					mobileNum = DES.encryptDES(edit_phone_num_text, KEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
        		
        		Map<String,String> map = new HashMap<String,String>();
        		map.put("idcard",idcard);
        		// For a fixed line the number is encrypted with the literal prefix 022. Example:
        		// 12345678 is sent as the encryption of 02212345678. A broadband number is sent
        		// without the prefix.
        		if(type == Constant.TEL_ID){
        			map.put("phoneNum",phoneNum_1);
        		}else{
        			map.put("phoneNum",phoneNum_2);
        		}
        		map.put("phoneType",type+"");
        		map.put("mobileNum",mobileNum);
        		return map;
        	}
        };
        mQueue.add(stringRequest);
	}
	
	/**
	 * 界面跳转
	 * @param verification 服务端验证返回结果
	 */
	private void showResult(final Verification verification) {
		
		// A null reply, for example one GsonUtil could not parse, gets the generic failure text.
		if(verification == null){
			showResultDialog(getString(R.string.verify_result_content)); 
			return;
		}
		//网络请求成功
		if(verification.getResult() != null && verification.getResult().indexOf("success") != -1){
			
			//持久化数据
			saveConfirm(edit_admin_text,edit_phone_num_text,edit_tel_num_text,type);
			//在此处处理画面切换,需要返回对象
			Intent intent = new Intent(this, BroadbandInfo.class);
			// Success means the result string contains "success" anywhere. In that case the inputs
			// are saved and the Verification is passed as a Parcelable to BroadbandInfo, and this
			// activity finishes.
			Bundle bundle = new Bundle();
			/**
			 * 序列化数据
			 */
			bundle.putParcelable("verification", verification);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left); 
			finish(); 
		}else{
			String msg;
			// A non-blank server description, trimmed, is shown in preference to the generic
			// failure text.
			if(verification.getResDes() != null && !verification.getResDes().trim().equals("")){
				msg = verification.getResDes().trim();
			}else{
				msg = getString(R.string.verify_result_content); 
			}
			showResultDialog(msg); 
		}
	}
	
	/**
	 * Mirrors Confirm_Increase against the tisuHistory endpoint. It uses key KEY4 and sends no
	 * mobileNum parameter.
	 */
	private void Confirm_History() {
		//非空验证
		if(edit_admin_text == null || edit_admin_text.equals("") 
				|| edit_tel_num_text == null || edit_tel_num_text.equals("") || type == 0
				|| edit_phone_num_text == null || edit_phone_num_text.equals("")){
			finish();
			return;
		}
		showLoading();
        //create requestQueue
        final RequestQueue mQueue = Volley.newRequestQueue(this);
    	StringRequest stringRequest = new StringRequest(Request.Method.POST,
    			Constant.HTTP_URL + Constant.tisuHistory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	mQueue.stop();
            	historyList = GsonUtil.GsonToBean(response,HistoryList.class);
    			closeLoading();
    			showResultHistory(historyList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	mQueue.stop();
            	error.printStackTrace();
            	closeLoading();
            	Toast.makeText(ConfirmDialog.this, getString(R.string.Network_error), Toast.LENGTH_LONG).show();
            }
        }) {
        	@Override
        	protected Map<String, String> getParams() throws AuthFailureError {
				String KEY = Util.getKey(ConfirmDialog.this,"KEY4");
				String idcard = null; 
        		String phoneNum_1 = null;
				String phoneNum_2 = null;
				try {
					idcard = DES.encryptDES(edit_admin_text, KEY);
					phoneNum_1 = DES.encryptDES("022"+edit_tel_num_text, KEY);
					phoneNum_2 = DES.encryptDES(edit_tel_num_text, KEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
        		
        		Map<String,String> map = new HashMap<String,String>();
        		map.put("idcard",idcard);
        		if(type == Constant.TEL_ID){
        			map.put("phoneNum",phoneNum_1);
        		}else{
        			map.put("phoneNum",phoneNum_2);
        		}
        		map.put("phoneType",type+"");
        		return map;
        	}
        };
        mQueue.add(stringRequest);
	}
	
	/**
	 * 界面跳转
	 * @param historyList 服务端验证返回结果
	 */
	private void showResultHistory(final HistoryList historyList) {
		
		if(historyList == null){
			showResultDialog(getString(R.string.verify_result_content));
			return;
		}
		//网络请求成功
		if(historyList.getResult() != null && historyList.getResult().indexOf("success") != -1){
			// The inputs are saved only when the history is non-empty, but History_speed is opened
			// even for an empty or missing list.
			if(historyList.getHistoryList() != null && historyList.getHistoryList().size() != 0){
				saveConfirm(edit_admin_text,edit_phone_num_text,edit_tel_num_text,type);
			}
			Intent intent = new Intent(this, History_speed.class);
			Bundle bundle = new Bundle();
			/**
			 * 序列化数据
			 */
			bundle.putSerializable("historyList", historyList);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left); 
			finish(); 
		}else{
			//网络请求失败
			showResultDialog(getString(R.string.verify_result_content)); 
		}
	}
	
	/**
	 * dialog显示
	 * @param content
	 */
	public void showResultDialogWithSure(String content){
		// Like showResultDialog, but with an extra sure button. Both buttons close this activity.
		if(isTopActivity()){
			final MyCustomDialog dialog = new MyCustomDialog(this,getString(R.string.verify_result_hint),content,R.style.MyDialog); 
			dialog.setOnPositiveButton(getString(R.string.verify_cancel), new MyCustomDialog.OnPositiveButton() {
					@Override
					public void onClick(MyCustomDialog dialog) {
						finish();
					}
			});
			dialog.setOnNegativeButton(getString(R.string.verify_sure), new MyCustomDialog.OnNegativeButton() {
				@Override
				public void onClick(MyCustomDialog dialog) {
					finish();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Asks ActivityManager for the top activity of the most recent task and checks whether its
	 * class name contains this class's name. The result dialogs are shown only when it does.
	 */
	private boolean isTopActivity(){
		boolean isTop = false;
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);  
		// get(0) assumes getRunningTasks returns at least one task.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;  
		if(cn.getClassName().contains("com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog")){  
		    isTop = true;  
		}
		return isTop;
	}


	/**
	 * Single-button variant: pressing cancel finishes the activity, so any failure ends the
	 * confirmation screen.
	 */
	private void showResultDialog(String content){
		if(isTopActivity()){
			final MyCustomDialog dialog = new MyCustomDialog(this,getString(R.string.verify_result_hint),content,R.style.MyDialog); 
			dialog.setOnPositiveButton(getString(R.string.verify_cancel), new MyCustomDialog.OnPositiveButton() {
					@Override
					public void onClick(MyCustomDialog dialog) {
						finish();
					}
			});
			dialog.show();
		}
	}
	
	/**
	 * 持久化数据
	 * @param edit_admin_text
	 * @param edit_phone_num_text
	 * @param edit_tel_num_text
	 * @param edit_tel_type
	 */
	private void saveConfirm(String edit_admin_text, String edit_phone_num_text,
			String edit_tel_num_text, int edit_tel_type) {
		
		// The three strings are encrypted by savePreferenceString, while the line type is stored
		// as a plain int.
		savePreferenceString("edit_admin",edit_admin_text);
		
		savePreferenceString("edit_phone_num",edit_phone_num_text);
		
		savePreferenceString("edit_tel_num",edit_tel_num_text);
		
		savePreferenceInt("edit_tel_type",edit_tel_type);
	}
	
	/**
	 *  持久化数据
	 * @param key
	 * @param val
	 */
	public void savePreferenceString(String key,String val) {
		// A null value is not written, so the previous entry for that key stays.
		if(val != null){
			try {
				// If encryption throws, val is still the plain text and is stored as it is.
				val = DES.encryptDES(val,Util.getKey(ConfirmDialog.this,"KEY5"));
			} catch (Exception e) {
				e.printStackTrace();
			}
	        SharedPreferences preferences = this.getSharedPreferences("userinfo_pref",Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = preferences.edit();
	        editor.putString(key,val);
	        // commit writes synchronously on the calling thread, and its boolean result is
	        // ignored.
	        editor.commit();
		}
	  }
	
	public void savePreferenceInt(String key,int val) {
		SharedPreferences preferences = this.getSharedPreferences("userinfo_pref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key,val);
		editor.commit();
	}
	
	
	/**
	 *  读取数据
	 * @param key
	 */
	public String getPreferenceString(String key) {
	        SharedPreferences preferences = this.getSharedPreferences("userinfo_pref",Context.MODE_PRIVATE);
	        // A missing key yields the empty default before decryption.
	        String str=preferences.getString(key, "");
			String KEY = Util.getKey(ConfirmDialog.this,"KEY5");
			// If decryption throws, the raw stored string is returned as it is.
			try {
				str = DES.decryptDES(str,KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        return str;
	  }
	
	/**
	 * 0 is the default for a missing key. initView relies on it to detect a line type that was
	 * never saved.
	 */
	public int getPreferenceInt(String key) {
		SharedPreferences preferences = this.getSharedPreferences("userinfo_pref",Context.MODE_PRIVATE);
		return preferences.getInt(key, 0);
	}
	
}
