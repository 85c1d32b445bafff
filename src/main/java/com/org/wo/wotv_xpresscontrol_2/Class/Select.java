/*
 * Holds result, remark, resDes and isTisu strings plus a nested UserInfo record with nine account
 * strings. UserInfo has the same field names as Broadband except shangwangNum, but it is neither
 * Parcelable nor Serializable, and nothing here converts between the two types. Because UserInfo
 * is an inner, non-static class, each instance keeps a hidden reference to an enclosing Select and
 * can only be created through one, as in select.new UserInfo().
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

/**
 * @des 宽带查询
 */
public class Select {

    private String result;
    private String remark;
    private String resDes;
    private String isTisu;
    /**
     * Null until set; getUserInfo returns the same object that was stored, not a copy.
     */
    private UserInfo userInfo;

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

    public String getResDes() {
        return resDes;
    }

    public void setResDes(String resDes) {
        this.resDes = resDes;
    }

    public String getIsTisu() {
        return isTisu;
    }

    public void setIsTisu(String isTisu) {
        this.isTisu = isTisu;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Non-static, so building an instance needs an enclosing Select; a UserInfo made from one
     * Select can still be stored in another through setUserInfo, and its outer reference keeps
     * pointing at the first.
     */
    public class UserInfo {

        private String address;
        private String custname;
        private String ftth;
        private String guhua;
        private String jituan;
        private String kuandaiNum;
        private String qianyueSpeed;
        private String status;
        /**
         * All nine fields start null and are only changed through their setters; status and
         * tiyanSpeed are strings with no range or format checks.
         */
        private String tiyanSpeed;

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

        public String getGuhua() {
            return guhua;
        }

        public void setGuhua(String guhua) {
            this.guhua = guhua;
        }

        public String getJituan() {
            return jituan;
        }

        public void setJituan(String jituan) {
            this.jituan = jituan;
        }

        public String getKuandaiNum() {
            return kuandaiNum;
        }

        public void setKuandaiNum(String kuandaiNum) {
            this.kuandaiNum = kuandaiNum;
        }

        public String getQianyueSpeed() {
            return qianyueSpeed;
        }

        public void setQianyueSpeed(String qianyueSpeed) {
            this.qianyueSpeed = qianyueSpeed;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTiyanSpeed() {
            return tiyanSpeed;
        }

        public void setTiyanSpeed(String tiyanSpeed) {
            this.tiyanSpeed = tiyanSpeed;
        }
    }
}
