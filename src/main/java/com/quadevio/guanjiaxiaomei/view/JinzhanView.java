/*
 * Builds styled text for a TextView: the given lead text followed by a phone number that, when
 * tapped, opens a DialogCall confirmation for that number.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;

/**
 * 文字里的电话号码可点击拨打
 */
public class JinzhanView {

    private JinzhanView() {
    }

    /**
     * @return left 后接可点击的 phone，点击弹出拨号确认（标题 title）
     */
    public static CharSequence addPhoneClick(final Activity activity, final String title, String left, final String phone) {
        // A null lead becomes empty text. The span only receives taps if the TextView showing it
        // uses a LinkMovementMethod.
        SpannableStringBuilder sb = new SpannableStringBuilder(left == null ? "" : left);
        // With a null or empty phone, the lead text comes back with no span.
        if (phone != null && phone.length() > 0) {
            // With a lead of length 3 and an 11-digit phone, the span covers offsets 3 to 14.
            int start = sb.length();
            sb.append(phone);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    new DialogCall(activity, title, phone).show();
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
