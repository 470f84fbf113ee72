/*
 * Holds a list of TaskBlade in a single string column by writing it as JSON when greenDAO saves
 * the entity and parsing it when the entity is loaded.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BladeListConvert implements PropertyConverter<List<TaskBlade>, String> {

    /**
     * A null or blank column returns null; otherwise List<TaskBlade> is captured with TypeToken so
     * elements come back as TaskBlade.
     */
    @Override
    public List<TaskBlade> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<TaskBlade>>(){}.getType());
    }

    /**
     * A null list is written as a null column, not as JSON.
     */
    @Override
    public String convertToDatabaseValue(List<TaskBlade> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
