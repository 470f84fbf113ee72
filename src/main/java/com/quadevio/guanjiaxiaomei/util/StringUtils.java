/*
 * Shared string helpers: empty and format checks, server URL building with the common request
 * parameters, and money and time formatting. Server timestamps are in seconds, so they are
 * multiplied by 1000 before use. The timestamp formatters return input they cannot parse unchanged
 * rather than throwing.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串帮助类：判空、服务器地址拼接、金额与时间格式化
 */
public class StringUtils {

    /** 服务器返回成功的code */
    public static final String RESPONSE_OK = "111111";

    /** 服务器地址的设置：系统属性 app.server（以 / 结尾） */
    private static final String SERVER_SETTING = "app.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isResponseOK(String code) {
        // Compares against the constant first, so a null code returns false.
        return RESPONSE_OK.equals(code);
    }

    /**
     * 服务器接口地址
     *
     * @param path 例如 "user/login.do?"
     */
    public static String url(String path) {
        // The base comes from the app.server system property, falling back to DEFAULT_SERVER. The
        // path is appended as is, so the base must end with "/".
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER) + path;
    }

    /**
     * 管理端接口地址（同一服务器）
     */
    public static String urlManager(String path) {
        return url(path);
    }

    /** 图片上传地址 */
    public static String getUploadImgURL() {
        return url("file/uploadImg.do");
    }

    /** 每个请求都带的公共参数 */
    public static Map<String, String> getPublicRequestParams() {
        // LinkedHashMap keeps insertion order, so the query string always lists these keys in the
        // same order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app", "GJ");
        params.put("client", "Android");
        params.put("version", AppConfig.getInstance().getVersionName());
        params.put("outerType", "STAFF");
        params.put("token", LoginUtils.getInstance().getToken());
        // The token and user id come from the current login, so these values change with the
        // signed-in user.
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        params.put("phoneSystemCode", String.valueOf(Build.VERSION.SDK_INT));
        params.put("phoneSystem", String.valueOf(Build.VERSION.RELEASE));
        params.put("phoneModel", String.valueOf(Build.MODEL));
        params.put("phoneBrand", String.valueOf(Build.BRAND));
        return params;
    }

    /** 把参数拼成 k1=v1&k2=v2（值做URL编码） */
    public static String convertGetParamsByMap(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Only values are encoded, and a null value becomes empty. For example, {a="x y",
                // b=null} gives "a=x+y&b=".
                sb.append(entry.getKey()).append("=").append(UrlEncode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /** GET地址后追加公共参数 */
    public static String appendBaseParamsForGet(String url) {
        if (url == null) {
            url = "";
        }
        String params = convertGetParamsByMap(getPublicRequestParams());
        // There are three cases: "a" becomes "a?" + params, "a?" or "a?b=1&" gets the params
        // directly, and "a?b=1" gets "&" + params.
        if (!url.contains("?")) {
            return url + "?" + params;
        }
        return url.endsWith("?") || url.endsWith("&") ? url + params : url + "&" + params;
    }

    public static String UrlEncode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback to the raw text is not reached in
            // practice.
            return str;
        }
    }

    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** 去掉网络图片地址后的参数（?之后的部分） */
    public static String subHttpImgUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /** 去掉末尾的分隔符，例如 "1,2,3," -> "1,2,3" */
    public static String subLastChar(String str, String last) {
        if (str != null && last != null && str.endsWith(last)) {
            // Only one trailing copy is removed: "1,," with "," gives "1,".
            return str.substring(0, str.length() - last.length());
        }
        return str;
    }

    /** 给文字加颜色的html */
    public static String textColorFormat(int color, String text) {
        // Alpha bits are masked off, so 0xFFFF0000 becomes "#FF0000".
        return "<font color=\"#" + String.format("%06X", color & 0xFFFFFF) + "\">" + text + "</font>";
    }

    /** 金额保留两位小数 */
    public static String convert2Money(double money) {
        // The China locale keeps '.' as the decimal point; for example, 3 gives "3.00".
        return String.format(Locale.CHINA, "%.2f", money);
    }

    /** 去掉多余的0，例如 12.50 -> 12.5，3.0 -> 3 */
    public static String formatFloat(double value) {
        String s = String.format(Locale.CHINA, "%.2f", value);
        if (s.contains(".")) {
            // %.2f always yields a point, so trailing zeros and then a bare point are stripped:
            // 3.0 -> "3.00" -> "3." -> "3". 10.0 keeps "10" because stripping stops at the point.
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    public static boolean isNumber(String str) {
        // Matches unsigned digits with an optional fractional part: "12" and "1.5" pass, while
        // "-1", ".5" and "1." fail.
        return str != null && Pattern.matches("^[0-9]+(\\.[0-9]+)?$", str);
    }

    public static boolean isMobile(String mobile) {
        // Requires eleven digits starting with 1; spaces or a country prefix fail.
        return mobile != null && Pattern.matches("^1[0-9]{10}$", mobile);
    }

    /** 只由字母或数字组成 */
    public static boolean isLetterOrDigit(String str) {
        return str != null && Pattern.matches("^[a-zA-Z0-9]+$", str);
    }

    /** 缓存名按当前用户和小区区分 */
    public static String getCacheName() {
        // For example, user 12 in zone 3 gives "12_3".
        return LoginUtils.getInstance().getUserId() + "_" + LoginUtils.getInstance().getZoneId();
    }

    /** 秒时间戳 -> yyyy-MM-dd HH:mm */
    public static String getPlanTimeDetail(String time) {
        return TimeStampToDate(time, "yyyy-MM-dd HH:mm");
    }

    /** 秒时间戳（服务端和聊天记录的单位）按格式输出，不是数字时原样返回 */
    public static String TimeStampToDate(String time, String pattern) {
        try {
            // Seconds times 1000 gives milliseconds. A null, blank or non-numeric time throws
            // inside the try and is returned unchanged.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time.trim()) * 1000));
        } catch (RuntimeException e) {
            return time;
        }
    }

    /**
     * 聊天时间（秒时间戳）：今天只显示 HH:mm，今年显示 MM-dd HH:mm，其他 yyyy-MM-dd HH:mm
     */
    public static String getTime(String time) {
        long ms;
        try {
            ms = Long.parseLong(time.trim()) * 1000;
        } catch (RuntimeException e) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        String pattern;
        // The year is compared first, so the same day-of-year in another year is not taken as
        // today.
        if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != c.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** yyyy-MM-dd HH:mm:ss（或 yyyy-MM-dd HH:mm）-> 毫秒 */
    public static long dateToStrLong(String date) {
        String s = date.trim();
        // "yyyy-MM-dd HH:mm" is 16 characters, so only longer input is read with seconds; a null
        // date throws.
        String pattern = s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(s).getTime();
        } catch (ParseException e) {
            // Unparseable text gives 0 rather than an exception.
            return 0;
        }
    }

    /** yyyy-MM-dd -> 毫秒 */
    public static long getStringToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 本月第一天 yyyy-MM-dd */
    public static String getNowTimeFirstDay() {
        Calendar c = Calendar.getInstance();
        // Only the day changes, so the year and month stay current.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
