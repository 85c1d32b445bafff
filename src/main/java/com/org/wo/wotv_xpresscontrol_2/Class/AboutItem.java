/*
 * Holds a single text value, aboutContent, which starts null and is read and replaced only through
 * its getter and setter.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

/**
 * @des 关于
 */
public class AboutItem {

    private String aboutContent;

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }
}
