/*
 * Shows the about screen: the app's version name, a fixed title and a back button. ButterKnife
 * fills the view fields in onCreateView and clears them in onDestroyView. initView writes the
 * version and title and hooks up the back button, whose click calls goBack. initModules registers
 * a PlaceholderPresenter in the module list it is given.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.base.CleanItem;
import com.gyf.immersionbar.ImmersionBar;
import com.android.contract.ModuleHost;
import com.android.presenter.PlaceholderPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.List;

public class AboutUsFragment extends BaseMvpFragment implements ModuleHost,
        View.OnClickListener {


    public PlaceholderPresenter presenter;

    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up this app's own package. Any exception is printed and turns into a null return.
     */
    public PackageInfo getPackageInfo(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // tvVersion, tvTitle and ivBack are bound by ButterKnife in onCreateView.
        tvVersion.setText(getVersionName(getActivity()));
        tvTitle.setText("关于我们");
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initListener(View view) {

    }


    @Override
    public void initModules(List<CleanItem> modules) {
        // The presenter is built with the current context and added to the module list the base
        // class supplies.
        presenter = new PlaceholderPresenter(getContext());
        modules.add(presenter);

    }

    public TextView tvAppName;
    public TextView tvVersion;
    public TextView tvTitle;
    public ImageView ivBack;

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar req = ImmersionBar.with(this);
        // Requests dark status-bar icons, and init applies the settings built on req.
        req.statusBarDarkFont(true, 0.2f);
        req.init();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        // Only the back button's id is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.h6:
                goBack();
                break;

        }
    }

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, and the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onCreateView never bound. Unbinding comes before
        // super so the view fields are cleared while the view is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Reads versionName from getPackageInfo's result.
     */
    public String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }
}
