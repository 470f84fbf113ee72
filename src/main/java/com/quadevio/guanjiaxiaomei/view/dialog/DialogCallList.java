/*
 * Lists several phone numbers in an AlertDialog; tapping one opens the dialer for it through
 * DialogCall.call.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * 多个号码时选择一个拨打
 */
public class DialogCallList {

    private final Activity mActivity;
    private final String mTitle;
    private final List<String> mPhones;

    public DialogCallList(Activity activity, String title, List<String> phones) {
        mActivity = activity;
        mTitle = title;
        mPhones = phones;
    }

    public void show() {
        // A null or empty list shows nothing.
        if (mPhones == null || mPhones.isEmpty()) {
            return;
        }
        // The array is copied at show time, so the tapped index maps to the number shown even if
        // the list changes later.
        final String[] items = mPhones.toArray(new String[0]);
        // The cancel button has no handler and only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogCall.call(mActivity, items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
