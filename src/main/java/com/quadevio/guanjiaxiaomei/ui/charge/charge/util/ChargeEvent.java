/*
 * Broadcasts a fixed set of string events on the default RxBus after a successful payment. Any
 * subscriber registered for one of these keys reacts; the key names point to refreshing or closing
 * the screens involved in paying.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.util;

import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;

/**
 * 发布缴费成功后对应的事件
 **/
public class ChargeEvent {
    /**
     * Posts ten events in a fixed order. A subscriber matches on the exact string, so renaming a
     * key here needs the same change wherever that key is received.
     */
    public static void postChargeSucessEvents() {
        RxBus.getDefault().postEvent("rx_bus_refresh_charge_wuye_enent");
        RxBus.getDefault().postEvent("rx_bus_finish_pay_store_wuye_event");
        RxBus.getDefault().postEvent("rx_bus_finish_pay_store_water_event");
        RxBus.getDefault().postEvent("rx_bus_finish_scan_qrcode_event");
        RxBus.getDefault().postEvent("rx_bus_init_charge_other_event");
        RxBus.getDefault().postEvent("rx_bus_finish_choose_charge_type_enent");
        //关掉店铺详情
        RxBus.getDefault().postEvent("rx_bus_finish_shop_detail_event");
        //关闭门店详情页
        RxBus.getDefault().postEvent("rx_bus_finish_store_detail_event");
        //刷新门店详情页
        RxBus.getDefault().postEvent("rx_bus_store_detail_refresh_event");
        RxBus.getDefault().postEvent("rx_bus_shops_manager_list_refresh_event");
    }
}
