// Stands in for the callback interface of the maker's native junk scanner (JNI library behind
// com.cleaner.util.NativeUtil); NativeUtil here is a plain-Java replacement that calls it.
package com.cleaner.util;

import java.util.List;

public interface ICallback {

    /** Package sets found by a full scan, or the WeChat package set (element 0). */
    void result(List<AppJunkPackageSets> list);

    /** Total size in bytes after nativeScanFileSize re-measured the package sets. */
    void result(double totalBytes);

    /** File items: APKs and large files of a full scan, or one short-video group. */
    void result2(List<AppFileItem> list);

    /** One file or folder found: its path, size in bytes and the scan progress in percent. */
    void scan(String path, double size, float percent);

    void onInit(int status);
}
