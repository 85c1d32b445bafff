/*
 * Holds an operation's result value and its description as public strings.
 */
package com.org.wo.wotv_xpresscontrol_2.bean;

public class Add_speed {
	
	
	public String result;//操作结果
	
	public String resultDes;//操作结果描述
	
	
	
}
