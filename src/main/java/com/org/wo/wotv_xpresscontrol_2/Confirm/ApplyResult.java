/*
 * Shows the result screen after a speed-up request. initView puts the apply_result layout into the
 * base activity's container and sets the title. It fills the content text from an optional "hint"
 * extra, or a default string if there is none. The title-bar back button and the hardware back key
 * both close the screen through CloseActivity.
 */
package com.org.wo.wotv_xpresscontrol_2.Confirm;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.R;
import com.org.wo.wotv_xpresscontrol_2.base.BaseActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;

public class ApplyResult extends BaseActivity{
	private TextView result_content,result_hint;
	private String hint = "";
	
	@Override
	protected void initView() {
		View view = Util.getInflate(ApplyResult.this, R.layout.apply_result);
		rl.addView(view);
		tv_title_bar_title.setText(R.string.apply_result_title);
		
		ib_title_bar_back.setVisibility(View.VISIBLE);
		ib_title_bar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CloseActivity();
			}
		});
		
    	Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			hint = bundle.getString("hint");
		}
		
    	result_hint = (TextView) findViewById(R.id.result_hint);
    	result_hint.setText(R.string.apply_result_hint);
    	
		result_content = (TextView) findViewById(R.id.result_content);
		// An empty hint counts as missing, so a caller that passes "" still gets the default
		// apply_result_content text.
		if( null != hint && !hint.equals("")) {
			result_content.setText(hint);
		}
		else {
			result_content.setText(R.string.apply_result_content);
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
		// The slide animation is set right after finish() so it plays while this screen is
		// removed.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
}
