package com.android.contract;

import com.solmelor.wifi.bean.response.UserInfo;

/**
 * The signed-in user and the session cookie (UserSession).
 */
public interface IUserSession {

    void release();

    String getCookie();

    void setCookie(String cookie);

    void setUserInfo(UserInfo userInfo, boolean saveToPreference);
}
