/*
 * Checks that UserSession takes its session id from the SHAREJSESSIONID cookie stored in AppPrefs,
 * replaces it when a new cookie is set, and records the auto-login flag when user info is saved
 * with true.
 */
package com.android.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.app.AppContext;
import com.android.fragment.AppPrefs;
import com.android.util.PrefsStore;
import com.solmelor.wifi.bean.response.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @After
    public void tearDown() {
        // Clears the singleton so the next test builds a new session from its own stored cookies.
        UserSession.instance = null;
    }

    @Test
    public void sessionIdComesFromTheStoredCookies() {
        // AppContext is set first, as BaseApplication does on attach, before prefs or the session
        // are touched.
        AppContext.init(RuntimeEnvironment.getApplication());
        // The session cookie sits between others, and only its value, without ";Path=/", must
        // become the id.
        AppPrefs.setCookies(new HashSet<>(Arrays.asList("lang=zh;Path=/", "SHAREJSESSIONID=abc123;Path=/",
                "uid=7;Path=/")));

        UserSession session = UserSession.getInstance();
        assertEquals("abc123", session.sessionId);

        session.setCookie("SHAREJSESSIONID=next;Path=/");
        assertEquals("next", session.sessionId);
        assertEquals("SHAREJSESSIONID=next;Path=/", session.getCookie());

        UserInfo user = new UserInfo();
        user.roleId = 3;
        session.setUserInfo(user, true);
        // Saving user info with true must leave canautoLogin set in PrefsStore.
        assertTrue(PrefsStore.getInstance().getBoolean("canautoLogin", false));
    }
}
