/*
 * Fetches summary-plan entries with a GET request and shows them in a pull-to-refresh list, or
 * shows an empty view when the server returns no rows. The request runs once from onCreate and
 * again on each pull-down. Its success callback replaces the `data` field and builds a new adapter
 * from it. The item click listener reads from that same array by position and opens
 * PlanDetailActivity with the row's userId. The ILCEView methods showLoading, hideLoading and
 * showError manage only the refresh view's state and the stored refresh time.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class PlanOtherActivity extends BaseProgressActivity implements ILCEView {

    private ListView list;
    private XRefreshView mRefreshView;
    /**
     * Holds the "data" array from the last OK response; both the adapter's rows and the click
     * handler's lookups come from it, so it must be replaced together with the adapter.
     */
    private JSONArray data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_other_list);
        setTitle("总结计划列表");
        StatusBarUtils.setStatusBar(this);
        list = (ListView) findViewById(R.id.pts_list);

        mRefreshView = (XRefreshView) findViewById(R.id.rv_appraisal_refresh_view);
        mRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled, because init loads the whole list in one request with
        // no paging.
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is the value showLoading copies from the refresh view before each pull,
        // so the stored time carries across refreshes.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // showLoading records the refresh time, then init reruns the request; hideLoading
                // or showError stops the refresh when the reply arrives.
                showLoading();
                init();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes `data` directly. getJSONObject throws for an index
                    // outside the array, and the catch keeps the tap from crashing; a row without
                    // userId sends 0.
                    JSONObject one = data.getJSONObject(position);
                    Intent intent = new Intent(PlanOtherActivity.this, PlanDetailActivity.class);
                    intent.putExtra("userId", one.optInt("userId"));
                    startActivity(intent);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });
        setLeftBack();
        // This is the first load; setAutoRefresh(false) above means the refresh view starts no
        // request of its own.
        init();

    }

    private void init() {
        VolleyManager.RequestGet(StringUtils.url("summaryPlan/otherSummaryPlansOfZone.do?"), "get_plan_other", new VolleyInterface(PlanOtherActivity.this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    // The refresh is stopped before parsing, so it also ends when the body is not
                    // valid JSON and the catch below is reached.
                    hideLoading();
                    JSONObject obj = new JSONObject(result);
                    // On a non-OK code, the list and `data` keep their earlier contents and only
                    // the server's "msg" is passed on.
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        dismiss();
                        data = obj.optJSONArray("data");
                        // A null or zero-length array both take the empty branch; otherwise a new
                        // adapter is built on every successful load.
                        if (data != null && data.length() > 0) {
                            list.setBackgroundResource(R.color.gray_e);
                            findViewById(R.id.li_empty).setVisibility(View.GONE);
                            CommonAdapter madapter = new CommonAdapter(PlanOtherActivity.this, data, R.layout.item_plan_other) {
                                @Override
                                public void convert(ViewCommonHolder helper, JSONObject one) {
                                    helper.setText(R.id.tv_name, one.optString("userName"));
                                    helper.setText(R.id.tv_content, one.optString("content"));
                                    String avtar = one.optString("userAvatar");
                                    CircleImageView head = (CircleImageView)helper.getView(R.id.iv_head);
                                    GUtils.get().loadImage(PlanOtherActivity.this, avtar, R.drawable.iv_head, head);
                                    String time = one.optString("createAt");
                                    // An empty or missing createAt leaves tv_date untouched
                                    // instead of formatting it.
                                    if (StringUtils.isNotEmpty(time)) {
                                        helper.setText(R.id.tv_date, StringUtils.getPlanTimeDetail(time));
                                    }
                                }
                            };
                            list.setAdapter(madapter);
                        } else {
                            // The empty view takes the refresh view's place, and the null adapter
                            // clears rows left from an earlier load.
                            findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                            mRefreshView.setVisibility(View.GONE);
                            list.setAdapter(null);
                            ((TextView) findViewById(R.id.tv_empty_title)).setText("目前没有总结计划");
                        }
                    } else {

                        T.showShort(obj.optString("msg"));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }


            @Override
            public void onMyError(VolleyError error) {
                // No status code is passed, only the Volley error message.
                showError("", error.getMessage());
            }
        });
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


    @Override
    public void showLoading() {
        // No indicator is shown here; only the refresh view's last refresh time is saved.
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
