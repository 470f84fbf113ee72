/*
 * Saves a whole List of TaskUniqueInfo in one text column as a JSON array. On read, the text is
 * parsed back into a list, so the list never needs its own table.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskUniqueInfo;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UniqueListConvert implements PropertyConverter<List<TaskUniqueInfo>, String> {


    @Override
    public List<TaskUniqueInfo> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so the
        // parser can build TaskUniqueInfo elements rather than untyped values.
        return databaseValue == null || StringUtils.isEmpty(databaseValue) ?
                null :
                GsonUtils.parse(databaseValue, new TypeToken<List<TaskUniqueInfo>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<TaskUniqueInfo> entityProperty) {
        // Only a null list becomes NULL. An empty list is still a non-null object, so it goes
        // through toJson.
        return entityProperty == null || "".equals(entityProperty) ? null :
                GsonUtils.toJson(entityProperty);
    }
}
