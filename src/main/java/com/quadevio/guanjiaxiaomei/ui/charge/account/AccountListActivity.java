/*
 * Shows a bill list in one of two modes chosen by intent extras: a house mode that fetches the
 * bills of one product type for a house, and a shop mode that requests twenty bills per page and
 * appends pages on load-more. Data is fetched on each onResume and on pull-to-refresh or load-more
 * from the XRefreshView. initData builds the URL, and the Volley callback parses the JSON,
 * switches between the empty view and the list, and builds a fresh adapter and click handler from
 * the rows. Tapping a row opens BillDetailActivity with that row's id.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.BillDetailActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountListActivity extends BaseProgressActivity implements ILCEView {
    public static final String IS_FROM_SHOP = "is_from_shop";
    public static final String SHOP_ID = "shop_id";
    public static final String HOUSE_NAME = "house_name";
    public static final String HOUSE_ID = "house_id";
    public static final String PRODUCT_TYPE = "product_type";
    private ListView mListView;
    private int mHouseID;
    private int mProductType;
    private boolean isFromShop;
    private int mShopId;
    private XRefreshView mRefreshView;
    /**
     * Page requested next in shop mode: refresh resets it to 1, load-more adds 1, and each shop
     * response overwrites it with the server's pageNum. The house URL does not use it.
     */
    private int pageNum = 1;
    /**
     * Rows shown so far for the shop list, and whether the next request adds to them.
     */
    private JSONArray mBills = new JSONArray();
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        StatusBarUtils.setStatusBar(this);
        // A missing or empty HOUSE_NAME falls back to a fixed default title.
        Intent i = getIntent();
        String houseName = i.getStringExtra(HOUSE_NAME);
        if (StringUtils.isEmpty(houseName))
            houseName = "我的账单";
        setTitle(houseName);
        isFromShop = i.getBooleanExtra(IS_FROM_SHOP, false);
        mHouseID = i.getIntExtra(HOUSE_ID, -1);
        mProductType = i.getIntExtra(PRODUCT_TYPE, 0);
        mShopId = i.getIntExtra(SHOP_ID, 0);
        setLeftBack();
        initViews();
    }

    private void initViews() {
        mRefreshView = (XRefreshView) findViewById(R.id.rv_account_refresh_view);
        mListView = (ListView) findViewById(R.id.pts_list);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // lastRefreshTime is the value showLoading saves on each pull-down, so the header can show
        // it again here.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);//if disable PullRefresh,when you scroll the listView,the headerView not show
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts at page 1 and leaves mLoadingMore false, so the response
                // replaces mBills instead of being appended to it.
                pageNum = 1;
                showLoading();
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the next page, for example 2 after the first load, and flags
                // the request so the shop response is appended to the rows already shown.
                pageNum++;
                mLoadingMore = true;
                initData();
            }
        });
    }

    /**
     * Reads and clears mLoadingMore first, so only the request started by onLoadMore appends; a
     * call from onResume or a refresh replaces the list.
     */
    private void initData() {
        final boolean append = mLoadingMore;
        mLoadingMore = false;
        StringBuilder sb = new StringBuilder();
        if (isFromShop) {
            sb.append("store/billLogOfStoreRetailProperty.do?storeId=").append(mShopId).append("&pageNum=").append(pageNum).append("&pageSize=20");
        } else {
            sb.append("household/paymentListOfKind.do?houseInfoId=").append(mHouseID).append("&productTypeId=").append(mProductType);
        }
        VolleyManager.RequestGet(StringUtils.url(sb.toString()),
                "get_bill_list", new VolleyInterface(this) {
                    @Override
                    public void onMySuccess(String response) {
                        try {
                            dismiss();
                            // hideLoading runs before parsing so the refresh animations stop
                            // whatever the outcome; the shop branch below then reopens load-more.
                            hideLoading();
                            JSONObject obj = new JSONObject(response);
                            if (StringUtils.isResponseOK(obj.optString("code"))) {
                                JSONArray data;
                                if (isFromShop) {
                                    // Shop responses nest the rows and paging fields inside data;
                                    // a missing data object throws here and lands in the catch,
                                    // which calls setFailed and showError.
                                    JSONObject daobj = obj.optJSONObject("data");
                                    data = daobj.optJSONArray("data");
                                    // Load-more stays enabled only while hasNextPage is 1, and
                                    // setLoadComplete(false) undoes the true that hideLoading just
                                    // set, so another page can load.
                                    mRefreshView.setPullLoadEnable(daobj.optInt("hasNextPage") == 1);
                                    mRefreshView.setLoadComplete(false);
                                    // The local counter takes the server's pageNum, so the next
                                    // load-more asks for the page after the one actually returned.
                                    pageNum = daobj.optInt("pageNum");
                                } else {
                                    data = obj.optJSONArray("data");
                                }
                                // Appending: with 20 rows kept and a second page of 20, mBills
                                // grows to 40 and data points at it, so the adapter below gets all
                                // 40.
                                if (isFromShop && append && data != null) {
                                    for (int k = 0; k < data.length(); k++) {
                                        mBills.put(data.opt(k));
                                    }
                                    data = mBills;
                                }
                                // mBills now holds exactly the rows about to be shown, or an empty
                                // array when data is null, and that is what the next append builds
                                // on.
                                mBills = data == null ? new JSONArray() : data;
                                // A null or empty array swaps the refresh view for the empty
                                // layout and its message.
                                if (data == null || data.length() == 0) {
                                    findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                                    mRefreshView.setVisibility(View.GONE);
                                    TextView tv_empty = (TextView) findViewById(R.id.tv_empty_title);
                                    tv_empty.setText("还没有任何账单");
                                    tv_empty.setVisibility(View.VISIBLE);
                                    dismiss();
                                } else {
                                    mListView.setBackgroundResource(R.color.gray_e);
                                    findViewById(R.id.li_empty).setVisibility(View.GONE);
                                    mRefreshView.setVisibility(View.VISIBLE);
                                    // A new adapter is made from all rows gathered so far, so
                                    // load-more adds the new page to the rows shown.
                                    CommonAdapter madapter = new CommonAdapter(AccountListActivity.this, data, R.layout.item_myaccount) {
                                        @Override
                                        public void convert(ViewCommonHolder helper, JSONObject obj) {
                                            try {
                                                // A missing financialIncome is read by optDouble as
                                                // NaN and is formatted that way.
                                                String textMoney = String.format(getString(R.string.string_money), String.valueOf(obj.optDouble("financialIncome")));
                                                helper.setText(R.id.tv_account, (textMoney));
                                                ImageView mIcon = helper.getView(R.id.iv_head);
                                                GUtils.get().loadImage(AccountListActivity.this, obj.optString("img"), R.drawable.iv_reading, mIcon);
                                                helper.setText(R.id.txt_title, obj.optString("title"));
                                                TextView tv_ispay = helper.getView(R.id.tv_ispay);
                                                // getString throws if paymentStatusName is missing;
                                                // the catch below logs it and leaves this view's
                                                // previous status text, while the amount, image and
                                                // title are already set.
                                                String status = obj.getString("paymentStatusName");
                                                if ("已支付".equals(status)) {
                                                    tv_ispay.setText(status);
                                                    tv_ispay.setTextColor(getResources().getColor(R.color.gray_9));
                                                } else {
                                                    tv_ispay.setText(status);
                                                    tv_ispay.setTextColor(getResources().getColor(R.color.red));
                                                }
                                            } catch (Exception e) {
                                                L.e(e.toString());
                                            }
                                        }
                                    };
                                    mListView.setAdapter(madapter);

                                    //点击账单进入详情页面
                                    final JSONArray array = data;
                                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            try {
                                                int billId = array.getJSONObject(position).optInt("id");
                                                BillDetailActivity.navTo(AccountListActivity.this, billId);
                                                startAnim();
                                            } catch (Exception e) {
                                                L.e(e.toString());
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A code that is not OK marks the screen failed with the server
                                // message and ends the refresh state through showError.
                                setFailed(obj.optString("msg"));
                                showError("", obj.optString("msg"));
                            }
                        } catch (Exception e) {
                            setFailed();
                            showError("", e.getMessage());
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        setFailed();
                        showError("", error.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, the first one included, since auto refresh is off; mLoadingMore
        // is false here, so the rows are replaced rather than appended.
        initData();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    /**
     * Opens house mode; IS_FROM_SHOP is left unset, so onCreate reads it as false.
     */
    public static void navTo(Context context, int houseID, int productType, String houseName) {
        Intent intent = new Intent(context, AccountListActivity.class);
        intent.putExtra(HOUSE_ID, houseID);
        intent.putExtra(PRODUCT_TYPE, productType);
        intent.putExtra(HOUSE_NAME, houseName);
        context.startActivity(intent);
    }

    public static void navTo(Context context, int shopId) {
        context.startActivity(new Intent(context, AccountListActivity.class)
                .putExtra(HOUSE_NAME, "账单记录")
                .putExtra(IS_FROM_SHOP, true)
                .putExtra(SHOP_ID, shopId));
    }

    @Override
    public void showLoading() {
        // Only saves the refresh view's last refresh time, which initViews restores; it shows no
        // progress of its own.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Stops both refresh animations and marks loading complete; in shop mode the success path
        // then reopens load-more.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);

    }

    @Override
    public void showError(String code, String msg) {
        // Ends the refresh state the same way as hideLoading and only logs the message, showing
        // nothing to the user here.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
        L.e(msg);
    }

    protected ProgressDialog progressDialog;
}
