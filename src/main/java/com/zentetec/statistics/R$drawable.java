/*
 * Holds int constants for drawable resources; the six values are consecutive.
 */
package com.zentetec.statistics;

public final class R$drawable {
    public static final int upsdk_btn_emphasis_normal_layer = 2131231253;
    public static final int upsdk_cancel_bg = 2131231254;
    public static final int upsdk_cancel_normal = 2131231255;
    public static final int upsdk_cancel_pressed_bg = 2131231256;
    public static final int upsdk_third_download_bg = 2131231257;
    public static final int upsdk_update_all_button = 2131231258;
}
