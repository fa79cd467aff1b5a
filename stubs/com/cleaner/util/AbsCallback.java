// Stands in for the callback base class of the maker's native junk scanner (JNI library behind
// com.cleaner.util.NativeUtil): every callback but result2 is a no-op.
package com.cleaner.util;

import java.util.List;

public abstract class AbsCallback implements ICallback {

    @Override
    public void result(List<AppJunkPackageSets> list) {
    }

    @Override
    public void result(double totalBytes) {
    }

    @Override
    public abstract void result2(List<AppFileItem> list);

    @Override
    public void scan(String path, double size, float percent) {
    }

    @Override
    public void onInit(int status) {
    }
}
