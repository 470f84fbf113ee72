package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

/**
 * Which screen a payment started from; the pay-type, QR and result screens branch on it.
 */
public enum CHARGE_FROM {
    /** Property bills picked on ChargeWuYeActivity. */
    FROM_WUYE,
    /**
     * Enum values travel by name inside the Serializable intent objects, so renaming one breaks
     * deserialization.
     */
    FROM_OTHER,
    FROM_PRE_PAYMENT,
    FROM_PARK_RENT,
    FROM_SHOP_WUYE,
    FROM_STORE_WATER,
    FROM_STORE_WUYE,
    TO_FACE_CHARGE
}
