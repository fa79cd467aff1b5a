package com.android.contract;

import android.content.Context;

/**
 * The start-up permission gate MainActivity asks on each resume.
 */
public interface IPermissionCheckPresenter {

    boolean isPermissionGranted(Context context);
}
