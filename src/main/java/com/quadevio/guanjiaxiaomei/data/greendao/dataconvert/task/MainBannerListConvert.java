/*
 * Lets greenDAO hold a list of MainTopVO.BannerVO, the nested class, in one text column by writing
 * JSON on save and parsing it on load.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTopVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MainBannerListConvert implements PropertyConverter<List<MainTopVO.BannerVO>, String> {

    /**
     * TypeToken captures List<MainTopVO.BannerVO> so the nested element type survives erasure; a
     * null column, or one StringUtils.isEmpty accepts, returns null first.
     */
    @Override
    public List<MainTopVO.BannerVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<MainTopVO.BannerVO>>(){}.getType());
    }

    /**
     * A null list is stored as a null column.
     */
    @Override
    public String convertToDatabaseValue(List<MainTopVO.BannerVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
