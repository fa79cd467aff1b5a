/*
 * Tests ProcessUtil's lookup of this process's name in ActivityManager's running-process list,
 * HashUtil's md5 and digest results, and how PrefsHelper names preference files for a global name
 * and for a user ID.
 */
package com.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProcessAndHashTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static name is reset before each test so a value from an earlier test is not reused.
        ProcessUtil.sMyProcessName = null;
    }

    @Test
    public void findsThisProcessByPid() {
        assertEquals(app.getApplicationInfo().processName, ProcessUtil.getProcessName(app));
        assertTrue(ProcessUtil.isMainProcess(app));
    }

    @Test
    public void fallsBackToUnknowWhenNoProcessMatches() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        // With no running processes, the name falls back to the literal "unknow" and the process
        // does not count as main.
        assertEquals("unknow", ProcessUtil.getProcessName(app));
        assertFalse(ProcessUtil.isMainProcess(app));
    }

    @Test
    public void hashesAndNamesPerUserPreferences() {
        // md5 returns 32 lowercase hex digits. An empty input returns null, and so does an unknown
        // algorithm name, instead of throwing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
        assertNull(HashUtil.md5(""));
        assertNull(HashUtil.digest("abc", "NO-SUCH-ALGORITHM"));

        PrefsHelper.getPreferences(app, "a/b").edit().putInt("k", 1).commit();
        PrefsHelper.getPreferences(app, 7, null).edit().putInt("k", 2).commit();
        String pkg = app.getPackageName();
        // The name "a/b" is URL-encoded to a%2Fb and prefixed with the package name and _global_,
        // since a slash cannot appear in a preferences file name.
        assertEquals(1, app.getSharedPreferences(pkg + "_global_a%2Fb", Context.MODE_PRIVATE).getInt("k", 0));
        // User 7's file is named from the package, then md5("7"), then _preference.
        SharedPreferences user = app.getSharedPreferences(pkg + "_" + HashUtil.md5("7") + "_preference", Context.MODE_PRIVATE);
        assertEquals(2, user.getInt("k", 0));
    }
}
