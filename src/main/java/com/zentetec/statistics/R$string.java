/*
 * Holds int constants for string resources. Each name maps to one int, and the values rise with
 * the alphabetical order of the names.
 */
package com.zentetec.statistics;

public final class R$string {
    public static final int app_name = 2131689533;
    /**
     * The hms_ entries from hms_abort to hms_update_title form one consecutive run of values.
     */
    public static final int hms_abort = 2131689604;
    public static final int hms_abort_message = 2131689605;
    public static final int hms_base_vmall = 2131689606;
    public static final int hms_bindfaildlg_message = 2131689607;
    public static final int hms_bindfaildlg_title = 2131689608;
    public static final int hms_cancel = 2131689609;
    public static final int hms_check_failure = 2131689610;
    public static final int hms_check_no_update = 2131689611;
    public static final int hms_checking = 2131689612;
    public static final int hms_confirm = 2131689613;
    public static final int hms_download_failure = 2131689614;
    public static final int hms_download_no_space = 2131689615;
    public static final int hms_download_retry = 2131689616;
    public static final int hms_downloading = 2131689617;
    public static final int hms_downloading_loading = 2131689618;
    public static final int hms_downloading_new = 2131689619;
    public static final int hms_gamebox_name = 2131689620;
    public static final int hms_install = 2131689621;
    public static final int hms_install_message = 2131689622;
    public static final int hms_push_channel = 2131689623;
    public static final int hms_push_google = 2131689624;
    public static final int hms_push_vmall = 2131689625;
    public static final int hms_retry = 2131689626;
    public static final int hms_update = 2131689627;
    public static final int hms_update_continue = 2131689628;
    public static final int hms_update_message = 2131689629;
    public static final int hms_update_message_new = 2131689630;
    public static final int hms_update_nettype = 2131689631;
    public static final int hms_update_title = 2131689632;
    /**
     * push_cat_body and push_cat_head are adjacent values, in the same order as their names.
     */
    public static final int push_cat_body = 2131689690;
    public static final int push_cat_head = 2131689691;
    /**
     * The upsdk_ entries from upsdk_app_dl_installing to upsdk_update_check_no_new_version form
     * one consecutive run of values.
     */
    public static final int upsdk_app_dl_installing = 2131689761;
    public static final int upsdk_app_download_info_new = 2131689762;
    public static final int upsdk_app_download_installing = 2131689763;
    public static final int upsdk_app_size = 2131689764;
    public static final int upsdk_app_version = 2131689765;
    public static final int upsdk_appstore_install = 2131689766;
    /**
     * Two names contain "url", but the field holds only an int id, not the string text.
     */
    public static final int upsdk_apptouch_store_url = 2131689767;
    public static final int upsdk_cancel = 2131689768;
    public static final int upsdk_checking_update_prompt = 2131689769;
    public static final int upsdk_choice_update = 2131689770;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131689771;
    public static final int upsdk_detail = 2131689772;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131689773;
    public static final int upsdk_no_available_network_prompt_toast = 2131689774;
    public static final int upsdk_ota_app_name = 2131689775;
    public static final int upsdk_ota_cancel = 2131689776;
    public static final int upsdk_ota_force_cancel_new = 2131689777;
    public static final int upsdk_ota_notify_updatebtn = 2131689778;
    public static final int upsdk_ota_title = 2131689779;
    public static final int upsdk_storage_utils = 2131689780;
    public static final int upsdk_store_url = 2131689781;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131689782;
    public static final int upsdk_third_app_dl_install_failed = 2131689783;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131689784;
    /**
     * As with every field here, this is a compile-time constant. Code compiled against an older
     * value keeps that value until it is rebuilt.
     */
    public static final int upsdk_update_check_no_new_version = 2131689785;
}
