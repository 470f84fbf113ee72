/*
 * Lists service consultations in a pull-to-refresh list and opens a chat for the tapped entry.
 * Each refresh from XRefreshView records the refresh time and calls init, including refreshes
 * started by setAutoRefresh. init GETs consulting/serviceConsultation.do and builds a fresh
 * CommonAdapter over the returned data array. A local broadcast with action cn.itianluo.pushsend
 * also reruns init, so the receiver stays registered from onCreate until onDestroy. The ILCEView
 * methods only save the refresh time or stop the refresh animation.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.BroadReceiver;
import com.quadevio.guanjiaxiaomei.view.BadgeView;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务咨询
 */
public class ConsultActivity extends BaseProgressActivity implements ILCEView {

    private XRefreshView mRefreshView;
    private CommonAdapter mAdapter;
    private ListView mListView;

    /**
     * Receiver and manager are kept as fields so onDestroy can unregister this same instance from
     * the same LocalBroadcastManager.
     */
    private BaseReceive baseReceive;
    private LocalBroadcastManager mBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        setSwipeBackEnable(false);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        mListView = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_consule_refresh_view);
        mRefreshView.setPullRefreshEnable(true);
        // Load-more is off, so apart from the broadcast, pulling down is the only way to reload.
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is inherited state; this call restores whatever value showLoading last
        // saved into that field.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // showLoading runs before the request so the refresh time is saved; init does not
                // call it itself, so broadcast-triggered reloads skip that step.
                showLoading();
                init();
            }
        });
        baseReceive = new BaseReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.itianluo.pushsend");
        mBroadcastManager.registerReceiver(baseReceive,
                intentFilter);

    }


    /**
     * Each call sends a new request, and a successful reply replaces the adapter and the click
     * listener instead of updating the old ones.
     */
    private void init() {
        VolleyManager.RequestGet(StringUtils.url("consulting/serviceConsultation.do?"),
                "get_feedback_list", new VolleyInterface(this) {

                    @Override
                    public void onMySuccess(String response) {
                        try {
                            // hideLoading comes first in the try, so the refresh indicator stops
                            // for a failing code or a parse error as well as for success.
                            hideLoading();
                            final JSONObject json = new JSONObject(response);
                            if (StringUtils.isResponseOK(json
                                    .optString("code"))) {
                                // The same data array backs both the adapter and the click
                                // listener, so a tapped position indexes the array its row was
                                // drawn from.
                                final JSONArray data = json.optJSONArray("data");
                                mAdapter = new CommonAdapter(
                                        ConsultActivity.this, data, R.layout.item_consult) {
                                    @Override
                                    public void convert(ViewCommonHolder helper,
                                                        JSONObject one) {
                                        try {
                                            ImageView avtar = (ImageView) helper.getView(R.id.user_avtar);
                                            String head = one.optString("avatar");
                                            GUtils.get().loadImage(
                                                    ConsultActivity.this, head,
                                                    R.drawable.iv_head, avtar);
                                            String time = one.optString("time");
                                            // An empty time leaves txt_time as it is rather than
                                            // clearing it.
                                            if (StringUtils.isNotEmpty(time))
                                                helper.setText(R.id.txt_time, time);

                                            String name = one
                                                    .optString("householdName");
                                            helper.setText(R.id.txt_name, name);

                                            String content = one
                                                    .optString("content");
                                            helper.setText(R.id.txt_content, content);

                                            String address = one.optString("houseFullName");
                                            helper.setText(R.id.txt_address, address);
                                            // A new BadgeView targeting the avatar is created each
                                            // time a row is converted and passed to helper.addView
                                            // under key 1; the view that call returns is the one
                                            // updated below.
                                            BadgeView bv = new BadgeView(ConsultActivity.this, avtar);
                                            bv.setDefault_Margin_Dip(0);
                                            BadgeView badgeView = (BadgeView) helper.addView(1, bv);
                                            // optInt gives 0 when unReplyCount is absent, which
                                            // hides the badge; a value of 3, for example, shows
                                            // the text 3.
                                            int count = one.optInt("unReplyCount");
                                            if (count > 0) {
                                                badgeView.setText(String.valueOf(count));
                                                badgeView.show();
                                            }else {
                                                badgeView.hide();
                                            }

                                        } catch (Exception e) {
                                            L.e(e.toString());
                                        }
                                    }
                                };
                                mListView.setAdapter(mAdapter);
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            // getJSONObject throws for a position outside the
                                            // array; the catch below takes the exception and no
                                            // chat opens.
                                            JSONObject one = data.getJSONObject(position);
                                            // The chat screen receives the household id and name,
                                            // the full house name as nameSmall, the avatar URL,
                                            // the house id and needRefresh set to true.
                                            startActivity(new Intent(ConsultActivity.this, ChatActivity.class)
                                                    .putExtra("uid", one.optInt("householdId")).putExtra("name",
                                                    one.optString("householdName")).putExtra("nameSmall", one
                                                    .optString("houseFullName")).putExtra("head_url", one
                                                    .optString("avatar"))
                                                    .putExtra("houseId", one.optInt("houseInfoId"))
                                                    .putExtra("needRefresh", true)

                                            );
                                            startAnim();

                                        } catch (Exception e) {
                                            L.e(e.toString());
                                        }
                                    }
                                });
                            } else {
                                T.showShort(json.optString("msg"));
                                // A failing code empties the list by removing its adapter after
                                // msg is handed to T.showShort.
                                mListView.setAdapter(null);
                            }

                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Network errors go to showError, which stops the refresh indicator; the
                        // list keeps its previous adapter.
                        showError("", error.toString());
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
        // Only copies the refresh view's last refresh time into the inherited lastRefreshTime
        // field, which onCreate restores on the view; no indicator is shown here.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        // Stopping the refresh here is what ends the pull animation when the request fails, since
        // hideLoading is reached only on a response.
        mRefreshView.stopRefresh();
        L.e(msg);

    }

    private class BaseReceive extends BroadReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only this action, so every broadcast
            // delivered here reloads the list through init.
            if (intent.getAction().equals("cn.itianluo.pushsend")) {
                init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; without it the manager would keep
        // delivering broadcasts to the destroyed activity.
        mBroadcastManager.unregisterReceiver(baseReceive);

    }
}
