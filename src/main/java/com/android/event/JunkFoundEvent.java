package com.android.event;

/** Posted by the quick scan for each ad or residual item found: its size and package. */
public class JunkFoundEvent {

    private final long size;
    private final String packageName;

    public JunkFoundEvent(long size, String packageName) {
        this.size = size;
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }
}
