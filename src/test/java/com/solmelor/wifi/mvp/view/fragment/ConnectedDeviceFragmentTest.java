package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.host;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.idle;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.database.MacDatabaseHelper;
import com.solmelor.wifi.wifi.WifiDeviceInfo;
import com.wifi365.wifi.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConnectedDeviceFragmentTest {

    @Test
    public void listsTheScannedDevicesWithTheirVendorsFromMacDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the app does at start: the shipped mac.db becomes the app's database
        MacDatabaseHelper.copyDatabaseFromAssets(context, "mac.db");
        File db = context.getDatabasePath("mac.db");
        assertTrue(runUntil(() -> db.length() == 5120, 5000));

        ArrayList<WifiDeviceInfo> devices = new ArrayList<>();
        devices.add(new WifiDeviceInfo("127.0.0.2", "00:e0:fc:12:34:56", "", 0, ""));
        devices.add(new WifiDeviceInfo("127.0.0.3", "00:03:93:aa:bb:cc", "", 0, ""));
        devices.add(new WifiDeviceInfo("127.0.0.4", "02:11:22:33:44:55", "", 0, ""));
        Bundle args = new Bundle();
        args.putSerializable("ex_dev_list", devices);

        WifiPagesTestSupport.HostActivity activity = host();
        activity.startFragment(null, ConnectedDeviceFragment.newInstance(args));
        idle();
        ConnectedDeviceFragment page = (ConnectedDeviceFragment) WifiPagesTestSupport.top(activity);
        assertTrue(runUntil(() -> page.mProgressBar.getVisibility() == View.GONE, 5000));

        assertEquals("连接的设备(3)", page.mTvTitle.getText().toString());
        RecyclerView list = page.mRvDevice;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());
        String[] vendors = {"HUAWEI", "Apple", "UNKNOWN"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(devices.get(i).ip, ((TextView) row.findViewById(R.id.device_ip)).getText().toString());
            assertEquals(vendors[i], ((TextView) row.findViewById(R.id.device_vendor)).getText().toString());
        }
    }

    @Test
    public void aMissingDatabaseAssetIsReportedNotThrown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MacDatabaseHelper.copyDatabaseFromAssets(context, "absent.db");

        assertTrue(runUntil(() -> ShadowLog.getLogsForTag("MacDatabaseHelper").stream()
                .anyMatch(l -> l.type == Log.ERROR), 5000));
    }
}
