package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

/**
 * Parcel detail. ownerMobile arrives already masked, and status is an int code with statusStr as
 * its label.
 */
public class BagDetail {
    public String expressCompany;//: string :必须:快递公司
    public String expressNum;//: string :必须:快递单号
    public String arriveTime;//: string :必须:包裹到站时间(已入库显示预计入库时间)
    public String signTime;//: string :签收时间(已签收显示签收时间)
    public String houseCode;//: string :房号
    public String ownerName;//: string :必须:业主姓名
    public String ownerMobile;//: string :xxx*cde
    public String expressSize;//: string :如果没有尺寸名称则显示一个横线
    public String statusStr;//: string :包裹状态
    /**
     * Only 1, 2 and 3 are documented; keep any status checks in step with statusStr.
     */
    public int status ; //1 未到站，2已入库，3已签收
    public int expressId;
    public String expressMobile;//可供指定用户进行联系
    public List< BagExeButtonVO> buttons;

}
