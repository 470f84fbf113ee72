/*
 * Pairs one common block with a list of log entries, each entry holding a result, a day string, an
 * int id, a type and an operator. Setters store the given references without copying, so the list
 * returned by getLogs is the same object the caller passed in. The nested classes are inner
 * classes, so building one outside this class needs an enclosing DeviceRecordVO instance, as in
 * record.new LogsEntity().
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.util.List;

public class DeviceRecordVO {

    private OperateCommonEntity operateCommon;
    /**
     * Holds null until setLogs is called; getLogs returns it as stored, so entries added through
     * the returned list change this object.
     */
    private List<LogsEntity> logs;

    public void setOperateCommon(OperateCommonEntity operateCommon) {
        this.operateCommon = operateCommon;
    }

    public void setLogs(List<LogsEntity> logs) {
        this.logs = logs;
    }

    public OperateCommonEntity getOperateCommon() {
        return operateCommon;
    }

    public List<LogsEntity> getLogs() {
        return logs;
    }

    /**
     * Has the same fields as DeviceOperateDetailsEntity.OperateCommonEntity but is a separate
     * type, so a value from one cannot be assigned to the other. A field change in one class is
     * not mirrored in the other.
     */
    public class OperateCommonEntity {

        private String factory;
        private String level;
        private String typeAndName;
        private String statusName;
        private String model;
        private String useDateText;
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

    public class LogsEntity {

        private String operateResult;
        /**
         * Kept as a String, so any date handling needs the caller to parse it.
         */
        private String operateDay;
        /**
         * Primitive int, so an entry built without setOperateId reports 0, which cannot be told
         * apart from a real id of 0.
         */
        private int operateId;
        private String operateType;
        private String operator;

        public void setOperateResult(String operateResult) {
            this.operateResult = operateResult;
        }

        public void setOperateDay(String operateDay) {
            this.operateDay = operateDay;
        }

        public void setOperateId(int operateId) {
            this.operateId = operateId;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperateResult() {
            return operateResult;
        }

        public String getOperateDay() {
            return operateDay;
        }

        public int getOperateId() {
            return operateId;
        }

        public String getOperateType() {
            return operateType;
        }

        public String getOperator() {
            return operator;
        }
    }
}
