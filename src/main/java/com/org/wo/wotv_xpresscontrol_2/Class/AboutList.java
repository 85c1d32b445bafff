/*
 * Groups a result string, a list of AboutItem entries and a size value, and returns each exactly
 * as it was last set.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import java.util.List;

/**
 * @des 关于
 */
public class AboutList {

    private String result;

    /**
     * Stays null until set; no empty list is created here, so callers should check for null before
     * iterating.
     */
    private List<AboutItem> listAbout;

    /**
     * Kept as a string, separate from the list; nothing here checks it against listAbout's real
     * size.
     */
    private String listSize;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AboutItem> getListAbout() {
        return listAbout;
    }

    public void setListAbout(List<AboutItem> listAbout) {
        this.listAbout = listAbout;
    }

    public String getListSize() {
        return listSize;
    }

    public void setListSize(String listSize) {
        this.listSize = listSize;
    }
}
