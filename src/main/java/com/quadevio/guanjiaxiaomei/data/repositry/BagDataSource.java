/*
 * Wraps the parcel endpoints of BagApi: listing, searching, viewing, operating on and entering
 * parcels for a zone. Most methods unwrap the server Result with HttpBaseAction, so failures reach
 * onError as a ResultException. bagInput and getExpressContact are the exceptions and return the
 * raw Result. Their callers must read the code themselves and will see a failure code as an
 * ordinary item.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.BagApi;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDetail;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInit;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.ExpressContact;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 有关包裹的数据接口
 */
public class BagDataSource {
    /**
     * Created at class load through the shared HttpEngine singleton.
     */
    private static BagApi mBagApi = HttpEngine.getInstance().create(BagApi.class);
    private static class SingletonHolder {
        private static final BagDataSource INSTANCE = new BagDataSource();
    }

    public static BagDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取快递列表
     * @param zoneId 项目id
     */
    public Observable<List<BagDateVO>> getExpressList(Integer zoneId) {
        return  mBagApi.getExpressList(zoneId).flatMap(new HttpBaseAction<List<BagDateVO>>());
    }

    /**
     * 包裹操作
     * @param expressId 订单Id
     * @param type 操作类型
     */
    public Observable<BagOperatorVO> bagOperator(Integer expressId, Integer type) {
        // expressId and type are forwarded unchanged; a success emits the BagOperatorVO payload.
        return mBagApi.bagOperator(expressId, type).flatMap(new HttpBaseAction<BagOperatorVO>());
    }

    /**
     * 得到快递详细信息
     * @param expressId 订单Id
     */
    public Observable<BagDetail> getBagDetail(Integer expressId) {
        return mBagApi.getBagDetail(expressId).flatMap(new HttpBaseAction<BagDetail>());
    }

    /**
     * Paged history of entered parcels; the whole Page wrapper is emitted, not just its items.
     */
    public Observable<Page<BagInputHistoryVO>> getBagInputList(Integer pageNum, Integer pageSize) {
        return mBagApi.getBagInputList(pageNum, pageSize).flatMap(new HttpBaseAction<Page<BagInputHistoryVO>>());
    }

    public Observable<Result> bagInput(String orderNum, Integer companyId, String mobile, String contact, Integer houseId, String feature, Integer zoneId) {
        // No HttpBaseAction here, so a rejected entry is emitted as a Result item instead of being
        // raised as an error.
        return mBagApi.bagInput(orderNum, companyId, mobile, contact, houseId, feature, zoneId);
    }

    public Observable<BagInit> initBagInput(Integer zoneId) {
        // Fetches the BagInit data for the zone, unwrapped from the Result.
        return mBagApi.initBagInput(zoneId).flatMap(new HttpBaseAction<BagInit>());
    }
    /**
     * 根据房间来搜索
     */
    public Observable<BagInfoVO> getAllBagByHouse(Integer houseInfoId, Integer zoneId) {
        return mBagApi.getAllBagByHouse(houseInfoId, zoneId).flatMap(new HttpBaseAction<BagInfoVO>());
    }

    public Observable<List<BagListVO>> searchBags(Integer type, String keyWords, Integer zoneId) {
        // type and keyWords are passed straight through; the emitted list is null if the success
        // Result carries no data.
        return mBagApi.searchBags(type, keyWords, zoneId).flatMap(new HttpBaseAction<List<BagListVO>>());
    }

    public Observable<Result<ExpressContact>> getExpressContact(Map<String, String> map){
        // The map is handed to BagApi as given, and the Result is returned without unwrapping.
        return mBagApi.getExpressContact(map);
    }

    public Observable<Integer> getHasMobileEnter(String mobile){
        // Emits the Integer the server returns for this mobile, or null when the success Result
        // has no data.
        return mBagApi.getHasMobileEnter(mobile).flatMap(new HttpBaseAction<Integer>());
    }

}
