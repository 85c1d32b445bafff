/*
 * Read-only record of the newest client build, with getters only: its version text, the package
 * download address, release notes and the flag that controls forced updates.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

/**
 * 客户端版本信息
 */
public class ClientVersion {

    private String version;
    private String fileUrl;
    private String description;
    /** "1" 强制更新；首页轮播图也按它选择："4" 服务端轮播图，"5" 系统公告 */
    private String mandatoryFlag;

    public String getVersion() {
        return version;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getMandatoryFlag() {
        return mandatoryFlag;
    }
}
