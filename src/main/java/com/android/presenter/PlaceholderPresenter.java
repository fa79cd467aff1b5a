/*
 * Presenter with no methods of its own; its constructor builds a DefaultCleanHandler without
 * keeping any reference to it.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.cleaner.DefaultCleanHandler;
import com.android.contract.IPlaceholderPresenter;
import com.android.contract.PlaceholderView;

public class PlaceholderPresenter extends CleanItem<PlaceholderView> implements IPlaceholderPresenter {

    public PlaceholderPresenter(Context context) {
        super(context);

        new DefaultCleanHandler();
    }

}
