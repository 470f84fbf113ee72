/*
 * Fetches refund records through ChargeApi. It returns the API's Observable of Result unchanged,
 * so callers unwrap the list and handle failures themselves.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import rx.Observable;

public class RefundRecordDataSource {

    /**
     * Created once from the HttpEngine singleton when the class initializes.
     */
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create
            (ChargeApi.class);

    public static RefundRecordDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取退费记录
     * @param id
     * @return
     */
    public Observable<Result<List<RefundRecordBean>>> getRefundRecord(Integer id) {
        // No HttpBaseAction step: the Result wrapper reaches the caller as it is, and a null id is
        // forwarded unchanged.
        return mChargeApi.getRefundRecord(id);
    }

    /**
     * The instance is built on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final RefundRecordDataSource INSTANCE = new RefundRecordDataSource();
    }
}
