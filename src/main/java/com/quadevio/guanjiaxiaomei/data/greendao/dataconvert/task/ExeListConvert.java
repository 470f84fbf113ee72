/*
 * Lets greenDAO save a list of TaskExeVO in one text column as JSON and parse it back into a list
 * when the entity is loaded.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExeListConvert implements PropertyConverter<List<TaskExeVO>, String>{

    /**
     * A null or blank column returns null, not an empty list; otherwise TypeToken keeps TaskExeVO
     * as the element type through erasure.
     */
    @Override
    public List<TaskExeVO> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<TaskExeVO>>(){}.getType());
    }

    /**
     * A null list is stored as a null column.
     */
    @Override
    public String convertToDatabaseValue(List<TaskExeVO> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
