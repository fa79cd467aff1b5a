/*
 * Holds int constants for color resources; the values rise in the same order as the alphabetically
 * sorted names.
 */
package com.zentetec.statistics;

public final class R$color {
    /**
     * Java inlines static final int constants into the classes that use them, so changing a value
     * here needs those classes rebuilt.
     */
    public static final int black = 2131099681;
    public static final int default_message_color = 2131099727;
    public static final int emui_color_gray_1 = 2131099745;
    public static final int emui_color_gray_10 = 2131099746;
    public static final int emui_color_gray_7 = 2131099747;
    public static final int green = 2131099758;
    public static final int upsdk_blue_text_007dff = 2131099833;
    public static final int upsdk_category_button_select_pressed = 2131099834;
    public static final int upsdk_color_gray_1 = 2131099835;
    public static final int upsdk_color_gray_10 = 2131099836;
    public static final int upsdk_color_gray_7 = 2131099837;
    public static final int upsdk_white = 2131099838;
    public static final int white = 2131099839;
}
