/*
 * Maps a single AdjustInfoVO object to JSON text in one column and back for greenDAO. A null
 * object is stored as a null column, and a null or blank column loads as null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.AdjustInfoVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AdjustInfoConvert implements PropertyConverter<AdjustInfoVO, String> {

    /**
     * The TypeToken carries the AdjustInfoVO type to the parser; blank input never reaches it.
     */
    @Override
    public AdjustInfoVO convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<AdjustInfoVO>(){}.getType());
    }

    /**
     * Null stays null instead of being serialized.
     */
    @Override
    public String convertToDatabaseValue(AdjustInfoVO entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
