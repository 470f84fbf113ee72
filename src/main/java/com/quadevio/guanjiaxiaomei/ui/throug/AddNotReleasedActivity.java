package com.quadevio.guanjiaxiaomei.ui.throug;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogConfirm;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogInterface;

import java.util.Map;

import org.json.JSONObject;

/**
 * 不予放行
 */
public class AddNotReleasedActivity extends BaseProgressActivity {

    private EditText description;
    private int id = 0;
    private int uid = 0;
    /**
     * The draft text is static, so it outlives this activity. When the screen is reopened, the
     * unsubmitted reason reappears.
     */
    public static String edit_str = "";
    /**
     * Stays true unless a submit succeeds. onDestroy only copies the text into edit_str while this
     * is true.
     */
    public static boolean save_edit = true;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_add);
        StatusBarUtils.setStatusBar(this);
        id = getIntent().getIntExtra("id", 0);
        setTitle("不予放行原因");
        setLeftBack();
        dismiss();
        description = (EditText) findViewById(R.id.etx_desc);
        // Reset on every open, so a successful submit in an earlier instance does not stop this
        // instance from saving its draft.
        save_edit = true;
        // Restores the draft kept by the last instance. It is empty after a successful submit.
        description.setText(edit_str);
        findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        btn = (Button) findViewById(R.id.button);
        RippleUtil.init(btn);
    }

    /**
     * Runs for the submit button. Empty input is rejected locally and no request is sent.
     * Otherwise the server receives UserId, id and reason through a confirm dialog.
     */
    public void clickSubmit(View v) {

        String content = description.getText().toString();
        if (StringUtils.isEmpty(content)) {
            T.showShort("内容不能为空！");
        } else {
            Map<String, String> params = new ArrayMap<String, String>();
            params.put("UserId", String.valueOf(LoginUtils.getInstance().getUserId()));
            // id comes from the intent extra "id" and is 0 when the extra is missing.
            params.put("id", String.valueOf(id));
            params.put("reason", content);
            new DialogConfirm(this, "确认提交？", StringUtils.url("accessManage/notToRelease.do"), params,btn, new DialogInterface() {

                @Override
                public void comfirm(JSONObject result) {
                    if (StringUtils.isResponseOK(result.optString("code"))) {
                        T.showShort("提交成功");
                        // Clear the draft before finishing, so onDestroy does not write the
                        // submitted text back into edit_str.
                        save_edit = false;
                        edit_str = "";
                        finishAnim();
                    }
                }

                @Override
                public void cancle() {

                }
            }).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    /**
     * super.onDestroy runs first, but the EditText still holds its text, so the draft can be read
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the typed reason only when no submit has succeeded.
        if (save_edit) {
            edit_str = description.getText().toString();
        }
    }
}
