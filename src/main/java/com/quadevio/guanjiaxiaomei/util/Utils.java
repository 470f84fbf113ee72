/*
 * Stateless helpers for the soft keyboard, the clipboard, input filtering and in-app broadcasts.
 * Each method works only on the Context or View passed in, and the keyboard-listener method hands
 * straight off to SoftKeyBoardListener.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quadevio.guanjiaxiaomei.util.other.SoftKeyBoardListener;

/**
 * 键盘、剪贴板、广播等小工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * Hides the keyboard for whichever window holds v, found through its window token; a null view
     * does nothing.
     */
    public static void hideKeyBoard(Context context, View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(View v) {
        // Focus is requested first because showSoftInput opens the keyboard only for the view that
        // has input focus.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void CopyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is only the clip's label; the confirmation toast is shown only when the
            // clipboard service was found.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            T.showShort("已复制");
        }
    }

    /**
     * 去掉表情等特殊符号
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Works one char at a time: both halves of any surrogate pair, which covers most
            // emoji, are dropped, as are OTHER_SYMBOL characters; every other char is kept in its
            // original order.
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 单号输入框允许的字符：数字和字母
     */
    public static String getInput() {
        // Digits, then lower-case and upper-case ASCII letters; no spaces or punctuation are
        // included.
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    /**
     * 发送应用内广播
     */
    public static void sendBroadcast(Context context, String action) {
        // LocalBroadcastManager delivers only within this app's process, so a receiver must be
        // registered through LocalBroadcastManager to get these intents.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static void setKeyBoardChangeListener(Activity activity,
                                                 SoftKeyBoardListener.OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener.setListener(activity, listener);
    }
}
