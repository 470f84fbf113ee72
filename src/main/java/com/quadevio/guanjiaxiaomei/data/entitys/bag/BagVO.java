/*
 * Serves as one entry in parcel lists, where bagType marks it as a section title, a parcel record
 * or a house history row. Each constructor fills only the fields that kind of row needs and leaves
 * the others at their defaults, so callers must not expect parcel fields on title or search rows.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

/**
 * "createAt": xxx,//创建时间
 * "updateAt": xxx,//最后更新时间
 * "house": xxx,//房号区间
 * "building": xxx,//楼号区间
 * "size": true,//是否有包裹尺寸
 * "prefixNum": xxx,//快递单号前缀
 * "companyName": xxx,//快递公司名称
 * "state": 1,//状态:0正常，1过期
 * "feature": "大件|贵重",    快递特征 逗号拼接
 * "code"：xxx //组合号码code
 * "houseInfoCode":xxx   这里为房号
 */
public class BagVO {
    /**
     * Values compared against bagType: TITLE is 0, BODY is 1 and HISTORY is -1.
     */
    public interface BAGTYPE {
        //标题
        int TITLE = 0;
        // 实体
        int BODY = 1;
        //房子历史
        int HISTORY = -1;
    }

    /**
     * Defaults to BODY, so rows made with the no-argument constructor are parcel records.
     */
    public int bagType = BAGTYPE.BODY;
    public String houseInfoName;    //房子标题
    public int houseInfoId;    //房子ID
    public boolean hasInstall;    //找房页面显示的就是有app还是没有app

    public boolean showButton = false;  //用来控制是否显示添加的按钮以及获取时候用到的codeNum
    public int id;
    public long createAt;
    public long updateAt;
    public int house;
    public int building;
    public boolean size;
    public String prefixNum;
    public String companyName;
    public int state;
    public String feature;
    public String code;
    public String houseInfoCode;

    public String mobile;
    public String orderNum;
    public String door;
    public boolean receive;
    public int searchType;

    public BagVO() {
    }

    /**
     * Sets only the row kind and house id; all parcel fields keep their defaults.
     */
    public BagVO(int bagType, int houseInfoId) {
        this.bagType = bagType;
        this.houseInfoId = houseInfoId;
    }

    /**
     * Builds a header-style row that carries a house title and whether that house has the app
     * installed.
     */
    public BagVO(int bagType, String houseInfoName, boolean hasInstall) {
        this.bagType = bagType;
        this.houseInfoName = houseInfoName;
        this.hasInstall = hasInstall;
    }

    /**
     * Fills search inputs (order number, prefix, mobile and search type) rather than parcel
     * details.
     */
    public BagVO(int bagType, int houseInfoId, String orderNum, String prefixNum, String mobile, int searchType) {
        this.bagType = bagType;
        this.houseInfoId = houseInfoId;
        this.orderNum = orderNum;
        this.prefixNum = prefixNum;
        this.mobile = mobile;
        this.searchType = searchType;
    }
}
