/*
 * Serializes a list of KvVO to JSON so greenDAO can store it in one column, and parses that text
 * back on load; nulls map to nulls.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class KVListConvert implements PropertyConverter<List<KvVO>, String> {

    /**
     * Null or blank column text yields null; otherwise the parser builds KvVO elements using the
     * type captured by TypeToken.
     */
    @Override
    public List<KvVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<KvVO>>(){}.getType());
    }

    /**
     * A null list produces a null column.
     */
    @Override
    public String convertToDatabaseValue(List<KvVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
