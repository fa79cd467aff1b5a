/*
 * Runs the deep clean end to end on the app's main activity. scan() writes a 1000-byte apk and an
 * 11,000,000-byte video under external storage and builds the host through JunkPages.
 * openFromResultPage() then goes from the result page's card, through the confirmation dialog, to
 * the deep clean page, and waits until its progress reaches 100. host, apk and large are shared
 * between scan() and the assertions, and close() tears the activity down after each test.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.android.fragment.AppPrefs;
import com.android.junk.FileSizeFormatter;
import com.android.junk.JunkCache;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The paused looper runs only when JunkPages idles or awaits it. The tall screen leaves room for
 * more list rows to be laid out as children that row() can find.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h1600dp")
public class DeepCleanTest {

    @After
    public void close() throws InterruptedException {
        // Destroys the activity that JunkPages.host started, so its pages stop hearing the event
        // bus in the next test.
        JunkPages.close();
    }


    BaseMvpActivity host;
    File apk;
    File large;

    /** Opens the deep clean the way the result page's deep-clean card does, and waits for the list. */
    DeepCleanFragment scan() throws Exception {
        apk = JunkPages.write("Download/app.apk", 1000);
        large = JunkPages.write("Movies/big.mp4", 11_000_000);
        host = JunkPages.host(true);
        return openFromResultPage();
    }

    /**
     * Needs host to be set first. The dialog is found by its tag after the card tap, and its
     * confirm view must replace the result page with a DeepCleanFragment.
     */
    DeepCleanFragment openFromResultPage() throws Exception {
        host.startFragment(null, FinishCleanFragment2.newInstance("3.00KB", "garbageClean", false));
        JunkPages.idleFor(100);
        FinishCleanFragment2 result = (FinishCleanFragment2) JunkPages.top(host);
        result.deepCleanLayout.performClick();
        JunkPages.idleFor(100);
        DeepCleanDialog dialog = (DeepCleanDialog) host.getSupportFragmentManager().findFragmentByTag("DeepCleanDialog");
        assertEquals(host.getString(R.string.bq), dialog.tvContent.getText().toString());
        dialog.getView().findViewById(R.id.nq).performClick();
        JunkPages.await(() -> JunkPages.top(host) instanceof DeepCleanFragment);
        DeepCleanFragment page = (DeepCleanFragment) JunkPages.top(host);
        // Progress 100 marks a finished scan; rows read earlier could come from a partial list.
        JunkPages.await(() -> page.cleanProgress != null && page.cleanProgress.getProgress() == 100);
        JunkPages.idleFor(100);
        return page;
    }

    @Test
    public void deepScanListsApksAndLargeFilesUpToTheEstimate() throws Exception {
        DeepCleanFragment page = scan();
        RecyclerView list = (RecyclerView) page.container.getChildAt(0);
        // 1000 bytes shows as "1.00KB", so the formatter counts 1000 bytes to a KB.
        JunkPages.row(list, "安装包", "1.00KB");
        JunkPages.row(list, "app.apk", "1.00KB");
        JunkPages.row(list, "big.mp4", FileSizeFormatter.formatSize(11_000_000));
        JunkPages.row(list, "系统更新临时缓存垃圾");
        assertEquals(1000, page.appCacheGroup.totalSize);
        // The estimate is in megabytes. If the groups hold the 1000-byte apk and the
        // 11,000,000-byte video, estimatedSizeMb must be about 11.001, within 1000 bytes once
        // multiplied by a million.
        assertEquals(page.estimatedSizeMb * 1e6, page.appCacheGroup.totalSize + page.fileJunkGroup.totalSize, 1000);
    }

    @Test
    public void deepCleanDeletesTickedApksAndKeepsLargeFiles() throws Exception {
        File kept = JunkPages.write("Download/kept.apk", 3000);
        DeepCleanFragment page = scan();
        // Unticks kept.apk, so only app.apk is deleted; the asserts below expect the large video
        // to stay as well.
        JunkPages.clickCheck((RecyclerView) page.container.getChildAt(0), "kept.apk");
        page.rlBottom.performClick();
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        JunkPages.await(() -> !apk.exists());
        assertTrue(kept.exists());
        assertTrue(large.exists());
        assertEquals("deep_clean", ((FinishCleanFragment2) JunkPages.top(host)).cleanType);
        assertEquals(0, AppPrefs.getDeepCleanTime());
        assertNull(JunkCache.getInstance().getFileItems());
    }

    @Test
    public void nextDeepCleanScansAgain() throws Exception {
        DeepCleanFragment page = scan();
        page.rlBottom.performClick();
        JunkPages.await(() -> !apk.exists() && JunkPages.top(host) instanceof FinishCleanFragment2);
        JunkPages.write("Download/new.apk", 2000);
        // The reopened page must list new.apk at "2.00KB", so its rows come from a fresh scan and
        // not from the first run.
        AppPrefs.setDeepCleanTime(0);
        DeepCleanFragment again = openFromResultPage();
        JunkPages.row((RecyclerView) again.container.getChildAt(0), "new.apk", "2.00KB");
    }

    @Test
    public void dialogCancelStaysOnTheResultPage() throws Exception {
        // Builds the same result page as openFromResultPage, but taps the dialog's other view,
        // which must remove the dialog and leave the result page on top.
        host = JunkPages.host(true);
        host.startFragment(null, FinishCleanFragment2.newInstance("3.00KB", "garbageClean", false));
        JunkPages.idleFor(100);
        ((FinishCleanFragment2) JunkPages.top(host)).deepCleanLayout.performClick();
        JunkPages.idleFor(100);
        DeepCleanDialog dialog = (DeepCleanDialog) host.getSupportFragmentManager().findFragmentByTag("DeepCleanDialog");
        dialog.getView().findViewById(R.id.hl).performClick();
        JunkPages.idleFor(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("DeepCleanDialog"));
        assertTrue(JunkPages.top(host) instanceof FinishCleanFragment2);
    }
}
