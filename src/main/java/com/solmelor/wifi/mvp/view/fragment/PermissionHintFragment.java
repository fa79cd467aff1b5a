/*
 * A dialog fragment that adds nothing to BaseDialogFragment.
 */
package com.solmelor.wifi.mvp.view.fragment;

import com.solmelor.wifi.base.BaseDialogFragment;

public class PermissionHintFragment extends BaseDialogFragment {
}
