package com.solmelor.wifi.bean.response;

/**
 * The signed-in user, stored as JSON by AppPrefs ("LOGIN_INFO").
 */
public class UserInfo {

    public int roleId;

    public int getRoleId() {
        return roleId;
    }
}
