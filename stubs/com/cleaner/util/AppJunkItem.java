// Stands in for a data class of the maker's native junk scanner (JNI library behind
// com.cleaner.util.NativeUtil): one deletable file or folder of an app.
package com.cleaner.util;

public class AppJunkItem {

    private String packageName;
    /** "None" when the app is not installed. */
    private String appName = "None";
    private String path;
    private double size;
    /** 1 for an ad SDK folder, else 0. */
    private int isAd;

    public AppJunkItem() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }
}
