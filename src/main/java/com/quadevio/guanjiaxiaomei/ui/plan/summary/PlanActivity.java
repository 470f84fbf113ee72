/*
 * Lists the current user's summary plans with pull-to-refresh, and has buttons that open the
 * other-plans and add-plan screens. A GET runs on every onResume and on every pull-down. An OK
 * response's data array is bound to a new adapter that shows each item's content and formatted
 * createAt. Because the load happens in onResume, returning from the add screen refreshes the
 * list. The ILCEView methods only drive the refresh header: showLoading stores the header's last
 * refresh time, and hideLoading and showError stop the refresh.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanActivity extends BaseProgressActivity implements ILCEView {

    private ListView list;
    private CommonAdapter madapter;
    private JSONArray data;
    private XRefreshView mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        list = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_plan_refresh_view);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);

        findViewById(R.id.btn_other_plan).setOnClickListener(planclick);
        findViewById(R.id.btn_add_plan).setOnClickListener(planclick);

        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is an inherited field that showLoading updates, so the header keeps
        // showing when the list was last refreshed.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off because onResume already triggers the first load.
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Saves the header time before reloading; the network call itself is started by
                // init.
                showLoading();
                init();
            }
        });
    }

    View.OnClickListener planclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_other_plan:
                    startActivity(new Intent(PlanActivity.this,
                            PlanOtherActivity.class));
                    break;
                case R.id.btn_add_plan:
                    startActivity(new Intent(PlanActivity.this,
                            PlanAddActivity.class));
                    break;
            }
            // Runs after either button's click, right after the new screen is started.
            startAnim();
        }
    };

    private void init() {
        // Plain GET with no query parameters; the tag identifies this request in VolleyManager.
        VolleyManager.RequestGet(StringUtils.url("summaryPlan/mySummaryPlan.do"), "get_my_plan", new VolleyInterface(this) {

            @Override
            public void onMySuccess(String response) {
                try {
                    // Stopped before parsing, so the refresh header closes even if the JSON below
                    // throws.
                    hideLoading();
                    JSONObject obj = new JSONObject(response);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        dismiss();
                        data = obj.optJSONArray("data");
                        // A missing or empty array takes the else branch, which clears the adapter
                        // so rows from an earlier load do not stay on screen.
                        if (data != null && data.length() > 0) {
                            list.setBackgroundResource(R.color.gray_e);
                            // A fresh adapter is built on every successful load instead of
                            // updating the old one.
                            madapter = new CommonAdapter(PlanActivity.this, data, R.layout.item_plan_detail) {
                                @Override
                                public void convert(ViewCommonHolder helper, JSONObject one) {
                                    helper.setText(R.id.tv_content, one.optString("content"));
                                    String time = one.optString("createAt");
                                    // An empty createAt leaves tv_date as it is rather than
                                    // formatting a blank time.
                                    if (StringUtils.isNotEmpty(time)) {
                                        helper.setText(R.id.tv_date, StringUtils.getPlanTimeDetail(time));
                                    }
                                }
                            };
                            list.setAdapter(madapter);
                        } else {
                            list.setBackgroundResource(R.color.white);
                            list.setAdapter(null);
                            dismiss();
                        }

                    } else {
                        // A non-OK code only shows the server's msg; whatever the list already
                        // shows stays.
                        T.showShort(obj.optString("msg"));

                    }
                } catch (Exception e) {
                    // Any parse or binding exception switches the screen to its failed state.
                    setFailed();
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
        // Loading here rather than in onCreate covers both the first start and each return to this
        // screen.
        init();
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    public void showLoading() {
        // Nothing is drawn here; the refresh header is already visible during a pull.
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
