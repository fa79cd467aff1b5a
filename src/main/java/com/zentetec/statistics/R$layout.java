/*
 * Holds int constants for layout resources, with values rising in alphabetical name order.
 */
package com.zentetec.statistics;

public final class R$layout {
    public static final int activity_endisable_service = 2131492894;
    public static final int activity_hmpush = 2131492895;
    public static final int hms_download_progress = 2131492983;
    public static final int notification_view = 2131493028;
    public static final int upsdk_app_dl_progress_dialog = 2131493044;
    public static final int upsdk_ota_update_view = 2131493045;
    public static final int upush_bar_image_notification = 2131493046;
    public static final int upush_notification = 2131493047;
}
