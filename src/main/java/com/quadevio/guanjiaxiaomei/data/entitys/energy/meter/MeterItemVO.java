/*
 * One meter on a reading batch, identified by tableId within periodId, groupId and zoneId. It
 * holds the entered reading, whether it was written, anomaly marks, and current and previous usage
 * figures. setEditInput receives text through WatcherEditInterface and stores it as recentNum, and
 * compareTo orders items by their nullable Long id.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

import android.support.annotation.NonNull;

import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.watcher.WatcherEditInterface;

public class MeterItemVO implements WatcherEditInterface,Comparable<MeterItemVO> {
    /*自增长主键id*/
    public Long id;

    //抄表项id
    public int tableId;
    //抄表项名字
    public String tableName;
    //是否已抄表
    public int isWrite; //1 已输入 0 未输入
    //操作时间
    public String thisWriteTime;
    //批次id
    public int periodId;
    public String kind;
    //组id
    public int groupId;
    //zoneId
    public int zoneId;
    //本次抄表值
    public String recentNum;

    /*异常标识*/
    public int isUnNormal;
    //异常类型
    public int unNormalType;//0 正常 1 倍率 2 负值 3 过大值

    /*累积*/
    public String thisUseCount;//用量,
    /**
     * The value fields differ in type: thisUseCountValue and lastCountValue are floats, while
     * lastUseCountValue is a String.
     */
    public float thisUseCountValue;//用量值,
    public String thisDateCount;//该日数量,
    /*上次*/
    public String lastUseCount;//上次用量,
    public String lastUseCountValue;//上次用量值,
    public String lastDateCount;//上次该日数量
    public float lastCountValue;//上次该日数量值


    /**
     * Input must be non-null, because input.length() is read first. A non-empty value only
     * replaces recentNum and leaves thisWriteTime and isWrite as they were.
     */
    @Override
    public void setEditInput(String input) {

        // l is the index of the last character, or -1 for an empty string.
        int l = input.length() - 1;
        // The contains test guards the empty case: there l is -1, which matches lastIndexOf's -1
        // for no dot, and substring(0, -1) would throw. Only one trailing dot is removed: "12."
        // becomes "12", "12.." becomes "12." and "." becomes "".
        if(input.contains(".") && input.lastIndexOf(".") == l){
            //移除结尾的 "."
            input = input.substring(0, l);
        }

        // The trimmed text is stored as it is, without being parsed as a number.
        this.recentNum = input;
        // Clearing the value also clears its write time, so an emptied field carries no time.
        if(StringUtils.isEmpty(input)){
            this.thisWriteTime = "";
        }
    }

    /**
     * Both ids are unboxed, so neither may be null. The sign of the id difference gives the order;
     * for example, ids 3 and 7 give -4, so 3 sorts first.
     */
    @Override
    public int compareTo(@NonNull MeterItemVO another) {
        return (int) (this.id - another.id);
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public String getThisWriteTime() {
        return thisWriteTime;
    }

    public void setThisWriteTime(String thisWriteTime) {
        this.thisWriteTime = thisWriteTime;
    }

    public int getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(int isWrite) {
        this.isWrite = isWrite;
    }

    public String getRecentNum() {
        return recentNum;
    }

    public void setRecentNum(String recentNum) {
        this.recentNum = recentNum;
    }

    public float getLastCountValue() {
        return lastCountValue;
    }

    public void setLastCountValue(float lastCountValue) {
        this.lastCountValue = lastCountValue;
    }

    public String getLastDateCount() {
        return lastDateCount;
    }

    public void setLastDateCount(String lastDateCount) {
        this.lastDateCount = lastDateCount;
    }

    public String getLastUseCountValue() {
        return lastUseCountValue;
    }

    public void setLastUseCountValue(String lastUseCountValue) {
        this.lastUseCountValue = lastUseCountValue;
    }

    public String getLastUseCount() {
        return lastUseCount;
    }

    public void setLastUseCount(String lastUseCount) {
        this.lastUseCount = lastUseCount;
    }

    public String getThisDateCount() {
        return thisDateCount;
    }

    public void setThisDateCount(String thisDateCount) {
        this.thisDateCount = thisDateCount;
    }

    public float getThisUseCountValue() {
        return thisUseCountValue;
    }

    public void setThisUseCountValue(float thisUseCountValue) {
        this.thisUseCountValue = thisUseCountValue;
    }

    public String getThisUseCount() {
        return thisUseCount;
    }

    public void setThisUseCount(String thisUseCount) {
        this.thisUseCount = thisUseCount;
    }

    public int getUnNormalType() {
        return unNormalType;
    }

    public void setUnNormalType(int unNormalType) {
        this.unNormalType = unNormalType;
    }

    public int getIsUnNormal() {
        return isUnNormal;
    }

    public void setIsUnNormal(int isUnNormal) {
        this.isUnNormal = isUnNormal;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The argument order differs from the field declaration order. The anomaly and usage values
     * follow tableName, and recentNum, isWrite and thisWriteTime come after lastCountValue, so
     * check positions when calling.
     */
    public MeterItemVO(Long id, int tableId, String tableName, int isUnNormal, int unNormalType, String thisUseCount, float thisUseCountValue, String thisDateCount, String lastUseCount, String lastUseCountValue, String lastDateCount, float lastCountValue, String recentNum, int isWrite, String thisWriteTime, int periodId, String kind, int groupId, int zoneId) {
        this.id = id;
        this.tableId = tableId;
        this.tableName = tableName;
        this.isUnNormal = isUnNormal;
        this.unNormalType = unNormalType;
        this.thisUseCount = thisUseCount;
        this.thisUseCountValue = thisUseCountValue;
        this.thisDateCount = thisDateCount;
        this.lastUseCount = lastUseCount;
        this.lastUseCountValue = lastUseCountValue;
        this.lastDateCount = lastDateCount;
        this.lastCountValue = lastCountValue;
        this.recentNum = recentNum;
        this.isWrite = isWrite;
        this.thisWriteTime = thisWriteTime;
        this.periodId = periodId;
        this.kind = kind;
        this.groupId = groupId;
        this.zoneId = zoneId;
    }

    /**
     * Leaves id and the String fields null and the numeric fields 0.
     */
    public MeterItemVO() {
        super();
    }

}
