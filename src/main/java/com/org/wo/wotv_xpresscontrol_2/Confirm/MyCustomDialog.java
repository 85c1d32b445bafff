/*
 * A title-less themed dialog showing a hint line, an optional content text and up to two buttons.
 * The constructor builds the layout and hides both buttons. Each setOn...Button call reveals one
 * button, sets its label and stores its callback. A click runs the stored callback and then
 * dismisses the dialog, so callers set the buttons they need before show().
 */
package com.org.wo.wotv_xpresscontrol_2.Confirm;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.org.wo.wotv_xpresscontrol_2.R;

public class MyCustomDialog extends Dialog {

	private OnPositiveButton onPositiveButton;
	private OnNegativeButton onNegativeButton;
	private TextView result_content;
	private TextView result_hint;
	private Button cancel_btn;
	private Button sure_btn;

	private String hint;
	private String content;

	public MyCustomDialog(Context context, String hint, String content,
			int theme) {
		super(context, theme);
		this.hint = hint;
		this.content = content;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydialog);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 设置dialog以外的部分不可触摸
			this.setCanceledOnTouchOutside(false);
		}
		initView();
	}

	private void initView() {
		result_content = (TextView) findViewById(R.id.result_content);
		result_hint = (TextView) findViewById(R.id.result_hint);
		result_hint.setText("");
		result_content.setText("");
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setVisibility(View.GONE);
		// The listener fields are initialized before the constructor body runs, so they are
		// already non-null here.
		cancel_btn.setOnClickListener(cancelClickListener);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setVisibility(View.GONE);
		sure_btn.setOnClickListener(sureClickListener);
		result_hint.setText(this.hint);
		// Null or empty content hides the text with INVISIBLE, which keeps its layout space.
		if (this.content == null || this.content.equals("")) {
			result_content.setVisibility(View.INVISIBLE);
		} else {
			result_content.setVisibility(View.VISIBLE);
		}
		result_content.setText(this.content);
	}

	public void setOnPositiveButton(String s_cancel, OnPositiveButton button) {
		cancel_btn.setVisibility(View.VISIBLE);
		cancel_btn.setText(s_cancel);
		onPositiveButton = button;
	}

	private android.view.View.OnClickListener cancelClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The callback runs before dismiss(), so it can finish the owning activity first, as
			// ConfirmDialog_Increase does.
			onPositiveButton.onClick(MyCustomDialog.this);
			dismiss();
		}
	};

	public void setOnNegativeButton(String s_sure, OnNegativeButton button) {
		sure_btn.setVisibility(View.VISIBLE);
		sure_btn.setText(s_sure);
		onNegativeButton = button;
	}

	private android.view.View.OnClickListener sureClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onNegativeButton.onClick(MyCustomDialog.this);
			dismiss();
		}
	};

	public interface OnPositiveButton {
		void onClick(MyCustomDialog dialog);
	}

	public interface OnNegativeButton {
		void onClick(MyCustomDialog dialog);
	}
}
