/*
 * One home banner slide holds the image address, the decoded picture and the address of the page
 * the banner opens. The picture stays null while no image has been loaded, and HomeTest checks
 * this through getBitmap.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import android.graphics.Bitmap;

/**
 * 首页轮播图
 */
public class TopImage {

    private String imageurl;
    private Bitmap bitmap;
    private String pathurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPathurl() {
        return pathurl;
    }

    public void setPathurl(String pathurl) {
        this.pathurl = pathurl;
    }
}
