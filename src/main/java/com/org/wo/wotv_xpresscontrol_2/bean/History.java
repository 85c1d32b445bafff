/*
 * Holds a history reply: result, count and date strings plus a list of entries.
 */
package com.org.wo.wotv_xpresscontrol_2.bean;

import java.util.List;

public class History {

	public String result;
	public String listCount;//历史记录条数
	public List<history> historyList;
	public String nowDate;
	public String nextTisuDate;
	public String shengYuCount;
	
	
	/**
	 * A non-static inner class, so each entry needs an enclosing History instance.
	 */
	public class history{
		public	String broadbandNumber;
		public	String speedupId;
		public	String speedupStartDate;
		public String	speedupEndDate;
		public String	speedupTiyanSpeed;
		public String	speedupOperationTime;
		public String	speedupOperationFlag;
		public String	speedupOperationDes;
	}
}
