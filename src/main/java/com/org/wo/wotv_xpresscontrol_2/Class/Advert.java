/*
 * Holds a result string, a description string and a list of AdvertItem entries, and returns each
 * exactly as it was last set.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import java.util.ArrayList;
import java.util.List;

public class Advert {

    private String result;
    private String resDes;
    /**
     * Starts as an empty ArrayList, so the getter returns non-null unless the setter is given
     * null; the setter stores the list passed in rather than a copy.
     */
    private List<AdvertItem> listGunDong = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AdvertItem> getListGunDong() {
        return listGunDong;
    }

    public void setListGunDong(List<AdvertItem> listGunDong) {
        this.listGunDong = listGunDong;
    }

    public String getResDes() {
        return resDes;
    }

    public void setResDes(String resDes) {
        this.resDes = resDes;
    }

}
