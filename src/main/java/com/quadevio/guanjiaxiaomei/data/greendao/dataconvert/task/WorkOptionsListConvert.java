/*
 * Persists a List of WorkOptionsVo as a JSON string inside a single column. The read method
 * restores a typed list from that text.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.WorkOptionsVo;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WorkOptionsListConvert implements PropertyConverter<List<WorkOptionsVo>, String> {


    @Override
    public List<WorkOptionsVo> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries List<WorkOptionsVo> as a full generic type. Without it, the parser
        // would not know the element class of the list.
        return databaseValue == null || StringUtils.isEmpty(databaseValue) ?
                null :
                GsonUtils.parse(databaseValue, new TypeToken<List<WorkOptionsVo>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<WorkOptionsVo> entityProperty) {
        // A null list is stored as NULL. A non-null list, even an empty one, is serialized with
        // GsonUtils.toJson.
        return entityProperty == null || "".equals(entityProperty) ? null :
                GsonUtils.toJson(entityProperty);
    }
}
