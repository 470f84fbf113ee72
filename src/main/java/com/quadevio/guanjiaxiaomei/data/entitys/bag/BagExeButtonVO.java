package com.quadevio.guanjiaxiaomei.data.entitys.bag;

/**
 * 包裹包裹内按钮执行参数实体
 */
public class BagExeButtonVO {
    /**
     * The id selects the action (1 home delivery, 2 transfer, 3 sign-off confirm), so it is not
     * just a list index.
     */
    public int id;// "id": 1//按钮ID(1:"包裹上门",2:"转运",3:"签收确认")
    public String buttonName;// "buttonName": xxx//按钮名字
    public String color;// "color": xxx//按钮显示颜色
}
