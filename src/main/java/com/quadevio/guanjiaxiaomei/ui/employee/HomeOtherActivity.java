/*
 * Profile screen of another staff member, identified by the "uid" int extra. onCreate reads the
 * id, looks up the views and hangs one shared click listener on the four entries. init then
 * requests the staff detail. A successful response fills the avatar, name, title, mobile text and
 * job name. It also sets mUserName, which the complaint and praise entries put into their list
 * titles. Each entry opens its screen only when id is positive; otherwise it sends the user to
 * login.
 */
package com.quadevio.guanjiaxiaomei.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.work.RecordActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import org.json.JSONObject;

public class HomeOtherActivity extends BaseProgressActivity {

    private CircleImageView avtar;
    private TextView name, mobile, tv_job_name;
    private String mUserName;
    private int id=0;
    private String mJobName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_other);
        setLeftBack();
        // Defaults to 0 when the extra is missing, which the click listener treats as "not logged
        // in".
        id = getIntent().getIntExtra("uid",0);
        StatusBarUtils.setStatusBar(this);

        avtar = (CircleImageView) findViewById(R.id.user_avtar);
        name = (TextView) findViewById(R.id.txt_name);
        mobile = (TextView) findViewById(R.id.txt_mobile);
        tv_job_name = (TextView) findViewById(R.id.tv_job_name);

        findViewById(R.id.li_tousu).setOnClickListener(homeclick);
        findViewById(R.id.li_biaoyang).setOnClickListener(homeclick);
        findViewById(R.id.li_attendance).setOnClickListener(homeclick);
        findViewById(R.id.li_task).setOnClickListener(homeclick);

        init();
    }

    /**
     * As a field initializer this runs at construction, before onCreate, so homeclick is already
     * set when the four entries get it.
     */
    View.OnClickListener homeclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.li_attendance:
                    if (id > 0) {
                        Intent i = new Intent(HomeOtherActivity.this, RecordActivity.class);
                        i.putExtra("uid", id);
                        i.putExtra("from_employ", true);
                        // If a RecordActivity is already in the task, it is brought to the front
                        // instead of a new one being started.
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                    }else {
                        LoginActivity.navTo(HomeOtherActivity.this);
                    }

                    break;
                case R.id.li_task:
                    if(id > 0) {
                        TaskListActivity.navToFromUsers(HomeOtherActivity.this,"他的任务", "TASK","HIS_TASK",String.valueOf(id), false);
                    }else {
                        LoginActivity.navTo(HomeOtherActivity.this);
                    }
                    break;
                case R.id.li_tousu:
                    if(id > 0){
                        // Until the detail response arrives, mUserName is null, and string
                        // concatenation turns it into the text "null" in the title.
                        TaskListActivity.navToFromUsers(HomeOtherActivity.this,mUserName + "的投诉", "COMPLAIN", "HIS_RECEIVED",String.valueOf(id), false);
                    }else{
                        LoginActivity.navTo(HomeOtherActivity.this);
                    }
                    break;
                case R.id.li_biaoyang:
                    if(id > 0) {
                        TaskListActivity.navToFromUsers(HomeOtherActivity.this,mUserName + "的表扬", "PRAISE", "HIS_RECEIVED",String.valueOf(id), false);
                    }else {
                        LoginActivity.navTo(HomeOtherActivity.this);
                    }
                    break;
            }
            // Runs after every click, including a redirect to login.
            startAnim();
        }
    };

    private void init() {
        // The id goes straight into the query, so with id 0 the request asks for theStaffId=0. The
        // request is tagged "get_user_detail".
        VolleyManager.RequestGet(StringUtils.url("staff/staffDetail.do?theStaffId=" + id), "get_user_detail", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only an OK code fills the views; any other code just shows the server's msg.
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        // If "data" is absent, one is null and the next line throws. The catch
                        // below logs it and leaves the views empty.
                        JSONObject one = obj.optJSONObject("data");
                        mUserName = one.optString("name");
                        GUtils.get().loadImage(HomeOtherActivity.this, one.optString("avatarUrl"), R.drawable.iv_head, avtar);
                        name.setText(mUserName);

                        setTitle(mUserName);
                        // account is captured for the dial dialog, while the label shows mixMobile
                        // instead.
                        final String account = one.optString("account");
                        mobile.setText(one.optString("mixMobile"));
                        // The listener is only attached after a successful response, so tapping
                        // the mobile before that does nothing.
                        mobile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new DialogCall(HomeOtherActivity.this, "确定拨打" + mUserName + "电话?", account).show();
                            }
                        });
                        mJobName = one.optString("jobTitleName");
                        tv_job_name.setText(mJobName);
                    } else {
                        com.quadevio.guanjiaxiaomei.util.T.showShort(obj.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any JSON or view error is only logged, and the screen keeps its empty
                    // fields.
                    L.e(e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network failures are logged without telling the user.
                L.e(error.getMessage());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below, using the activity's local class name as the page
        // name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
