package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * A title shared by one list of ChargeTypeVO entries.
 */
public class ChargeTypeListVO {

    public String title;
    public List<ChargeTypeVO> chargeTypeList;
}
