/*
 * Converts between a list of MenuVO and its JSON text, so greenDAO can hold the whole list in one
 * column; MainMenuListConvert does the same conversion for the same type.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MenusListConvert implements PropertyConverter<List<MenuVO>, String> {

    /**
     * A blank or null column reads as a null list, not an empty one; otherwise the captured
     * List<MenuVO> type guides parsing.
     */
    @Override
    public List<MenuVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<MenuVO>>(){}.getType());
    }

    /**
     * A null list becomes a null column.
     */
    @Override
    public String convertToDatabaseValue(List<MenuVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
