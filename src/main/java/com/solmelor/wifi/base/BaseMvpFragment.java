package com.solmelor.wifi.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.CleanItem;
import com.android.contract.BackPressListener;
import com.android.util.PrefsStore;
import com.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages. onCreateView inflates getLayoutId() into rootView, binds it with
 * ButterKnife, and then calls the page hooks in this order (each is empty here; a page overrides
 * the names it uses):
 * <ol>
 * <li>presenters: addPresenters, addCleanItems, showCleanItems, onDataLoaded, addHeaderItems,
 * initPresenters, addListItems, initModules, onWifiListLoaded (all fill one list), then every
 * presenter is attached to this page;</li>
 * <li>status bar: setupStatusBar, initStatusBar, initSystemBar, initConfig, initPresenter,
 * requestPermission;</li>
 * <li>views: initView, initViews;</li>
 * <li>listeners: initListener(View), initListener(), setViewListeners, onViewReady, onViewCreated(View);</li>
 * <li>data: initData(), initData(View), initScanItems, refreshPermissionState;</li>
 * <li>late: loadData, refreshHeaderView, onPageShow, updateViews.</li>
 * </ol>
 * onDestroyView detaches the presenters (disposing their work) and unbinds. A page with EventBus
 * {@literal @}Subscribe methods is registered from onCreate to onDestroy.
 */
public class BaseMvpFragment extends Fragment implements BackPressListener {

    public View rootView;

    /** The page this one was opened over (BaseMvpActivity.startFragment); may be null. */
    Fragment pushedOver;

    private final List<CleanItem> presenters = new ArrayList<>();
    private Unbinder unbinder;
    private Boolean firstIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseMvpActivity.hasSubscribers(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        BaseMvpActivity.detachAll(presenters);
        addPresenters(presenters);
        addCleanItems(presenters);
        showCleanItems(presenters);
        onDataLoaded(presenters);
        addHeaderItems(presenters);
        initPresenters(presenters);
        addListItems(presenters);
        initModules(presenters);
        onWifiListLoaded(presenters);
        BaseMvpActivity.attachAll(presenters, this);

        setupStatusBar();
        initStatusBar();
        initSystemBar();
        initConfig();
        initPresenter();
        requestPermission();

        initView(rootView);
        initViews(rootView);

        initListener(rootView);
        initListener();
        setViewListeners(rootView);
        onViewReady(rootView);
        onViewCreated(rootView);

        initData();
        initData(rootView);
        initScanItems();
        refreshPermissionState();

        loadData();
        refreshHeaderView();
        onPageShow();
        updateViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        BaseMvpActivity.detachAll(presenters);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public int getLayoutId() {
        return 0;
    }

    // Presenter hooks: each adds this page's presenters to the list.

    public void addPresenters(List<CleanItem> presenters) {
    }

    public void addCleanItems(List<CleanItem> presenters) {
    }

    public void showCleanItems(List<CleanItem> presenters) {
    }

    public void onDataLoaded(List<CleanItem> presenters) {
    }

    public void addHeaderItems(List<CleanItem> presenters) {
    }

    public void initPresenters(List<CleanItem> presenters) {
    }

    public void addListItems(List<CleanItem> presenters) {
    }

    public void initModules(List<CleanItem> presenters) {
    }

    public void onWifiListLoaded(List<CleanItem> presenters) {
    }

    // Status bar hooks.

    public void setupStatusBar() {
    }

    public void initStatusBar() {
    }

    public void initSystemBar() {
    }

    public void initConfig() {
    }

    public void initPresenter() {
    }

    public void requestPermission() {
    }

    // View, listener, data and late hooks.

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void initListener(View view) {
    }

    public void initListener() {
    }

    public void setViewListeners(View view) {
    }

    public void onViewReady(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void initData() {
    }

    public void initData(View view) {
    }

    public void initScanItems() {
    }

    public void refreshPermissionState() {
    }

    public void loadData() {
    }

    public void refreshHeaderView() {
    }

    public void onPageShow() {
    }

    public void updateViews() {
    }

    // Back.

    /**
     * Asked by BaseMvpActivity when back is pressed on this page; true means the page handled it.
     */
    @Override
    public boolean onBackPressed() {
        return interceptBack();
    }

    public boolean interceptBack() {
        return false;
    }

    public void onBackClick() {
        goBack();
    }

    /**
     * Closes this page: pops it when it was opened on top, or else finishes the activity. Pages
     * opened over it stay; its back-stack entry goes once they are closed (BaseMvpActivity).
     */
    public void goBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null && getTag() != null && isOnBackStack(fm, getTag())) {
            if (!getTag().equals(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName())) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!fm.isStateSaved()) {
                fm.popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } else {
            activity.finish();
        }
    }

    public void closePage() {
        goBack();
    }

    public void finishPage() {
        goBack();
    }

    public void navigateBack() {
        goBack();
    }

    public void exitPage() {
        goBack();
    }

    private static boolean isOnBackStack(FragmentManager fm, String tag) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    // First entry.

    /**
     * Whether this is the first time the user opens this kind of page. Read (and the visit
     * recorded) on the first call, then the same for the rest of this page's life.
     */
    public boolean isFirstIn() {
        if (firstIn == null) {
            String key = "first_in_" + getClass().getName();
            firstIn = PrefsStore.getInstance().getBoolean(key, true);
            if (firstIn) {
                PrefsStore.getInstance().put(key, false);
            }
        }
        return firstIn;
    }

    public boolean isFirstEntrance() {
        return isFirstIn();
    }

    public boolean getSourceType() {
        return isFirstIn();
    }

    // Messages.

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    /**
     * Whether the network-safety offer applies: the device is on Wi-Fi, which the safety check
     * scans.
     */
    public boolean isNetSafeEnabled() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
