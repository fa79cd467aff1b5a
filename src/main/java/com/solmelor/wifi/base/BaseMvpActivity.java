package com.solmelor.wifi.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.base.CleanItem;
import com.android.contract.BackPressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's MVP activities. onCreate runs, in order: onPreInit, setContentView(getLayoutId()),
 * ButterKnife binding, setStatusBar, addPresenters (each presenter is then attached to this
 * activity), initData and setupViews, and finally EventBus registration when the class has
 * {@literal @}Subscribe methods.
 * <p>
 * Pages (BaseMvpFragment) open over the activity's content: startFragment/pushFragment put the new
 * page on top and back returns to the one it covered; switchFragment/replaceFragment/showFragment
 * put the new page in the place of {@code from}, which is removed. Back asks the top page first.
 */
public class BaseMvpActivity extends FragmentActivity {

    private final List<CleanItem> presenters = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        addPresenters(presenters);
        attachAll(presenters, this);
        initData();
        setupViews();
        if (hasSubscribers(getClass())) {
            EventBus.getDefault().register(this);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this::dropClosedPage);
    }

    /** A page closed under the pages opened over it (BaseMvpFragment.goBack) leaves its entry once it is on top. */
    private void dropClosedPage() {
        Fragment top = topFragment();
        if (top != null && top.isRemoving() && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        detachAll(presenters);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public int getLayoutId() {
        return 0;
    }

    public void onPreInit() {
    }

    public void setStatusBar() {
    }

    public void addPresenters(List<CleanItem> presenters) {
    }

    public void initData() {
    }

    public void setupViews() {
    }

    /**
     * Opens {@code to} over the content; {@code from} (may be null) is hidden until back returns to it.
     */
    public void startFragment(Fragment from, BaseMvpFragment to) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = to.getClass().getName() + ":" + UUID.randomUUID();
        FragmentTransaction ft = fm.beginTransaction();
        if (from != null && from.getFragmentManager() == fm) {
            ft.hide(from);
        }
        to.pushedOver = from;
        ft.add(android.R.id.content, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void pushFragment(Fragment from, BaseMvpFragment to) {
        startFragment(from, to);
    }

    /**
     * Opens {@code to} in the place of {@code from}, which is removed. When {@code from} is the
     * page last opened on top, its back-stack entry goes too, so back from {@code to} returns to
     * the page {@code from} covered (e.g. home, not the finished scan).
     */
    public void switchFragment(Fragment from, BaseMvpFragment to) {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (from instanceof BaseMvpFragment && count > 0 && !fm.isStateSaved()
                && from.getTag() != null && from.getTag().equals(fm.getBackStackEntryAt(count - 1).getName())) {
            fm.popBackStack();
            startFragment(((BaseMvpFragment) from).pushedOver, to);
            return;
        }
        String tag = to.getClass().getName() + ":" + UUID.randomUUID();
        FragmentTransaction ft = fm.beginTransaction();
        if (from != null && from.getFragmentManager() == fm) {
            ft.remove(from);
        }
        ft.add(android.R.id.content, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment from, BaseMvpFragment to) {
        switchFragment(from, to);
    }

    public void showFragment(Fragment from, BaseMvpFragment to) {
        switchFragment(from, to);
    }

    @Override
    public void onBackPressed() {
        Fragment top = topFragment();
        if (top instanceof BackPressListener && ((BackPressListener) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The page on top: the last one opened, or else the shown page the user sees (for a pager,
     * the current one).
     */
    private Fragment topFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            Fragment top = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
            if (top != null) {
                return top;
            }
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isVisible() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static void attachAll(List<CleanItem> presenters, Object view) {
        for (CleanItem presenter : presenters) {
            presenter.attach(view);
        }
    }

    static void detachAll(List<CleanItem> presenters) {
        for (CleanItem presenter : presenters) {
            presenter.detach();
        }
        presenters.clear();
    }

    /**
     * Whether the class (or a superclass of the app's) has an EventBus {@literal @}Subscribe
     * method; EventBus refuses to register a subscriber without one.
     */
    static boolean hasSubscribers(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
