/*
 * Stores a list of CheckLabel as JSON in one greenDAO column and parses it on load;
 * LabelListConvert converts the same type the same way.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MainLabelConvert implements PropertyConverter<List<CheckLabel>, String> {

    /**
     * Null or blank column text gives null; otherwise TypeToken keeps CheckLabel as the element
     * type through erasure.
     */
    @Override
    public List<CheckLabel> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<CheckLabel>>(){}.getType());
    }

    /**
     * A null list is written as a null column.
     */
    @Override
    public String convertToDatabaseValue(List<CheckLabel> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
