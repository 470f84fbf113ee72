/*
 * Bottom sheet built in code as a vertical list of text rows: an optional grey message, one action
 * row from DialogChooseInterface and a cancel row.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

/**
 * 底部弹出的选择框：一个选项加"取消"
 */
public class DialogCircle extends Dialog {

    public DialogCircle(Context context, String message, final DialogChooseInterface choose) {
        super(context, R.style.mask_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A null message leaves out the header row. The header gets a null click listener, so it
        // does nothing on tap.
        if (message != null) {
            root.addView(item(context, message, 0xFF999999, null));
        }
        root.addView(item(context, choose.getTitle(), 0xFF333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the chosen action.
                dismiss();
                choose.comfirm();
            }
        }));
        root.addView(item(context, "取消", 0xFF666666, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        // Pins the window to the bottom at full screen width, with its height fitting the rows.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView item(Context context, String text, int color, View.OnClickListener click) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Padding is 14 dp on every side, for example 28 px at density 2; setTextSize(16) is
        // measured in sp.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(click);
        return tv;
    }
}
