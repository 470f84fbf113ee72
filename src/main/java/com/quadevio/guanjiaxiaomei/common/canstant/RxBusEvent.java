/*
 * Defines string constants that can serve as RxBus tags. RxBus matches a tag by comparing the
 * whole string with equals, so only each value counts for matching, not the constant's name. A
 * subscriber registered with one constant receives only posts made with that same string.
 */
package com.quadevio.guanjiaxiaomei.common.canstant;

/**
 * Interface fields are implicitly public static final. As compile-time constants, their values are
 * copied into any class that uses them, so after changing a value, every user must be recompiled.
 */
public interface RxBusEvent {

    /**
     * When posted with RxBus.postEvent(tag) alone, a subscriber to this tag receives the tag
     * string itself as the payload, because that overload passes the tag as the event.
     */
    String RX_BUS_UPDATE_MY_TOOLS_DOT_EVENT = "rx_bus_update_my_tools_dot_event";

    String RX_BUS_REFRESH_NO_READ_BATCH = "rx_bus_refresh_no_read_batch";

    /**
     * Each value in this group is distinct, so posting one tag never reaches subscribers
     * registered for another. Two constants that shared a string would deliver to each other's
     * subscribers.
     */
    String RX_BUS_REFRESH_TASK_LIST_EVENT = "rx_bus_refresh_task_list_event";
    String RX_BUS_REFRESH_ENERGY_LIST_EVENT = "rx_bus_refresh_energy_list_event";
    String RX_BUS_REFRESH_QUALITY_LIST_EVENT = "rx_bus_refresh_quality_list_event";
    String RX_BUS_REFRESH_NOTIFY_LIST_EVENT = "rx_bus_refresh_notify_list_event";
    String RX_BUS_REFRESH_APPROVAL_LIST_EVENT = "rx_bus_refresh_approval_list_event";
    String RX_BUS_REFRESH_GENERAL_APPROVAL_DETAIL_EVENT = "rx_bus_refresh_general_approval_detail_event";

    /**
     * Reset tags are separate strings from the refresh tags above. Posting one does not trigger
     * listeners of the other, even when both concern the same list.
     */
    String RX_BUS_RESET_TASK_LIST_SEARCH_EVENT = "rx_bus_reset_task_list_search_event";

    String RX_BUS_REFRESH_SAMPLING_EVENT = "rx_bus_refresh_sampling_event";

    /**
     * The payload posted with a tag is an untyped Object. Sender and subscriber must agree on its
     * type, because the tag lookup casts nothing on the subscriber's behalf.
     */
    String RX_BUS_RECORD_BACK_TO_DAY_EVENT = "rx_bus_record_back_to_day_event";

    String RX_BUS_REFRESH_TASK_DETAIL_EVENT = "rx_bus_refresh_task_detail_event";

    String RX_BUS_REFRESH_TASK_DETAIL_EVAL_LIST_EVENT = "rx_bus_refresh_task_detail_eval_list_event";

    String RX_BUS_RECTIFY_LIST_REFRESH_EVENT = "rx_bus_rectify_list_referesh_event";
    String RX_BUS_SHOPS_MANAGER_LIST_REFRESH_EVENT = "rx_bus_shops_manager_list_refresh_event";


    String RX_BUS_DISCLOSE_TRANSFER_REPAI_ACTIVIY_EVENT = "rx_bus_repari_info_discloseforcomment";
    String RX_BUS_CLICK_UP_DOWN_WORK_EVENT = "rx_bus_click_up_down_work_event";
    String RX_BUS_RECORD_DEAL_WORK_STATUS_EVENT = "rx_bus_record_deal_work_status_event";
    String RX_BUS_STORE_DETAIL_REFRESH_EVENT = "rx_bus_store_detail_refresh_event";
    String RX_BUS_REFRESH_MSG_LIST_EVENT = "rx_bus_refresh_msg_list_event";
    String RX_BUS_COMMENT_TRANSFER_TASK_REFRESH_ACTIVITY_EVENT = "rx_bus_taskid_info_transforComment";
    String RX_BUS_REFRESH_MAIN_MSG_COUNT_EVENT = "rx_bus_refresh_main_msg_count_event";
    String RX_BUS_REFRESH_MAIN_HOME_EVENT = "rx_bus_refresh_main_home_event";
    String RX_BUS_REFRESH_CHECK_EVENT_DETAIL_EVENT = "rx_bus_refresh_check_event_detail_event";

    /**
     * Values are compared case-sensitively and character for character. Any change to spelling or
     * spacing in a value breaks its pairing with listeners that use the old string.
     */
    String RX_BUS_REFRESH_MODIFY_METER_LIST_EVENT = "rx_bus_refresh_modify_meter_list_event";

    String RX_BUS_REFRESH_CHARGE_WUYE_ENENT = "rx_bus_refresh_charge_wuye_enent";
    String RX_BUS_FINISH_TASK_CHOOSE_EVENT = "rx bus_finish_task_choose_event";
    String RX_BUS_FINISH_USER_INFO_EVENT = "rx_bus_finish_user_info_event";
    String RX_BUS_FINISH_MAIN_PAGE_EVENT="rx_bus_finish_main_page_event";

    String RX_BUS_FINISH_CHARGE_EVENT = "rx_bus_finish_charge_event";

    String RX_BUS_RESET_RESI_LIST_SEARCH_EVENT = "rx_bus_reset_resi_list_search_event";
    String RX_BUS_REFRESH_USER_LIST_EVENT = "rx_bus_refresh_user_list_event";
    //更新设置首页关于我们的红点
    String RX_BUS_SETTING_HOME_EVENT = "rx_bus_setting_home_event";

    String RX_BUS_FINISH_CHOOSE_CHARGE_TYPE_ENENT = "rx_bus_finish_choose_charge_type_enent";

    String RX_BUS_REFRESH_MY_TOOLS_MENU_EVENT = "rx_bus_refresh_my_tools_menu_event";
    String RX_BUS_REFRESH_MY_MENU_EVENT = "rx_bus_refresh_my_menu_event";

    String RX_BUS_REFRESH_YUAN_LIST_EVENT = "rx_bus_refresh_yuan_list_event";

    String RX_BUS_RESET_METER_LIST_SEARCH_EVENT = "rx_bus_reset_meter_list_search_event";

    /**
     * This value has no "_event" suffix, unlike most entries. Matching does not depend on any
     * suffix.
     */
    String RX_BUS_UPDATE_ZONE_NAME = "rx_bus_update_zone_name";

    String RX_BUS_INSERT_OR_DEL_DRAFT_ITEM_EVENT = "rx_bus_insert_or_del_draft_item_event";

    String RX_BUS_REFRESH_METER_ENERGY_LIST_EVENT = "rx_bus_refresh_meter_energy_list_event";

    String RX_BUS_CLEAR_PATROL_TASK_EVENT = "rx_bus_clear_patrol_task_event";
    String RX_BUS_BAG_SEARCH_EVENT = "rx_bus_bag_search_event";
    String RX_BUS_RESET_METER_RESULT_SEARCH_EVENT = "rx_bus_reset_meter_result_search_event";

    String RX_BUS_FINISH_PAY_STORE_WUYE_EVENT = "rx_bus_finish_pay_store_wuye_event";
    String RX_BUS_FINISH_PAY_STORE_WATER_EVENT = "rx_bus_finish_pay_store_water_event";
    String RX_BUS_REFRESH_CHARGE_DETAIL_EVENT = "rx_bus_refresh_charge_detail_event";

    String RX_BUS_ADD_QUALITY_REMOVE_EVENT = "rx_bus_add_quality_remove_event";
    String RX_BUS_REFRESH_BAG_LIST_EVENT = "rx_bus_refresh_bag_list_event";

    /**
     * These tags can be posted with postEvent or postStickyEvent. Which one the sender uses
     * decides whether a late subscriber through registStyickOnUiThread can still see the latest
     * post.
     */
    String RX_BUS_STORE_BASE_INFO_FINISH_EVENT = "rx_bus_store_base_info_finish_event";
    String RX_BUS_STORE_CONTRACT_DETAIL_FINISH_EVENT = "rx_bus_store_contract_detail_finish_event";
    String RX_BUS_RECORD_SHOW_NOTICE_VIEW_EVENT = "rx_bus_record_show_notice_view_event";//店铺状态table表里面要根据table表中红点状态来，如果有一个被点击支撑顶，就让notice消失

    String RX_BUS_REFRESH_METER_DETAIL_EVENT = "rx_bus_refresh_meter_detail_event";

    String RX_BUS_POST_SUCCESS_SAMPLING_EVENT = "rx_bus_post_success_sampling_event";

    String RX_BUS_GUARD_LIST_REFRESH_EVENT = "rx_bus_guard_list_refresh_event";
    String RX_BUS_GUARD_DETAIL_REFRESH_EVENT = "rx_bus_guard_detail_refresh_event";
    String RX_BUS_CHANGE_METER_TAB_EVENT = "rx_bus_change_meter_tab_event";
    String RX_BUS_INIT_CHARGE_OTHER_EVENT = "rx_bus_init_charge_other_event";

    /**
     * The "rx_bux" prefix differs from the "rx_bus" prefix elsewhere. RxBus does not parse
     * prefixes, so these tags work like any other distinct string.
     */
    String RX_BUX_FINISH_NO_SUBMIT_ACTIVITY = "rx_bux_finish_no_submit_activity";

    String RX_BUX_DEVICE_LINK_QRID_EVENT = "rx_bux_device_link_qrid_event";
    String RX_BUX_DEVICE_UNLINK_QRID_EVENT = "rx_bux_device_unlink_qrid_event";
    String RX_BUX_DEVICE_MANAGER_REFRESH_EVENT = "rx_bux_device_manager_refresh_event";
    String RX_BUX_QRID_LINK_CHANGED_REFRESH_EVENT = "rx_bux_quid_link_changed_refresh_event";

    String RX_BUX_DELETE_DEVICE_SUCCESS_EVENT = "rx_bux_delete_device_success_event";

    String RX_BUS_FINISH_SCAN_QRCODE_EVENT = "rx_bus_finish_scan_qrcode_event";

    String RX_BUS_FINISH_GET_AUTH_CODE_PAGE_EVENT = "rx_bus_finish_get_auth_code_page_event";

    String RX_BUS_FINISH_SHOP_DETAIL_EVENT = "rx_bus_finish_shop_detail_event";
    String RX_BUS_FINISH_STORE_DETAIL_EVENT = "rx_bus_finish_store_detail_event";

    String RX_BUG_LOGIN_EVENT = "rx_bug_login_event";

    /**
     * A tag may be registered by several subscribers at once. Each one registered at post time
     * receives the event.
     */
    String RX_BUS_NOT_NOTWORK_CANCEL_DOWNLOAD_EVENT = "rx_bus_not_notwork_cancel_download_event";

    String RX_BUS_COMMENT_SUNCESS_REFRESH_LIST_EVENT = "rx_bus_commetn_suncess_refresh_list_event";
    String RX_BUS_COMMENT_TRANSFER_REPAI_REFRESH_ACTIVITY_EVENT = "rx_bus_comment_transfer_repai_refresh_activiy_event";
    String RX_BUS_DISCLOSE_TRANSFER_REPAI_REFRESH_ACTIVITY_EVENT = "rx_bus_disclose_transfer_repai_refresh_activiy_event";
    String RX_BUS_PREVIEW_PIC_DEL_EVENT = "rx_bus_preview_pic_del_event";
    String RX_BUS_FINISH_ALARM_DISPATCH_SUCCESS_EVENT = "rx_bus_finish_alarm_dispatch_success_event";

    /**
     * Adding a tag only needs a new value that is unique among all entries here.
     */
    String RX_BUS_PIC_DENSITY_FULFIL_EVENT = "rx_bus_pic_density_fulfil_event";

    /*门户权限*/
    String RX_BUS_UPDATE_WEB_VIEW_RIGHT_EVENT = "rx_bus_update_web_view_right_event";
}
