/*
 * Gives parking-space screens one access point to ParkApi: counts, lists, rent and transfer
 * records with their details, deletion, rent updates, selectable parking groups, users by house
 * and menu entries. Each method passes its arguments straight to the shared ParkApi proxy and
 * flatMaps the response through an HttpBaseAction typed to the expected payload, so subscribers
 * see that type rather than a response wrapper. The class keeps no state of its own beyond the
 * static proxy, so the methods can be called in any order and need no setup beyond getInstance.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ParkApi;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkCountVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentInfoVo;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentUpdateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.TransRegInfoVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ParkDataSource {

    /**
     * Built from the HttpEngine singleton when the class initializes; every method below uses this
     * single proxy.
     */
    private static ParkApi mParkApi = HttpEngine.getInstance().create
            (ParkApi.class);

    /**
     * Returns the holder's instance, which is created on first use through class initialization.
     */
    public static ParkDataSource getInstance() {
        return ParkDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * 获取车位数量
     *
     * @param zoneId
     * @return
     */
    public Observable<ParkCountVO> getParkCount(int zoneId) {
        // zoneId selects the area whose counts are fetched; the value is forwarded as given.
        return mParkApi.getParkCount(zoneId)
                .flatMap(new HttpBaseAction<ParkCountVO>());
    }

    /**
     * 获取车位列表
     *
     * @param params
     * @return
     */
    public Observable<List<ParkListVO>> getParkList(Map<String, String> params) {
        // The params map is sent unchanged, so its keys must match what ParkApi.getParkList
        // expects.
        return mParkApi.getParkList(params)
                .flatMap(new HttpBaseAction<List<ParkListVO>>());
    }

    /**
     * 查询车位列表页面分组及描述信息
     *
     * @return
     */
    public Observable<List<List<KvVO>>> getParkDetailList(int parkId) {
        // The result is a list of lists, one inner KvVO list per group, matching the grouped
        // detail page.
        return mParkApi.getParkDetailList(parkId)
                .flatMap(new HttpBaseAction<List<List<KvVO>>>());
    }

    /**
     * 获取车位租金信息
     *
     * @param zoneId
     * @param type
     * @return
     */
    public Observable<RentInfoVo> getRentFeedsRuleAndCurrentInfo(int zoneId, int type) {
        // zoneId and type are forwarded together; type picks which rent rule applies on the server
        // side.
        return mParkApi.getRentFeedsRuleAndCurrentInfo(zoneId, type).flatMap(new HttpBaseAction<RentInfoVo>());
    }

    /**
     * 获取车位租赁记录
     *
     * @param zoneId
     * @param keyWords
     * @param paramType
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<ParkHistoryVO> getRentHistoryList(Integer zoneId, String keyWords, String paramType, Integer pageNum, Integer pageSize) {
        // The boxed parameters accept null, and any null is passed on to ParkApi unchanged;
        // pageNum and pageSize control paging of the ParkHistoryVO result.
        return mParkApi.getRentHistoryList(zoneId, keyWords, paramType, pageNum, pageSize).flatMap(new HttpBaseAction<ParkHistoryVO>());
    }

    /**
     * 获取车位转让记录
     *
     * @param zoneId
     * @param keyWords
     * @param paramType
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<ParkHistoryVO> getTransferHistoryList(Integer zoneId, String keyWords, String paramType, Integer pageNum, Integer pageSize) {
        // Same parameters and result type as getRentHistoryList, but sent to the transfer-history
        // endpoint.
        return mParkApi.getTransferHistoryList(zoneId, keyWords, paramType, pageNum, pageSize).flatMap(new HttpBaseAction<ParkHistoryVO>());
    }

    /**
     * 获取租赁信息详情
     *
     * @param id
     * @return
     */
    public Observable<RentDetailVO> getRentHistoryDetail(Integer id) {

        // Rent and transfer details share RentDetailVO, so one detail view can show either kind of
        // record.
        return mParkApi.getRentHistoryDetail(id).flatMap(new HttpBaseAction<RentDetailVO>());
    }

    /**
     * 获取转让信息详情
     *
     * @param id
     * @return
     */
    public Observable<RentDetailVO> getTransferHistoryDetail(Integer id) {
        // Reuses RentDetailVO; only the endpoint differs from getRentHistoryDetail.
        return mParkApi.getTransferHistoryDetail(id).flatMap(new HttpBaseAction<RentDetailVO>());
    }

    /**
     * 删除车位租赁记录
     *
     * @param id
     * @return
     */
    public Observable<Integer> delRentHistoryById(int id) {
        // The server's reply is unwrapped to an Integer.
        return mParkApi.delRentHistoryById(id).flatMap(new HttpBaseAction<Integer>());
    }

    /**
     * 获取车位租赁更新信息
     *
     * @param id
     * @return
     */
    public Observable<RentUpdateVO> getRentUpdateInfo(int id) {
        // id identifies the rent record whose editable data is loaded.
        return mParkApi.getRentUpdateInfo(id).flatMap(new HttpBaseAction<RentUpdateVO>());
    }

    /**
     * 车位/楼层/区域
     *
     * @param zoneId
     * @return
     */
    public Observable<ArrayList<ParkGroupVO>> getTransferParkingList(Integer zoneId) {

        // The three group lists below all return ArrayList of ParkGroupVO and differ only in the
        // endpoint called.
        return mParkApi.getTransferParkingList(zoneId).flatMap(new HttpBaseAction<ArrayList<ParkGroupVO>>());
    }

    /**
     * 楼栋/楼层
     *
     * @param zoneId
     * @return
     */
    public Observable<ArrayList<ParkGroupVO>> getHouseHoldParkingList(Integer zoneId) {

        // Same shape as getTransferParkingList, read from the household endpoint.
        return mParkApi.getHouseHoldParkingList(zoneId).flatMap(new HttpBaseAction<ArrayList<ParkGroupVO>>());
    }

    /**
     * 可出租车位
     *
     * @param zoneId
     * @return
     */
    public Observable<ArrayList<ParkGroupVO>> getRentParkList(Integer zoneId) {

        // Same shape again, limited to the spaces returned by the rentable-park endpoint.
        return mParkApi.getRentParkList(zoneId).flatMap(new HttpBaseAction<ArrayList<ParkGroupVO>>());
    }

    /**
     * 获取转让信息信息
     *
     * @param id
     * @return
     */
    public Observable<TransRegInfoVO> getParkTransferInfo(int id) {
        // id is forwarded as given; the payload comes back as TransRegInfoVO.
        return mParkApi.getParkTransferInfo(id).flatMap(new HttpBaseAction<TransRegInfoVO>());
    }

    public Observable<ParkUserVO> getParkUserByHouseId(Integer houseId) {
        // Looks up the parking user for one house; a null houseId is forwarded as is.
        return mParkApi.getParkUserByHouseId(houseId).flatMap(new HttpBaseAction<ParkUserVO>());
    }

    public Observable<Integer> getRentComplete(int rentId, int paymentId) {

        // Both ids are sent together; the server's reply is unwrapped to an Integer.
        return mParkApi.getRentComplete(rentId, paymentId).flatMap(new HttpBaseAction<Integer>());
    }

    public Observable<List<MenuVO>> getParkAddMenuList(Integer zoneId){
        // Fetches the MenuVO entries offered for adding parking data in the given zone.
        return mParkApi.getParkAddMenuList(zoneId).flatMap(new HttpBaseAction<List<MenuVO>>());
    }

    /**
     * Lazy holder: INSTANCE exists only after getInstance is first called.
     */
    private static class SingletonHolder {
        private static final ParkDataSource INSTANCE = new ParkDataSource();
    }
}
