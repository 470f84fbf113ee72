/*
 * Shows a top-aligned, transparent Snackbar that holds a custom title-and-tip layout and sits just
 * below the status bar. It can be hidden later with dismiss. show stores the bar in a static field
 * that dismiss reads, so dismiss reaches only the most recently shown bar. Because
 * LENGTH_INDEFINITE never times out, each bar stays until dismiss is called.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.design.widget.Snackbar;
import com.quadevio.guanjiaxiaomei.R;

import java.lang.reflect.Field;

public class SnackBarUtil {

    private static Snackbar snackbar;

    public static int getStatusBarHeight(Activity context){
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Once the window is laid out, the top of the visible frame equals the status bar height.
        // A value of zero or less triggers the fallbacks below.
        int statusBarHeight = frame.top;
        if (statusBarHeight <= 0) {
            try {
                // Reads the platform's internal status_bar_height resource id by reflection and
                // resolves it to pixels.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                L.e(e1.toString());
                // Any reflection failure falls back to a fixed 38 pixels.
                statusBarHeight = 38;

            }

        }
        return statusBarHeight;
    }

    public static void show(Activity activity,View view,String uiTitle,String uiTip){
        try {
            // The text is empty because the inflated layout added below supplies everything the
            // user sees.
            snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    (snackbar.getView()).setElevation(0);
                }
                snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
                // Together with the transparent background and zero elevation, only the custom
                // layout remains visible, with 10 px of space above it.
                snackbar.getView().setPadding(0, 10, 0, 0);

                Snackbar.SnackbarLayout sblView = (Snackbar.SnackbarLayout) snackbar.getView();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                //设置提示框的位置，绝对位置使用Gravity类
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                //设置偏移距离
                params.topMargin = getStatusBarHeight(activity);
                // Top gravity plus a top margin equal to the status bar height places the bar just
                // under the status bar instead of at the bottom.
                sblView.setLayoutParams(params);

                LayoutInflater inflater = LayoutInflater.from(activity);
                View customizedView = inflater.inflate(R.layout.snack_bar_layout, null);
                TextView tvTitle= (TextView) customizedView.findViewById(R.id.snacl_bar_title);
                tvTitle.setText(uiTitle);
                TextView tvTip= (TextView) customizedView.findViewById(R.id.snacl_bar_tip);
                tvTip.setText(uiTip);
                // The custom view is added to the snackbar layout alongside its default, now
                // empty, content.
                sblView.addView(customizedView);

                snackbar.show();
        }catch (Exception e){
            // Failure to show the snackbar is ignored
        }
    }
    public static void dismiss(){
        // The field is null until the first call to show.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
