/*
 * Converts a WorkEvaluateDTO to and from a JSON text column for greenDAO. The write method
 * serializes it, and the read method parses the same text back.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.WorkEvaluateDTO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WorkEvaluateConvert implements PropertyConverter<WorkEvaluateDTO, String> {


    @Override
    public WorkEvaluateDTO convertToEntityProperty(String databaseValue) {

        // A missing or empty column maps to null. Any other text is parsed as a WorkEvaluateDTO
        // through the captured TypeToken type.
        return databaseValue == null || StringUtils.isEmpty(databaseValue) ?
                null :
                GsonUtils.parse(databaseValue, new TypeToken<WorkEvaluateDTO>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(WorkEvaluateDTO entityProperty) {
        // A null DTO becomes a NULL column, which convertToEntityProperty reads back as null.
        return entityProperty == null || "".equals(entityProperty) ? null :
                GsonUtils.toJson(entityProperty);
    }
}
