/*
 * Gives callers one object for the add, edit and withdraw parking requests and the two zone
 * queries. It holds the AddParkDataSource singleton in an instance field. Every method returns
 * that data source's Observable unchanged, so subscribing, threading and error handling stay with
 * the caller.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;

import java.util.List;

import rx.Observable;

public class AddParkModel {
    /**
     * Taken from getInstance when the model is constructed, so all models share one data source
     * and, through it, one ParkApi.
     */
    private AddParkDataSource mAddParkDataSource = AddParkDataSource.getInstance();

    /**
     * Named addPark here but calls addParkPlace. Parameters keep the same order all the way down
     * to the form fields in ParkApi, so the compiler would not catch two swapped same-typed
     * arguments such as publicContact and publicContactMobile.
     */
    public Observable<Result> addPark(Integer publicId,
                                      Integer publicZoneId,
                                      String publicContact,
                                      String publicContactMobile,
                                      Integer publicLastOperator,
                                      Integer publicParkingType,
                                      String publicCar,
                                      String ownerType,
                                      Integer houseInfoId) {
        return mAddParkDataSource.addParkPlace(publicId,
                publicZoneId,
                publicContact,
                publicContactMobile,
                publicLastOperator,
                publicParkingType,
                publicCar,
                ownerType,
                houseInfoId);
    }

    /**
     * Temporary-space insert, which passes temporaryObjId and temporaryObjType in place of
     * publicId, ownerType and houseInfoId.
     */
    public Observable<Result> addTemPark(Integer publicZoneId,
                                         String publicContact,
                                         String publicContactMobile,
                                         Integer publicLastOperator,
                                         Integer publicParkingType,
                                         String publicCar,
                                         Integer temporaryObjId,
                                         String temporaryObjType) {
        return mAddParkDataSource.addTemPark(publicZoneId,
                publicContact,
                publicContactMobile,
                publicLastOperator,
                publicParkingType,
                publicCar,
                temporaryObjId,
                temporaryObjType);
    }

    /**
     * Owner-space edit, with rentRemark and sellRemark as the last two arguments.
     */
    public Observable<Result> editPark(Integer publicId,
                                       Integer publicZoneId,
                                       String publicContact,
                                       String publicContactMobile,
                                       Integer publicLastOperator,
                                       Integer publicParkingType,
                                       String publicCar,
                                       String ownerType,
                                       Integer houseInfoId,
                                       String rentRemark,
                                       String sellRemark) {
        return mAddParkDataSource.editPark(publicId,
                publicZoneId,
                publicContact,
                publicContactMobile,
                publicLastOperator,
                publicParkingType,
                publicCar,
                ownerType,
                houseInfoId,
                rentRemark,
                sellRemark);
    }

    /**
     * Temporary-space edit with the smaller field set and no owner, house or remark fields.
     */
    public Observable<Result> editTemPark(Integer publicId,
                                          Integer publicZoneId,
                                          String publicContact,
                                          String publicContactMobile,
                                          Integer publicLastOperator,
                                          Integer publicParkingType,
                                          String publicCar) {
        return mAddParkDataSource.editTemPark(publicId,
                publicZoneId,
                publicContact,
                publicContactMobile,
                publicLastOperator,
                publicParkingType,
                publicCar);
    }

    /**
     * Write-off of a temporary space, identified by publicId and publicZoneId together with
     * operator and type.
     */
    public Observable<Result> withDrawTemPark(Integer publicId,
                                              Integer publicZoneId,
                                              Integer publicLastOperator,
                                              Integer publicParkingType) {
        return mAddParkDataSource.withDrawTemPark(publicId,
                publicZoneId,
                publicLastOperator,
                publicParkingType);
    }

    /**
     * Parking groups of one zone, returned as a typed list inside Result.
     */
    public Observable<Result<List<HouseCarItemDO>>> getHouseAllPark(Integer zoneId) {
        return mAddParkDataSource.getHouseAllPark(zoneId);
    }

    /**
     * Zone-level check whose Result has no typed payload.
     */
    public Observable<Result> getHasParkingResult(Integer zoneId) {
        return mAddParkDataSource.getHasParkingResult(zoneId);
    }
}
