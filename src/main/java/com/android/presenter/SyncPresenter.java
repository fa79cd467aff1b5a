package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.c6.b;
import com.android.contract.CleanListener;
import com.android.contract.ISyncPresenter;
import com.android.scan.FileScanner;

/**
 * Runs a FileScanner pass and tells the listener when it starts and finishes.
 */
public class SyncPresenter extends CleanItem<CleanListener> implements ISyncPresenter {

    public SyncPresenter(Context context) {
        super(context);
    }

    @Override
    public void syncAndRefresh() {
        // onSyncStart is called before the chain is built, so it always comes before onSyncFinish.
        viewRef.get().onSyncStart();
        addDisposable(com.android.e5.n.a("")
                .b(b.c())
                .b(new com.android.l5.h() {
                    // Runs FileScanner.refresh and passes the empty seed string on unchanged.
                    public Object prepare(String value) throws Exception {
                        FileScanner.refresh();
                        return value;
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        // The only value in this chain is the "" seed, so this cast is to String.
                        String value = (String) o;
                        prepare(value);
                        return value;
                    }
                })
                .a(com.android.h5.a.a())
                .b(new com.android.l5.g<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewRef.get().onSyncFinish();
                    }
                }));

    }

    @Override
    public void syncAndUpdate() {
        // Same flow as syncAndRefresh, but runs FileScanner.update instead.
        viewRef.get().onSyncStart();
        addDisposable(com.android.e5.n.a("")
                .b(b.c())
                .b(new com.android.l5.h() {
                    public Object prepare(String value) throws Exception {
                        FileScanner.update();
                        return value;
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        String value = (String) o;
                        prepare(value);
                        return value;
                    }
                })
                .a(com.android.h5.a.a())
                .b(new com.android.l5.g<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewRef.get().onSyncFinish();
                    }
                }));
    }
}
