/*
 * Keeps a list of MainTaskVo out of storage: whatever greenDAO saves becomes an empty string, and
 * whatever it loads becomes null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 告诉mainTask中taskList数据不存数据库就行了
 */

public class MainTaskListEmptyConvert implements PropertyConverter<List<MainTaskVo>, String>{



    /**
     * The column is ignored, so a loaded entity gets null here even if the saved list held three
     * tasks.
     */
    @Override
    public List<MainTaskVo> convertToEntityProperty(String databaseValue) {
        return null;
    }

    /**
     * Every list, null or not, is written as the same empty string.
     */
    @Override
    public String convertToDatabaseValue(List<MainTaskVo> entityProperty) {
        return "";
    }
}
