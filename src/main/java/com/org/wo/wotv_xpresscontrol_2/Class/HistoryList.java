/*
 * Holds a result string, four count or date strings and a list of HistoryItem entries. Since it is
 * Serializable, it can be serialized whole only when the List stored in historyList is itself a
 * serializable implementation, because its elements already are.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import java.io.Serializable;
import java.util.List;

public class HistoryList implements Serializable{

    private String result;
    /**
     * Counts are strings like every other field, so arithmetic needs parsing first; listCount is
     * not checked against historyList's size.
     */
    private String tiyanCount;
    private String listCount;
    private String nowDate;
    private String nextTisuDate;
    /**
     * Null until set; getHistoryList returns the stored list itself, so changes made through it
     * affect this object.
     */
    private List<HistoryItem> historyList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTiyanCount() {
        return tiyanCount;
    }

    public void setTiyanCount(String tiyanCount) {
        this.tiyanCount = tiyanCount;
    }

    public String getListCount() {
        return listCount;
    }

    public void setListCount(String listCount) {
        this.listCount = listCount;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getNextTisuDate() {
        return nextTisuDate;
    }

    public void setNextTisuDate(String nextTisuDate) {
        this.nextTisuDate = nextTisuDate;
    }

    public List<HistoryItem> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryItem> historyList) {
        this.historyList = historyList;
    }
}
