/*
 * A store's base info: key-value params, a remark and named images.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public class StoreBaseVo {
    public List<KvVO> params;
    public String remark;
    public List<NameImgVO> imgs;
}
