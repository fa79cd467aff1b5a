/*
 * Checks that PrefsStore, Prefs, SpUtil and PrefsHelper all read and write one shared-preferences
 * file, so a value put through one accessor is read back through another. Opening "prefs_store"
 * with PrefsHelper.getPreferences reaches that same file.
 */
package com.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.android.app.AppContext;
import com.android.prefs.Prefs;
import com.android.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void everyNameReadsAndWritesTheOneGlobalPrefsFile() {
        Context app = RuntimeEnvironment.getApplication();
        // AppContext is initialised before any accessor singleton is used.
        AppContext.init(app);

        // AppPrefs.recordInstallTime / Statistics / MyApplication's keys, written under other names
        PrefsStore.getInstance().put("sp_install_time_a", 1234L);
        Prefs.getInstance().putBoolean("NEWFLASH", false);
        PrefsHelper.getInstance().putString("INSTALL_DATE", "20240101");

        assertEquals(1234L, SpUtil.getInstance().getLong("sp_install_time_a", 0L));
        assertFalse(PrefsStore.getInstance().getBoolean("NEWFLASH", true));
        // Reading the file named prefs_store directly shows which file sits behind the accessors.
        assertEquals("20240101", PrefsHelper.getPreferences(app, "prefs_store").getString("INSTALL_DATE", null));
        // AppPrefs.getNeUpNum and getPrivacyAgreement read absent keys through the one-argument forms
        assertEquals(0, PrefsStore.getInstance().getInt("ne_sp_up_num"));
        assertEquals("", PrefsStore.getInstance().getString("AGREEPRIVACYANDAGREEMENT"));
    }
}
