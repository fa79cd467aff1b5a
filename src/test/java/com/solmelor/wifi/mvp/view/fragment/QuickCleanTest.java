/*
 * Tests the junk clean page, GarbageCleaningFragment, against files that JunkPages writes to fake
 * storage. JunkPages also installs packages, builds a host with or without storage permission, and
 * polls with await. scanFilledStorage sets up one installed app with a 3000-byte cache file and a
 * 2000-byte file under a .vungle folder, plus a 5000-byte file for a package that is not
 * installed. It then opens the page from its shortcut and waits for scanState 1, the state an
 * ended scan reaches even on empty storage. Tests check the groups and totals, which files a clean
 * deletes, the permission path, the outside entry that only animates, and a rescan after files
 * change.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.fragment.AppPrefs;
import com.android.garbage.GarbageDetailHolder;
import com.android.junk.FileSizeFormatter;
import com.android.junk.JunkCache;
import com.android.model.JunkTreeItem;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.bean.event.NotificationOperationEvent;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tall w400dp-h1600dp screen gives the result list room to lay out its rows, which row lookups
 * by text depend on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h1600dp")
public class QuickCleanTest {

    /**
     * Set by scanFilledStorage so later steps of a test can reach the host and check which files
     * still exist.
     */
    MainActivity host;
    File cache;
    File ad;
    File leftover;

    @After
    public void close() throws InterruptedException {
        JunkPages.close();
    }

    /** Opens the quick clean with the given arguments (no page in the app opens it so). */
    static GarbageCleaningFragment open(BaseMvpActivity host, Bundle args) {
        GarbageCleaningFragment page = new GarbageCleaningFragment();
        page.setArguments(args);
        // Arguments are set before the page is added, since a fragment's arguments cannot be
        // replaced once its state is saved.
        host.startFragment(null, page);
        return page;
    }

    GarbageCleaningFragment scanFilledStorage() throws Exception {
        // The installed package's Android/data files count as cache and ad junk. com.gone.app is
        // never installed, so its folder is counted as leftover.
        JunkPages.install("com.example.game");
        cache = JunkPages.write("Android/data/com.example.game/cache/c.tmp", 3000);
        // Placed under .vungle, this file lands in the ad group (2000 bytes) rather than in the
        // app's cache.
        ad = JunkPages.write("Android/data/com.example.game/files/.vungle/ad.bin", 2000);
        leftover = JunkPages.write("Android/data/com.gone.app/files/x.dat", 5000);
        // true gives the host storage permission, so the scan starts without the permission screen
        // that grantingStorageStartsTheScan covers.
        host = JunkPages.host(true);
        GarbageCleaningFragment page = JunkPages.tapJunkCleanShortcut(host);
        JunkPages.await(() -> page.scanState == 1);
        return page;
    }

    @Test
    public void scanShowsEachGroupWithItsSize() throws Exception {
        GarbageCleaningFragment page = scanFilledStorage();
        // The scan result list is the first child of the container.
        RecyclerView list = (RecyclerView) page.container.getChildAt(0);
        List<String> rows = JunkPages.texts(list);
        // All four group headers appear, including the memory group, which no written file feeds.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("缓存文件", "广告垃圾", "残留文件", "内存垃圾")));
        assertEquals(3000, page.cacheItem.totalSize);
        assertEquals(2000, page.adItem.totalSize);
        assertEquals(5000, page.uninstallItem.totalSize);
        assertEquals(Arrays.asList(1, 2, 3, 6), Arrays.asList(page.cacheItem.typeId(), page.adItem.typeId(),
                page.uninstallItem.typeId(), page.memoryItem.typeId()));
        // group rows show their totals, item rows their own sizes
        JunkPages.row(list, "残留文件", "5.00KB");
        JunkPages.row(list, "com.gone.app", "5.00KB");
        // The files add up to 3000 + 2000 + 5000 = 10000 bytes, plus whatever the memory group
        // measured. The button shows the clean label followed by that total, formatted.
        long total = 10000 + page.memoryItem.totalSize;
        assertEquals(total, page.junkSize);
        assertEquals("清理" + FileSizeFormatter.formatSize(total), page.tvClean.getText().toString());
    }

    @Test
    public void answeredScanIsNotReplayedAtTheTimeout() throws Exception {
        GarbageCleaningFragment page = scanFilledStorage();
        // the 8 s fallback runs on wall-clock time
        Thread.sleep(8500);
        // The sleep lets the wall-clock fallback come due, and idling runs it. The group totals
        // must stay as the finished scan set them, not be counted again.
        JunkPages.idleFor(100);
        assertEquals(2000, page.adItem.totalSize);
        assertEquals(5000, page.uninstallItem.totalSize);
    }

    @Test
    public void anItemRowWithoutIconDropsTheIconOfTheItemBoundBefore() {
        // A bare holder on the inflated R.layout.dv row tests rebinding without a list.
        GarbageDetailHolder row = new GarbageDetailHolder(
                LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dv, null));
        JunkTreeItem cached = new JunkTreeItem("com.example.game", 1);
        cached.icon = new ColorDrawable(Color.RED);
        row.bindView(cached);
        // an ad or leftover item has no icon
        row.bindView(new JunkTreeItem("com.gone.app", 1));
        // Rebinding the same holder with an item that has no icon must not keep the red drawable
        // from the earlier bind.
        assertNotSame(cached.icon, row.iconView.getDrawable());
    }

    @Test
    public void cleanDeletesTheTickedFilesOnly() throws Exception {
        JunkPages.install("com.example.chat");
        // A second installed app adds a 4000-byte cache item before the shared setup runs.
        File chatCache = JunkPages.write("Android/data/com.example.chat/cache/m.tmp", 4000);
        GarbageCleaningFragment page = scanFilledStorage();
        RecyclerView list = (RecyclerView) page.container.getChildAt(0);
        long before = page.junkSize;
        // Unticking the game's 2000-byte ad item and the chat's 4000-byte cache lowers the total
        // by 2000 + 4000 = 6000.
        JunkPages.clickCheck(list, "com.example.game", "2.00KB");
        JunkPages.clickCheck(list, "com.example.chat", "4.00KB");
        assertEquals(before - 6000, page.junkSize);
        JunkPages.idleFor(1000);
        page.rlBottom.performClick();
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        // The ticked files go (the game's cache and the leftover), while the two unticked files
        // stay on disk.
        JunkPages.await(() -> !leftover.exists() && !cache.exists());
        assertTrue(ad.exists());
        assertTrue(chatCache.exists());
        FinishCleanFragment2 result = (FinishCleanFragment2) JunkPages.top(host);
        assertEquals("garbageClean", result.cleanType);
        assertEquals(0, AppPrefs.getGarbageCleanTime());
    }

    @Test
    public void emptyStorageStillEndsTheScan() throws Exception {
        // With no files written, the scan still reaches scanState 1, with a zero total and
        // progress at 100.
        GarbageCleaningFragment page = JunkPages.tapJunkCleanShortcut(JunkPages.host(true));
        JunkPages.await(() -> page.scanState == 1);
        assertEquals(0, page.junkSize);
        assertEquals(100, page.cleanProgress.getProgress());
    }

    @Test
    public void pathTickerRunsWhileScanningAndStopsAfter() throws Exception {
        GarbageCleaningFragment page = JunkPages.tapJunkCleanShortcut(JunkPages.host(true));
        // While scanning, tvScan shows the path currently being read under Android/data/.
        JunkPages.await(() -> page.tvScan != null && page.tvScan.getText().toString().startsWith("正在扫描：Android/data/"));
        JunkPages.await(() -> page.scanState == 1);
        assertEquals(View.GONE, page.tvScan.getVisibility());
        // Idling, sleeping half a second of real time, then idling again gives any remaining
        // ticker time to fire; scanProgress must stay at 100.
        JunkPages.idleFor(500);
        Thread.sleep(500);
        JunkPages.idleFor(500);
        assertEquals(100, page.scanProgress);
    }

    @Test
    public void recentCleanGoesStraightToTheResult() throws Exception {
        host = JunkPages.host(true);
        // A clean one minute earlier counts as recent, so the posted shortcut event skips the scan
        // and opens the result marked as already cleaned.
        AppPrefs.setGarbageCleanTime(System.currentTimeMillis() - 60_000);
        EventBus.getDefault().post(new NotificationOperationEvent("com.wifi365.wifi.ACTION_GARBAGE_CLEAN"));
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        assertTrue(((FinishCleanFragment2) JunkPages.top(host)).isCleaned);
    }

    @Test
    public void outsideEntryAnimatesWithoutDeleting() throws Exception {
        File file = JunkPages.write("Android/data/com.gone.app/files/x.dat", 5000);
        host = JunkPages.host(true);
        Bundle args = new Bundle();
        // isFromOutside with a given garbageSize makes the page play only the cleaning animation
        // and pass that size on, leaving the file on disk.
        args.putBoolean("isFromOutside", true);
        args.putLong("garbageSize", 123_000_000L);
        GarbageCleaningFragment page = open(host, args);
        JunkPages.idleFor(100);
        assertTrue(page.tvCleanTips.getText().toString().startsWith("正在清理"));
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        // The result shows the 123,000,000 bytes passed in, formatted, not a measured size.
        assertEquals(FileSizeFormatter.formatSize(123_000_000L), ((FinishCleanFragment2) JunkPages.top(host)).cleanedSize);
        assertTrue(file.exists());
    }

    @Test
    public void grantingStorageStartsTheScan() throws Exception {
        // false leaves storage ungranted, so the page shows its permission layout instead of
        // scanning.
        host = JunkPages.host(false);
        GarbageCleaningFragment page = JunkPages.tapJunkCleanShortcut(host);
        JunkPages.idleFor(100);
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        page.promissionOpen.performClick();
        JunkPages.idleFor(100);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Asking for the permission alone does not hide the layout; only a granted result does.
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result is delivered through the host; 0 is PackageManager.PERMISSION_GRANTED.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        JunkPages.await(() -> page.scanState == 1);
        assertEquals(View.GONE, page.rlPermissionLayout.getVisibility());
    }

    @Test
    public void secondScanRemeasuresTheCachedItems() throws Exception {
        GarbageCleaningFragment first = scanFilledStorage();
        // The cache is off after the first scan, so the second scan has to measure the files
        // again.
        assertFalse(JunkCache.getInstance().isEnabled());
        // Rewrites the leftover file at 7000 bytes; the rescan must report the new size while the
        // ad item stays at 2000.
        JunkPages.write("Android/data/com.gone.app/files/x.dat", 7000);
        // Popping the first page before reopening gives a fresh fragment and a fresh scan.
        host.getSupportFragmentManager().popBackStack();
        JunkPages.idleFor(100);
        GarbageCleaningFragment page = JunkPages.tapJunkCleanShortcut(host);
        JunkPages.await(() -> page.scanState == 1);
        assertEquals(7000, page.uninstallItem.totalSize);
        assertEquals(2000, page.adItem.totalSize);
    }
}
