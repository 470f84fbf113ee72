/*
 * Static helpers that build and show ready-made dialogs, with no state kept between calls. Each
 * helper wires the dialog's buttons to a caller-supplied listener. Two paths delegate to
 * TianLuoDialog: the Context overload of showBaseDialog and showIconDialog. The others inflate
 * their own layouts into a plain Dialog and resize the window to full width or to 80 percent of
 * the display. The nested interfaces define the callbacks: two-button, one-button, and text input.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

public class DialogHelper {

    /**
     * Returns silently on a null context or a finishing activity. A non-Activity context skips the
     * finishing check.
     */
    public static void showBaseDialog(Context context, String title, String content, String confirmText, String cancelText, TianLuoDialog.OnButtonClickListener listener) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        TianLuoDialog tianLuoDialog = new TianLuoDialog(context);
        tianLuoDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setBtnOnClickListener(listener);
        // Tapping outside cancels this dialog.
        tianLuoDialog.setCanceledOnTouchOutside(true);
        tianLuoDialog.show();
    }


    public static void showIconDialog(Context context, String content, Drawable drawable, String confirmText, String cancelText, TianLuoDialog.OnButtonClickListener listener) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        TianLuoDialog tianLuoDialog = new TianLuoDialog(context);
        tianLuoDialog.setContentText(content)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setIconDrawable(drawable)
                .setShowTitle(false)
                .setIconShow(true)
                .setBtnOnClickListener(listener);
        // The icon dialog cannot be closed by an outside tap or the back key; it stays open until
        // its own buttons close it.
        tianLuoDialog.setCanceledOnTouchOutside(false);
        tianLuoDialog.setCancelable(false);
        tianLuoDialog.show();
    }

    /**
     * 对话框监听
     */
    public interface DialogButtonListener {
        /**
         * 确认
         *
         * @param dialog
         */
        void clickConfirm(Dialog dialog);

        /**
         * 取消
         *
         * @param dialog
         */
        void clickCancel(Dialog dialog);
    }

    /**
     * Unlike the helpers above, this one checks neither for a null context nor for a finishing
     * activity. Both button handlers call the listener without a null check, so listener must not
     * be null.
     */
    public static void showDialog(Context c, String title, String cancelText, String confirmText, final DialogButtonListener listener) {
        final Dialog dialog = new Dialog(c, R.style.mask_dialog);
        final LinearLayout popView = (LinearLayout) LayoutInflater.from(c)
                .inflate(R.layout.dialog_confirm, null);
        TextView mTvTitle = (TextView) popView.findViewById(R.id.win_title);
        TextView mTvCancel = (TextView) popView.findViewById(R.id.win_cannel);
        popView.findViewById(R.id.tv_more).setVisibility(View.GONE);

        mTvTitle.setText(title);
        mTvCancel.setText(cancelText);
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener receives a
                // dialog that is already closed.
                dialog.dismiss();
                listener.clickCancel(dialog);
            }
        });
        TextView tvConfirm = (TextView) popView.findViewById(R.id.win_sure);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.clickConfirm(dialog);
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(popView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // The window must be shown before its width is overridden to fill the screen.
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 对话框监听
     */
    public interface ConfirmClickListener {
        /**
         * 确认
         *
         * @param dialog
         */
        void clickConfirm(Dialog dialog);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showBaseDialog(Activity activity, String title, String content, String button, final ConfirmClickListener listener) {
        View view = View.inflate(activity, R.layout.dialog_view_one_btn_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Outside taps do not close this dialog, but the back key still can because cancelable is
        // left unchanged.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: on a 1080 px wide display the dialog is 864 px wide, and its height wraps the
        // content.
        p.width = (int) (d.getWidth() * 0.8);

        dialogWindow.setAttributes(p);
        view.findViewById(R.id.content).setBackgroundColor(activity.getResources().getColor(R.color.white));
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((Button) view.findViewById(R.id.yes)).setText(button);
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional here. It runs before the dismiss, so it receives a
                // dialog that is still showing.
                if (listener != null) {
                    listener.clickConfirm(dialog);
                }
                dialog.dismiss();
            }
        });
        // Shows only while the activity is alive; otherwise the built dialog is dropped.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 本地分组输入dialog
     */
    public interface ConfirmInputListener {
        /**
         * 确认
         */
        void clickConfirm(String input);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showMeterLocalInputDialog(Activity activity, String hintText, final ConfirmInputListener listener) {
        View view = View.inflate(activity, R.layout.dialog_meter_group_add, null);
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Unlike the single-button dialog, an outside tap closes this one without a callback.
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.8);

        dialogWindow.setAttributes(p);
        final EditText editText = (EditText) view.findViewById(R.id.et_meter_local_name);
        editText.setHint(hintText);
        view.findViewById(R.id.tv_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so entering only spaces becomes "". Empty input, like a null
                // listener, closes the dialog with no callback.
                String input = editText.getText().toString().trim();
                if (listener != null) {
                    if (StringUtils.isNotEmpty(input)) {
                        listener.clickConfirm(input);
                    }

                }
                dialog.dismiss();
            }
        });
        // Cancel only dismisses; no listener method exists for it.
        view.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
