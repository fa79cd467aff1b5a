/*
 * Hosts the main screen. onCreate starts two services and copies a database from assets.
 * setupViews builds the pager, the tab bar and the update dialog; it runs 200 ms after a
 * FirstFunFinishEvent, or from onNewIntent while the fragment list is still null. EventBus
 * subscribers react to strategy, notification, hint and consent events by hiding tab hints,
 * clearing the fragment back stack or posting jump events. Tab hints appear only once
 * permissionGranted is set, and each tab's delayed hint is an RxJava timer kept in disposables,
 * which onDestroy disposes.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.android.analytics.Analytics;
import com.android.contract.PermissionCheckView;
import com.android.contract.SettingsView;
import com.android.database.MacDatabaseHelper;
import io.reactivex.disposables.Disposable;
import com.android.event.AppStrategyUpdateEvent;
import com.android.event.FirstFunFinishEvent;
import com.android.event.FunctionJumpEvent;
import com.android.event.PermissionCheckEvent;
import com.android.push.PushConfig;
import com.android.event.ShowMsgHintEvent;
import com.android.event.UserAgreeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.functions.Consumer;
import com.android.log.LogUtil;
import com.android.message.MessageEvent;
import com.android.base.CleanItem;
import com.gyf.immersionbar.ImmersionBar;
import com.android.fragment.AppPrefs;
import com.android.presenter.PermissionCheckPresenter;
import com.android.presenter.SettingsPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.android.tab.TabFragment;
import com.android.util.PermissionUtils;
import com.android.util.PrefsStore;
import com.google.gson.Gson;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.IsAcceptWritePermission;
import com.solmelor.wifi.bean.event.NotificationOperationEvent;
import com.solmelor.wifi.mvp.view.dialog.PushDialog;
import com.solmelor.wifi.mvp.view.fragment.PermissionHintFragment;
import com.solmelor.wifi.mvp.view.fragment.WifiHomeFragment;
import com.solmelor.wifi.notification.NotificationService;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.solmelor.wifi.service.AppLockService;
import com.solmelor.wifi.update.AppUpdateDialog;
import com.solmelor.wifi.widget.MainTabLayout;
import com.solmelor.wifi.widget.ViewPagerSlideForbid;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements PermissionCheckView, SettingsView, View.OnClickListener {

    /**
     * Static, so it is shared by every instance. Null means no receiver is registered, and
     * unregisterHomeWatcher relies on that to skip the unregister call.
     */
    public static HomeWatcherReceiver homeWatcher;

    public MainTabLayout tabLayout;
    public ViewPagerSlideForbid viewPager;
    public MainPagerAdapter pagerAdapter;

    /**
     * The pager position selected last. onPageSelected compares it with the new position and, when
     * they differ, schedules a hint for the page being left.
     */
    public int currentTab;
    /**
     * The tab id chosen last in the pager or the tab bar. onAppStrategyUpdateEvent hides the hints
     * for this tab again.
     */
    public int pendingTab;

    /**
     * Set only when setupViews reaches the pager setup. onFirstFunFinishEvent checks it so that a
     * later event does not build the views a second time.
     */
    public boolean initialized;
    /**
     * Gates both showTabHint and scheduleTabHint. setupViews loads it from AppPrefs, and
     * ShowMsgHintEvent forces it to true.
     */
    public boolean permissionGranted;
    public boolean isFirstLaunch = true;

    /**
     * Backs MainPagerAdapter. Null means setupViews has not built the pager yet, and onNewIntent
     * uses that to decide whether to call setupViews.
     */
    public List<BaseMvpFragment> fragments;

    public AppUpdateDialog updateDialog;

    public PermissionHintFragment permissionHintFragment;

    public boolean flag;

    public Disposable disposable;

    /**
     * Pending hint timers keyed by tab id. scheduleTabHint creates the map lazily and keeps at
     * most one live timer per tab.
     */
    public SparseArray<Disposable> disposables;

    /**
     * Assigned in addPresenters. onResume queries it and finishes the activity when permission is
     * missing.
     */
    public PermissionCheckPresenter permissionCheckPresenter;

    @Override
    public void setStatusBar() {
        // Asks for dark status-bar icons; the setting takes effect only when init applies it to
        // this activity.
        ImmersionBar request = ImmersionBar.with(this);
        request.statusBarDarkFont(true);
        request.init();
    }

    @Override
    public void addPresenters(List<CleanItem> presenters) {
        // Also kept in a field, because onResume calls it directly rather than through the
        // presenter list.
        presenters.add(permissionCheckPresenter =
                new PermissionCheckPresenter(getBaseContext()));
        presenters.add(new SettingsPresenter(getBaseContext()));
    }

    /**
     * Hides both views of the first hint pair, but only while the first view is visible.
     * updateTabVisibility calls this for tab ids 1 and 2, and the first view is also the one
     * showTabHint checks for tab 0.
     */
    public final void hideFirstHint() {
        View hintView = tabLayout.findViewById(R.id.uu);
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);

            hintView = tabLayout.findViewById(R.id.uv);
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Works like hideFirstHint for the second pair. Its first view is the one showTabHint checks
     * for tab 2, and updateTabVisibility calls this for tab ids 0 and 1.
     */
    public final void hideSecondHint() {
        View hintView = tabLayout.findViewById(R.id.wl);
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);

            hintView = tabLayout.findViewById(R.id.wm);
            hintView.setVisibility(View.GONE);
        }
    }

    public final void onTabsUpdated() {

    }

    /**
     * Skipped while AppPrefs.isNewFlash is true. Otherwise it posts a check event and a sticky
     * result event, so a subscriber that registers later still receives the last write-permission
     * state.
     */
    public void checkWritePermission() {
        if (!AppPrefs.isNewFlash()) {
            EventBus.getDefault().post(new PermissionCheckEvent());
            boolean granted = PermissionUtils.hasWritePermission(getBaseContext());
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(granted));
        }
    }

    /**
     * Shows the push dialog tagged "strategy" and returns false, so callers that test the result
     * go on with their normal work.
     */
    public final boolean showStrategyDialog() {
        PushDialog.show(this, "strategy");
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
        showStrategyDialog();
        // Reapplies hint hiding for the tab chosen last. The method returns at once if the tab bar
        // has not been built yet.
        updateTabVisibility(pendingTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both services are started on every creation. For a service that is already running,
        // Android only delivers a new start command.
        startService(new Intent(this, AppLockService.class));
        startService(new Intent(this, NotificationService.class));

        // 拷贝mac地址库
        MacDatabaseHelper.copyDatabaseFromAssets(this.getApplicationContext(), "mac.db");

        setSlideEnabled(true);
    }

    @Override
    public void onDestroy() {

        // Checked first so that an activity that was never registered is not unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        if (permissionHintFragment != null && permissionHintFragment.isVisible()) {
            // Dismissed while allowing state loss, because during destruction the instance state
            // may already have been saved.
            permissionHintFragment.dismissAllowingStateLoss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Disposes every pending hint timer so that none fires into showTabHint after the views
        // are gone. The null test in the loop condition covers the case where no timer was ever
        // scheduled.
        for (int i = 0; disposables != null && i < disposables.size(); i++) {
            disposables.valueAt(i).dispose();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstFunFinishEvent(FirstFunFinishEvent event) {
        if (initialized) {
            return;
        }
        // Builds the views on the UI thread 200 ms later. Once setupViews has run to its end, the
        // initialized check makes further events return early.
        ThreadPool.runUITask(() -> setupViews(), 200);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is only tracked and still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both the log line and the analytics event use the page name held in
            // HomeWatcherReceiver's static field.
            LogUtil.debug("onKeyDown", HomeWatcherReceiver.currentPage);
            Analytics.track("backButtonClickPage", new String[]{"pageEntrance", HomeWatcherReceiver.currentPage});

        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationOperationEvent notificationEvent) {
        int tabType;
        // Maps the notification action to a tab type. For example, the garbage-clean action gives
        // 1, which pops the back stack and posts FunctionJumpEvent(1). An unknown action gives -1,
        // and nothing happens.
        switch (notificationEvent.getAction()) {
            case "com.wifi365.wifi.ACTION_HOME":
                tabType = 0;
                break;
            case "com.wifi365.wifi.ACTION_GARBAGE_CLEAN":
                tabType = 1;
                break;
            case "com.wifi365.wifi.ACTION_ACCELERATE":
                tabType = 2;
                break;
            case "com.wifi365.wifi.ACTION_WX_CLEAN":
                tabType = 3;
                break;
            case "com.wifi365.wifi.ACTION_SOFTWARE":
                tabType = 4;
                break;
            case "com.wifi365.wifi.ACTION_FLASH":
                tabType = 5;
                break;
            default:
                tabType = -1;
                break;
        }
        switch (tabType) {
            case 0:
                // Each branch waits 500 ms on the UI thread and then pops every back-stack entry
                // inclusively, so the main screen is on top before any jump.
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                }, 500);
                break;

            case 1:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new FunctionJumpEvent(1));
                    }
                }, 500);
                break;

            case 2:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        // The event number is not always the tab type: type 2 posts
                        // FunctionJumpEvent(0), while types 1 and 3 post their own numbers.
                        EventBus.getDefault().post(new FunctionJumpEvent(0));
                    }
                }, 500);
                break;

            case 3:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new FunctionJumpEvent(3));

                    }
                }, 500);
                break;
            case 4:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        // Type 4 opens AppManagerActivity instead of posting a jump event.
                        startActivity(new Intent(MainActivity.this, AppManagerActivity.class));
                    }
                }, 500);
                break;
            default:

                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls, including the one in
        // setupViews, see the new extras.
        setIntent(intent);
        trackTabShow(intent);
        // A null list means an earlier setupViews returned early or never ran, so the new intent
        // gives it another try.
        if (fragments == null) {
            setupViews();
        }
    }

    @Override
    public void onPause() {
        // The receiver is removed whenever the activity leaves the foreground; only onResume
        // registers it again.
        MainActivity.unregisterHomeWatcher(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The checks run in order. First the strategy dialog is shown. If the presenter reports no
        // permission, the activity finishes. If the update dialog is visible, nothing more
        // happens. Otherwise the home watcher is registered.
        if (showStrategyDialog()) { }
        else if (!permissionCheckPresenter.isPermissionGranted(getApplicationContext())) {
            finish();
        }
        else if (updateDialog != null && updateDialog.isVisible()) { }
        else {
            // registerHomeWatcher creates a new receiver on each call, and onPause removes it.
            // Each resume and pause pair therefore registers once.
            MainActivity.registerHomeWatcher(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMsgHintEvent(ShowMsgHintEvent event) {
        // Enables hints, shows the tab 0 hint right away, and starts a five-minute timer for the
        // tab 2 hint.
        permissionGranted = true;
        if (tabLayout != null) {
            showTabHint(0);
            scheduleTabHint(2, 5);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        // Only consent starts the write-permission check; a refusal is ignored here.
        if (event.isAgreed()) {
            checkWritePermission();
        }
    }

    public static void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null) {
            // The static field is cleared after unregistering, so a second call does nothing.
            context.unregisterReceiver(homeWatcher);
            homeWatcher = null;
        }
    }

    @Override
    public void setupViews() {

        if (showStrategyDialog()) {
            return;
        }

        // If a stored push config says the dialog should show, it takes over. setupViews then
        // returns before the pager exists, leaving fragments null and initialized false. A later
        // onNewIntent or FirstFunFinishEvent can then run setupViews again.
        String configJson = PrefsStore.getInstance().getString("PUSH_DIALOG_MASSAGE");
        if (!TextUtils.isEmpty(configJson)) {
            PushConfig config = new Gson().fromJson(configJson, PushConfig.class);
            if (config.shouldShow()) {
                PushDialog.showPushDialog(this, config, "push");
                return;
            }
        }

        viewPager = findViewById(R.id.m5);
        tabLayout = findViewById(R.id.ra);
        trackTabShow(getIntent());

        // The tab bar and all four hint views start hidden. showTabHint acts on tab 0 or tab 2
        // only while the matching first hint view is visible.
        tabLayout.setVisibility(View.GONE);
        tabLayout.findViewById(R.id.wl).setVisibility(View.GONE);
        tabLayout.findViewById(R.id.wm).setVisibility(View.GONE);
        tabLayout.findViewById(R.id.uu).setVisibility(View.GONE);
        tabLayout.findViewById(R.id.uv).setVisibility(View.GONE);

        // The page list holds just this home fragment, which is given last position 0 and selected
        // position 1.
        WifiHomeFragment wifiHomeFragment = WifiHomeFragment.newInstance();
        wifiHomeFragment.setLastPosition(0);
        wifiHomeFragment.setSelectedPosition(1);
        fragments = new ArrayList<>();
        fragments.add(wifiHomeFragment);

        currentTab = 1;

        initialized = true;

        // The hint permission comes from stored prefs here; a ShowMsgHintEvent can turn it on
        // later.
        permissionGranted = AppPrefs.getOr2fFlag();

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Sliding is off, so pages change only through setCurrentItem calls. Up to two pages on
        // each side of the current one are kept alive.
        viewPager.setSlide(false);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentTab);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the page into a tab id: the fragment's own id for a TabFragment, otherwise
                // the position. The tab is then highlighted, recorded as pendingTab and its hints
                // are hidden.
                if (tabLayout != null) {
                    Fragment item = fragments.get(position);
                    int tab = position;
                    if (item instanceof TabFragment) {
                        tab = ((TabFragment) item).getTabId();
                    }

                    tabLayout.setSelectedTab(tab);
                    pendingTab = tab;
                    updateTabVisibility(tab);
                }

                if (currentTab != position) {
                    // Leaving a page schedules a hint for the old position 20 minutes later. For
                    // example, moving from page 1 to page 0 queues showTabHint(1), unless a timer
                    // for 1 is already pending or hints are off.
                    scheduleTabHint(currentTab, 20);
                }

                currentTab = position;

                int tab = ((TabFragment) fragments.get(position)).getTabId();
                // Only tab ids 0 and 2 send a show event; the other ids are not tracked.
                switch (tab) {
                    case 0:
                        Analytics.track("NewsShow", new String[]{"functionEntrance", "Tab"});
                        break;
                    case 2:
                        Analytics.track("VideoShow", new String[]{"functionEntrance", "Tab"});
                        break;
                }
                onTabsUpdated();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setMainTabLayoutListener(new MainTabLayout.MainTabLayoutListener() {
            @Override
            public boolean onTabSelected(int tab) {
                // Looks for the fragment whose tab id matches and jumps, without animation, to
                // that fragment's tab index when the index lies within the list. The method
                // returns true whenever the list exists, even when the page stays put. It returns
                // false only while the pager or the list is missing.
                if (viewPager != null) {
                    // without a matching fragment the tab value itself is used as the page index
                    int index = tab, targetTab = -1;
                    if (fragments != null) {
                        for (int i = 0; i < fragments.size(); i++) {
                            Fragment item = fragments.get(i);
                            if (item instanceof TabFragment) {
                                TabFragment feed = (TabFragment) item;
                                if (feed.getTabId() == tab) {
                                    index = feed.getTabIndex();
                                    targetTab = feed.getTabId();
                                    break;
                                }
                            }
                        }
                        if (index >= 0 && index < fragments.size()) {
                            viewPager.setCurrentItem(index, false);
                        }
                        // pendingTab and hint hiding change only when a matching TabFragment was
                        // found.
                        if (targetTab >= 0) {
                            pendingTab = targetTab;
                            updateTabVisibility(targetTab);
                        }
                        onTabsUpdated();
                        return true;
                    }
                }
                return false;
            }
        });

        // A first launch clears the stored new-tab flag. Both branches send the same event, with a
        // different value.
        if (isFirstLaunch) {
            AppPrefs.clearNewOpenTab();
            Analytics.track("newHomePage", new String[]{"ifFirst", "firstin"});
        } else {
            Analytics.track("newHomePage", new String[]{"ifFirst", "UnFirstin"});
        }
        // Once the views exist, the write-permission check runs and the update dialog is shown.
        // onResume later checks that dialog's visibility before it registers the home watcher.
        checkWritePermission();
        updateDialog = new AppUpdateDialog();
        updateDialog.show(getSupportFragmentManager(), "AppUpdateDialog");
    }

    public final void showTabHint(int tab) {
        // Does nothing until hints are allowed. For tabs 0 and 2 it also needs their first hint
        // view to be visible; any other tab goes straight to the tab bar.
        if (!permissionGranted) {
            return;
        }
        if (tab == 0 && tabLayout.findViewById(R.id.uu).getVisibility() != View.VISIBLE) {
            return;
        }
        if (tab == 2 && tabLayout.findViewById(R.id.wl).getVisibility() != View.VISIBLE) {
            return;
        }
        // nextInt(20) yields 0 to 19, so the value passed on ranges from 1 to 20.
        int delay = new Random(System.currentTimeMillis()).nextInt(20) + 1;
        tabLayout.showMessageHint(tab, delay);
    }

    public final void trackTabShow(Intent intent) {
        // The extra value 1 marks entry from the notification bar. A missing extra defaults to 0
        // and is tracked as the default page.
        int from = intent.getIntExtra("extra_from", 0);
        if (from == 1) {
            Analytics.track("tabShow", new String[]{"pageEnter", "notificationBar"});
        } else {
            Analytics.track("tabShow", new String[]{"pageEnter", "defaultPage"});
        }
    }

    public final void setSlideEnabled(boolean enabled) {
        if (flag) {

        }
    }

    /**
     * Waits the given minutes on the io scheduler, then calls showTabHint on the main thread. For
     * example, scheduleTabHint(2, 5) shows the tab 2 hint five minutes later. A second call while
     * that timer is pending is ignored; once the timer has fired or been disposed, a new one
     * replaces it.
     */
    public final void scheduleTabHint(final int tab, int minutes) {
        if (!permissionGranted) {
            return;
        }

        if (disposables == null) {
            disposables = new SparseArray<>();
        }

        Disposable item = disposables.get(tab);
        if (item != null && !item.isDisposed()) {
            return;
        }

        item = Observable.just(tab)
                .delay(minutes, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer t) throws Exception {
                        showTabHint(t);
                    }
                });

        // Stored so that later calls can see the timer is pending and onDestroy can dispose it.
        disposables.put(tab, item);
    }

    /**
     * Tab 0 hides the second pair, tab 1 hides both pairs, and tab 2 hides the first; any other id
     * hides none. Whatever the tab, the bar is then hidden and sliding stays off. The method
     * returns early before setupViews has built the tab bar.
     */
    public void updateTabVisibility(int tab) {
        if (tabLayout == null)
            return;

        switch (tab) {
            case 0:
                hideSecondHint();
                break;
            case 1:
                hideSecondHint();
                hideFirstHint();
                break;

            case 2:
                hideFirstHint();
                break;
        }

        tabLayout.setVisibility(View.GONE);

        viewPager.setSlide(false);
    }

    /**
     * Serves pages straight from the activity's fragments list, so the list must exist before the
     * adapter is set on the pager.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public static void registerHomeWatcher(Context context) {
        // Listens for the close-system-dialogs broadcast, which Android sends when, for example,
        // the home key is pressed. The receiver is stored in the static field so that
        // unregisterHomeWatcher can remove it.
        MainActivity.homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(MainActivity.homeWatcher, filter);
    }
}
