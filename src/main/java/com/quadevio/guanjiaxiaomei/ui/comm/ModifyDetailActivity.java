/*
 * Edits one text value and hands it back to the caller as an activity result. The caller's "value"
 * extra pre-fills the field, and a non-empty "type" extra switches the title and hint to a
 * location prompt. Each edit is passed through Utils.stringFilter. Either the right-hand save
 * button or the keyboard's done action calls setResult, which returns the text under "value" and
 * closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;

public class ModifyDetailActivity extends BaseProgressActivity {
    /**
     * Passed as the result code in setResult, so a caller must compare the result code with 9, not
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE=9;
    private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uinfodetail);
        editText = (EditText) findViewById(R.id.editText);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);

        Intent i = getIntent();

        setRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });

        if(StringUtils.isNotEmpty(i.getStringExtra("type"))){
            setTitle("发生地点");
            editText.setHint("请输入地点");
        }

        String value = i.getStringExtra("value");
        if(StringUtils.isNotEmpty(value)){
            editText.setText(value);
            editText.setSelection(value.length());
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = editText.getText().toString();
                String str = Utils.stringFilter(editable);
                // The text is replaced only when filtering changed it; setText fires this watcher
                // again, and the comparison stops an unchanged pass from calling setText.
                if(!editable.equals(str)){
                    editText.setText(str);
                }
                // The cursor moves to the end on every change, even after a replacement, so typing
                // in the middle of the text still leaves the cursor at the end.
                editText.setSelection(editText.length());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    setResult();
                    // Returning true consumes the done action, so the keyboard's default handling
                    // for it does not also run.
                    result = true;
                }
                return result;
            }
        });

    }
    private void setResult(){
        // The result is set before finishAnim closes the screen, so the caller receives the
        // "value" extra.
        setResult(REQUEST_CODE, new Intent().putExtra("value", editText.getText().toString()));
        finishAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
