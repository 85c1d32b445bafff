/*
 * Returns the first and last day of the current month as yyyy-MM-dd strings, formatted by one
 * shared static formatter.
 */
package com.org.wo.wotv_xpresscontrol_2.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 获取本月的第一天和最后一天日期
 */
public class getCurrentMonthDay {  
	static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
	/** 获取本月的第一天日期**/
	public static String getfirstday() {
		
	   //获取本月第一天 
	    Calendar c = Calendar.getInstance();     
		// Adding 0 months leaves the month unchanged; only the day is reset below.
		c.add(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH,1);//设置为0月份的1号,这里为此月的一号
		return df.format(c.getTime());
	}

	/** 获取本月的最后一天日期**/
	public static String getlastday() {

		Calendar ca = Calendar.getInstance();
		// getActualMaximum gives the current month's length, such as 29 for a leap-year February.
		ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DATE)); //设置天为本月的天数
		return df.format(ca.getTime());
	}


	 
}
