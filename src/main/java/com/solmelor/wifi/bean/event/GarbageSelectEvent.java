package com.solmelor.wifi.bean.event;

/**
 * Posted by the junk tree rows when the user ticks or unticks one: the new state, the row's level
 * and (for rows that carry one) its size in bytes.
 */
public class GarbageSelectEvent {

    private boolean selected;
    private long size;
    private int level;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
