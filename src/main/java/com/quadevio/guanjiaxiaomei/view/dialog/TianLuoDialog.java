/*
 * Generic two-button dialog inflated from one layout. Each setter returns the dialog, so a caller
 * can chain the title, content, button labels, visibility and listener before show(). The dialog
 * is its own click handler for both buttons, and one onClick routes both. Title and icon
 * visibility are set independently, so a caller chooses which of them to show.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

/**
 * 通用提示框：标题（或图标）、内容、确定和取消按钮；点按钮先关闭对话框再回调
 */
public class TianLuoDialog extends Dialog implements View.OnClickListener {

    private final TextView mTitle;
    private final ImageView mIcon;
    private final TextView mContent;
    private final TextView mCancel;
    private final TextView mConfirm;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void clickConfirm(TianLuoDialog dialog);

        void clickCancel(TianLuoDialog dialog);
    }

    public TianLuoDialog(Context context) {
        super(context, R.style.mask_dialog);
        View view = View.inflate(context, R.layout.dialog_tianluo, null);
        mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        mIcon = (ImageView) view.findViewById(R.id.iv_dialog_icon);
        mContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        mCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        mConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        // Both buttons share this dialog as their listener; onClick tells them apart by identity.
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener, a tap only closes the dialog.
        if (mListener == null) {
            return;
        }
        // Only mConfirm triggers clickConfirm; every other view, here mCancel, goes to
        // clickCancel.
        if (v == mConfirm) {
            mListener.clickConfirm(this);
        } else {
            mListener.clickCancel(this);
        }
    }

    public TianLuoDialog setTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    public TianLuoDialog setContentText(String content) {
        mContent.setText(content);
        return this;
    }

    public TianLuoDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public TianLuoDialog setCancelText(String text) {
        mCancel.setText(text);
        return this;
    }

    /**
     * Hiding the cancel button leaves confirm as the only button.
     */
    public TianLuoDialog setCancelBtnVisibility(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TianLuoDialog setShowTitle(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Setting a drawable does not change visibility; setIconShow controls that.
     */
    public TianLuoDialog setIconDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        return this;
    }

    public TianLuoDialog setIconShow(boolean show) {
        mIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Replaces any earlier listener; the value read at click time decides which callback runs.
     */
    public TianLuoDialog setBtnOnClickListener(OnButtonClickListener listener) {
        mListener = listener;
        return this;
    }
}
