/*
 * Converts one Advisory object to JSON text in a single greenDAO column and back on load, mapping
 * a null object to a null column and the reverse.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Advisory;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MainTaskExtraConvert implements PropertyConverter<Advisory, String> {

    /**
     * TypeToken passes Advisory to the parser; null or blank input gives null.
     */
    @Override
    public Advisory convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<Advisory>(){}.getType());
    }

    /**
     * A null object is written as a null column.
     */
    @Override
    public String convertToDatabaseValue(Advisory entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
