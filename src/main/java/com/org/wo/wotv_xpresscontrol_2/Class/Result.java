/*
 * Gives read access to the result and resultDes values inherited from Add_speed, which hold the
 * answer to a speed-up request.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import com.org.wo.wotv_xpresscontrol_2.bean.Add_speed;

/**
 * 提速接口返回信息
 */
public class Result extends Add_speed {

    public String getResult() {
        return result;
    }

    public String getResultDes() {
        return resultDes;
    }
}
