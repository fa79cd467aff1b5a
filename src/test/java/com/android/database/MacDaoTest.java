/*
 * Copies the shipped mac.db asset to the app's database path, opens it through DatabaseManager,
 * and checks that MacDao finds the vendor for a known prefix and nothing for an absent one.
 */
package com.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.solmelor.wifi.db.MacDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MacDaoTest {

    @Test
    public void findsVendorOfShippedPrefixAndNothingForUnknownOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // What MacDatabaseHelper.copyDatabaseFromAssets does at start-up: the asset becomes mac.db.
        File db = context.getDatabasePath("mac.db");
        // A fresh test app may have no databases directory yet, and FileOutputStream fails without
        // it.
        db.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("mac.db"); OutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end; only n bytes are written each time because the last read
            // may fill the buffer only partly.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }

        MacDao dao = DatabaseManager.getInstance(context, "mac.db").getDaoSession().getMacDao();

        // Prefixes are stored as three upper-case hex octets joined by hyphens; unique() returns
        // the single match or null.
        MacInfo huawei = dao.queryBuilder().where(MacDao.Properties.Mac.eq("00-E0-FC")).unique();
        assertEquals("HUAWEI TECHNOLOGIES CO.,LTD", huawei.getVendor());
        // A prefix missing from the table gives null rather than an exception.
        assertNull(dao.queryBuilder().where(MacDao.Properties.Mac.eq("AA-BB-CC")).unique());
    }
}
