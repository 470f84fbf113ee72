/*
 * Lets greenDAO keep a list of HomeNoticeVO in one text column, written as JSON when the entity is
 * saved and parsed back when it is loaded.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MainNoticesConvert implements PropertyConverter<List<HomeNoticeVO>, String> {

    /**
     * Null or blank column text returns null; otherwise the TypeToken for List<HomeNoticeVO>
     * ensures elements come back as HomeNoticeVO, not untyped values.
     */
    @Override
    public List<HomeNoticeVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<HomeNoticeVO>>(){}.getType());
    }

    /**
     * A null list skips serialization and is stored as a null column.
     */
    @Override
    public String convertToDatabaseValue(List<HomeNoticeVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
