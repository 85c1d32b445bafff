/*
 * Holds six public string fields for one user record, with no logic.
 */
package com.org.wo.wotv_xpresscontrol_2.bean;

public class Confirm {
	
	public String userid;
	public String kuandaiNum;
	public String isTisu;
	public String qianyueSpeed;
	public String tiyanSpeed;
	public String remark;
	
}
