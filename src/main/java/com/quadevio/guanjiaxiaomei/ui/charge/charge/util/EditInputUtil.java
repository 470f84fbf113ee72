/*
 * Attaches a TextWatcher to a money EditText that rewrites the text as it changes. Anything past
 * two decimals is cut, and a leading point gets a 0 in front.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input rules for money fields.
 */
public class EditInputUtil {

    /**
     * Keeps at most two digits after the point and puts a 0 before a leading point.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int point = text.indexOf('.');
                // For example, in "12.345" the point is at 2 and 6-2-1 = 3 decimals follow, so the
                // text becomes substring(0, 5) = "12.34".
                if (point >= 0 && text.length() - point - 1 > 2) {
                    text = text.substring(0, point + 3);
                } else if (point == 0) {
                    text = "0" + text;
                } else {
                    return;
                }
                // setText fires this watcher again, and the rewritten text is checked once more.
                // ".123" first becomes ".12", then "0.12", and the next round returns. Moving the
                // cursor to the end keeps it from jumping to the start after setText.
                editText.setText(text);
                editText.setSelection(text.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
