/*
 * Form for submitting a new summary-plan text together with the user's zone id. The unsent draft
 * lives in the static edit_str, which onCreate puts back into the field. onDestroy copies the
 * current text into it unless save_edit was cleared by a successful submit, and then sets
 * save_edit back to true. The submit button is disabled while a request is in flight and
 * re-enabled on every failure path.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.summary;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;

import java.util.Map;

import org.json.JSONObject;

public class PlanAddActivity extends BaseProgressActivity {
    private EditText description;
    /**
     * Static, so the draft outlives this Activity instance for as long as the process lives, and
     * every instance shares it.
     */
    public static String edit_str = "";
    /**
     * Cleared only after a successful submit; set back to true once that screen is destroyed, so
     * later drafts are saved again.
     */
    public static boolean save_edit = true;
    public Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_add);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        description = (EditText) findViewById(R.id.etx_desc);
        // Restores the draft left by the previous instance, or an empty field after a successful
        // submit.
        description.setText(edit_str);
        findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(PlanAddActivity.this, v);
            }
        });
        mButton = (Button) findViewById(R.id.button);
        RippleUtil.init(mButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubmit();
            }
        });
    }

    private void clickSubmit() {
        String content = description.getText().toString();
        if (StringUtils.isEmpty(content)) {
            T.showShort("请填写文字描述！");
        } else {
            Map<String, String> params = new ArrayMap<String, String>();
            // The zone id comes from the logged-in user and is sent as a string form parameter.
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("content", content);
            // Disabled to block duplicate submissions. It is not re-enabled on success because the
            // screen then finishes.
            mButton.setClickable(false);
            VolleyManager.RequestPost(StringUtils.url("summaryPlan/addSummaryPlan.do"), "plan_add", params, new VolleyInterface(this, true) {
                @Override
                public void onMySuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        if (StringUtils.isResponseOK(result.optString("code"))) {
                            T.showShort("提交成功");
                            // Cleared before finishAnim so the onDestroy that follows does not
                            // write the just-submitted text back into edit_str.
                            save_edit=false;
                            edit_str = "";
                            finishAnim();
                        } else {
                            T.showShort(result.optString("msg"));
                            mButton.setClickable(true);
                        }
                    } catch (Exception e) {
                        // A malformed response is treated like a network failure, so the user can
                        // retry.
                        mButton.setClickable(true);
                        T.showShort("网络出错,请稍后再试!");
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    mButton.setClickable(true);
                    T.showShort("网络出错,请稍后再试!");
                }
            });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (save_edit) {
            // Example: the user types "abc" and leaves, so edit_str becomes "abc" and the next
            // open shows "abc". After a successful submit, edit_str is "" and this copy is
            // skipped.
            edit_str = description.getText().toString();
        }
        // Reset unconditionally so the skip applies only to the instance that submitted.
        save_edit = true;
    }
}
