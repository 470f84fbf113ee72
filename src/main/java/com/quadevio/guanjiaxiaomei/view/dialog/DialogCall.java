/*
 * Phone call confirmation. show() opens a base dialog with the number as content and dial and
 * cancel labels, and confirming hands the number to the system dialer.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话确认框
 */
public class DialogCall {

    private final Activity mActivity;
    private final String mTitle;
    private final String mPhone;

    public DialogCall(Activity activity, String title, String phone) {
        mActivity = activity;
        mTitle = title;
        mPhone = phone;
    }

    public void show() {
        DialogHelper.showBaseDialog(mActivity, mTitle, mPhone, "拨打", "取消", new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {
                call(mActivity, mPhone);
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {
            }
        });
    }

    /** 打开拨号界面 */
    static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
