/*
 * Shows the software list on the view, sorted by SoftwareItem's natural order. refreshList uses
 * the model's already loaded list when there is one and otherwise loads it, while loadList always
 * reloads. Loads run on an io thread, and results are sorted and shown on the main thread after a
 * check that the view still exists.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.bean.SoftwareItem;
import com.android.cleaner.SoftwareListModel;
import com.android.contract.ISoftwareListPresenter;
import com.android.contract.SoftwareListView;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SoftwareListPresenter extends CleanItem<SoftwareListView> implements ISoftwareListPresenter {

    public SoftwareListModel manager;

    public SoftwareListPresenter(Context context) {
        super(context);
        manager = SoftwareListModel.getInstance();
    }

    @Override
    public void refreshList() {
        // The cached path runs synchronously on the caller's thread and sorts the list from
        // getLoadedList in place. With no view attached, nothing is sorted or shown.
        if (manager.isLoaded()) {
            SoftwareListView view = getView();
            if (view != null) {
                final List<SoftwareItem> list = manager.getLoadedList();
                Collections.sort(list);
                view.showSoftwareList(list);
            }
        } else {
            // Neither pipeline supplies an error consumer, so a failed load only reaches RxJava's
            // global error handler and the view gets nothing.
            this.addDisposable(manager.load()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<SoftwareItem>>() {
                        @Override
                        public void accept(List<SoftwareItem> list) throws Exception {
                            SoftwareListView view = getView();
                            if (view != null) {
                                Collections.sort(list);
                                view.showSoftwareList(list);
                            }
                        }
                    }));
        }
    }

    @Override
    public void loadList() {
        // Unlike refreshList, this ignores isLoaded and always asks the model to reload.
        this.addDisposable(manager.reload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SoftwareItem>>() {
                    @Override
                    public void accept(List<SoftwareItem> list) throws Exception {
                        SoftwareListView view = getView();
                        if (view != null) {
                            Collections.sort(list);
                            view.showSoftwareList(list);
                        }
                    }
                }));
    }
}
