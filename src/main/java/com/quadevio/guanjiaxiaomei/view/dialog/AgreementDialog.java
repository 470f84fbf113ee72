/*
 * Consent dialog with two tappable document titles and cancel and confirm buttons. Tapping a title
 * calls onAgreement or onPrivary without closing the dialog. The two buttons dismiss the dialog
 * and then call onCancle or onConfirm. The listener is read at click time, so it can be set after
 * construction; with none set, the buttons only dismiss.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

/**
 * 首次启动的服务协议和隐私政策提示：同意后才能使用
 */
public class AgreementDialog extends Dialog {

    private OnAgreementChickListener mListener;

    public interface OnAgreementChickListener {
        void onCancle();

        void onConfirm();

        void onAgreement();

        void onPrivary();
    }

    public AgreementDialog(Context context) {
        super(context, R.style.mask_dialog);
        View view = View.inflate(context, R.layout.dialog_agreement, null);
        TextView content = (TextView) view.findViewById(R.id.tv_agreement_content);
        String agreement = "《服务协议》";
        String privacy = "《隐私政策》";
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您仔细阅读" + agreement + "和" + privacy
                + "，我们会按照其中的内容收集和使用您的信息。点击\"同意\"即表示您已阅读并同意全部内容。");
        // indexOf finds where each bracketed title starts, so the clickable spans cover exactly
        // those characters.
        int a = text.toString().indexOf(agreement);
        int p = text.toString().indexOf(privacy);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onAgreement();
                }
            }
        }, a, a + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onPrivary();
                }
            }
        }, p, p + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(text);
        // LinkMovementMethod routes taps to the ClickableSpans; without it, the titles would not
        // respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tv_agreement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling back, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onCancle();
                }
            }
        });
        view.findViewById(R.id.tv_agreement_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        setContentView(view);
    }

    /** 宽度为屏幕宽度的 85% */
    public AgreementDialog setLayoutParams() {
        if (getWindow() != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public void setOnAgreementChickListener(OnAgreementChickListener listener) {
        mListener = listener;
    }
}
