package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.app.AppContext;
import com.android.junk.JunkCache;
import com.solmelor.wifi.bean.event.NotificationOperationEvent;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared setup of the junk page tests: a host, a storage to fill, waiting and reading rows. */
final class JunkPages {

    private JunkPages() {
    }

    private static ActivityController<MainActivity> started;

    /** A fresh app state and the app's main activity on its home page, storage granted or not. */
    static MainActivity host(boolean storageGranted) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Frames only as the clock moves: the pages' looping animations would keep idle() busy.
        ShadowChoreographer.setPaused(true);
        AppContext.init(app);
        // a new default bus: pages and activities that earlier tests left registered hear nothing
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        GarbageCleaningFragment.packageManager = app.getPackageManager();
        JunkCache.instance = null;
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Environment.getExternalStorageDirectory().mkdirs();
        started = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> started.get().findViewById(R.id.hk) != null);
        return started.get();
    }

    /** Destroys the started activity, so its pages leave the event bus. */
    static void close() throws InterruptedException {
        if (started != null && !started.get().isDestroyed()) {
            started.pause().stop().destroy();
        }
        started = null;
    }

    /** A tap on the notification bar's junk-clean shortcut, as the notification receiver posts it. */
    static GarbageCleaningFragment tapJunkCleanShortcut(MainActivity main) throws InterruptedException {
        Fragment before = top(main);
        EventBus.getDefault().post(new NotificationOperationEvent("com.wifi365.wifi.ACTION_GARBAGE_CLEAN"));
        await(() -> top(main) instanceof GarbageCleaningFragment && top(main) != before);
        return (GarbageCleaningFragment) top(main);
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Writes a file of the given size under external storage. */
    static File write(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper (fake clock) while the workers run, until done or about 60 s of fake time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
    }

    /** The row of the tree whose texts hold all the given texts. */
    static View row(RecyclerView list, String... wanted) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).containsAll(Arrays.asList(wanted))) {
                return child;
            }
        }
        throw new AssertionError("no row with " + Arrays.toString(wanted) + " in " + texts(list));
    }

    /** Ticks or unticks a row by its check box, as the user does. */
    static void clickCheck(RecyclerView list, String... wanted) throws InterruptedException {
        row(list, wanted).findViewById(R.id.cg).performClick();
        idleFor(50);
    }

    /** The page opened last over the host's content, or null. */
    static Fragment top(android.support.v4.app.FragmentActivity host) {
        FragmentManager fm = host.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        return count == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
    }

    /** Texts of the TextViews under view, depth first. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
