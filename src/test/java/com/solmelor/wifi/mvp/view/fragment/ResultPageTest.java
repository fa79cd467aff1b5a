/*
 * Tests the pages that end a clean: CleanAnimationFragment, FinishCleanFragment2 and the older
 * FinishCleanFragment. Each is started directly on a JunkPages host that has storage permission.
 * Tests check the texts chosen by the clean type, the banner that must shrink before the page can
 * be left, and what leaving clears and posts. They also check the analytics line for a result
 * shown directly and the link to connected devices. Events records each ResultPageDestroyedEvent;
 * the test that registers it unregisters it in finally, so it does not stay on the default bus.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ImageView;

import com.android.event.ResultPageDestroyedEvent;
import com.android.fragment.AppPrefs;
import com.android.util.DensityUtils;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.bean.event.IsAcceptWritePermission;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResultPageTest {

    @After
    public void close() throws InterruptedException {
        JunkPages.close();
    }


    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(ResultPageDestroyedEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void cleanAnimationOpensTheResultAfterThreeSeconds() throws Exception {
        BaseMvpActivity host = JunkPages.host(true);
        // 5000 bytes are shown as 5.00KB in the cleaning text.
        host.startFragment(null, CleanAnimationFragment.newInstance("entrance_video_clean", 5000));
        JunkPages.idleFor(1000);
        CleanAnimationFragment page = (CleanAnimationFragment) JunkPages.top(host);
        assertEquals("正在清理5.00KB", page.mTvCleaning.getText().toString());
        // The animation page moves on by itself; the result gets the videoClean type for this
        // entrance and the formatted size.
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        FinishCleanFragment2 result = (FinishCleanFragment2) JunkPages.top(host);
        assertEquals("videoClean", result.cleanType);
        assertEquals("5.00KB", result.cleanedSize);
    }

    @Test
    public void resultPageShowsTheTypeTextsAndShrinksTheBanner() throws Exception {
        BaseMvpActivity host = JunkPages.host(true);
        host.startFragment(null, FinishCleanFragment2.newInstance("3.00KB", "garbageClean", false));
        JunkPages.idleFor(100);
        FinishCleanFragment2 page = (FinishCleanFragment2) JunkPages.top(host);
        assertEquals("垃圾清理", page.tvTitle.getText().toString());
        assertEquals("手机已清理干净", page.mTvFinishTitle.getText().toString());
        assertEquals("清理了3.00KB垃圾", page.mTvFinishDesc.getText().toString());
        assertEquals(host.getString(R.string.bq), page.tvContent.getText().toString());
        // readyToExit turns true once the banner has shrunk, leaving rlBanner 100 dp high.
        JunkPages.await(() -> page.readyToExit);
        assertEquals(DensityUtils.dpToPx(100.0F), page.rlBanner.getLayoutParams().height);
    }

    @Test
    public void backWaitsForTheBannerThenClearsTheNewFlash() throws Exception {
        BaseMvpActivity host = JunkPages.host(true);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            host.startFragment(null, FinishCleanFragment2.newInstance("3.00KB", "deep_clean", true));
            JunkPages.idleFor(100);
            // This first back comes before the banner is done and is ignored: the page stays and
            // the new-flash flag is still set.
            host.onBackPressed();
            JunkPages.idleFor(100);
            FinishCleanFragment2 page = (FinishCleanFragment2) JunkPages.top(host);
            assertNotNull(page);
            assertTrue(AppPrefs.isNewFlash());
            JunkPages.await(() -> page.readyToExit);
            // Once the page is ready, back pops it, clears the flag, leaves a sticky
            // IsAcceptWritePermission event and posts exactly one destroyed event.
            host.onBackPressed();
            JunkPages.idleFor(100);
            assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
            assertFalse(AppPrefs.isNewFlash());
            assertNotNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));
            assertEquals(1, events.seen.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void weChatResultOnACleanedStateIsReportedAsShownDirectly() throws Exception {
        BaseMvpActivity host = JunkPages.host(true);
        // With the cleaned flag true, the result counts as shown directly and is logged with
        // directshow=true.
        host.startFragment(null, FinishCleanFragment2.newInstance("微信垃圾已清理", "wxClean", true));
        JunkPages.idleFor(100);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(item -> item.msg.equals("wechatCleaningResultPageShow {directshow=true}")));
    }

    @Test
    public void devicesLinkOpensTheConnectedDevices() throws Exception {
        BaseMvpActivity host = JunkPages.host(true);
        // The type_net_safe form carries a device count, 3 here, which the title shows and the
        // devices page receives under ex_dev_count.
        host.startFragment(null, FinishCleanFragment2.newInstance("", "type_net_safe", "HomePageBtn", false, 3,
                new ArrayList<>(), false));
        JunkPages.idleFor(100);
        FinishCleanFragment2 page = (FinishCleanFragment2) JunkPages.top(host);
        assertEquals("网络安全，当前连接设备: 3", page.mTvFinishTitle.getText().toString());
        // The description doubles as the link to the connected devices page.
        page.mTvFinishDesc.performClick();
        JunkPages.idleFor(100);
        assertTrue(JunkPages.top(host) instanceof ConnectedDeviceFragment);
        assertEquals(3, JunkPages.top(host).getArguments().getInt("ex_dev_count"));
    }

    @Test
    public void oldResultPageMovesOnToTheResult() throws Exception {
        BaseMvpActivity host = JunkPages.host(true);
        FinishCleanFragment page = new FinishCleanFragment();
        // Borrowing FinishCleanFragment2's arguments gives the old page the same keys.
        page.setArguments(FinishCleanFragment2.newInstance("3.00KB", "speedup", false).getArguments());
        host.startFragment(null, page);
        JunkPages.idleFor(100);
        assertEquals("加速完成", page.tvFinishCleanDesc.getText().toString());
        // The star is kept so its alpha can still be read after the page has moved on.
        ImageView star = page.ivStar1;
        page.ivClose.performClick();
        JunkPages.idleFor(100);
        // Two readings 100 ms apart must match, showing that the star's animation stopped when the
        // page closed.
        float alpha = star.getAlpha();
        JunkPages.idleFor(100);
        assertEquals(alpha, star.getAlpha(), 0f);
        // The old page hands over to FinishCleanFragment2 with the same type and size.
        FinishCleanFragment2 result = (FinishCleanFragment2) JunkPages.top(host);
        assertEquals("speedup", result.cleanType);
        assertEquals("3.00KB", result.cleanedSize);
    }
}
