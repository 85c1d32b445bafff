/*
 * Holds ten strings about one broadband account and lets them cross Android component boundaries
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two orders must match exactly,
 * or values end up in the wrong fields after a round trip. Verification keeps one of these in its
 * userInfo field and parcels it as a nested object.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宽带用户信息
 */
public class Broadband implements Parcelable {

    private String kuandaiNum;
    private String qianyueSpeed;
    private String tiyanSpeed;
    private String address;
    private String custname;
    private String ftth;
    private String jituan;
    private String guhua;
    private String shangwangNum;
    private String status;

    /**
     * No-arg constructor for building an empty instance to fill with setters; every field starts
     * null.
     */
    public Broadband() {
    }

    public String getTiyanSpeed() {
        return tiyanSpeed;
    }

    public void setTiyanSpeed(String tiyanSpeed) {
        this.tiyanSpeed = tiyanSpeed;
    }

    public String getGuhua() {
        return guhua;
    }

    public void setGuhua(String guhua) {
        this.guhua = guhua;
    }

    public String getShangwangNum() {
        return shangwangNum;
    }

    public void setShangwangNum(String shangwangNum) {
        this.shangwangNum = shangwangNum;
    }

    public String getQianyueSpeed() {
        return qianyueSpeed;
    }

    public void setQianyueSpeed(String qianyueSpeed) {
        this.qianyueSpeed = qianyueSpeed;
    }

    public String getKuandaiNum() {
        return kuandaiNum;
    }

    public void setKuandaiNum(String kuandaiNum) {
        this.kuandaiNum = kuandaiNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getFtth() {
        return ftth;
    }

    public void setFtth(String ftth) {
        this.ftth = ftth;
    }

    public String getJituan() {
        return jituan;
    }

    public void setJituan(String jituan) {
        this.jituan = jituan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, so no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, from kuandaiNum first to status last; a new field has
        // to be appended here and read at the same position in the Parcel constructor. writeString
        // accepts null, so unset fields stay null after the trip.
        dest.writeString(kuandaiNum);
        dest.writeString(qianyueSpeed);
        dest.writeString(tiyanSpeed);
        dest.writeString(address);
        dest.writeString(custname);
        dest.writeString(ftth);
        dest.writeString(jituan);
        dest.writeString(guhua);
        dest.writeString(shangwangNum);
        dest.writeString(status);
    }

    /**
     * Android finds this field by name when unparceling, so it has to stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<Broadband> CREATOR = new Creator<Broadband>() {

        @Override
        public Broadband[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new Broadband[size];
        }

        @Override
        public Broadband createFromParcel(Parcel in) {
            return new Broadband(in);
        }
    };

    /**
     * Reads strings in the exact order writeToParcel wrote them; if the reads of address and
     * custname were swapped, for example, those two values would trade places with no error.
     */
    public Broadband(Parcel in) {
        kuandaiNum = in.readString();
        qianyueSpeed = in.readString();
        tiyanSpeed = in.readString();
        address = in.readString();
        custname = in.readString();
        ftth = in.readString();
        jituan = in.readString();
        guhua = in.readString();
        shangwangNum = in.readString();
        status = in.readString();
    }
}
