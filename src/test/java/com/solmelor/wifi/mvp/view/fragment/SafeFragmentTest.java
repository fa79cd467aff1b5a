package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.host;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.idle;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.runUntil;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.wifi365.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SafeFragmentTest {

    @Test
    public void countsToAHundredWhileTheScanPlaysThenShowsTheResult() throws Exception {
        WifiPagesTestSupport.HostActivity activity = host();
        SafeFragment page = new SafeFragment();
        activity.startFragment(null, page);
        idle();

        assertTrue(runUntil(() -> top(activity) instanceof FinishCleanFragment2, 10000));

        TextView percent = page.rootView.findViewById(R.id.wk);
        assertEquals("100%", percent.getText().toString());
        assertEquals(View.GONE, percent.getVisibility());
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("safe", result.getArguments().getString("ex_type"));
        assertEquals("instaClickIn", result.getArguments().getString("ex_function_entrance"));
    }
}
