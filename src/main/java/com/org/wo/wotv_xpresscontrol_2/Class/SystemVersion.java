/*
 * Holds a result string and a ClientVersion object, each stored and returned as given;
 * clientVersion stays null until it is set.
 */
package com.org.wo.wotv_xpresscontrol_2.Class;

public class SystemVersion {

    private String result;
    private ClientVersion clientVersion;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ClientVersion getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(ClientVersion clientVersion) {
        this.clientVersion = clientVersion;
    }
}
