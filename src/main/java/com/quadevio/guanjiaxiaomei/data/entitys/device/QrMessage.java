/*
 * Holds a count, an int id and a title behind getters and setters, the ints reading 0 until set.
 * DeviceVO keeps qrIds as strings, so matching them to this int id needs a conversion.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

public class QrMessage {

    private int equipmentCount;
    private int qrId;
    private String qrTitle;

    public void setEquipmentCount(int equipmentCount) {
        this.equipmentCount = equipmentCount;
    }

    public void setQrId(int qrId) {
        this.qrId = qrId;
    }

    public void setQrTitle(String qrTitle) {
        this.qrTitle = qrTitle;
    }

    public int getEquipmentCount() {
        return equipmentCount;
    }

    public int getQrId() {
        return qrId;
    }

    public String getQrTitle() {
        return qrTitle;
    }
}
