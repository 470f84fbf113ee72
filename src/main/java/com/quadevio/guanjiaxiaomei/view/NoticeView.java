/*
 * Centered dialog showing a title, an optional message and one button. All three constructors pass
 * through the four-argument one, where a non-null Intent turns the button into a link that opens
 * another screen.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

/**
 * 居中的提示框：标题、说明，带跳转时"查看"打开对应界面
 */
public class NoticeView extends Dialog {

    public NoticeView(Activity activity, String title) {
        this(activity, title, null, null);
    }

    public NoticeView(Activity activity, String title, String content) {
        this(activity, title, content, null);
    }

    public NoticeView(final Activity activity, String title, String content, final Intent intent) {
        super(activity, R.style.mask_dialog);
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(title);
        TextView tvContent = (TextView) findViewById(R.id.tv_notice_content);
        tvContent.setText(content);
        // A null content hides the message view entirely instead of leaving an empty line.
        tvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
        TextView btn = (TextView) findViewById(R.id.tv_notice_btn);
        btn.setText(intent == null ? "我知道了" : "查看");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the Intent starts; with no Intent, the button
                // only closes it.
                dismiss();
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
