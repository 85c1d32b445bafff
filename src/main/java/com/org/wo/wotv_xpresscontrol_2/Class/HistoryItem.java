/*
 * Holds ten strings describing one recorded entry: speedupId, broadbandNumber, speedupStartDate
 * and speedupEndDate, two speed values, an operation flag with its description and time, and
 * speedupNo. Each field is read and written only through its own getter and setter, and all of
 * them start null. Because the class implements Serializable, it can be written with Java
 * serialization, for example as an element of HistoryList, which is also Serializable and keeps a
 * list of these.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import java.io.Serializable;

/**
 * 历史记录
 */
public class HistoryItem implements Serializable {

    /**
     * Every field, dates and times included, is kept as a raw string; no parsing or format check
     * happens here, so code that compares or sorts entries has to parse the values first.
     */
    private String speedupId;
    private String broadbandNumber;
    private String speedupStartDate;
    private String speedupEndDate;
    private String speedupTiyanSpeed;
    /**
     * Stored on its own, apart from speedupOperationDes and speedupOperationTime; setting one of
     * these never updates the others.
     */
    private String speedupOperationFlag;
    private String speedupOperationDes;
    private String speedupOperationTime;
    private String speedupNo;
    /**
     * Set independently of speedupTiyanSpeed; the class does not relate or compare the two speed
     * values.
     */
    private String speedupQianyueSpeed;

    public String getSpeedupId() {
        return speedupId;
    }

    public void setSpeedupId(String speedupId) {
        this.speedupId = speedupId;
    }

    public String getBroadbandNumber() {
        return broadbandNumber;
    }

    public void setBroadbandNumber(String broadbandNumber) {
        this.broadbandNumber = broadbandNumber;
    }

    public String getSpeedupStartDate() {
        return speedupStartDate;
    }

    public void setSpeedupStartDate(String speedupStartDate) {
        this.speedupStartDate = speedupStartDate;
    }

    public String getSpeedupEndDate() {
        return speedupEndDate;
    }

    public void setSpeedupEndDate(String speedupEndDate) {
        this.speedupEndDate = speedupEndDate;
    }

    public String getSpeedupTiyanSpeed() {
        return speedupTiyanSpeed;
    }

    public void setSpeedupTiyanSpeed(String speedupTiyanSpeed) {
        this.speedupTiyanSpeed = speedupTiyanSpeed;
    }

    public String getSpeedupOperationFlag() {
        return speedupOperationFlag;
    }

    public void setSpeedupOperationFlag(String speedupOperationFlag) {
        this.speedupOperationFlag = speedupOperationFlag;
    }

    public String getSpeedupOperationDes() {
        return speedupOperationDes;
    }

    public void setSpeedupOperationDes(String speedupOperationDes) {
        this.speedupOperationDes = speedupOperationDes;
    }

    public String getSpeedupOperationTime() {
        return speedupOperationTime;
    }

    public void setSpeedupOperationTime(String speedupOperationTime) {
        this.speedupOperationTime = speedupOperationTime;
    }

    public String getSpeedupNo() {
        return speedupNo;
    }

    public void setSpeedupNo(String speedupNo) {
        this.speedupNo = speedupNo;
    }

    public String getSpeedupQianyueSpeed() {
        return speedupQianyueSpeed;
    }

    public void setSpeedupQianyueSpeed(String speedupQianyueSpeed) {
        this.speedupQianyueSpeed = speedupQianyueSpeed;
    }
}
