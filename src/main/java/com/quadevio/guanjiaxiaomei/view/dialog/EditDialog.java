/*
 * Inflates dialog_meter_group_add, retitles it and limits its field to decimal numbers. Confirm
 * passes the trimmed text to OnButtonClickListener, while cancel always closes first.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

/**
 * 输入框对话框（停用表读数）：确定时把输入交给回调，是否关闭由回调决定
 */
public class EditDialog extends Dialog {

    private final EditText mInput;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void clickConfirm(EditDialog dialog, String input);

        void clickCancel(EditDialog dialog);
    }

    public EditDialog(Context context) {
        super(context, R.style.mask_dialog);
        View view = View.inflate(context, R.layout.dialog_meter_group_add, null);
        ((TextView) view.findViewById(R.id.tv_edit_title)).setText("请输入停用表读数");
        mInput = (EditText) view.findViewById(R.id.et_meter_local_name);
        // Limits the keyboard to digits and a decimal point, but the string given to clickConfirm
        // may still be empty.
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        view.findViewById(R.id.tv_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // With a listener set, the dialog stays open: the listener must call dismiss
                    // on the passed dialog once it accepts the input.
                    mListener.clickConfirm(EditDialog.this, mInput.getText().toString().trim());
                } else {
                    // Without a listener, confirm just closes the dialog.
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying, whether or not a listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.clickCancel(EditDialog.this);
                }
            }
        });
        setContentView(view);
    }

    public void setBtnOnClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
