/*
 * Small stateless helpers shared by screens: formatting a DatePicker result, opening the scanner
 * for a result, joining a zone name with a house address, and thin wrappers over the density and
 * QR helpers. jumpToScan and SCAN_REQUEST_CODE go together: the calling Activity must match that
 * code in onActivityResult to read the scan.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;

import java.util.Locale;

/**
 * 常用小工具
 */
public class TianLuoUtil {

    /** 扫码的请求码，结果在 onActivityResult 的 "result" 里 */
    public static final int SCAN_REQUEST_CODE = 2;

    private TianLuoUtil() {
    }

    /**
     * DatePicker 选中的日期（月份从0开始）转为 yyyy-MM-dd
     */
    public static String getTimeFromDateSet(int year, int month, int dayOfMonth) {
        // Adds 1 because the picker's month is zero-based, so month 0 prints as "01"; the year is
        // zero-padded to four digits and the day to two, and Locale.CHINA keeps the digits ASCII.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    /**
     * 打开扫码界面
     */
    public static void jumpToScan(Activity activity) {
        Intent intent = new Intent(activity, MipcaActivityCapture.class);
        // If the scanner is already in this task, the activities above it are closed rather than a
        // second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * 小区名 + 房屋地址
     */
    public static String getAddress(String zoneName, String address) {
        StringBuilder sb = new StringBuilder();
        // Either part may be empty and they are joined with no separator, so two empty parts give
        // an empty string.
        if (StringUtils.isNotEmpty(zoneName)) {
            sb.append(zoneName);
        }
        if (StringUtils.isNotEmpty(address)) {
            sb.append(address);
        }
        return sb.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static Bitmap createQRImage(String content, int width, int height) {
        return QRCodeUtil.createImage(content, width, height, null);
    }
}
