/*
 * Carries one device's data as a serializable bean whose fields are public and also reachable
 * through getter and setter pairs, so both paths read and write the same state. A full constructor
 * fills every field at once. A no-argument constructor leaves all fields at their defaults so they
 * can be filled one by one. The object holds list references as given, so its qrIds and images
 * lists are shared with whoever supplied them.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared on the class, but a stored List is written out only if its runtime list
 * class is also serializable; otherwise writeObject throws NotSerializableException.
 */
public class DeviceVO implements Serializable{
    public String getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastOperateTime(String lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }

    /**
     * Declared first among the fields, yet the full constructor takes it as its final argument.
     */
    public String lastOperateTime;
    /**
     * Boxed Long, so an unset id is null; unboxing it into a long would throw
     * NullPointerException.
     */
    public Long id;
    public List<String> qrIds;
    public int type;
    public String name;
    public String model;
    public String factory;
    public String factoryCode;
    public String installLocation;
    public String status;
    /**
     * Boxed Byte rather than byte, so null is a separate state from 0, and callers must check for
     * null before unboxing it.
     */
    public Byte beLost;
    public String level;
    public String maintainInfo;
    public String typeAndName;
    public String statusName;
    public String useDateText;
    /**
     * maintainTime, checkTime and createdTime are primitive longs, so an unset one reads as 0
     * rather than null.
     */
    public long maintainTime;
    public long checkTime;
    /**
     * Primitive int, unlike the long time fields around it, so a value beyond Integer.MAX_VALUE
     * cannot be stored here.
     */
    public int residueTime;
    public long createdTime;
    public String code;
    public String serviceLife;
    public String selfParam;
    public String otherDescription;
    public String typeName;
    public String leaveFactoryDateText;
    public List<String> images;
    /**
     * Public boolean that defaults to false. Its accessors are named getIsCBChecked and
     * setIsCBChecked, so JavaBeans introspection reports the property as isCBChecked, not
     * CBChecked.
     */
    public boolean isCBChecked;
    public String checkInfo;

    public String getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(String checkInfo) {
        this.checkInfo = checkInfo;
    }

    public boolean getIsCBChecked() {
        return isCBChecked;
    }

    public void setIsCBChecked(boolean isCBChecked) {
        this.isCBChecked = isCBChecked;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLeaveFactoryDateText() {
        return leaveFactoryDateText;
    }

    public void setLeaveFactoryDateText(String leaveFactoryDateText) {
        this.leaveFactoryDateText = leaveFactoryDateText;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

    public String getSelfParam() {
        return selfParam;
    }

    public void setSelfParam(String selfParam) {
        this.selfParam = selfParam;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public void setServiceLife(String serviceLife) {
        this.serviceLife = serviceLife;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getMaintainTime() {
        return maintainTime;
    }

    public void setMaintainTime(long maintainTime) {
        this.maintainTime = maintainTime;
    }

    public String getUseDateText() {
        return useDateText;
    }

    public void setUseDateText(String useDateText) {
        this.useDateText = useDateText;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTypeAndName() {
        return typeAndName;
    }

    public void setTypeAndName(String typeAndName) {
        this.typeAndName = typeAndName;
    }

    public String getMaintainInfo() {
        return maintainInfo;
    }

    public void setMaintainInfo(String maintainInfo) {
        this.maintainInfo = maintainInfo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Byte getBeLost() {
        return beLost;
    }

    public void setBeLost(Byte beLost) {
        this.beLost = beLost;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getQrIds() {
        return qrIds;
    }

    public void setQrIds(List<String> qrIds) {
        this.qrIds = qrIds;
    }

    /**
     * Returns the boxed id, which is null on an instance made by the no-argument constructor and
     * not yet set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Assigns each of the 29 arguments to the field of the same name, following field order except
     * for lastOperateTime, which is declared first but taken last. Many adjacent parameters are
     * Strings, so swapping two arguments compiles without error and silently fills the wrong
     * fields. Lists are stored by reference, not copied.
     */
    public DeviceVO(Long id, List<String> qrIds, int type, String name, String model, String factory, String factoryCode, String installLocation, String status, Byte beLost, String level, String maintainInfo, String typeAndName, String statusName, String useDateText, long maintainTime, long checkTime, int residueTime, long createdTime, String code, String serviceLife, String selfParam, String otherDescription, String typeName, String leaveFactoryDateText, List<String> images, boolean isCBChecked, String checkInfo, String lastOperateTime ) {
        this.id = id;
        this.qrIds = qrIds;
        this.type = type;
        this.name = name;
        this.model = model;
        this.factory = factory;
        this.factoryCode = factoryCode;
        this.installLocation = installLocation;
        this.status = status;
        this.beLost = beLost;
        this.level = level;
        this.maintainInfo = maintainInfo;
        this.typeAndName = typeAndName;
        this.statusName = statusName;
        this.useDateText = useDateText;
        this.maintainTime = maintainTime;
        this.checkTime = checkTime;
        this.residueTime = residueTime;
        this.createdTime = createdTime;
        this.code = code;
        this.serviceLife = serviceLife;
        this.selfParam = selfParam;
        this.otherDescription = otherDescription;
        this.typeName = typeName;
        this.leaveFactoryDateText = leaveFactoryDateText;
        this.images = images;
        this.isCBChecked = isCBChecked;
        this.checkInfo = checkInfo;
        this.lastOperateTime = lastOperateTime;
    }
    /**
     * Leaves reference fields null, numbers 0 and isCBChecked false. Java adds no default
     * constructor once the full one exists, so this is the only way to create an empty instance to
     * fill through setters or public fields.
     */
    public DeviceVO(){

    }
}
