/*
 * Saves a list of MainCache as JSON text in one column and parses it back on load. Unlike the
 * sibling converters, it writes a null list as an empty string rather than a null column.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCache;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MainCacheListEmptyConvert implements PropertyConverter<List<MainCache>, String> {

    /**
     * A null column, or one StringUtils.isEmpty accepts, reads back as null; otherwise TypeToken
     * supplies List<MainCache> to the parser.
     */
    @Override
    public List<MainCache> convertToEntityProperty(String databaseValue) {
        return databaseValue == null || StringUtils.isEmpty(databaseValue)? null: GsonUtils.parse(databaseValue, new TypeToken<List<MainCache>>(){}.getType());
    }

    /**
     * A null list stores "" so this path never leaves the column as SQL NULL.
     */
    @Override
    public String convertToDatabaseValue(List<MainCache> entityProperty) {
        return entityProperty == null || "".equals(entityProperty)? "": GsonUtils.toJson(entityProperty);
    }
}
