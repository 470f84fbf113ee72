/*
 * Shows the summary plans of one staff member, with that person's name and avatar in a header and
 * pull-to-refresh. The staff id comes from the "userId" intent extra and is sent as theStaffId in
 * a GET. Data loads once in onCreate and again on each pull-down, but not on resume. Each
 * response's rows are bound through a new adapter. The header is filled from the first row the
 * adapter binds, guarded by hasset, which every load resets.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.summary;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanDetailActivity extends BaseProgressActivity implements ILCEView {

    private ListView list;
    private CommonAdapter madapter;
    private JSONArray data;
    private XRefreshView mRefreshView;
    private int userId;
    private TextView tv_name;
    private CircleImageView user_avtar;
    /**
     * True once the header has been filled from a row during the current load.
     */
    private boolean hasset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        StatusBarUtils.setStatusBar(this);
        // A missing extra yields 0, which is still sent as the staff id.
        userId = getIntent().getIntExtra("userId", 0);
        list = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_plan_refresh_view);
        tv_name = (TextView) findViewById(R.id.tv_name);
        user_avtar = (CircleImageView) findViewById(R.id.user_avtar);
        setLeftBack();
        // Started before the refresh view is configured below.
        init();
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                showLoading();
                init();
            }
        });
    }

    private void init() {
        // Reset so the header is refilled from the new data on every reload.
        hasset = false;
        // The staff id is appended directly to the query string.
        VolleyManager.RequestGet(StringUtils.url("summaryPlan/summaryPlanOfStaff.do?theStaffId=" + userId), "get_plan_detail", new VolleyInterface(this) {

            @Override
            public void onMySuccess(String response) {
                try {

                    // Stopped before parsing, so a pull-down always ends even if the JSON below
                    // throws.
                    hideLoading();
                    JSONObject obj = new JSONObject(response);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        dismiss();
                        data = obj.optJSONArray("data");
                        madapter = new CommonAdapter(PlanDetailActivity.this, data, R.layout.item_plan_detail) {
                            @Override
                            public void convert(ViewCommonHolder helper, JSONObject one) {
                                // The header is taken from whichever row is bound first after a
                                // load, so later row bindings do not reload the avatar.
                                if (!hasset) {
                                    tv_name.setText(one.optString("userName"));
                                    String avtar = one.optString("userAvatar");
                                    // R.drawable.iv_head is passed as the default image for
                                    // user_avtar.
                                    GUtils.get().loadImage(PlanDetailActivity.this, avtar, R.drawable.iv_head, user_avtar);
                                    hasset = true;
                                }
                                helper.setText(R.id.tv_content, one.optString("content"));
                                String time = one.optString("createAt");
                                if (StringUtils.isNotEmpty(time)) {
                                    helper.setText(R.id.tv_date, StringUtils.getPlanTimeDetail(time));
                                }
                            }
                        };
                        list.setAdapter(madapter);
                    } else {
                        // A non-OK code only shows the server's msg; the list and header keep
                        // their previous contents.
                        T.showShort(obj.optString("msg"));
                    }
                } catch (Exception e) {
                    setFailed();
                    // The exception message is also logged, unlike the list screen, which only
                    // sets the failed state.
                    L.e(e.getMessage());
                }

            }

            @Override
            public void onMyError(VolleyError error) {
                setFailed();
                showError("", error.toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        // Unlike the plan list, returning here does not reload; only a pull-down refreshes.
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    public void showLoading() {
        // Saves the header's last refresh time into the inherited field that onCreate restores.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        mRefreshView.stopRefresh();
        L.e(msg);
    }
}
