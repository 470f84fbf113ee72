package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

/**
 * Payment history entry; money is signed display text, e.g. "+100.00元".
 */
public class ResiHistoryVO {

    /**
     * title : 卫生费
     * day : 2019-07-11 日
     * money : +100.00元
     * payWayName : 微信支付
     * subPaymentList : [{"id":299,"title":"停车费","money":"+100.00元"}]
     * infoIcon :
     * id : 141
     */

    public String title;
    public String day;
    public String money;
    public String img;
    public String payWayNameIcon;
    public String payWayName;
    public List<String> infoIcon;
    public int id;
    public List<SubPaymentDTO> subPaymentList;

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing ResiHistoryVO.
     */
    public class SubPaymentDTO {
        /**
         * id : 299
         * title : 停车费
         * money : +100.00元
         */

        public int id;
        public String title;
        public String money;
    }
}
