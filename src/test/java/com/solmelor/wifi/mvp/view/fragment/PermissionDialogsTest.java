/*
 * Checks three permission screens on Robolectric hosts. The location explanation dialog is shown
 * only once, ignores back, and reports confirm to its listener. The notification guide either
 * opens the app's notification settings or only closes. PermissionGuideActivity plays its
 * animation, sizes its status bar spacer, and finishes on close. Each test drives the main looper
 * through idle() or SettingsTestSupport so that dialog transactions complete before views are
 * read.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.gyf.immersionbar.ImmersionBar;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.wifi365.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {

    /**
     * Runs the main looper's queued work; the dialogs' show and dismiss transactions complete only
     * then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationExplanationShowsOnceAndReportsTheChoice() {
        BaseMvpActivity host = Robolectric.buildActivity(BaseMvpActivity.class).setup().get();
        List<String> choices = new ArrayList<>();
        PermissionDescFragment dialog = PermissionDescFragment.showPermissionDesc(host);
        idle();
        dialog.setListener(new PermissionDescFragment.ActionListener() {
            @Override
            public void onCancel() {
                choices.add("cancel");
            }

            @Override
            public void onConfirm() {
                choices.add("confirm");
            }
        });
        // A second call while the dialog is shown must return the same instance and not add
        // another.
        assertSame(dialog, PermissionDescFragment.showPermissionDesc(host));
        // Back must not dismiss the dialog: it stays added, and the later check finds only the
        // confirm choice.
        dialog.getDialog().onBackPressed();
        idle();
        assertTrue(dialog.isAdded());

        // The view with this id must report confirm exactly once and remove the dialog.
        SettingsTestSupport.click(dialog.getView().findViewById(R.id.ux));
        assertEquals(1, choices.size());
        assertEquals("confirm", choices.get(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void pushGuideOpensNotificationSettings_cancelOnlyCloses() {
        BaseMvpActivity host = Robolectric.buildActivity(BaseMvpActivity.class).setup().get();
        NotificationPermissionDialogFragment dialog = new NotificationPermissionDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "push_permission");
        idle();
        SettingsTestSupport.click(dialog.tvPositive);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        // The settings intent must name this app through EXTRA_APP_PACKAGE.
        assertEquals(host.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isAdded());

        NotificationPermissionDialogFragment again = new NotificationPermissionDialogFragment();
        again.show(host.getSupportFragmentManager(), "push_permission");
        idle();
        SettingsTestSupport.click(again.tvCancel);
        // Cancel starts no activity and only removes the dialog.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(again.isAdded());
    }

    @Test
    public void usageAccessGuidePlaysAndCloses() throws Exception {
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        // played (Robolectric runs an endless animator once), with the image from guide_sz/
        SettingsTestSupport.idleUntil(() -> guide.lottieSz.getFrame() > 0);
        assertTrue(guide.lottieSz.getFrame() > 0);
        // The played composition must hold exactly one image.
        assertEquals(1, guide.lottieSz.getComposition().getImages().size());
        // The status bar spacer must take the height ImmersionBar reports for this activity.
        assertEquals(ImmersionBar.getStatusBarHeight(guide), guide.statusBarView.getLayoutParams().height);

        SettingsTestSupport.click(guide.ivClose);
        // The close view must finish the activity.
        assertTrue(guide.isFinishing());
    }
}
