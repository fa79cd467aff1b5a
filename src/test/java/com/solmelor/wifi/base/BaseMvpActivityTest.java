/*
 * Checks the fragment navigation that BaseMvpActivity gives its pages, using a host activity and a
 * page fragment that add nothing to the base classes. The page's keepOnBack flag is what
 * interceptBack returns, so the test can decide on each press whether the top page keeps the back
 * key. Every navigation step is followed by idle(), because fragment transactions run from the
 * main looper and the visibility checks only hold once that queue has drained.
 */
package com.solmelor.wifi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    /**
     * No overrides, so only the base activity's navigation runs.
     */
    public static class HostActivity extends BaseMvpActivity {
    }

    public static class Page extends BaseMvpFragment {
        boolean keepOnBack;

        @Override
        public int getLayoutId() {
            // A framework layout lets the page inflate without any app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean interceptBack() {
            return keepOnBack;
        }
    }

    /**
     * Robolectric queues main-looper work, so nothing posted by a transaction runs until this
     * drains it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushOpensOnTopAndBackReturns_replaceDropsFrom() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Page home = new Page();
        // A null first argument opens the first page; the push below is queued behind it and both
        // run at the next idle().
        activity.startFragment(null, home);
        Page detail = new Page();
        // Push keeps home added but hidden under detail, which the next two assertions check.
        activity.pushFragment(home, detail);
        idle();
        assertTrue(detail.isVisible());
        assertTrue(home.isHidden());

        // the top page is asked first: one that keeps the back key stays
        detail.keepOnBack = true;
        activity.onBackPressed();
        idle();
        assertTrue(detail.isAdded());

        detail.keepOnBack = false;
        activity.onBackPressed();
        idle();
        assertFalse(detail.isAdded());
        assertTrue(home.isVisible());

        // scan page replaced by its result: back from the result goes to home
        Page scan = new Page();
        activity.startFragment(home, scan);
        idle();
        Page result = new Page();
        activity.switchFragment(scan, result);
        idle();
        assertFalse(scan.isAdded());
        assertTrue(result.isVisible());
        // Detail was pushed and then popped, leaving zero entries; the start and the switch then
        // add one each. The single back press below still ends on home, so that press must take
        // both entries off.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        idle();
        assertFalse(result.isAdded());
        assertFalse(scan.isAdded());
        assertTrue(home.isVisible());
    }
}
