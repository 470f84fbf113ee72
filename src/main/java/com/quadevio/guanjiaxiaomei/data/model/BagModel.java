/*
 * Stateless pass-through to the BagDataSource singleton, returning its rx Observables as they are.
 * Two methods add values the caller does not pass. bagInput reads the zone id from LoginUtils at
 * call time, and getBagInputList fixes the page size; every other method forwards its arguments
 * unchanged.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDetail;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInit;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.ExpressContact;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.BagDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Bag screens: hands each call on to BagDataSource.
 */
public class BagModel {
    /**
     * Page size used only by getBagInputList; no other query in this class is paged.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<BagOperatorVO> bagOperator(Integer expressId, Integer type) {
        return BagDataSource.getInstance().bagOperator(expressId, type);
    }

    public Observable<BagInfoVO> getAllBagByHouse(Integer houseInfoId, Integer zoneId) {
        return BagDataSource.getInstance().getAllBagByHouse(houseInfoId, zoneId);
    }

    public Observable<BagDetail> getBagDetail(Integer expressId) {
        return BagDataSource.getInstance().getBagDetail(expressId);
    }

    /**
     * The map is handed over as is; nothing here adds keys or checks values.
     */
    public Observable<Result<ExpressContact>> getExpressContact(Map<String, String> map) {
        return BagDataSource.getInstance().getExpressContact(map);
    }

    public Observable<List<BagDateVO>> getExpressList(Integer zoneId) {
        return BagDataSource.getInstance().getExpressList(zoneId);
    }

    public Observable<Integer> getHasMobileEnter(String mobile) {
        return BagDataSource.getInstance().getHasMobileEnter(mobile);
    }

    public Observable<BagInit> initBagInput(Integer zoneId) {
        return BagDataSource.getInstance().initBagInput(zoneId);
    }

    public Observable<List<BagListVO>> searchBags(Integer type, String keyWords, Integer zoneId) {
        return BagDataSource.getInstance().searchBags(type, keyWords, zoneId);
    }

    /**
     * Unlike the other methods, the zone id is not a parameter. It is read from LoginUtils when
     * the call is made and appended as the last argument, after feature.
     */
    public Observable<Result> bagInput(String orderNum, Integer companyId, String mobile, String contact, Integer houseId, String feature) {
        return BagDataSource.getInstance().bagInput(orderNum, companyId, mobile, contact, houseId, feature, LoginUtils.getInstance().getZoneId());
    }

    /**
     * Only the page number varies. PAGE_SIZE of 20 is added, and no zone id is sent from here.
     */
    public Observable<Page<BagInputHistoryVO>> getBagInputList(Integer pageNum) {
        return BagDataSource.getInstance().getBagInputList(pageNum, PAGE_SIZE);
    }
}
