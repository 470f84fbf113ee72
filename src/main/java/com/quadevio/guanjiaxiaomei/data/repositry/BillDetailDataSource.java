/*
 * Loads a charge bill's details and edits its title or remark through ChargeApi. None of the
 * methods unwrap through HttpBaseAction, so each emits the raw Result and callers must inspect its
 * code; a server-side failure does not arrive as onError.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillDetailBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import rx.Observable;

public class BillDetailDataSource {
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    private static class SingletonHolder {
        private static final BillDetailDataSource INSTANCE = new BillDetailDataSource();
    }

    public static BillDetailDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<Result<ChargeBillDetailBean>> getBillDetail(Integer billId){
        return mChargeApi.getChargeBillDetial(billId);
    }

    /**
     * id is forwarded as is, and the emitted Result has no typed payload.
     */
    public Observable<Result> modifyTitle(Integer id, String title){
        return mChargeApi.modifyPayTitle(id,title);
    }

    public Observable<Result> modifyRemark(Integer id, String remark){
        return mChargeApi.modifyPayRemark(id, remark);
    }

}
