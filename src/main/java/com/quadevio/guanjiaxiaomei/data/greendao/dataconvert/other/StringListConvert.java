/*
 * Stores a list of strings as one JSON text column for greenDAO and restores it on load, with null
 * on either side mapping to null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConvert implements PropertyConverter<List<String>, String>{

    /**
     * TypeToken keeps the String element type through erasure; a null column, or one
     * StringUtils.isEmpty accepts, returns null before parsing.
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<String>>(){}.getType());
    }

    /**
     * A null list is saved as a null column.
     */
    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);

    }
}
