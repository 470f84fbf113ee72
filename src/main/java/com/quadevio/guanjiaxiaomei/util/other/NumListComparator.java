/*
 * Orders names by the first run of digits in each; names with digits come before names without,
 * and ties fall back to plain string order.
 */
package com.quadevio.guanjiaxiaomei.util.other;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按名称里的数字排序，例如 "2幢" 在 "10幢" 前面；没有数字的按字符串排在后面
 */
public class NumListComparator implements Comparator<String> {

    private static final Pattern NUM = Pattern.compile("\\d+");

    @Override
    public int compare(String o1, String o2) {
        Matcher m1 = NUM.matcher(o1);
        Matcher m2 = NUM.matcher(o2);
        boolean h1 = m1.find();
        boolean h2 = m2.find();
        if (h1 && h2) {
            // Compares only the first digit run: "2幢" vs "10幢" compares 2 with 10. A run too long
            // for a long makes parseLong throw NumberFormatException.
            int c = Long.compare(Long.parseLong(m1.group()), Long.parseLong(m2.group()));
            return c != 0 ? c : o1.compareTo(o2);
        }
        if (h1 != h2) {
            // A name with digits sorts before one without.
            return h1 ? -1 : 1;
        }
        return o1.compareTo(o2);
    }
}
