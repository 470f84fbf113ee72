/*
 * ILCEView contract for a screen that is given record details, payment data, adjustment details,
 * pay ways, charge types, charge objects, search types and subjects, each through its own
 * callback.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;

import java.util.List;
import java.util.Map;

/**
 * 部分缴费界面
 */

public interface ChargeRecordView extends ILCEView{

    void showRecordDetailBean(RecordDetailBean bean);

    void showPaymentData(PaymentDataBean bean);

    void showAdjustDetailBean(List<AdjectDetailBean> result);

    void showPayWayList(List<PayWayBean> result);

    void showChargeType(List<ChargeTypeObject> result);

    /**
     * The map is raw, so its key and value types are left to the caller and the screen.
     */
    void getChargeObjects(Map result);

    void showSearchTypeList(List<SearchChargeObject> result);

    /**
     * It takes the same element type, PayWayBean, as showPayWayList, but through a separate
     * callback.
     */
    void showSearchType(List<PayWayBean> result);

    void showSubjects(List<SubjectByZoneBean> result);
}
