/*
 * Dialog for typing a query code by hand; on confirm it opens ThroughDetailActivity with the
 * trimmed code.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.ui.throug.ThroughDetailActivity;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 手动输入出入查询码，打开出入详情
 */
public class ThroughView {

    /**
     * Built once in the constructor, so every show() reuses the same dialog and EditText, and text
     * typed earlier is still there on the next show.
     */
    private final AlertDialog mDialog;

    public ThroughView(final Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint("请输入查询码");
        input.setSingleLine(true);
        mDialog = new AlertDialog.Builder(activity)
                .setTitle("输入查询码")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed before the StringUtils.isEmpty check, so
                        // an all-space entry counts as empty and starts no screen.
                        String code = input.getText().toString().trim();
                        if (StringUtils.isEmpty(code)) {
                            T.showShort("请输入查询码");
                            return;
                        }
                        Intent intent = new Intent(activity, ThroughDetailActivity.class);
                        // The detail screen receives the code under the extra key "code".
                        intent.putExtra("code", code);
                        activity.startActivity(intent);
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
