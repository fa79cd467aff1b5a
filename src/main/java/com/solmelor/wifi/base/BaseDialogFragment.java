/*
 * Inflates the layout from getLayoutId, binds it and runs the hooks in one step, runHooks.
 * getLayoutId returns 0 here, so every subclass must override it with a real layout.
 */
package com.solmelor.wifi.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. onCreateView inflates getLayoutId(), binds it with ButterKnife and
 * calls the hooks (empty here) in this order: initView; initListener, onViewCreated(View);
 * initData, loadData.
 */
public class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can release the bindings; nulled there so a second call does
        // nothing.
        unbinder = ButterKnife.bind(this, view);
        runHooks(view);
        return view;
    }

    /**
     * Package-private so BaseMvpDialogFragment can override it and attach presenters before these
     * hooks run.
     */
    void runHooks(View view) {
        initView(view);
        initListener(view);
        onViewCreated(view);
        initData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void initData() {
    }

    public void loadData() {
    }
}
