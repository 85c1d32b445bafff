/*
 * Builds the about screen inside BaseActivity's title bar and container, showing the app name with
 * its version and an update button that appears only when UpdateManager.version is set. The about
 * text comes from the JSON cached in Util.about or, failing that, from one POST to HTTP_URL +
 * ABOUT. Either source is parsed by GsonUtil into an AboutList, and setContent renders it only
 * while this activity is on top. It falls back to the about_hint string when the reply is not a
 * successful, non-empty list.
 */
package com.org.wo.wotv_xpresscontrol_2.about;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.Class.AboutItem;
import com.org.wo.wotv_xpresscontrol_2.Class.AboutList;
import com.org.wo.wotv_xpresscontrol_2.R;
import com.org.wo.wotv_xpresscontrol_2.Updata.UpdateManager;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.base.BaseActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.GsonUtil;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends BaseActivity  {
	private TextView about_hint,about_content;
	private Button  updata_btn;
	private AboutList aboutList;
	@Override
	protected void initView() {
		// The child layout must be added to rl before the findViewById calls below can find its
		// views.
		View view = Util.getInflate(this, R.layout.about); // 获取当前activity子布局
		rl.addView(view);
		tv_title_bar_title.setText(R.string.about_title);
		ib_title_bar_back.setVisibility(View.VISIBLE);
		ib_title_bar_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CloseActivity();
			}
		});

		about_hint = (TextView) findViewById(R.id.about_hint);
		about_hint.setText(getString(R.string.app_name) + " V" + Util.getVersionName(this));
		
		about_content = (TextView) findViewById(R.id.about_content);
		about_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		updata_btn = (Button) findViewById(R.id.updata_btn);
		if (UpdateManager.version == null)
			updata_btn.setVisibility(View.GONE);
		else
			updata_btn.setVisibility(View.VISIBLE);
		updata_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// versionType is static and is set before checkUpdate is called.
				UpdateManager.versionType = 1;
				UpdateManager uManager = new UpdateManager(
						AboutActivity.this);
				uManager.checkUpdate();

			}
		});
		
		
		// Util.about is filled only by a non-empty server reply, so a cached reply skips the
		// network request.
		if (Util.about != null && !Util.about.equals("")) {
			aboutList = GsonUtil.GsonToBean(Util.about, AboutList.class);
			setContent();
		} else {
			getJsonAbout();
		}
	}

	@Override
	protected void onStart() {		
		super.onStart();
	}
	
	private void getJsonAbout() {
		// A fresh queue is made per call, and both listeners stop it once the single request
		// finishes.
		final RequestQueue mQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Method.POST,
				Constant.HTTP_URL + Constant.ABOUT,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						mQueue.stop();
						// An empty reply or a failed request falls back to the built-in hint
						// string, which is not cached, so the next visit asks again. That string
						// is parsed as JSON like a server reply, and if it does not parse to a
						// success result, setContent shows the hint.
						if (result != null && !result.equals(""))
							Util.about = result;
						else
							result = getString(R.string.about_hint);
						aboutList = GsonUtil.GsonToBean(result,
								AboutList.class);
						setContent();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mQueue.stop();
						// 可以获取到错误详情
						error.printStackTrace();
						// Errors leave Util.about untouched, so the next visit sends the request
						// again.
						String hint = getString(R.string.about_hint);
						aboutList = GsonUtil.GsonToBean(hint,
								AboutList.class);
						setContent();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// 要传递的参数
				map.put("flag", "2");
				return map;
			}

		};
		mQueue.add(stringRequest);
	}
	
	/**
	 * Compares the top activity of the most recent task with this class, so replies that arrive
	 * after the user has left change nothing on screen.
	 */
	private boolean isTopActivity() {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
	    ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

	    if (cn.getClassName().contains("com.org.wo.wotv_xpresscontrol_2.about.AboutActivity")) {
	        isTop = true;
	    }
	    return isTop;
	}
	
	private void setContent(){
		if (!isTopActivity())
			return;
		
		// Success means the result contains "success" after trimming and the list has at least one
		// item.
		if (aboutList != null && aboutList.getResult() != null && aboutList.getResult().trim().indexOf("success") != -1 && aboutList.getListAbout() !=null  && aboutList.getListAbout().size() > 0) {
			String content = "";
			List<AboutItem> listAbout = aboutList.getListAbout();
			for (int i = 0; i < listAbout.size(); i++) {
				String itemContent = "";
				if (listAbout.get(i) !=null && listAbout.get(i).getAboutContent() != null) {
					itemContent = listAbout.get(i).getAboutContent().trim();
				}
				// Index 0 and odd indexes join with one newline, and other even indexes with a
				// blank line, so items A, B, C, D become "A\nB\n\nC\nD".
				if (i == 0 || i % 2 != 0) {
					if (content.equals(""))
						content = itemContent;
					else
						content += "\n" + itemContent;
				}else{
					if (content.equals(""))
						content = itemContent;
					else
						content += "\n\n" + itemContent;
				}
			}
			about_content.setText(content);
		}else{
			about_content.setText(R.string.about_hint);
		}
	}
	
	
	/**
	 * The transition is set right after finish so that closing uses these two animations.
	 */
	private void CloseActivity() {
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held Back key closes the screen; the method returns false
			// for every key.
			if (event.getRepeatCount() == 0) {
				CloseActivity();
			}
			break;
		default:
		}
		return false;
	}
}
