package com.android.contract;

import android.content.Context;

/**
 * Whether the home page has the permissions it needs to stay open.
 */
public interface IPermissionCheckPresenter {
    boolean isPermissionGranted(Context context);
}
