/*
 * Lets greenDAO save a list of Tools as JSON text in one column and rebuild the list when the
 * entity is loaded; null lists and blank columns correspond.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ToolsListConvert implements PropertyConverter<List<Tools>, String> {

    /**
     * A null or empty column gives null; otherwise the TypeToken for List<Tools> tells the parser
     * which element class to create.
     */
    @Override
    public List<Tools> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<Tools>>(){}.getType());
    }

    /**
     * Null is stored as a null column.
     */
    @Override
    public String convertToDatabaseValue(List<Tools> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
