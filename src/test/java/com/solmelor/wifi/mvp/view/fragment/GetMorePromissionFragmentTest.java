/*
 * Checks both buttons of GetMorePromissionFragment on a bare BaseMvpActivity. One must start the
 * app-details settings screen and remove the page. The other must remove the page and leave a
 * PhoneAccelerationFragment as the host's last fragment.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.android.app.AppContext;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.wifi365.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetMorePromissionFragmentTest {

    @Test
    public void openSettingsLeaves_accelerateReplacesThePage() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseMvpActivity host = Robolectric.buildActivity(BaseMvpActivity.class).setup().get();
        GetMorePromissionFragment page = new GetMorePromissionFragment();
        host.startFragment(null, page);
        // Lets the page's start settle before its rootView is read.
        SettingsTestSupport.idleUntil(() -> true);

        SettingsTestSupport.click(page.rootView.findViewById(R.id.jq));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(page.isAdded());

        // A second instance is needed because the settings button removed the first one.
        GetMorePromissionFragment again = new GetMorePromissionFragment();
        host.startFragment(null, again);
        SettingsTestSupport.idleUntil(() -> true);
        SettingsTestSupport.click(again.rootView.findViewById(R.id.mh));
        assertFalse(again.isAdded());
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // The last entry of getFragments is checked as the page that took this one's place.
        assertTrue(fragments.get(fragments.size() - 1) instanceof PhoneAccelerationFragment);
    }
}
