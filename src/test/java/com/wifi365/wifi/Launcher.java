package com.wifi365.wifi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the normal run: its name matches none of surefire's default includes.
 *   mvn -q test -Dtest=Launcher  [-Dlauncher.png=target/launcher.png] [-Dlauncher.wait=3]
 * Finds the MAIN/LAUNCHER activity in the manifest via PackageManager, starts it, lets the
 * main looper run launcher.wait seconds of simulated time; if the activity finished after
 * starting another one of this app (a splash screen), follows it (at most 3 hops).
 * Then prints the text of every visible TextView/Button and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LoopbackStandIns.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
        assertFalse("no MAIN/LAUNCHER activity in the manifest", found.isEmpty());
        intent.setClassName(ctx, found.get(0).activityInfo.name);
        long waitSeconds = Long.getLong("launcher.wait", 3);

        Activity activity = null;
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            String name = intent.getComponent().getClassName();
            System.out.println("starting " + name);
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(waitSeconds));
            Intent next = shadowOf(activity).getNextStartedActivity();
            intent = activity.isFinishing() && next != null && next.getComponent() != null
                    && ctx.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
        }

        View root = activity.getWindow().getDecorView();
        printTexts(root);

        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("launcher.png", "target/launcher.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    private static void printTexts(View v) {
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
