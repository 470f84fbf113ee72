/*
 * Formatting helpers for amounts: one rounds a double to two decimals and returns it as text, the
 * other colors the tail of a label.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;

/**
 * 保留两位小数
 **/
public class NumUtil {
    /**
     * BigDecimal is built from the exact binary value of b, so 2.345 (stored just below that
     * value) rounds half-up to 2.34. The result is converted back to a double, so trailing zeros
     * drop: 3.5 gives "3.5", not "3.50".
     */
    public static String twoPoint(double b){
        BigDecimal bd = new BigDecimal(b);
        bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bd.doubleValue());
    }

    public static SpannableString totalColor(String textStr) {
        SpannableString spannableString = new SpannableString(textStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#6AA7F7"));
        // Colors from index 3 to the end. textStr must be at least 3 characters long, or setSpan
        // throws.
        spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
