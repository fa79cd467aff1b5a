/*
 * Presenter whose isPermissionGranted returns true for any context without checking anything; the
 * constructor only forwards to the base class.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.contract.IPermissionCheckPresenter;
import com.android.contract.PermissionCheckView;

public class PermissionCheckPresenter extends CleanItem<PermissionCheckView> implements IPermissionCheckPresenter {

    public PermissionCheckPresenter(Context context) {
        super(context);

    }

    @Override
    public boolean isPermissionGranted(Context content) {

        return true;
    }

}
