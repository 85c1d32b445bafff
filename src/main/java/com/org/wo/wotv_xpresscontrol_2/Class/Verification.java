/*
 * Holds result, remark, resDes, isTisu, ID and phone strings plus a nested Broadband, and passes
 * them between Android components as a Parcelable. writeToParcel writes the four strings, then the
 * Broadband through writeParcelable, then ID and phone, and the Parcel constructor reads them back
 * in that exact order.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 验证码
 */
public class Verification implements Parcelable {

    private String result;
    private String remark;
    private String resDes;
    private String isTisu;
    private Broadband userInfo;
    private String ID;
    private String phone;

    public Verification() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsTisu() {
        return isTisu;
    }

    public void setIsTisu(String isTisu) {
        this.isTisu = isTisu;
    }

    public String getResDes() {
        return resDes;
    }

    public void setResDes(String resDes) {
        this.resDes = resDes;
    }

    public Broadband getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Broadband userInfo) {
        this.userInfo = userInfo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written, directly or through the nested Broadband.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(result);
        out.writeString(remark);
        out.writeString(resDes);
        out.writeString(isTisu);
        // writeParcelable writes the Broadband class name before its fields, and writes a null
        // marker when userInfo is null, so a null userInfo comes back as null.
        out.writeParcelable(userInfo, flags);
        out.writeString(ID);
        out.writeString(phone);
    }

    public Verification(Parcel in) {
        result = in.readString();
        remark = in.readString();
        resDes = in.readString();
        isTisu = in.readString();
        // Broadband's class loader is passed so readParcelable can resolve the class name written
        // by writeParcelable; this read has to stay between isTisu and ID to match the write
        // order.
        userInfo = in.readParcelable(Broadband.class.getClassLoader());
        ID = in.readString();
        phone = in.readString();
    }

    /**
     * Public, static, final and named CREATOR so Android can find it when rebuilding a
     * Verification from a Parcel.
     */
    public static final Parcelable.Creator<Verification> CREATOR = new Parcelable.Creator<Verification>() {

        @Override
        public Verification[] newArray(int size) {
            return new Verification[size];
        }

        @Override
        public Verification createFromParcel(Parcel in) {
            return new Verification(in);
        }
    };
}
