/*
 * Shows the job responsibilities of one staff member, identified by the intent's uid, or an
 * empty-state panel when there are none. onCreate sets the title from the intent and looks up four
 * views. Only for a positive uid does it issue a GET to staff/staffJobTitleDuties.do with that id.
 * The success callback parses the JSON reply and chooses between the rl_content text and the
 * li_empty panel. onPause and onResume pass the activity's local class name to UMUtils.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 岗位职责
 */
public class ClauseActivity extends BaseProgressActivity {

    /**
     * Besides the annotation, onCreate assigns both fields with findViewById before any request is
     * sent, so the callback finds them set.
     */
    @BindView(R.id.li_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.tv_empty_title)
    TextView mEmptyTxt;

    private TextView mJobResp;
    private RelativeLayout mContentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);
        StatusBarUtils.setStatusBar(this);
        setTitle(getIntent().getStringExtra("title"));

        // A missing uid extra falls back to 0, which the check below treats as no staff member: no
        // request is made and the layout stays as inflated.
        int uid = getIntent().getIntExtra("uid", 0);
        setLeftBack();
        mJobResp = ((TextView) findViewById(R.id.txt_service));
        mContentView = (RelativeLayout) findViewById(R.id.rl_content);
        mEmptyLayout = (LinearLayout) findViewById(R.id.li_empty);
        mEmptyTxt = (TextView) findViewById(R.id.tv_empty_title);

        if (uid > 0) {
            VolleyManager.RequestGet(StringUtils.url("staff/staffJobTitleDuties.do?theStaffId=" + uid),
                    "get_job_responsibilities",
                    new VolleyInterface(ClauseActivity.this) {
                        @Override
                        public void onMySuccess(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Text and visibility change only when the reply code passes
                                // isResponseOK; otherwise the msg field is handed to T.showShort
                                // and both panels keep their current state.
                                if (StringUtils.isResponseOK(obj.optString("code"))) {
                                    String mJobRespStr = obj.optString("data");
                                    // An empty or absent data field (optString yields an empty
                                    // string when the key is missing) selects the empty-state
                                    // branch with its fixed message.
                                    if (StringUtils.isNotEmpty(mJobRespStr)) {
                                        mJobResp.setText(mJobRespStr);
                                        mEmptyLayout.setVisibility(View.GONE);
                                        mContentView.setVisibility(View.VISIBLE);
                                    } else {
                                        mEmptyLayout.setVisibility(View.VISIBLE);
                                        mContentView.setVisibility(View.GONE);
                                        mEmptyTxt.setText("当前无岗位职责标准");
                                    }
                                } else {
                                    T.showShort(obj.optString("msg"));
                                }
                            } catch (JSONException e) {
                                L.e(e.getMessage());
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            L.e(error.getMessage());
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
