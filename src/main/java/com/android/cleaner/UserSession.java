/*
 * Holds the signed-in user, the cookie string and a session id taken from that cookie, as a lazily
 * built singleton. The constructor restores the user from AppPrefs, then rebuilds cookie and
 * sessionId from the stored cookie set, then builds a Retrofit service on HttpManager's client.
 * After that, setCookie replaces the cookie and derives the session id again. setUserInfo writes
 * the user back to AppPrefs.
 */
package com.android.cleaner;

import android.text.TextUtils;

import com.android.marker.Marker;
import com.android.contract.IUserSession;
import com.android.network.HttpManager;
import com.android.fragment.AppPrefs;
import com.android.util.PrefsHelper;
import com.solmelor.wifi.bean.response.UserInfo;

import java.util.HashSet;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @desc 用户会话管理。
 * 保存用户信息和 cookie
 *
 */
public class UserSession implements IUserSession {
    /**
     * Declared volatile, so a thread that reads a non-null value in the unlocked check of
     * getInstance also sees the fields that the constructor set.
     */
    public static volatile UserSession instance;
    public UserInfo userInfo;
    public String sessionId = "";
    public String cookie = "";

    public UserSession() {
        // Passing false restores the stored user without setting the auto-login flag.
        setUserInfo(AppPrefs.getUserInfo(),false);
        PrefsHelper.getInstance().getBoolean("canautoLogin", true);
        loadSessionId();
         createApiService();
    }

    public void release() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * Stored cookies are joined with ';' in HashSet order, then split on ';'. With no
     * stored cookies, sessionId becomes "" and cookie keeps its previous value.
     */
    public final void loadSessionId() {
        String sessionId="";
        String cookie = "";
        // If no cookies are stored, cookie keeps its field value and sessionId becomes "".
        final HashSet<String> cookies =  (HashSet)AppPrefs.getCookies();
        if(cookies!=null) {
            Iterator<String> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                cookie += cookie.isEmpty() ? str : ";" + str;
            }
            this.cookie = cookie;
            // 未找到 SHAREJSESSIONID 时沿用整个 cookie
            sessionId = cookie;
            String[] cookieStrings = cookie.split(";");
            if (cookieStrings.length > 0) {
                for (String s : cookieStrings) {
                    // The match uses contains, so the prefix may sit anywhere in a part; replace
                    // then removes every occurrence of it. For example, with stored cookies "a=1"
                    // and "SHAREJSESSIONID=xyz", sessionId becomes "xyz".
                    if (s.contains("SHAREJSESSIONID=")) {
                        sessionId = s.replace("SHAREJSESSIONID=", "");
                        break;
                    }
                }
            }
        }
        this.sessionId = sessionId;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * A null or empty value is ignored, and both fields keep their values. Unlike loadSessionId,
     * if no part holds SHAREJSESSIONID= the previous sessionId is kept. For example,
     * setCookie("a=1") leaves sessionId unchanged.
     */
    public void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) return;
        this.cookie = cookie;
        String newSessionId = sessionId;
        String[] cookieStrings = cookie.split(";");
        if (cookieStrings.length > 0) {
            for (String s : cookieStrings) {
                if (s.contains("SHAREJSESSIONID=")) {
                    newSessionId = s.replace("SHAREJSESSIONID=", "");
                    break;
                }
            }
        }
        sessionId = newSessionId;
    }

    /**
     * The user is written to AppPrefs even when null. The auto-login flag is set to true only for
     * a non-null user when saveToPreference is true.
     */
    public void setUserInfo(UserInfo userInfo, boolean saveToPreference) {
        this.userInfo = userInfo;
        AppPrefs.setUserInfo(this.userInfo);
        if (userInfo != null) {
            userInfo.getRoleId();
            if (saveToPreference) {
                PrefsHelper.getInstance().putBoolean("canautoLogin", true);
            }
        }
    }

    /**
     * Uses HttpManager's OkHttpClient and base URL, with Gson converting the bodies, and creates a
     * proxy for the Marker interface.
     */
    public void createApiService() {
        OkHttpClient client = HttpManager.getInstance().getClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.baseUrl(HttpManager.baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create()); // 解析方法
        Marker service = builder.build().create(Marker.class);
    }
}
