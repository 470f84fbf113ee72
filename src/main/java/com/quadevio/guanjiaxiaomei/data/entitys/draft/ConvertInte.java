package com.quadevio.guanjiaxiaomei.data.entitys.draft;

import java.io.Serializable;

/**
 * 转换接口
 */
public interface ConvertInte extends Serializable {
    /**
     * 草稿转换为外部显示的类
     */
    DraftListItem convertShowVO(long idAutoKey);
}
