/*
 * Lets greenDAO keep a list of EnergyBatchVO in one text column, turning it into JSON on save and
 * parsing it back on load; a missing list and a blank column map to each other as null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.meter;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EnergyBatchListConvert implements PropertyConverter<List<EnergyBatchVO>, String> {

    /**
     * The anonymous TypeToken subclass keeps the element type EnergyBatchVO at runtime, so parsing
     * can build EnergyBatchVO objects despite erasure.
     */
    @Override
    public List<EnergyBatchVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<EnergyBatchVO>>(){}.getType());
    }

    /**
     * A null list is written as a null column and is not serialized.
     */
    @Override
    public String convertToDatabaseValue(List<EnergyBatchVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
