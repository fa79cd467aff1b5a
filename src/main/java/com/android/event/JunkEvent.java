package com.android.event;

/**
 * News from the WeChat chat images: 0 = the image selection changed, 1 = the selected images
 * were deleted.
 */
public class JunkEvent {

    public static final int SELECTION_CHANGED = 0;
    public static final int IMAGES_CLEANED = 1;

    private final int type;

    public JunkEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
