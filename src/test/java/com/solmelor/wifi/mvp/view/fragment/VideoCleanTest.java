/*
 * Robolectric tests of the video clean page. scan() writes a 4000-byte video cache file and a
 * 1000-byte log file under the short-video app's data folders. It then opens the page on a
 * JunkPages host, waits for the scan's progress bar to reach 100 and expands the junk group. The
 * tests read the list rows, untick a group and clean, and check that a scan answering after its
 * count-up still ends. Errors that RxJava cannot deliver are collected in rxErrors.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.fragment.AppPrefs;
import com.solmelor.wifi.base.BaseMvpActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h1600dp")
public class VideoCleanTest {

    BaseMvpActivity host;
    File video;
    File log;
    /**
     * Filled by the error handler set in scan(). The first test prints the list as its failure
     * message if anything arrived.
     */
    final List<Throwable> rxErrors = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        // Drops the error handler and any io scheduler handler a test installed, so the next
        // test's Rx work runs on the default schedulers again.
        RxJavaPlugins.reset();
        JunkPages.close();
    }

    VideoCleanFragment scan() throws Exception {
        video = JunkPages.write("Android/data/com.ss.android.ugc.aweme/cache/video/a.mp4", 4000);
        log = JunkPages.write("Android/data/com.ss.android.ugc.aweme/files/log/x.log", 1000);
        // Installed before the page starts, so errors raised during the scan are caught too.
        RxJavaPlugins.setErrorHandler(rxErrors::add);
        host = JunkPages.host(true);
        VideoCleanFragment page = new VideoCleanFragment();
        host.startFragment(null, page);
        // The null check covers the time before the page's views exist; cleanProgress is read only
        // after they are bound.
        JunkPages.await(() -> page.cleanProgress != null && page.cleanProgress.getProgress() == 100);
        JunkPages.idleFor(100);
        // the user opens the group
        JunkPages.row((RecyclerView) page.container.getChildAt(0), "垃圾缓存").performClick();
        JunkPages.idleFor(100);
        return page;
    }

    @Test
    public void scanShowsJunkAndVideoCacheGroups() throws Exception {
        VideoCleanFragment page = scan();
        RecyclerView list = (RecyclerView) page.container.getChildAt(0);
        JunkPages.row(list, "垃圾缓存");
        // Only the 1000-byte log counts as a junk file, hence 1.00KB.
        JunkPages.row(list, "垃圾文件", "请放心清理", "1.00KB");
        JunkPages.row(list, "浏览的短视频缓存", "请放心清理");
        assertTrue(page.tvSelectedSize.getText().toString().startsWith("已选择："));
        assertTrue(rxErrors.toString(), rxErrors.isEmpty());
    }

    @Test
    public void scanEndingAfterTheProgressMessagesStillCompletes() throws Exception {
        host = JunkPages.host(true);
        TestScheduler io = new TestScheduler();
        // Scan work put on the io scheduler waits in this TestScheduler until triggerActions()
        // runs it.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        VideoCleanFragment page = new VideoCleanFragment();
        host.startFragment(null, page);
        // the count-up and every progress message it queued are over before the scan answers
        JunkPages.idleFor(10_000);
        // The scan results arrive only now, 10 s after the page opened.
        io.triggerActions();
        JunkPages.await(() -> page.tvClean.getVisibility() == View.VISIBLE);
    }

    @Test
    public void cleanDeletesTheFilesOfTickedGroupsOnly() throws Exception {
        VideoCleanFragment page = scan();
        RecyclerView list = (RecyclerView) page.container.getChildAt(0);
        // Unticks the video cache group, so only the junk file group stays chosen.
        JunkPages.clickCheck(list, "浏览的短视频缓存");
        page.cleanProgress.performClick();
        // The deletion is asynchronous, so the test waits for the log to disappear instead of
        // checking at once.
        JunkPages.await(() -> !log.exists());
        assertTrue(video.exists());
        assertTrue(AppPrefs.getVideoCleanTime() > 0);
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        FinishCleanFragment2 result = (FinishCleanFragment2) JunkPages.top(host);
        assertEquals("videoClean", result.cleanType);
        // Only the 1000-byte log was cleaned; the 4000-byte video is outside the count because its
        // group was unticked.
        assertEquals("1.00KB", result.cleanedSize);
        assertFalse(result.isCleaned);
    }
}
