/*
 * Checks the overlay-permission prompt and its guide. launch() starts the prompt the way the
 * settings page does and builds the activity from the intent that call recorded. Clicking v9 opens
 * the overlay settings and then, after a delay, FloatGuideActivity. When the permission shows up,
 * on resume or through the polling timer, the prompt finishes and quick clean is switched on.
 * ShadowSettings holds static state, so each test sets the overlay permission itself before
 * launching.
 */
package com.solmelor.wifi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.android.app.AppContext;
import com.android.cleaner.QuickCleanSettings;
import com.android.util.PrefsStore;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.wifi365.wifi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatPermissionDialogActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /** As the settings page opens it: launch(context), then the activity that intent names. */
    private static ActivityController<FloatPermissionDialogActivity> launch() {
        // Uses the application as context, so Robolectric records the start on the application's
        // shadow.
        FloatPermissionDialogActivity.launch(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the recorded intent keeps any extras or flags that launch() put on it.
        return Robolectric.buildActivity(FloatPermissionDialogActivity.class, intent).setup();
    }

    @Test
    public void openOpensOverlaySettingsAndGuide_grantTurnsQuickCleanOn() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<FloatPermissionDialogActivity> controller = launch();
        FloatPermissionDialogActivity activity = controller.get();

        SettingsTestSupport.click(activity.findViewById(R.id.v9));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The guide is started later than the settings page; the looper is idled for 300 ms to let
        // that start happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloatGuideActivity.class.getName(), guide.getComponent().getClassName());

        // back from the overlay settings with the permission granted
        controller.pause();
        ShadowSettings.setCanDrawOverlays(true);
        controller.resume();
        assertTrue(activity.isFinishing());
        assertTrue(QuickCleanSettings.getInstance().isQuickCleanEnabled());
    }

    @Test
    public void deniedKeepsPollingUntilGranted_closeFinishes() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        // Stored as off first, so the final check shows that the grant turned quick clean on.
        PrefsStore.getInstance().put("SettingsQuickCleanSwitchState", false);
        ActivityController<FloatPermissionDialogActivity> controller = launch();
        FloatPermissionDialogActivity activity = controller.get();
        SettingsTestSupport.click(activity.findViewById(R.id.v9));

        // A resume while the permission is still denied keeps the page open and leaves a polling
        // timer running.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.permissionTimer);

        ShadowSettings.setCanDrawOverlays(true);
        // No further resume happens, so only the timer can detect the grant and finish the page.
        SettingsTestSupport.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(QuickCleanSettings.getInstance().isQuickCleanEnabled());

        FloatPermissionDialogActivity other = launch().get();
        // A fresh prompt's g5 closes it without any permission change.
        SettingsTestSupport.click(other.findViewById(R.id.g5));
        assertTrue(other.isFinishing());
    }

    @Test
    public void guideLoopsAndTapCloses() throws Exception {
        FloatGuideActivity guide = Robolectric.buildActivity(FloatGuideActivity.class).setup().get();
        // played (Robolectric runs an endless animator once)
        SettingsTestSupport.idleUntil(() -> guide.lottieGuide.getFrame() > 0);
        assertTrue(guide.lottieGuide.getFrame() > 0);

        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
    }
}
