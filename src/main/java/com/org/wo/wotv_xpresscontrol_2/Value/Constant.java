/*
 * Holds app-wide constants: the server base URL, the request action names appended to it, request
 * codes, a loading delay and a retry count.
 */
package com.org.wo.wotv_xpresscontrol_2.Value;

public class Constant {

	public final static String DESKEY = "CHANGEME";
	public final static int TEL_ID = 1;
	public final static int WEB_ID = 2;

	public final static int LOADING_WAIT_TIME = 2000;
	public final static String HTTP = "http://";
	public final static String IP_PORT = "203.0.113.10:8080";

	public final static String Method = "/ottKDTS/"; // method 
	/**
	 * Spells out the same path as Method; requests are built as HTTP_URL plus an action name, for
	 * example HTTP_URL + ABOUT.
	 */
	public final static String HTTP_URL = HTTP + IP_PORT + "/ottKDTS/"; // url

	public final static String UPDATA = "clientModify.action"; // 更新
	public final static String finduser = "findUser.action";//带宽
	public final static String SPEEDUP = "speedup.action";//提速
	public final static String tisuHistory = "tisuHistory.action";//提速历史记录
	public final static String gundong = "gundong.action";//轮播图片
	public final static String ABOUT = "aboutus.action";//关于
	public final static String needhelp = "needhelp.action";
	
	public final static int APP_SPEED_UP = 1000;// 提速业务
	public final static int APP_HISTORY_LIST = 2000;// 历史记录
	public final static int APP_ABOUT = 3000;// 关于
	
	
	public static final int VOLLEY_RETRY_CONNECTION = 30;// 重试次数

	
}
