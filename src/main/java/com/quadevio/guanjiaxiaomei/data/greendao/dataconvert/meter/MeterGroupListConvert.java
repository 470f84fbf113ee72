/*
 * Persists a list of MeterBatchGroupVO in a single string column. greenDAO calls
 * convertToDatabaseValue when saving the entity, which produces JSON, and convertToEntityProperty
 * when loading it, which parses that JSON back.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.meter;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchGroupVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MeterGroupListConvert implements PropertyConverter<List<MeterBatchGroupVO>, String> {

    /**
     * A null column, or one StringUtils.isEmpty accepts, yields null without reaching the parser;
     * otherwise TypeToken supplies the full List<MeterBatchGroupVO> type.
     */
    @Override
    public List<MeterBatchGroupVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<MeterBatchGroupVO>>(){}.getType());
    }

    /**
     * Null input gives a null column.
     */
    @Override
    public String convertToDatabaseValue(List<MeterBatchGroupVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
