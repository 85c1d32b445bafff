/*
 * Base screen that loads the shared main layout, looks up the title-bar views and the content
 * container, and only then calls the subclass's initView, so those fields are ready inside it. It
 * also offers shortcuts for starting other screens, and when exit is true, back closes the screen.
 */
package com.org.wo.wotv_xpresscontrol_2.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.R;

/**
 * 所有界面的父类：标题栏 + 内容区域rl，子类在initView中把自己的布局加入rl
 */
public abstract class BaseActivity extends Activity {

	protected RelativeLayout rl;
	protected TextView tv_title_bar_title;
	protected Button ib_title_bar_back;
	protected ImageView ib_title_bar_unciom;
	/** 为true时返回键退出应用（首页） */
	protected boolean exit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		rl = (RelativeLayout) findViewById(R.id.rl);
		tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		ib_title_bar_back = (Button) findViewById(R.id.ib_title_bar_back);
		ib_title_bar_unciom = (ImageView) findViewById(R.id.ib_title_bar_unciom);
		initView();
	}

	protected abstract void initView();

	public View getView(int id) {
		return findViewById(id);
	}

	public View getView(int id, View view) {
		return view.findViewById(id);
	}

	public void gotoActivity(Class<?> cls, boolean finish) {
		gotoActivity(cls, finish, null);
	}

	/**
	 * Extras are added only when given. With finish true, the current screen closes right after
	 * the start call.
	 */
	public void gotoActivity(Class<?> cls, boolean finish, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		if (finish) {
			finish();
		}
	}

	/**
	 * @param code 业务代码（如Constant.APP_SPEED_UP），放在intent的flags中，ConfirmDialog从中读取
	 */
	public void gotoActivity(Class<?> cls, boolean finish, int code,
			int enterAnim, int exitAnim) {
		Intent intent = new Intent(this, cls);
		// setFlags replaces every flag with the code, and the started screen reads it back through
		// getFlags; HomeTest expects Constant.APP_ABOUT there for About.
		intent.setFlags(code);
		startActivity(intent);
		// overridePendingTransition takes effect only when it is called right after startActivity
		// or finish.
		overridePendingTransition(enterAnim, exitAnim);
		if (finish) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (exit && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
