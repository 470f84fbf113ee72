/*
 * Stores a QualityCheckResult in one text column as JSON. greenDAO calls convertToDatabaseValue
 * when it writes a row and convertToEntityProperty when it reads one, so the two methods must stay
 * symmetric.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.QualityCheckResult;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QualityCheckConvert implements PropertyConverter<QualityCheckResult, String> {


    @Override
    public QualityCheckResult convertToEntityProperty(String databaseValue) {

        // A null column, or one that StringUtils.isEmpty flags, reads back as a null object and is
        // never passed to the JSON parser.
        return databaseValue == null || StringUtils.isEmpty(databaseValue) ?
                null :
                GsonUtils.parse(databaseValue, new TypeToken<QualityCheckResult>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(QualityCheckResult entityProperty) {
        // A null entity is stored as a SQL NULL, which the read side turns back into null.
        return entityProperty == null || "".equals(entityProperty) ? null :
                GsonUtils.toJson(entityProperty);
    }
}
