/*
 * Pairs two strings, imgUrl and pathUrl, for one entry held in Advert's list; both start null and
 * change only through their setters.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

public class AdvertItem {

    private String imgUrl;
    private String pathUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }
}
