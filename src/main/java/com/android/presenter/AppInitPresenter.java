/*
 * Presenter with no methods of its own whose constructor initializes AppInitializer with the
 * application context rather than the context passed in.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.cleaner.AppInitializer;
import com.android.contract.AppInitView;
import com.android.contract.IAppInitPresenter;

public class AppInitPresenter extends CleanItem<AppInitView> implements IAppInitPresenter {

    public AppInitPresenter(Context context) {
        super(context);

        AppInitializer.init(context.getApplicationContext());
    }

}
