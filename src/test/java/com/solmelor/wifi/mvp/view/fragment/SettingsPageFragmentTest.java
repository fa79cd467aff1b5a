/*
 * Tests the settings page reached from the home page's R.id.is icon on a real MainActivity, with
 * clicks and idling done through SettingsTestSupport. setUp builds the activity, opens the page
 * and takes the last fragment in the manager as the page. The quick clean switch depends on the
 * overlay permission that ShadowSettings sets, and its state is checked again after pause and
 * resume. The other rows are checked through the intents they start, read by nextStarted, and
 * through the About page they show. The storage row leaves the lock screen controller disabled, so
 * tearDown turns it back on.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.app.AppContext;
import com.android.cleaner.QuickCleanSettings;
import com.android.lock.LockScreenController;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.mvp.view.activity.FloatPermissionDialogActivity;
import com.solmelor.wifi.mvp.view.activity.SecurityPrivacyActivity;
import com.solmelor.wifi.mvp.view.activity.UserPrivacyActivity;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity host;
    private SettingsPageFragment page;

    /** Opened by the home page's settings icon. */
    @Before
    public void setUp() throws Exception {
        // Comes before the activity is built.
        AppContext.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        // Lets the home page settle before its settings icon is clicked.
        SettingsTestSupport.idleUntil(() -> true);
        ((WifiHomeFragment) host.fragments.get(0)).mNetWorkStatusTopView.findViewById(R.id.is).performClick();
        // Runs the posted work so the settings page is added before it is looked up.
        SettingsTestSupport.idleUntil(() -> true);
        List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        // The settings page is the last fragment in the manager's list.
        page = (SettingsPageFragment) shown.get(shown.size() - 1);
    }

    /** The lock controller is a process-wide singleton: other tests expect it enabled. */
    @After
    public void tearDown() {
        LockScreenController.getInstance().setDisabled(false);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void quickCleanSwitchNeedsOverlayPermissionAndStaysOn() throws Exception {
        // With no overlay permission, the switch starts off and the red dot shows.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals("设置", page.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, page.ivRedDot.getVisibility());
        assertFalse(page.switchQuickClean.isChecked());

        // on without the permission: the switch stays off and the permission dialog opens
        SettingsTestSupport.click(page.layoutQuickClean);
        assertFalse(page.switchQuickClean.isChecked());
        assertEquals(FloatPermissionDialogActivity.class.getName(), nextStarted().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        SettingsTestSupport.click(page.layoutQuickClean);
        // With the permission granted, the switch turns on, the red dot hides and
        // QuickCleanSettings stores the setting.
        assertTrue(page.switchQuickClean.isChecked());
        assertEquals(View.GONE, page.ivRedDot.getVisibility());
        assertTrue(QuickCleanSettings.getInstance().isQuickCleanEnabled());

        // Pausing and resuming makes the page read the state again; an enabled switch with the
        // permission stays on.
        controller.pause().resume();
        assertTrue(page.switchQuickClean.isChecked());

        SettingsTestSupport.click(page.layoutQuickClean);
        assertFalse(page.switchQuickClean.isChecked());
        assertFalse(QuickCleanSettings.getInstance().isQuickCleanEnabled());

        // switched on, then the permission is taken away: the next visit shows it off
        SettingsTestSupport.click(page.layoutQuickClean);
        ShadowSettings.setCanDrawOverlays(false);
        // On resume the page checks the permission again and turns the stored setting off as well.
        controller.pause().resume();
        assertFalse(page.switchQuickClean.isChecked());
        assertFalse(QuickCleanSettings.getInstance().isQuickCleanEnabled());
    }

    @Test
    public void rowsOpenTheirPagesAndBackCloses() throws Exception {
        SettingsTestSupport.click(page.layoutUserContract);
        Intent agreement = nextStarted();
        assertEquals(UserPrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        // Building the started activity from its intent shows that it displays the agreement text.
        UserPrivacyActivity agreementPage = Robolectric.buildActivity(UserPrivacyActivity.class, agreement).setup().get();
        assertEquals(agreementPage.getString(R.string.user_agreement_text),
                ((TextView) agreementPage.findViewById(R.id.policy_text)).getText().toString());

        SettingsTestSupport.click(page.layoutPrivatePolicy);
        Intent policy = nextStarted();
        assertEquals(SecurityPrivacyActivity.class.getName(), policy.getComponent().getClassName());
        SecurityPrivacyActivity policyPage = Robolectric.buildActivity(SecurityPrivacyActivity.class, policy).setup().get();
        assertEquals(policyPage.getString(R.string.privacy_policy_text),
                ((TextView) policyPage.findViewById(R.id.policy_text)).getText().toString());

        // The R.id.pu row opens internal storage settings and disables the lock controller, which
        // tearDown reverses.
        SettingsTestSupport.click(page.rootView.findViewById(R.id.pu));
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, nextStarted().getAction());
        assertTrue(LockScreenController.getInstance().disabled);

        SettingsTestSupport.click(page.rootView.findViewById(R.id.ew));
        // The R.id.ew row wraps a mail intent in a chooser; the inner intent is a mailto send with
        // a fixed subject.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择邮件类应用", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getData().toString());
        assertEquals("我要反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        SettingsTestSupport.click(page.layoutAbout);
        AboutUsFragment about = null;
        // The loop keeps the last AboutUsFragment in the list.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutUsFragment) {
                about = (AboutUsFragment) f;
            }
        }
        assertEquals("关于我们", about.tvTitle.getText().toString());
        assertEquals("1.0.0", about.tvVersion.getText().toString());
        // About is shown over the settings page, which is hidden, not removed.
        assertTrue(page.isHidden());

        // Back from About removes it and shows the settings page again.
        SettingsTestSupport.click(about.ivBack);
        assertFalse(about.isAdded());
        assertTrue(page.isVisible());

        // The settings page's own back button removes it from the host.
        SettingsTestSupport.click(page.ivBack);
        assertFalse(page.isAdded());
    }
}
