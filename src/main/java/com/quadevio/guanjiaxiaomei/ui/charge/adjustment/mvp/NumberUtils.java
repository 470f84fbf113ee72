/*
 * String helpers for money amounts: formatting to two decimals, and splitting a two-decimal string
 * into its tenths and its nonzero hundredths.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp;

import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 保留两位小数
     */
    public static String saveNumbser(String total){
        // Example: "49.5" formats to "49.50"; text that is not a number throws
        // NumberFormatException from Double.valueOf.
        DecimalFormat df = new DecimalFormat("0.00");
        String resultTotal = df.format(Double.valueOf(total));
        if (resultTotal.equals(".00")) {
            resultTotal = "0.00";
        }
        return resultTotal;
    }
    public static boolean hasTwoPoint(String resultTotal){
        // The input must contain a dot, or temps[1] does not exist; "1.25" passes, while "1.20"
        // and "1.2" do not.
        String[] temps = resultTotal.split("\\.");
        return temps[1].length() == 2&&Double.valueOf(temps[1].substring(temps[1].length()-1))!=0;
    }
    public static String clearZero(String resultTotal){
        String total=resultTotal;
        if (hasTwoPoint(resultTotal)){
            // Zeroes the hundredths digit: "1.25" becomes "1.20".
            total=resultTotal.substring(0, resultTotal.length()-1)+"0";
        }
        return total;
    }
    public static String getZero(String resultTotal) {
        String total="";
        if (hasTwoPoint(resultTotal)){
            // Keeps only the hundredths: "1.25" yields "0.05"; inputs failing hasTwoPoint yield an
            // empty string.
            total="0.0"+resultTotal.substring(resultTotal.length()-1);
        }
        return total;
    }
}
