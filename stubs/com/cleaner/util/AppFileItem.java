// Stands in for a data class of the maker's native junk scanner (JNI library behind
// com.cleaner.util.NativeUtil): one file found on storage.
package com.cleaner.util;

public class AppFileItem {

    public static final int TYPE_LARGE = 1;
    public static final int TYPE_APK = 2;
    /** A file of a short-video app's cache or log folders. */
    public static final int TYPE_CACHE = 3;

    private String path;
    private String fileName;
    private double size;
    private int type;

    public AppFileItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return path + " (" + (long) size + ")";
    }
}
