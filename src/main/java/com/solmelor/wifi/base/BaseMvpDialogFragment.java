package com.solmelor.wifi.base;

import android.view.View;

import com.android.base.CleanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseDialogFragment with presenters: before the dialog hooks, initModules and addCleanItems
 * fill the presenter list and every presenter is attached to this dialog; initData(View) runs
 * after initData(). onDestroyView detaches them.
 */
public class BaseMvpDialogFragment extends BaseDialogFragment {

    private final List<CleanItem> presenters = new ArrayList<>();

    @Override
    void runHooks(View view) {
        BaseMvpActivity.detachAll(presenters);
        initModules(presenters);
        addCleanItems(presenters);
        BaseMvpActivity.attachAll(presenters, this);

        initView(view);
        initListener(view);
        onViewCreated(view);
        initData();
        initData(view);
        loadData();
    }

    @Override
    public void onDestroyView() {
        BaseMvpActivity.detachAll(presenters);
        super.onDestroyView();
    }

    public void initModules(List<CleanItem> presenters) {
    }

    public void addCleanItems(List<CleanItem> presenters) {
    }

    public void initData(View view) {
    }
}
