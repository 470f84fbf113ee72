/*
 * Declares the parking HTTP endpoints for Retrofit. Each method's annotations fix the verb, path
 * and parameter names, and the returned RxJava Observable carries the server's Result wrapper.
 * Reads use GET with query parameters, while create, modify and write-off use form-encoded POST
 * bodies. Two pairs of methods share a path, insert and modify, each serving both owner and
 * temporary spaces, and the methods in a pair differ only in which fields they send.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordListBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ParkApi {
    /**
     * Paths start with a slash, which Retrofit resolves against the host of the base URL and which
     * drops any path segment the base URL has.
     */
    @GET("/finance/payment/tempParkRecordList.do")
    Observable<Result<ParkRecordListBean>> getParkRecordList(@Query("pageNum") Integer pageNum,
                                                             @Query("pageSize") Integer pageSize,
                                                             @Query("zoneId") Integer zoneId);

    /**
     * The Java parameter parkId is sent under the query name parkingId.
     */
    @GET("/parking/parkingInfoV4.do")
    Observable<Result<ParkInfoDetailDO>> getParkInfo(@Query("parkingId") Integer parkId,
                                               @Query("parkingType") Integer parkingType);

    /**
     * FormUrlEncoded is required for the Field parameters. Retrofit leaves out any field whose
     * argument is null, so a null Integer or String sends no key at all.
     */
    @FormUrlEncoded
    @POST("/parking/insertParkingInfoV4.do")
    Observable<Result> addParkPlace(@Field("publicId") Integer publicId,
                                    @Field("publicZoneId") Integer publicZoneId,
                                    @Field("publicContact") String publicContact,
                                    @Field("publicContactMobile") String publicContactMobile,
                                    @Field("publicLastOperator") Integer publicLastOperator,
                                    @Field("publicParkingType") Integer publicParkingType,
                                    @Field("publicCar") String publicCar,
                                    @Field("ownerType") String ownerType,
                                    @Field("houseInfoId") Integer houseInfoId);

    /**
     * Same insert path as addParkPlace, but without publicId, ownerType or houseInfoId and with
     * temporaryObjId and temporaryObjType instead.
     */
    @FormUrlEncoded
    @POST("/parking/insertParkingInfoV4.do")
    Observable<Result> addTemParkPlace(@Field("publicZoneId") Integer publicZoneId,
                                       @Field("publicContact") String publicContact,
                                       @Field("publicContactMobile") String publicContactMobile,
                                       @Field("publicLastOperator") Integer publicLastOperator,
                                       @Field("publicParkingType") Integer publicParkingType,
                                       @Field("publicCar") String publicCar,
                                       @Field("temporaryObjId") Integer temporaryObjId,
                                       @Field("temporaryObjType") String temporaryObjType);

    /**
     * Modify path; this is the only method here that sends rentRemark and sellRemark.
     */
    @FormUrlEncoded
    @POST("/parking/modifyParkingInfoV4.do")
    Observable<Result> editPark(@Field("publicId") Integer publicId,
                                @Field("publicZoneId") Integer publicZoneId,
                                @Field("publicContact") String publicContact,
                                @Field("publicContactMobile") String publicContactMobile,
                                @Field("publicLastOperator") Integer publicLastOperator,
                                @Field("publicParkingType") Integer publicParkingType,
                                @Field("publicCar") String publicCar,
                                @Field("ownerType") String ownerType,
                                @Field("houseInfoId") Integer houseInfoId,
                                @Field("rentRemark") String rentRemark,
                                @Field("sellRemark") String sellRemark);

    /**
     * Same modify path as editPark, with seven fields and no owner, house or remark fields.
     */
    @FormUrlEncoded
    @POST("/parking/modifyParkingInfoV4.do")
    Observable<Result> editTemPark(@Field("publicId") Integer publicId,
                                   @Field("publicZoneId") Integer publicZoneId,
                                   @Field("publicContact") String publicContact,
                                   @Field("publicContactMobile") String publicContactMobile,
                                   @Field("publicLastOperator") Integer publicLastOperator,
                                   @Field("publicParkingType") Integer publicParkingType,
                                   @Field("publicCar") String publicCar);

    /**
     * The write-off sends only the identity, operator and type fields.
     */
    @FormUrlEncoded
    @POST("/parking/writeOffParkingTemporaryInfoV4.do")
    Observable<Result> withdrawTemPark(@Field("publicId") Integer publicId,
                                       @Field("publicZoneId") Integer publicZoneId,
                                       @Field("publicLastOperator") Integer publicLastOperator,
                                       @Field("publicParkingType") Integer publicParkingType);

    /**
     * zoneId is a query parameter, so a null zoneId is left out of the URL.
     */
    @GET("/parking/parkingGroupV4.do")
    Observable<Result<List<HouseCarItemDO>>> getHouseAllPark(@Query("zoneId") Integer zoneId);

    /**
     * Declared as a raw Result, so the response payload has no typed model.
     */
    @GET("/finance/propertyCharge/hasParkingMonth.do")
    Observable<Result> getHasParkingResult(@Query("zoneId") Integer zoneId);
}
