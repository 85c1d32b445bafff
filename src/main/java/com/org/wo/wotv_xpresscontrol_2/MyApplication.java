/*
 * Keeps one banner-type value for the whole process, so any screen can read or change it through
 * the Application object.
 */
package com.org.wo.wotv_xpresscontrol_2;

import android.app.Application;

public class MyApplication extends Application {

	/** 首页轮播图的类型：服务端版本信息中的mandatoryFlag，取得之前为"0"（默认轮播图） */
	private String topImageState = "0";

	public String getTopImageState() {
		return topImageState;
	}

	public void setTopImageState(String topImageState) {
		this.topImageState = topImageState;
	}
}
