/*
 * Collects a written reason for rejecting a resident's authentication request and submits it with
 * caStatus 0 to the modifyAuthentication endpoint through a confirmation dialog. onCreate copies
 * the applicant, user type, house and name from the launching Intent into fields. clickSubmit
 * later puts those fields into the request parameters, along with the current zone id from
 * LoginUtils and the typed reason. On a success code the activity posts two RxBus events and then
 * finishes itself.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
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

public class OauthNotActivity extends BaseProgressActivity {
    private int applicatorId;
    private int userTypeId;
    private int houseInfoId;
    private String name;
    private Button mSubmit;
    private EditText description;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_not);
        setTitle("不通过原因");
        StatusBarUtils.setStatusBar(this);
        // Missing int extras fall back to 0 and are still sent. If the name extra is absent, name
        // stays null.
        applicatorId = getIntent().getIntExtra("applicatorId", 0);
        userTypeId = getIntent().getIntExtra("userTypeId", 0);
        houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        name = getIntent().getStringExtra("name");
        dismiss();
        setLeftBack();
        description = (EditText) findViewById(R.id.etx_desc);
        description.setHint("请说明认证不通过的原因");
        // The view with id hide only closes the soft keyboard, using the tapped view's window
        // token.
        this.findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        mSubmit = (Button) findViewById(R.id.button);
        RippleUtil.init(mSubmit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubmit();
            }
        });
    }

    /**
     * Nothing is sent while StringUtils.isEmpty reports the reason as empty. The text is sent as
     * typed, without trimming.
     */
    private void clickSubmit() {
        String content = description.getText().toString();
        if(StringUtils.isEmpty(content)) {
            T.showShort("请输入不通过原因");
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("applicatorId",String.valueOf(applicatorId));
            params.put("userTypeId",String.valueOf(userTypeId));
            params.put("houseInfoId",String.valueOf(houseInfoId));
            params.put("zoneId",String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("name",name);
            // caStatus is fixed at 0 on this screen; only reason and the Intent values vary
            // between submissions.
            params.put("caStatus",String.valueOf(0));
            params.put("reason",content);
            // No request is made here directly. DialogConfirm is handed the URL, the parameters
            // and the submit button, and it reports the parsed server response to comfirm.
            new DialogConfirm(this, "认证不通过", StringUtils.url("householdV3/modifyAuthentication.do"),
                    params, mSubmit, new DialogInterface() {
                @Override
                public void comfirm(JSONObject object) {
                    if(StringUtils.isResponseOK(object.optString("code"))) {
                        T.showShort("操作成功");
                        //处理完成，关闭用户信息审核页面
                        RxBus.getDefault().postEvent("rx_bus_finish_user_info_event");
                        //刷新用户列表
                        RxBus.getDefault().postEvent("rx_bus_refresh_user_list_event");
                        finishAnim();
                    } else{
                        // On a non-success code the server's msg is shown and the screen stays
                        // open, so the reason can be edited and submitted again.
                        T.showShort(object.optString("msg"));
                    }
                }

                // Cancelling the dialog leaves the screen and the typed reason as they are.
                @Override
                public void cancle() {

                }
            }).show();
        }
    }

    /**
     * onPause and onResume report to UMUtils in pairs, both under the activity's local class name.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
