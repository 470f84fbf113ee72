package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A QR code payment: title, money, payment id, type, and the qrCode string.
 */
public class QRCodeVO {

    public String title;

    public String money;

    public int paymentId;

    public String type;

    public String qrCode;
}
