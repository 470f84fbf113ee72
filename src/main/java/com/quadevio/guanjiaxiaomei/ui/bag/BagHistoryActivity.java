/*
 * Lists the parcels already signed for at one house, page by page, in a ListView wrapped by an
 * XRefreshView. A pull-down refresh, triggered automatically on start, resets to page 1. init()
 * then replaces the whole JSONArray and builds a new adapter over it. Load-more increments
 * currentPage and appends the next page's items into that same array, then notifies the adapter.
 * Both requests take pageNum and hasNextPage from the response: the server's page number overrides
 * the local counter, and load-more stays enabled only while hasNextPage is 1. Tapping a row opens
 * BagDetailActivity2 for that item with its action buttons hidden.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.content.Context;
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
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class BagHistoryActivity extends BaseProgressActivity implements ILCEView{
    /**
     * 1-based page counter; every request asks for 20 items per page.
     */
    private int currentPage = 1;
    private CommonAdapter madapter;
    /**
     * Created by init() and appended to by load-more. The adapter and the item-click listener read
     * this same array, so list positions line up with array indexes.
     */
    private JSONArray data;
    private ListView mListView;

    /**
     * 0 when the extra is missing, and sent as houseInfoId as is.
     */
    private int house_id;

    private String prefixNum;
    private String orderNum;
    private String mobile;
    private int searchType;

    private XRefreshView mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_history);
        setTitle("历史签收");
        StatusBarUtils.setStatusBar(this);
        mListView = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_bag_refresh_view);

        Intent i = getIntent();
        house_id = i.getIntExtra("house_id", 0);
        prefixNum = i.getStringExtra("prefixNum");
        orderNum = i.getStringExtra("orderNum");
        mobile = i.getStringExtra("mobile");
        searchType = i.getIntExtra("searchType",0);

        setLeftBack();
        initListView();
    }

    private void initListView() {
        mRefreshView.setPullRefreshEnable(true);
        // Restores the time that showLoading saved from the view on the previous refresh.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto-refresh fires onRefresh when the view appears, which is what performs the first
        // load; onCreate itself sends no request.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                showLoading();
                // A refresh always restarts at page 1, discarding earlier pages once init()
                // replaces data.
                currentPage = 1;
                init();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request. Every failure path below decrements it, so the
                // next load-more asks for the same page again. For example, on page 2 a load-more
                // asks for 3, and on error currentPage returns to 2.
                currentPage++;

                String url = "express/alreadySignInPageData.do?houseInfoId=" + house_id + "&pageNum="
                        + currentPage + "&pageSize=20";

                VolleyManager.RequestGet(StringUtils.url(url), "feed", new VolleyInterface(BagHistoryActivity.this) {
                    @Override
                    public void onMySuccess(String response) {
                        try {
                            dismiss();
                            hideLoading();
                            JSONObject obj = new JSONObject(response);

                            if (StringUtils.isResponseOK(obj.optString("code"))) {
                                JSONObject json = obj.optJSONObject("data");


                                // The server's pageNum replaces the local counter.
                                currentPage = json.optInt("pageNum");

                                // Only a hasNextPage of exactly 1 enables load-more. A missing key
                                // reads as 0 through optInt and disables it.
                                mRefreshView.setPullLoadEnable(1 == json.optInt("hasNextPage"));

                                mRefreshView.setLoadComplete(false);

                                JSONArray temp = json.optJSONArray("expressList");
                                // A missing or empty page leaves data unchanged and only tells the
                                // user there is nothing more.
                                if (temp != null && temp.length() > 0) {
                                    for (int i = 0; i < temp.length(); i++) {
                                        JSONObject one = (JSONObject) temp.get(i);
                                        data.put(one);
                                    }
                                    madapter.notifyDataSetChanged();
                                } else {
                                    T.showShort("没有更多已签收快递");
                                }
                            } else {
                                // A non-OK code undoes the increment and passes the server message
                                // to setFailed.
                                currentPage--;
                                setFailed(obj.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Any parsing failure also undoes the increment, keeping currentPage
                            // on the last page actually appended.
                            currentPage--;
                            setFailed();
                            showError("",e.toString());
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        currentPage--;
                        showError("",error.toString());
                        setFailed();
                    }
                });

            }
        });

    }


    /**
     * Loads the page in currentPage, which the refresh listener has just set to 1, and rebuilds
     * the list from it.
     */
    private void init() {

        String url = "express/alreadySignInPageData.do?houseInfoId="
                + house_id + "&pageNum=" + currentPage + "&pageSize=20";

        VolleyManager.RequestGet(StringUtils.url(url), "get_bag_his", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    hideLoading();
                    JSONObject obj = new JSONObject(response);

                    // Closes the base class progress dialog if it is still up.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        JSONObject json = obj.optJSONObject("data");

                        currentPage = json.optInt("pageNum");
                        mRefreshView.setPullLoadEnable(1 == json.optInt("hasNextPage"));
                        mRefreshView.setLoadComplete(false);
                        // Replaces the array wholesale, so pages appended by earlier load-mores
                        // are dropped along with the old adapter.
                        data = json.optJSONArray("expressList");
                        if (data != null && data.length() > 0) {
                            mListView.setBackgroundResource(R.color.gray_e);
                            findViewById(R.id.li_empty).setVisibility(View.GONE);
                            madapter = new CommonAdapter(BagHistoryActivity.this, data, R.layout.item_express) {
                                @Override
                                public void convert(ViewCommonHolder helper, JSONObject one) {
                                    try {
                                        // Row text is the company name and order number joined by
                                        // a full-width colon. The status mark is fixed and the
                                        // right-hand button is hidden.
                                        helper.setText(R.id.txt_order, one.optString("companyName") + "：" + one.optString("orderNum"));
                                        helper.setText(R.id.txt_time, "快递到达时间：" + StringUtils.getPlanTimeDetail(one.optString("createAt")));
                                        helper.setText(R.id.txt_status, "√");
                                        helper.getView(R.id.btn_right).setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        L.e(e.toString());
                                    }
                                }
                            };
                            mListView.setAdapter(madapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The position indexes data, the same array the adapter
                                        // displays.
                                        JSONObject one = data.getJSONObject(position);
                                        // Passing false hides the detail screen's action buttons.
                                        BagDetailActivity2.navTo(BagHistoryActivity.this, one.getInt("id"), false);
                                        startAnim();
                                    } catch (Exception e) {
                                        L.e(e.toString());
                                    }
                                }
                            });

                        } else {
                            // An empty first page hides the refresh view entirely, so this screen
                            // offers no further pull-to-refresh.
                            findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                            mRefreshView.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.tv_empty_title)).setText("还没有已签收快递");
                        }
                    } else {
                        // A non-OK code on the first load only shows the message; unlike the
                        // load-more path, setFailed is not called.
                        T.showShort(obj.optString("msg"));
                    }


                } catch (Exception e) {
                    showError("", e.toString());
                    setFailed();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                showError("", error.toString());
                setFailed();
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


    /**
     * Stores the house id and the four search values as extras under the keys onCreate reads back.
     */
    public static void navTo(Context cxt, int houseId, String prefixNum, String orderNum, String mobile, int searchType) {
        Intent i = new Intent(cxt, BagHistoryActivity.class);
        i.putExtra("house_id", houseId);
        i.putExtra("prefixNum", prefixNum);
        i.putExtra("orderNum", orderNum);
        i.putExtra("mobile", mobile);
        i.putExtra("searchType",searchType);
        cxt.startActivity(i);
    }

    /**
     * Shows nothing itself; it saves the view's last refresh time for restoreLastRefreshTime to
     * use.
     */
    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more animations and marks loading as complete.
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
        mRefreshView.setLoadComplete(true);
    }

    @Override
    public void showError(String code, String msg) {
        // Stops the same animations as hideLoading but only logs the message instead of showing
        // it.
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
        mRefreshView.setLoadComplete(true);
        L.e(msg);
    }

}
