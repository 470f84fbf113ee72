package com.quadevio.guanjiaxiaomei.data.entitys.approval;

import java.util.List;

/**
 * One row of the approval list; images may be absent, and the list page shows at most three.
 */
public class ApprovalListVO {
    public String     userAvatar;//: string :必须:申报人微信头像
    public String     taskUserTitle;//: string :必须:申报人微信名
    public String    createdTime;//: string :必须:{%Y-%m-%d%H:%M}
    public String    content;//: string :必须:申报人对申报的申报内容描述
    public String     statusName;//: string :必须:申报类型
    public int         approvalId;//: int :必须:申报ID
    public List<String> images;//: arrary :选填: 图片数组 申报列表页最多显示三张

}
