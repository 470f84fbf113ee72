/*
 * Converts between id lists and comma-separated strings such as "1,2,3". Parsing skips blank
 * pieces and trims spaces; any other text that is not a number makes the parse throw.
 */
package com.quadevio.guanjiaxiaomei.util.other;

import java.util.ArrayList;
import java.util.List;

/**
 * id 列表与 "1,2,3" 互转
 */
public class ListConvert {

    private ListConvert() {
    }

    /**
     * Null or empty list gives ""; [1, 2, 3] gives "1,2,3", and a null element is written as
     * "null".
     */
    public static String convertListToStr(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Integer id : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    public static List<Long> convertStr2LongList(String str) {
        List<Long> list = new ArrayList<>();
        if (str != null) {
            // " 1,,2 " gives [1, 2]; a piece that is not a number throws NumberFormatException.
            for (String s : str.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(Long.valueOf(s.trim()));
                }
            }
        }
        return list;
    }

    public static List<Integer> convertStrToList(String str) {
        List<Integer> list = new ArrayList<>();
        if (str != null) {
            // Same rules as the Long version; a value outside the int range also throws
            // NumberFormatException.
            for (String s : str.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(Integer.valueOf(s.trim()));
                }
            }
        }
        return list;
    }
}
