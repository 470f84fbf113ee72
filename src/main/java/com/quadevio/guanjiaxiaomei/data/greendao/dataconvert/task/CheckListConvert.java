/*
 * Converts a list of CheckItemVO to JSON for storage in one greenDAO column and parses it back
 * when reading, with null and blank values turning into null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CheckListConvert implements PropertyConverter<List<CheckItemVO>, String> {

    /**
     * TypeToken preserves the List<CheckItemVO> generic type at runtime; null or blank input
     * returns null before parsing is tried.
     */
    @Override
    public List<CheckItemVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<CheckItemVO>>(){}.getType());
    }

    /**
     * A null list skips serialization and stores a null column.
     */
    @Override
    public String convertToDatabaseValue(List<CheckItemVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
