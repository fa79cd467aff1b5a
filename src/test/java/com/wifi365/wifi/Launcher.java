package com.wifi365.wifi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

/**
 * Not part of the normal run: its name matches none of surefire's default includes.
 *   mvn -q test -Dtest=Launcher  [-Dlauncher.png=target/launcher.png] [-Dlauncher.wait=3]
 * Finds the MAIN/LAUNCHER activity in the manifest via PackageManager, starts it, lets the
 * main looper run launcher.wait seconds of simulated time; if the activity finished after
 * starting another one of this app (a splash screen), follows it (at most 3 hops).
 * Then prints the text of every visible TextView/Button and writes a PNG of the window (and of a
 * dialog shown over it).
 *   -Dlauncher.click=c8,dw   clicks these views (id names) of the dialog shown, e.g. tick and agree
 *   -Dlauncher.wifi=Home:-45,Cafe:-60   Wi-Fi on, location on and permitted, these networks in range
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LoopbackStandIns.start();
        // setPackage limits the query to this app's own activities; if several match, the first
        // one is used.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
        assertFalse("no MAIN/LAUNCHER activity in the manifest", found.isEmpty());
        // setClassName makes the intent explicit, so getComponent() is non-null at the top of the
        // loop.
        intent.setClassName(ctx, found.get(0).activityInfo.name);
        // Long.getLong falls back to 3 both when the property is absent and when it is not a
        // number.
        long waitSeconds = Long.getLong("launcher.wait", 3);
        if (System.getProperty("launcher.wifi") != null) {
            wifiOn(ctx, System.getProperty("launcher.wifi"));
        }

        Activity activity = null;
        // The first start counts as hop 0, so at most three activities are followed after it.
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            String name = intent.getComponent().getClassName();
            System.out.println("starting " + name);
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            settle(waitSeconds);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Clicks are applied only to a dialog shown by the first activity, each id resolved
            // from its name through getIdentifier, with one second of settling after each click.
            if (hop == 0 && dialog != null && dialog.isShowing() && System.getProperty("launcher.click") != null) {
                for (String id : System.getProperty("launcher.click").split(",")) {
                    System.out.println("clicking " + id);
                    dialog.findViewById(ctx.getResources().getIdentifier(id, "id", ctx.getPackageName())).performClick();
                    settle(1);
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The chain goes on only when the activity is finishing and its next started intent
            // names a component in this package; in any other case intent becomes null and the
            // loop ends.
            intent = activity.isFinishing() && next != null && next.getComponent() != null
                    && ctx.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
        }

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only if it is still showing and belongs to the final activity, so one
        // left from an earlier hop is ignored.
        View over = dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            System.out.println("dialog:");
            printTexts(over);
        }

        // The qualifiers set a 360x640 dp screen at xhdpi, 2 px per dp, so the size follows from
        // 720x1280 px.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (over != null) {
            // Centres the dialog: for example a root 720 wide and a dialog 600 wide shift it (720
            // - 600) / 2 = 60 px to the right.
            canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        // The path is made absolute so getParentFile is non-null even for a bare file name, and
        // mkdirs creates the directory if it is missing.
        File out = new File(System.getProperty("launcher.png", "target/launcher.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false when it cannot write the PNG, which fails the test.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    /** Runs the main looper for that long, in steps, letting background work post its results. */
    private static void settle(long seconds) throws InterruptedException {
        // Each step sleeps 10 ms of real time and advances 100 ms of looper time; for example 3
        // seconds gives 30 steps.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void wifiOn(Context ctx, String networks) {
        // Location permission and location and Wi-Fi turned on accompany the scan results, as
        // Android ties reading scan results to location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        for (String net : networks.split(",")) {
            String[] nameLevel = net.split(":");
            // "Cafe:-60" gives SSID Cafe at -60 dBm on 2412 MHz; the BSSID ends in the count of
            // networks added so far, so the first is 02:00:00:00:00:00.
            results.add(ShadowScanResult.newInstance(nameLevel[0], "02:00:00:00:00:0" + results.size(), "[WPA2-PSK-CCMP][ESS]",
                    Integer.parseInt(nameLevel[1]), 2412));
        }
        shadowOf(wifi).setScanResults(results);
        // Sticky broadcasts are also delivered to receivers that register after they were sent.
        ctx.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        ctx.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void printTexts(View v) {
        // getGlobalVisibleRect is false when no part of the view lies on screen.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;   // hidden or off-screen (other pager pages)
        if (v instanceof TextView) {   // Button, CheckBox, EditText are TextViews
            System.out.println(v.getClass().getSimpleName() + idName(v) + ": \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException generatedId) {
            return " #0x" + Integer.toHexString(v.getId());
        }
    }
}
