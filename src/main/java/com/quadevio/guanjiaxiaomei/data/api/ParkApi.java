/*
 * Declares the Retrofit calls for parking endpoints: mostly GETs that load parking lists, counts,
 * rent and transfer history and details, plus one form POST that deletes a rent history record.
 * Several calls share shapes: the rent and transfer history lists take the same five query
 * parameters and both return ParkHistoryVO, and their detail calls both return RentDetailVO by id.
 * Integer parameters may be null and are then left out of the request, while int parameters are
 * always sent.
 */
package com.quadevio.guanjiaxiaomei.data.api;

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
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "parking/...do" endpoints used by ParkDataSource.
 */
public interface ParkApi {
    /**
     * The only POST in this interface; id goes as a form field and the reply carries an Integer.
     */
    @FormUrlEncoded
    @POST("parking/delRentHistoryById.do")
    Observable<Result<Integer>> delRentHistoryById(@Field("id") int id);

    /**
     * getHouseHoldParkingList, getRentParkList and getTransferParkingList all take just a zoneId
     * and return an ArrayList of ParkGroupVO, differing only in path.
     */
    @GET("parking/getHouseHoldParkingList.do")
    Observable<Result<ArrayList<ParkGroupVO>>> getHouseHoldParkingList(@Query("zoneId") Integer zoneId);

    @GET("parking/getParkAddMenuList.do")
    Observable<Result<List<MenuVO>>> getParkAddMenuList(@Query("zoneId") Integer zoneId);

    @GET("parking/getParkCount.do")
    Observable<Result<ParkCountVO>> getParkCount(@Query("zoneId") int zoneId);

    /**
     * The payload is a list of lists of KvVO items, the same shape ShopsApi.getShopsDetail
     * returns.
     */
    @GET("parking/getParkDetailList.do")
    Observable<Result<List<List<KvVO>>>> getParkDetailList(@Query("parkId") int parkId);

    /**
     * The query comes entirely from the caller's map; a null key or value makes Retrofit throw
     * when the request is built.
     */
    @GET("parking/getParkList.do")
    Observable<Result<List<ParkListVO>>> getParkList(@QueryMap Map<String,String> params);

    @GET("parking/getParkTransferInfo.do")
    Observable<Result<TransRegInfoVO>> getParkTransferInfo(@Query("id") int id);

    @GET("parking/getParkUserByHouseId.do")
    Observable<Result<ParkUserVO>> getParkUserByHouseId(@Query("houseId") Integer houseId);

    @GET("parking/getRentComplete.do")
    Observable<Result<Integer>> getRentComplete(@Query("rentId") int rentId, @Query("paymentId") int paymentId);

    @GET("parking/getRentFeedsRuleAndCurrentInfo.do")
    Observable<Result<RentInfoVo>> getRentFeedsRuleAndCurrentInfo(@Query("zoneId") int zoneId, @Query("type") int type);

    @GET("parking/getRentHistoryDetail.do")
    Observable<Result<RentDetailVO>> getRentHistoryDetail(@Query("id") Integer id);

    /**
     * keyWords and paramType are Strings dropped when null; with keyWords null, (5, null, "p", 1,
     * 20) requests ?zoneId=5&paramType=p&pageNum=1&pageSize=20.
     */
    @GET("parking/getRentHistoryList.do")
    Observable<Result<ParkHistoryVO>> getRentHistoryList(@Query("zoneId") Integer zoneId, @Query("keyWords") String keyWords, @Query("paramType") String paramType, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    @GET("parking/getRentParkList.do")
    Observable<Result<ArrayList<ParkGroupVO>>> getRentParkList(@Query("zoneId") Integer zoneId);

    @GET("parking/getRentUpdateInfo.do")
    Observable<Result<RentUpdateVO>> getRentUpdateInfo(@Query("id") int id);

    @GET("parking/getTransferHistoryDetail.do")
    Observable<Result<RentDetailVO>> getTransferHistoryDetail(@Query("id") Integer id);

    @GET("parking/getTransferHistoryList.do")
    Observable<Result<ParkHistoryVO>> getTransferHistoryList(@Query("zoneId") Integer zoneId, @Query("keyWords") String keyWords, @Query("paramType") String paramType, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    @GET("parking/getTransferParkingList.do")
    Observable<Result<ArrayList<ParkGroupVO>>> getTransferParkingList(@Query("zoneId") Integer zoneId);
}
