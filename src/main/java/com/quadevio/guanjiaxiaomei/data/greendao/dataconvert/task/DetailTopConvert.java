/*
 * Stores one DetailTopVO as JSON text in a single greenDAO column and rebuilds it on load; a null
 * object and a blank column correspond.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.DetailTopVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DetailTopConvert implements PropertyConverter<DetailTopVO, String> {

    /**
     * The TypeToken passes DetailTopVO to the parser; null or blank column text gives null.
     */
    @Override
    public DetailTopVO convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<DetailTopVO>(){}.getType());
    }

    /**
     * Null is kept as a null column value.
     */
    @Override
    public String convertToDatabaseValue(DetailTopVO entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
