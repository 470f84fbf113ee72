/*
 * Groups the details of one operate record: a remark string, a single nested common block, a list
 * of text/value pairs and a list of image strings. Each setter stores the reference it is given,
 * so lists are shared with the caller and later changes on either side show through the getters.
 * Both nested classes are inner (non-static) classes, so creating one outside this class needs an
 * enclosing instance, written as outer.new DetailEntity().
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.util.List;

public class DeviceOperateDetailsEntity {

    private String operateRemark;
    private OperateCommonEntity operateCommon;
    /**
     * Null until setDetail runs, so code that iterates it must check for null as well as for an
     * empty list.
     */
    private List<DetailEntity> detail;
    private List<String> operateImages;

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public void setOperateCommon(OperateCommonEntity operateCommon) {
        this.operateCommon = operateCommon;
    }

    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }

    public void setOperateImages(List<String> operateImages) {
        this.operateImages = operateImages;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public OperateCommonEntity getOperateCommon() {
        return operateCommon;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    public List<String> getOperateImages() {
        return operateImages;
    }

    /**
     * Every instance of this non-static inner class keeps a hidden reference to its outer
     * DeviceOperateDetailsEntity. It is a different type from DeviceRecordVO.OperateCommonEntity
     * even though the fields match, so values cannot be assigned between the two.
     */
    public class OperateCommonEntity {

        private String factory;
        private String level;
        private String typeAndName;
        private String statusName;
        private String model;
        private String useDateText;
        /**
         * Primitive int, so an unset id reads as 0 rather than null, while every String field here
         * reads as null.
         */
        private int id;
        private String maintainInfo;
        private String status;

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setTypeAndName(String typeAndName) {
            this.typeAndName = typeAndName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setUseDateText(String useDateText) {
            this.useDateText = useDateText;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaintainInfo(String maintainInfo) {
            this.maintainInfo = maintainInfo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFactory() {
            return factory;
        }

        public String getLevel() {
            return level;
        }

        public String getTypeAndName() {
            return typeAndName;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getModel() {
            return model;
        }

        public String getUseDateText() {
            return useDateText;
        }

        public int getId() {
            return id;
        }

        public String getMaintainInfo() {
            return maintainInfo;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One text/value pair of plain strings; nothing requires both sides to be set, so either may
     * be null.
     */
    public class DetailEntity {

        private String text;
        private String value;

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
