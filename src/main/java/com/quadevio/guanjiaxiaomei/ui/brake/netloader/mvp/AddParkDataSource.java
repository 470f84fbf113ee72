/*
 * Forwards parking-space create, edit and withdraw requests, plus two zone-level queries, to the
 * ParkApi service interface. A single ParkApi implementation is built from HttpEngine when the
 * class is initialized and kept in a static field shared by every instance. Callers get the
 * instance through getInstance. Each method passes its arguments through unchanged and returns the
 * Observable from ParkApi. None of them does any threading, subscribing, validation or result
 * handling of its own.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;

import java.util.List;

import rx.Observable;

public class AddParkDataSource {
    /**
     * Built during class initialization, so HttpEngine must be usable before this class is first
     * touched. An exception thrown here surfaces as a class initialization error on first use.
     */
    private static ParkApi mParkApi = HttpEngine.getInstance().create(ParkApi.class);

    /**
     * The nested holder class is initialized only on the first call, and the JVM runs that
     * initialization once, so concurrent first callers all receive the same instance.
     */
    public static AddParkDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AddParkDataSource INSTANCE = new AddParkDataSource();
    }

    /**
     * Sends the full owner-space field set, including publicId, ownerType and houseInfoId. Calling
     * this only builds the Observable; the caller picks schedulers and subscribes.
     */
    public Observable<Result> addParkPlace(Integer publicId,
                                           Integer publicZoneId,
                                           String publicContact,
                                           String publicContactMobile,
                                           Integer publicLastOperator,
                                           Integer publicParkingType,
                                           String publicCar,
                                           String ownerType,
                                           Integer houseInfoId) {
        return mParkApi.addParkPlace(publicId,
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
     * The temporary variant takes no publicId, and temporaryObjId with temporaryObjType replace
     * ownerType and houseInfoId. It maps to addTemParkPlace, which posts to the same insert path
     * as addParkPlace, so the two requests differ only in the fields they carry.
     */
    public Observable<Result> addTemPark(Integer publicZoneId,
                                         String publicContact,
                                         String publicContactMobile,
                                         Integer publicLastOperator,
                                         Integer publicParkingType,
                                         String publicCar,
                                         Integer temporaryObjId,
                                         String temporaryObjType) {
        return mParkApi.addTemParkPlace(
                publicZoneId,
                publicContact,
                publicContactMobile,
                publicLastOperator,
                publicParkingType,
                publicCar,
                temporaryObjId,
                temporaryObjType);
    }

    /**
     * Like addParkPlace, but posts to the modify path and also carries rentRemark and sellRemark.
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
        return mParkApi.editPark(publicId,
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
     * Edits a temporary space through the same modify path as editPark, sending only the contact,
     * operator, type and car fields.
     */
    public Observable<Result> editTemPark(Integer publicId,
                                          Integer publicZoneId,
                                          String publicContact,
                                          String publicContactMobile,
                                          Integer publicLastOperator,
                                          Integer publicParkingType,
                                          String publicCar) {
        return mParkApi.editTemPark(publicId,
                publicZoneId,
                publicContact,
                publicContactMobile,
                publicLastOperator,
                publicParkingType,
                publicCar);
    }

    /**
     * Forwards to ParkApi.withdrawTemPark, spelled with a lowercase d there, which posts to the
     * write-off path.
     */
    public Observable<Result> withDrawTemPark(Integer publicId,
                                              Integer publicZoneId,
                                              Integer publicLastOperator,
                                              Integer publicParkingType) {
        return mParkApi.withdrawTemPark(publicId,
                publicZoneId,
                publicLastOperator,
                publicParkingType);
    }

    /**
     * The Result payload is typed as a list of HouseCarItemDO for the given zone.
     */
    public Observable<Result<List<HouseCarItemDO>>> getHouseAllPark(Integer zoneId) {
        return mParkApi.getHouseAllPark(zoneId);
    }

    public Observable<Result> getHasParkingResult(Integer zoneId) {
        return mParkApi.getHasParkingResult(zoneId);
    }
}
