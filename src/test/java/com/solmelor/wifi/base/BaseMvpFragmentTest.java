/*
 * Checks the order in which BaseMvpFragment calls its hooks when a page opens, and what it
 * releases when the page leaves. HookPage appends each hook's name to calls as it runs. The single
 * test compares that log with the expected sequence, then goes back and checks that the presenter
 * is unbound and that the page has left EventBus.
 */
package com.solmelor.wifi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.android.base.CleanItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpFragmentTest {

    public static class HostActivity extends BaseMvpActivity {
    }

    public static class HookPage extends BaseMvpFragment {
        /**
         * Hook names in the order the base class called them; every entry is added on the main
         * thread.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Kept so that setupStatusBar and the teardown check can see which view the presenter is
         * bound to.
         */
        CleanItem<Object> presenter;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void addPresenters(List<CleanItem> presenters) {
            calls.add("addPresenters");
            // Adds a presenter built on the host activity to the list the base class passes in,
            // and keeps a reference to it in the field.
            presenters.add(presenter = new CleanItem<>((Context) getActivity()));
        }

        @Override
        public void onWifiListLoaded(List<CleanItem> presenters) {
            calls.add("onWifiListLoaded");
        }

        @Override
        public void setupStatusBar() {
            // Logs whether the presenter is already bound to this page. The expected
            // "attached=true" means binding happens after addPresenters and before setupStatusBar.
            calls.add("setupStatusBar attached=" + (presenter.getView() == this));
        }

        @Override
        public void requestPermission() {
            calls.add("requestPermission");
        }

        @Override
        public void initView(View view) {
            // Logs whether the view passed in is the base class's rootView field; the expected log
            // needs true.
            calls.add("initView " + (view == rootView));
        }

        @Override
        public void initViews(View view) {
            calls.add("initViews");
        }

        @Override
        public void initListener(View view) {
            calls.add("initListener");
        }

        @Override
        public void onViewCreated(View view) {
            calls.add("onViewCreated");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initData(View view) {
            calls.add("initData(View)");
        }

        @Override
        public void refreshPermissionState() {
            calls.add("refreshPermissionState");
        }

        @Override
        public void loadData() {
            calls.add("loadData");
        }

        @Override
        public void updateViews() {
            calls.add("updateViews");
        }

        @Subscribe
        public void onEvent(String event) {
        }
    }

    @Test
    public void hooksRunInStepOrderAndTeardownReleases() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        HookPage page = new HookPage();
        activity.startFragment(null, page);
        shadowOf(Looper.getMainLooper()).idle();

        // Thirteen hooks: presenter setup, then status bar and permission, the view hooks, and
        // finally the data hooks.
        assertEquals(Arrays.asList("addPresenters", "onWifiListLoaded", "setupStatusBar attached=true",
                "requestPermission", "initView true", "initViews", "initListener", "onViewCreated",
                "initData", "initData(View)", "refreshPermissionState", "loadData", "updateViews"), page.calls);
        assertTrue(EventBus.getDefault().isRegistered(page));

        // goBack removes the page; the idle lets that transaction and the teardown hooks run
        // before the checks.
        page.goBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        assertEquals(null, page.presenter.getView());
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
