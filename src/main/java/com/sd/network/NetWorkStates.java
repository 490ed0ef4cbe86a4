/*
 * Holds the latest network status flags in one lazily created shared instance: connected, Wi-Fi
 * enabled, Wi-Fi usable, and Mobile. Each setter overwrites one flag, and all flags start false.
 */
package com.sd.network;

/**
 * 网络监听 状态
 */

public class NetWorkStates {
    private static NetWorkStates netWorkStates;

    /**
     * These fields are package-private, so only classes in com.sd.network can read them directly.
     */
    boolean connect = false;
    boolean enableWifi = false;
    boolean wifiCanUse = false;
    boolean Mobile = false;

    public static NetWorkStates getInstance() {
        if (netWorkStates == null) {
            netWorkStates = new NetWorkStates();
        }
        return netWorkStates;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public void setEnableWifi(boolean enableWifi) {
        this.enableWifi = enableWifi;
    }

    public void setWifiCanUse(boolean wifiCanUse) {
        this.wifiCanUse = wifiCanUse;
    }

    public void setMobile(boolean mobile) {
        Mobile = mobile;
    }
}
