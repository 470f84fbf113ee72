package com.quadevio.guanjiaxiaomei.data.entitys.park;

/**
 * A parking list row; hasTitle is set on the client only.
 */
public class ParkItemVO {

    /**
     * title	String
     *
     *         列表标题栏
     * id	int
     *
     *         房屋id
     * ownerType	String
     *
     *         业主类型{Merchant商户，Ownership产权人，Lease租赁人，Estate物业}
     * houseCode	String
     *
     *         房屋编码
     * parkingName	String
     *
     *         车位编号
     * contactMobile	String
     *
     *         联系方式手机号码
     */

    public String title;

    public int id;
    public String ownerType;
    public String houseCode;
    public String parkingName;
    public String contactMobile;
    public boolean hasTitle = false;//辅助为了显示标题

}
