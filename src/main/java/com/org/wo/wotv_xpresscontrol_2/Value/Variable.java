/*
 * Mutable static fields shared across the app, starting at zero or empty; any code can overwrite
 * them.
 */
package com.org.wo.wotv_xpresscontrol_2.Value;

public class Variable {


	   public static int WIDTH = 0;
	   public static int HEIGHT = 0;
	   public static String KEY1 = "";
	   public static String KEY2 = "";
	   public static String KEY3 = "";
	   public static String KEY4 = "";
	   public static String KEY5 = "";

	   public static int DENSITY = 0;

}
