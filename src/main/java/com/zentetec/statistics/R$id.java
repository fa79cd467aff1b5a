/*
 * Holds int constants for view ids, listed in alphabetical name order with rising values. Numbered
 * names such as notification_large_icon1 and 2 are separate ids.
 */
package com.zentetec.statistics;

public final class R$id {
    /**
     * Every member is a static final int, so users get the value inlined at compile time. A
     * changed value takes effect only after those users are rebuilt.
     */
    public static final int action = 2131296276;
    public static final int allsize_textview = 2131296304;
    public static final int appsize_textview = 2131296313;
    public static final int cancel_bg = 2131296360;
    public static final int cancel_imageview = 2131296361;
    public static final int content_layout = 2131296404;
    public static final int content_textview = 2131296405;
    public static final int divider = 2131296438;
    public static final int download_info_progress = 2131296439;
    public static final int enable_service_text = 2131296451;
    public static final int hms_message_text = 2131296498;
    public static final int hms_progress_bar = 2131296499;
    public static final int hms_progress_text = 2131296500;
    public static final int name_layout = 2131296710;
    public static final int name_textview = 2131296711;
    public static final int notification_bar_image = 2131296717;
    public static final int notification_large_icon = 2131296718;
    public static final int notification_large_icon1 = 2131296719;
    public static final int notification_large_icon2 = 2131296720;
    public static final int notification_small_icon = 2131296723;
    public static final int notification_text = 2131296724;
    public static final int notification_title = 2131296725;
    /**
     * Values skip gaps between some neighbouring names, so no code should compute one id from
     * another.
     */
    public static final int scroll_layout = 2131296848;
    public static final int size_layout = 2131296875;
    public static final int third_app_dl_progress_text = 2131296939;
    public static final int third_app_dl_progressbar = 2131296940;
    public static final int third_app_warn_text = 2131296941;
    public static final int upush_notification1 = 2131297127;
    public static final int upush_notification2 = 2131297128;
    public static final int version_layout = 2131297130;
    public static final int version_textview = 2131297131;
}
