package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.RefundRecordDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the RefundRecord screens: hands each call on to RefundRecordDataSource.
 */
public class RefundRecordModel {
    /**
     * Returns the Result wrapper rather than the bare list, so callers unwrap it themselves.
     */
    public Observable<Result<List<RefundRecordBean>>> getRefundRecord(Integer id) {
        return RefundRecordDataSource.getInstance().getRefundRecord(id);
    }
}
