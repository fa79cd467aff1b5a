/*
 * Checks that the sync presenter scans an image folder under external storage, reports start and
 * finish to its attached view, and hands files to the media scanner. A refresh submits the file
 * already present, while a later update submits only the file modified after the first sync. The
 * recorded scanner paths show which files each call sent.
 */
package com.android.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Environment;

import com.android.app.AppContext;
import com.android.contract.CleanListener;
import com.solmelor.wifi.settings.SettingsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncPresenterTest {

    @Test
    public void refreshIndexesWeChatFiles_updateOnlyNewOnes() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File images = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/acc1/image2");
        images.mkdirs();
        File old = new File(images, "a.jpg");
        old.createNewFile();
        // Set a minute in the past so it clearly predates the first sync.
        old.setLastModified(System.currentTimeMillis() - 60_000);

        List<String> calls = new ArrayList<>();
        SyncPresenter presenter = new SyncPresenter(RuntimeEnvironment.getApplication());
        // held here: the presenter keeps its view weakly
        CleanListener listener = new CleanListener() {
            @Override
            public void onSyncStart() {
                calls.add("start");
            }

            @Override
            public void onSyncFinish() {
                calls.add("finish");
            }
        };
        presenter.attach(listener);

        presenter.syncAndRefresh();
        // Keeps running the looper until both start and finish have been recorded.
        SettingsTestSupport.idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("start", "finish"), calls);
        assertEquals(new HashSet<>(Arrays.asList(old.getAbsolutePath())), ShadowMediaScannerConnection.getSavedPaths());

        File fresh = new File(images, "b.jpg");
        fresh.createNewFile();
        // Stamped one second ahead so it is newer than anything the first sync saw.
        fresh.setLastModified(System.currentTimeMillis() + 1000);
        // Cleared so the next assertion sees only what the update submitted.
        ShadowMediaScannerConnection.reset();
        presenter.syncAndUpdate();
        SettingsTestSupport.idleUntil(() -> calls.size() == 4);
        assertEquals(new HashSet<>(Arrays.asList(fresh.getAbsolutePath())), ShadowMediaScannerConnection.getSavedPaths());
        assertSame(listener, presenter.getView());
    }
}
