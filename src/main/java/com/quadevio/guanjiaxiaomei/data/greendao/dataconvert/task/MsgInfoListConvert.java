/*
 * Stores an ArrayList of MsgInfoVo as JSON text in one greenDAO column and parses it back on load,
 * with null and blank values mapping to null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.MsgInfoVo;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MsgInfoListConvert implements PropertyConverter<ArrayList<MsgInfoVo>, String>{

    /**
     * Parsing uses the List<MsgInfoVo> type and then casts to ArrayList, so the object
     * GsonUtils.parse returns must be an ArrayList or this line throws ClassCastException.
     */
    @Override
    public ArrayList<MsgInfoVo> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: (ArrayList<MsgInfoVo>) GsonUtils.parse(databaseValue, new TypeToken<List<MsgInfoVo>>(){}.getType());
    }

    /**
     * A null list becomes a null column rather than serialized text.
     */
    @Override
    public String convertToDatabaseValue(ArrayList<MsgInfoVo> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? null: GsonUtils.toJson(entityProperty);
    }
}
