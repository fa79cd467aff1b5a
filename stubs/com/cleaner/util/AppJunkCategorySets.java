// Stands in for a data class of the maker's native junk scanner (JNI library behind
// com.cleaner.util.NativeUtil): the junk of one kind ("Cache", "Ad", "Residual", "Junk") of an app.
package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

public class AppJunkCategorySets {

    private String junkType;
    /** Total of the items' sizes, in bytes. */
    private double size;
    private List<AppJunkItem> items = new ArrayList<>();

    public AppJunkCategorySets() {
    }

    public String getJunkType() {
        return junkType;
    }

    public void setJunkType(String junkType) {
        this.junkType = junkType;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public List<AppJunkItem> getItems() {
        return items;
    }

    public void setItems(List<AppJunkItem> items) {
        this.items = items;
    }
}
