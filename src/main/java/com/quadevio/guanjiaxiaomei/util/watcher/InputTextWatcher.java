/*
 * Watches a reading input: when the text gets more than two digits after the dot, onTextChanged
 * cuts it back and resets the text. afterTextChanged then copies the field's text into the
 * currently bound item, and list rows rebind that item when the field is reused.
 */
package com.quadevio.guanjiaxiaomei.util.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 读数输入框的监听：最多两位小数；列表复用输入框时通过 bindData 换绑数据，输入变化写回绑定的数据
 */
public class InputTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private WatcherEditInterface mItem;

    public InputTextWatcher(EditText editText) {
        mEditText = editText;
    }

    public void bindData(WatcherEditInterface item) {
        // Replaces the previous item, so later edits go only to the new one; null stops
        // write-back.
        mItem = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 只允许两位小数，多的截掉
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        int dot = str.indexOf('.');
        // "12.345" has its dot at index 2 and 6 - 1 - 2 = 3 digits after it, so it is cut to
        // "12.34".
        if (dot >= 0 && str.length() - 1 - dot > 2) {
            T.showShort("只允许两位小数");
            str = str.substring(0, dot + 3);
            // setText fires this watcher again, but the shortened text passes the check, so the
            // recursion stops after one step.
            mEditText.setText(str);
            // The caret is moved to the end, because setText would otherwise leave it at the
            // start.
            mEditText.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mItem != null) {
            // Reads the EditText rather than s, so the bound item gets the text as it is now.
            mItem.setEditInput(mEditText.getText().toString());
        }
    }
}
