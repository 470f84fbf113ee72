/*
 * Stores and queries devices and their lookup tables (levels, types, names, statuses and
 * locations) in the local database through greenDAO. A single lazily created instance opens the
 * writable database from DBManager, builds one DaoSession on it, and keeps that session's DAOs and
 * raw Database for its whole life. Most methods are thin wrappers: transactional bulk inserts,
 * delete-all, full listings, and equality or LIKE lookups. The device table also has a raw-SQL
 * count and delete, plus a filter query built from a map of UI choices.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import android.database.Cursor;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoMaster;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoSession;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DeviceAddressVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DeviceLevelVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DeviceNameVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DeviceStatusVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DeviceTypeVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DeviceVODao;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceDBManager {
    private static DeviceDBManager mInstance;

    private DBManager mDBManager;
    private DaoSession mDaoSession;
    private Database mDatabase;
    private DeviceVODao mDeviceVODao;
    private DeviceLevelVODao mLevelVODao;
    private DeviceTypeVODao mDeviceTypeVODao;
    private DeviceNameVODao mNameVODao;
    private DeviceStatusVODao mStatusVODao;
    private DeviceAddressVODao mLocationVODao;

    /**
     * Double-checked lazy creation: the first caller pays for opening the database and building
     * the session.
     */
    public static DeviceDBManager init(){
        if (mInstance == null){
            synchronized (DeviceDBManager.class) {
                if (mInstance == null){
                    mInstance = new DeviceDBManager();
                }
            }
        }
        return mInstance;
    }

    private DeviceDBManager(){
        mDBManager = DBManager.init();
        // DBManager.init() has to run first because the session is built on its writable database.
        // Every DAO below comes from this one session and shares its Database.
        mDaoSession = new DaoMaster(mDBManager.getWritableDatabase()).newSession();
        mDatabase = mDaoSession.getDatabase();
        mDeviceVODao = mDaoSession.getDeviceVODao();
        mLevelVODao = mDaoSession.getDeviceLevelVODao();
        mDeviceTypeVODao = mDaoSession.getDeviceTypeVODao();
        mNameVODao = mDaoSession.getDeviceNameVODao();
        mStatusVODao = mDaoSession.getDeviceStatusVODao();
        mLocationVODao = mDaoSession.getDeviceAddressVODao();
    }


    /**
     * 查询设备数量
     * @return
     */
    public int getDeviceSize() {
        // COUNT(*) always returns exactly one row, so moveToFirst followed by getInt(0) reads the
        // total. The return expression turns any value below one into 0.
        int size = 0;
        String sql = "SELECT COUNT(*) FROM DEVICE";
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            size = cursor.getInt(0);
            cursor.close();
        }
        return size > 0 ? size : 0;
    }

    /**
     * 插入多条设备
     * @param devices
     */
    public void insertDeviceList(List<DeviceVO> devices) {
        // A null or empty list is ignored; otherwise all entities are inserted within a single
        // transaction.
        if(devices != null && !devices.isEmpty()){
            mDeviceVODao.insertInTx(devices);
        }
    }

    /**删除全部**/
    public void deleteAll(){
        mDeviceVODao.deleteAll();
    }

    /**
     * 删除设备byId
     * @param id
     */
    public void deleteDeviceById(long id) {
        // Deletes by the _id column through raw SQL instead of the DAO. Because id is a long, the
        // concatenated text is always a plain number: id 42 gives DELETE FROM DEVICE WHERE _id=42.
        String sql = "DELETE FROM DEVICE WHERE _id=" + id;
        mDatabase.execSQL(sql);
    }

    /**
     * 批量修改设备
     * @param deviceList
     */
    public void updateDeviceList(List<DeviceVO> deviceList){
        // Each entity is matched by its key and updated inside one transaction.
        mDeviceVODao.updateInTx(deviceList);
    }

    /**
     * 修改设备丢失状态byId
     * @param deviceId
     * @param type
     */
    public void updateLostState(long deviceId, String type){
        // A device with this id must exist: unique() yields null when nothing matches, and the
        // setter call then throws. type must parse as a byte; "1" becomes 1, and other text throws
        // NumberFormatException.
        DeviceVO deviceVO = mDeviceVODao.queryBuilder().where(DeviceVODao.Properties.Id.eq(deviceId)).unique();
        deviceVO.setBeLost(Byte.valueOf(type));
        mDeviceVODao.update(deviceVO);
    }

    /**
     * 查询所有设备
     * @return list
     */
    public List<DeviceVO> queryDeviceList(){
        List<DeviceVO> list = mDeviceVODao.queryBuilder().list();
        return list;
    }

    /**
     * 根据条件查询设备列表
     * @param map
     * @return
     */
    public List<DeviceVO> queryDeviceListByFilter(Map<String, Object> map){
        // Returns null, not an empty list, when map is null or empty, so callers must handle both
        // results.
        List<DeviceVO> list = null;
        QueryBuilder<DeviceVO> qb = mDeviceVODao.queryBuilder();
        // Each where call adds a condition that greenDAO joins with AND, so every criterion
        // present narrows the result.
        if (map != null && map.size() > 0) {
            // String criteria apply only when non-empty, and each one is an exact equality match
            // on its column.
            String typeName = (String) map.get("typeName");
            String deviceName, state, rate, location, startTime, endTime, splusTime;
            if (StringUtils.isNotEmpty(typeName)) {
                qb.where(DeviceVODao.Properties.TypeName.eq(typeName));
            }
            if (StringUtils.isNotEmpty(deviceName = (String) map.get("deviceName"))) {
                qb.where(DeviceVODao.Properties.Name.eq(deviceName));
            }
            if (StringUtils.isNotEmpty(state = (String) map.get("state"))) {
                qb.where(DeviceVODao.Properties.StatusName.eq(state));
            }
            if (StringUtils.isNotEmpty(rate = (String) map.get("rate"))) {
                qb.where(DeviceVODao.Properties.Level.eq(rate));
            }
            if (StringUtils.isNotEmpty(location = (String) map.get("location"))) {
                qb.where(DeviceVODao.Properties.InstallLocation.eq(location));
            }

            //盘点或保养
            boolean isCheckedNoMaintain = (boolean) map.get("isCheckedNoMaintain");
            // The map must hold Boolean values under isCheckedNoMaintain, isCheck,
            // isCheckedUnknowTime and isLost, because the casts unbox them and a missing key
            // throws NullPointerException. isCheck picks whether the check columns or the
            // maintenance columns are used below.
            boolean isCheck = (boolean) map.get("isCheck");

            // When isCheckedNoMaintain is set, only rows whose CheckInfo (or MaintainInfo) is the
            // empty string are kept, and any startTime or endTime is ignored.
            if (isCheckedNoMaintain) {
                if (isCheck) {
                    qb.where(DeviceVODao.Properties.CheckInfo.eq(""));
                } else {
                    qb.where(DeviceVODao.Properties.MaintainInfo.eq(""));
                }
            } else {
                //开始时间
                if (StringUtils.isNotEmpty(startTime = (String) map.get("startTime"))) {
                    // Both bounds are inclusive. With isCheck true, the start and end strings
                    // become CheckTime >= start and CheckTime <= end, after
                    // StringUtils.getStringToDate converts each one to a long.
                    long staTime = StringUtils.getStringToDate(startTime);
                    if (isCheck) {
                        qb.where(DeviceVODao.Properties.CheckTime.ge(staTime));
                    } else {
                        qb.where(DeviceVODao.Properties.MaintainTime.ge(staTime));
                    }
                }
                //结束时间
                if (StringUtils.isNotEmpty(endTime = (String) map.get("endTime"))) {
                    long enTime = StringUtils.getStringToDate(endTime);
                    if (isCheck) {
                        qb.where(DeviceVODao.Properties.CheckTime.le(enTime));
                    } else {
                        qb.where(DeviceVODao.Properties.MaintainTime.le(enTime));
                    }
                }
            }

            boolean isCheckedUnknowTime = (boolean) map.get("isCheckedUnknowTime");
            // The unknown-time flag takes precedence over splusTime and keeps only rows whose
            // ResidueTime equals -1.
            if (isCheckedUnknowTime) {
                qb.where(DeviceVODao.Properties.ResidueTime.eq(-1));
            } else {
                if (StringUtils.isNotEmpty(splusTime = (String) map.get("splusTime"))) {
                    // splusTime must be an integer string or parseInt throws. For "24" the query
                    // keeps rows with ResidueTime <= 24, and that range also includes rows holding
                    // -1.
                    int splusTimeH = Integer.parseInt(splusTime);
                    qb.where(DeviceVODao.Properties.ResidueTime.le(splusTimeH));
                }
            }
            boolean isLost = (boolean) map.get("isLost");
            // The lost condition is always added, so a filtered query returns either lost devices
            // (BeLost 1) or non-lost ones (0), never both.
            qb.where(DeviceVODao.Properties.BeLost.eq(isLost ? 1 : 0));

            String sort;
            // An unrecognised or empty sort label adds no ORDER BY, so rows come back in the
            // database's default order.
            if (StringUtils.isNotEmpty(sort = (String) map.get("sort"))) {
                if ("保养时间从远到近".equals(sort)) {
                    qb.orderAsc(DeviceVODao.Properties.MaintainTime);
                } else if ("保养时间从近到远".equals(sort)) {
                    qb.orderDesc(DeviceVODao.Properties.MaintainTime);
                } else if ("盘点时间从近到远".equals(sort)) {
                    qb.orderDesc(DeviceVODao.Properties.CheckTime);
                } else if ("盘点时间从远到近".equals(sort)) {
                    qb.orderAsc(DeviceVODao.Properties.CheckTime);
                } else if ("创建时间从近到远".equals(sort)) {
                    qb.orderDesc(DeviceVODao.Properties.CreatedTime);
                } else if ("创建时间从远到近".equals(sort)) {
                    qb.orderAsc(DeviceVODao.Properties.CreatedTime);
                }
            }
            list = qb.build().list();
        }
        return list;
    }

    /**
     * 查询设备列表
     * @param ids
     * @return
     */
    public List<DeviceVO> queryDeviceListByIds(List<Long> ids){
        // Runs one query per id and keeps the input order. An id with no row adds the null
        // returned by unique(), so the result size always equals ids.size().
        List<DeviceVO> itemList = new ArrayList<>();
        for(long id : ids){
            DeviceVO vo = mDeviceVODao.queryBuilder().where(DeviceVODao.Properties.Id.eq(id)).unique();
            itemList.add(vo);
        }
        return itemList;
    }

    /**
     * 根据二维码查询设备列表
     * @param qrId
     * @return
     */
    public List<DeviceVO> queryDeviceListByqrId(String qrId){
        // Substring match on QrIds, so a search for "12" also returns devices whose QrIds contain
        // "123". Any % or _ in qrId acts as a LIKE wildcard.
        List<DeviceVO> list = mDeviceVODao.queryBuilder().where(DeviceVODao.Properties.QrIds.like("%" + qrId + "%")).list();;
        return list;
    }

    /**
     * 根据位置查询设备列表
     * @param location
     * @return
     */
    public List<DeviceVO> queryDeviceListByLocation(String location){
        List<DeviceVO> list = mDeviceVODao.queryBuilder().where(DeviceVODao.Properties.InstallLocation.eq(location)).list();
        return list;
    }

    /**
     * 根据名称查询设备列表
     * @param name
     * @return
     */
    public List<DeviceVO> queryDeviceListByName(String name){
        List<DeviceVO> list = mDeviceVODao.queryBuilder().where(DeviceVODao.Properties.Name.eq(name)).list();
        return list;
    }

    /**
     * 根据名称和位置查询设备列表
     * @param name
     * @param location
     * @return
     */
    public List<DeviceVO> queryDeviceListByNameAndLoc(String name, String location){
        // Both conditions must hold, and each is an exact equality match.
        List<DeviceVO> list = mDeviceVODao.queryBuilder().where(DeviceVODao.Properties.Name.eq(name), DeviceVODao.Properties.InstallLocation.eq(location)).list();
        return list;
    }

    /*****************************
     *** 设备等级相关 ****
     *****************************/
    /**
     * 插入设备等级
     * @param devices
     */
    public void insertDeviceLevelList(List<DeviceLevelVO> devices) {
        if(devices != null && !devices.isEmpty()){
            mLevelVODao.insertInTx(devices);
        }
    }

    /**删除设备等级全部**/
    public void deleteAllLevel(){
        mLevelVODao.deleteAll();
    }

    /**
     * 查询设备等级列表
     * @return
     */
    public List<DeviceLevelVO> queryDeviceLevelList(){
        List<DeviceLevelVO> list = mLevelVODao.queryBuilder().list();
        return list;
    }

    /*****************************
     *** 设备类型相关 ****
     *****************************/
    /**
     * 插入设备类型
     * @param devices
     */
    public void insertDeviceTypeList(List<DeviceTypeVO> devices) {
        if(devices != null && !devices.isEmpty()){
            mDeviceTypeVODao.insertInTx(devices);
        }
    }

    /**删除设备类型全部**/
    public void deleteAllType(){
        mDeviceTypeVODao.deleteAll();
    }

    /**
     * 根据名称查询设备类型
     * @param typeName
     * @return
     */
    public DeviceTypeVO queryDeviceTypeByName(String typeName){
        // unique() returns null when no type has this name, and greenDAO throws if more than one
        // row matches.
        return mDeviceTypeVODao.queryBuilder().where(DeviceTypeVODao.Properties.Name.eq(typeName)).unique();
    }

    /**
     * 查询设备类型列表
     * @return
     */
    public List<DeviceTypeVO> queryDeviceTypeList(){
        List<DeviceTypeVO> list = mDeviceTypeVODao.queryBuilder().list();
        return list;
    }

    /*****************************
     *** 设备名称相关 ****
     *****************************/
    /**
     * 插入设备名称
     * @param devices
     */
    public void insertDeviceNameList(List<DeviceNameVO> devices) {
        if(devices != null && !devices.isEmpty()){
            mNameVODao.insertInTx(devices);
        }
    }

    /**删除设备名称全部**/
    public void deleteAllName(){
        mNameVODao.deleteAll();
    }

    /**
     * 查询设备名称列表
     * @return
     */
    public List<DeviceNameVO> queryDeviceNameList(){
        return  mNameVODao.queryBuilder().list();
    }

    /**
     * 根据类型id查设备名称
     * @param type
     * @return
     */
    public List<DeviceNameVO> queryDeviceNameListByType(long type){
        // type is compared with the TypeId column; for example, 3 returns every name whose TypeId
        // is 3.
        return  mNameVODao.queryBuilder().where(DeviceNameVODao.Properties.TypeId.eq(type)).list();
    }

    /*****************************
     *** 设备状态相关 ****
     *****************************/

    /**
     * 插入多条设备状态
     * @param devices
     */
    public void insertDeviceStatusList(List<DeviceStatusVO> devices) {
        if(devices != null && !devices.isEmpty()){
            mStatusVODao.insertInTx(devices);
        }
    }

    /**删除全部**/
    public void deleteAllStatus(){
        mStatusVODao.deleteAll();
    }

    /**
     * 查询设备状态列表
     * @return
     */
    public List<DeviceStatusVO> queryDeviceStatusList(){
        return mStatusVODao.queryBuilder().list();
    }

    /*****************************
     *** 设备位置相关 ****
     *****************************/

    /**
     * 插入多条设备位置
     * @param devices
     */
    public void insertLocationList(List<DeviceAddressVO> devices) {
        if(devices != null && !devices.isEmpty()){
            mLocationVODao.insertInTx(devices);
        }
    }

    /**
     * 删除全部
     **/
    public void deleteAllLocation(){
        mLocationVODao.deleteAll();
    }

    /**
     * 查询设备位置列表
     *
     * @return
     */
    public List<DeviceAddressVO> queryLocationList(){
        return mLocationVODao.queryBuilder().list();
    }

    /**
     * 根据类型id查询设备位置列表
     * @param type
     * @return
     */
    public List<DeviceAddressVO> queryDeviceLocationListByType(long type){
        return mLocationVODao.queryBuilder().where(DeviceAddressVODao.Properties.TypeId.eq(type)).list();
    }

    /**
     * 根据添加的位置匹配设备位置
     * @param location
     * @return
     */
    public List<DeviceAddressVO> queryLocationMarching(String location){
        // Matches any stored Value that contains location as a substring. Any % or _ in the input
        // acts as a LIKE wildcard.
        return mLocationVODao.queryBuilder().where(DeviceAddressVODao.Properties.Value.like("%" + location + "%")).list();
    }
}
