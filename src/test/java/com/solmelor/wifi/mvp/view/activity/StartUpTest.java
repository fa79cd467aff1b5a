/*
 * Follows the first launch from the consent dialog to the home screen, and what the home does with
 * stored settings and events. SplashActivity shows the consent fragment. Agreeing with the box
 * ticked stores the agreement, initializes MyApplication and starts MainActivity, which the test
 * then builds from that intent. The other tests cover a stored agreement, consent arriving while
 * the home is open, push dialogs from a stored config and across recreation, and disposal of the
 * hint timer. setUp and tearDown pair StartEnv.rx with resetRx. The tearDown also removes sticky
 * events, because the default EventBus outlives each test.
 */
package com.solmelor.wifi.mvp.view.activity;

import static com.solmelor.wifi.StartEnv.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.event.ShowMsgHintEvent;
import com.android.fragment.AppPrefs;
import com.android.event.UserAgreeEvent;
import com.android.push.PushConfig;
import com.android.util.PrefsStore;
import com.solmelor.wifi.MyApplication;
import com.solmelor.wifi.StartEnv;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.bean.event.IsAcceptWritePermission;
import com.solmelor.wifi.mvp.view.dialog.PushDialog;
import com.solmelor.wifi.mvp.view.fragment.UserAgreementPrivacyFragment;
import com.solmelor.wifi.mvp.view.fragment.WifiHomeFragment;
import com.solmelor.wifi.service.AppLockService;
import com.solmelor.wifi.widget.ViewPagerSlideForbid;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() {
        StartEnv.rx();
    }

    @After
    public void tearDown() {
        StartEnv.resetRx();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void firstRunAsksConsentThenStartsTheAppAndOpensTheHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        UserAgreementPrivacyFragment consent = (UserAgreementPrivacyFragment)
                splash.getSupportFragmentManager().findFragmentByTag("user_agreement_privacy");
        assertNotNull(consent);
        // dw is the agree button; c8, the check box, decides whether that button accepts the
        // click.
        TextView agree = consent.getDialog().findViewById(R.id.dw);

        // With the box unticked, the click only shows a toast, and the splash stays open.
        agree.performClick();
        idle();
        assertEquals("请确认已阅读《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        ((CheckBox) consent.getDialog().findViewById(R.id.c8)).setChecked(true);
        agree.performClick();
        idle();
        // The agreement is stored as the string "Agree", which the second test seeds directly to
        // skip the dialog.
        assertEquals("Agree", AppPrefs.getPrivacyAgreement());
        assertTrue(MyApplication.getInstance().initialized);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The home is built from the intent the splash started, so any extras the splash set are
        // part of the check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        ViewPagerSlideForbid pager = main.findViewById(R.id.m5);
        // The page at the pager's current item must be the home fragment, and it must be resumed.
        Fragment page = main.pagerAdapter.getItem(pager.getCurrentItem());
        assertTrue(page instanceof WifiHomeFragment);
        assertTrue(page.isResumed());
        assertEquals(View.GONE, main.findViewById(R.id.ra).getVisibility());
        assertEquals(AppLockService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Opening the home must have created the mac.db database file.
        assertTrue(main.getDatabasePath("mac.db").isFile());
        // The dialog tag is the prefix "stop_service_dialog" plus a name, here "strategy"; no such
        // dialog may appear on a first run.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("stop_service_dialogstrategy"));
    }

    @Test
    public void agreedBeforeGoesStraightToTheHome() {
        AppPrefs.setPrivacyAgreement("Agree");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("user_agreement_privacy"));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentGivenWhileTheHomeIsOpenReachesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppPrefs.clearNewFlash();
        // No permission event is held before consent, so the sticky event checked after the post
        // has to come from that post.
        assertNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));

        // The sticky event is read without idling, so the home must post it while handling this
        // event.
        EventBus.getDefault().post(new UserAgreeEvent(true));
        assertNotNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));
        main.finish();
    }

    /**
     * Collects every PushDialog in the home's fragment manager, so a dialog shown twice would
     * count as 2.
     */
    private static List<Fragment> pushDialogs(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PushDialog).collect(Collectors.toList());
    }

    @Test
    public void storedPushConfigIsShownAsOnePushDialog() {
        // A stored config with show true and content; the home reads it when it opens.
        PrefsStore.getInstance().put("PUSH_DIALOG_MASSAGE", "{\"show\":true,\"content\":\"新版本上线\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(1, pushDialogs(main).size());
        PushDialog dialog = (PushDialog) pushDialogs(main).get(0);
        assertEquals("新版本上线", ((TextView) dialog.getDialog().findViewById(R.id.w9)).getText().toString());

        // bt dismisses the dialog, and after idling no PushDialog remains in the manager.
        dialog.getDialog().findViewById(R.id.bt).performClick();
        idle();
        assertTrue(pushDialogs(main).isEmpty());
    }

    @Test
    public void pushDialogKeepsItsContentWhenTheHomeIsRecreated() {
        PrefsStore.getInstance().put("PUSH_DIALOG_MASSAGE", "{\"show\":true,\"content\":\"新版本上线\"}");
        // Recreated before the looper runs, so the single dialog and its text have to survive
        // recreation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertEquals(1, pushDialogs(main).size());
        PushDialog dialog = (PushDialog) pushDialogs(main).get(0);
        assertEquals("新版本上线", ((TextView) dialog.getDialog().findViewById(R.id.w9)).getText().toString());
    }

    @Test
    public void pushDialogShownOnAnyPageKeepsItsContentWhenRecreated() {
        PushConfig config = new PushConfig();
        config.content = "新版本上线";
        ActivityController<BaseMvpActivity> host = Robolectric.buildActivity(BaseMvpActivity.class).setup();
        PushDialog.showPushDialog(host.get(), config, "push");
        // The tag is "stop_service_dialog" plus the name passed in, so "push" gives
        // "stop_service_dialogpush".
        PushDialog dialog = (PushDialog) host.recreate().get().getSupportFragmentManager().findFragmentByTag("stop_service_dialogpush");
        assertEquals("新版本上线", ((TextView) dialog.getDialog().findViewById(R.id.w9)).getText().toString());
    }

    @Test
    public void tabHintTimersEndWithTheHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        EventBus.getDefault().post(new ShowMsgHintEvent());
        // The third disposable, which the test ties to the hint event, is live after the event and
        // must be disposed by the home's destroy.
        assertFalse(home.get().disposables.get(2).isDisposed());
        home.destroy();
        assertTrue(home.get().disposables.get(2).isDisposed());
    }
}
