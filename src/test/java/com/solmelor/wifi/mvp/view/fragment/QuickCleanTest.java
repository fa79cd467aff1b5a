package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.solmelor.wifi.base.BaseMvpActivity;
import com.wifi365.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuickCleanTest {

    static GarbageCleaningFragment open(BaseMvpActivity host) {
        GarbageCleaningFragment page = new GarbageCleaningFragment();
        page.setArguments(new Bundle());
        host.startFragment(null, page);
        return page;
    }

    @Test
    public void scanShowsGroupsAndCleanDeletesTicked() throws Exception {
        JunkPages.install("com.example.game");
        File cache = JunkPages.write("Android/data/com.example.game/cache/c.tmp", 3000);
        File ad = JunkPages.write("Android/data/com.example.game/files/.vungle/ad.bin", 2000);
        File leftover = JunkPages.write("Android/data/com.gone.app/files/x.dat", 5000);
        JunkPages.write("Download/app.apk", 1000);
        BaseMvpActivity host = JunkPages.host(true);
        GarbageCleaningFragment page = open(host);
        JunkPages.await(() -> page.scanState == 1);
        System.out.println(JunkPages.texts(page.container));
        assertEquals(3000, page.cacheItem.totalSize);
        assertEquals(2000, page.adItem.totalSize);
        assertEquals(5000, page.uninstallItem.totalSize);
        JunkPages.idleFor(1000);
        page.rlBottom.performClick();
        JunkPages.await(() -> JunkPages.top(host) instanceof FinishCleanFragment2);
        assertFalse(leftover.exists());
        assertFalse(ad.exists());
        assertTrue(cache.exists());
    }
}
