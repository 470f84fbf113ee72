/*
 * Screen contract built on ILCEView. Each method receives one already-loaded result, such as
 * charge types, subjects, search types, adjustment bills, temporary parks or a bill computed by
 * pay-cost rule, and the screen decides how to show it.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import android.view.View;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.CanSelectTimeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;

import java.util.List;
import java.util.Map;

/**
 * 部分缴费界面
 */

public interface ChargeBillView extends ILCEView{
    void showChargeTypeList(List<ChargeTypeObject> result);

    void showChargeInfo(List<String> depts);
    void showRemindAmount(String result);

    void showChargeRemark(String data);

    void showInput();

    void showTimeBean(CanSelectTimeBean timeBean);

    void showSubjects(List<SubjectByZoneBean> result);

    /**
     * The map is raw, so this interface does not fix its key and value types.
     */
    void showChargeObjects(Map result);

    void showSearchTypeList(List<SearchChargeObject> result);

    /**
     * Its element type, PayWayBean, differs from that of showSearchTypeList, which takes
     * SearchChargeObject items.
     */
    void showSearchType(List<PayWayBean> result);

    void showAdjustMentList(List<AdjustBillBean> result);

    /**
     * Besides the list, the caller passes an Android View along with it.
     */
    void showTemporaryParks(List<TemporaryParkByChargeBean> result, View view);

    void showBillByPayCostRuleObject(BillByPayCostRuleObject result);
}
