/*
 * Tests MacDatabaseHelper.copyDatabaseFromAssets under StartEnv: the asset lands as a readable
 * SQLite database, a missing asset creates no file but is logged by name under the tag
 * MacDatabaseHelper, and a copy whose writes fail deletes its target.
 */
package com.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmelor.wifi.StartEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MacDatabaseCopyTest {

    @Before
    public void setUp() {
        // Paired with resetRx after each test, so no test runs in another's setup.
        StartEnv.rx();
    }

    @After
    public void tearDown() {
        StartEnv.resetRx();
    }

    @Test
    public void assetIsCopiedToTheDatabasePathAndAMissingAssetIsReported() {
        Context context = StartEnv.app();
        MacDatabaseHelper.copyDatabaseFromAssets(context, "mac.db");
        // The copy finishes only once StartEnv.idle has run pending work; checking earlier would
        // find no file.
        StartEnv.idle();

        File db = context.getDatabasePath("mac.db");
        assertTrue(db.isFile());
        // Opened read-only straight through SQLite rather than the DAO, to check the copied file
        // itself.
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = sql.rawQuery("SELECT VENDOR FROM MAC_INFO WHERE MAC = ?", new String[]{"00-E0-FC"})) {
            assertTrue(c.moveToFirst());
            assertEquals("HUAWEI TECHNOLOGIES CO.,LTD", c.getString(0));
        }

        MacDatabaseHelper.copyDatabaseFromAssets(context, "absent.db");
        StartEnv.idle();
        assertFalse(context.getDatabasePath("absent.db").exists());
        // Any log line under the tag that names the asset counts, whatever its wording.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MacDatabaseHelper")) {
            reported |= item.msg.contains("absent.db");
        }
        assertTrue(reported);
    }

    @Test
    public void copyThatFailsPartwayLeavesNoFileBehind() {
        boolean[] deleted = {false};
        // Writes to /dev/full fail as on a full disk, after the output file is open.
        File full = new File("/dev/full") {
            @Override
            public boolean exists() {
                // Reports no file, so the helper sees no existing database at the target.
                return false;
            }

            @Override
            public boolean delete() {
                // Records the cleanup call instead of deleting the device node; the assignment
                // yields true.
                return deleted[0] = true;
            }
        };
        // Only getDatabasePath is redirected; assets and everything else still come from the real
        // test app.
        MacDatabaseHelper.copyDatabaseFromAssets(new ContextWrapper(StartEnv.app()) {
            @Override
            public File getDatabasePath(String name) {
                return full;
            }
        }, "mac.db");
        StartEnv.idle();
        // Proves delete was called on the target after the write failed.
        assertTrue(deleted[0]);
    }
}
