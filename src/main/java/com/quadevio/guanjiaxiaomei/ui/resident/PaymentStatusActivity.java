/*
 * Shows, for one house, each fee category with its outstanding amount as loaded from the server.
 * From this screen the user can pull to refresh, open the bill list for a category, or jump to the
 * charge screen. onCreate reads the house id and address from the launching Intent, sets up the
 * views, and then calls initData for a GET request. The success callback either shows the empty
 * placeholder or builds an adapter over the returned JSON array. That array field is shared by the
 * adapter and the item click listener, so a clicked position maps directly to an element of the
 * latest response.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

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
import com.quadevio.guanjiaxiaomei.ui.charge.account.AccountListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentStatusActivity extends BaseProgressActivity implements ILCEView{
    /**
     * Intent extra keys written by navTo and read in onCreate; launching through navTo keeps both
     * extras set under the right keys.
     */
    public static final String HOUSE_ID = "house_id";
    public static final String HOUSE_ADDRESS = "house_address";
    /**
     * Becomes 0 when the extra is missing, because getIntExtra falls back to 0.
     */
    private int mHouseID;
    private CommonAdapter madapter;
    private ListView mListView;
    /**
     * Holds the data array from the most recent successful load; it is replaced on each load and
     * read by position in the item click listener.
     */
    private JSONArray array;
    private XRefreshView mRefreshView;
    private String mHouseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_status);
        mHouseID=getIntent().getIntExtra(HOUSE_ID,0);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("缴费情况");
        // The listener reads mHouseName when the button is clicked, so assigning the field a few
        // lines later still passes the address to the charge screen.
        setRight("去收费",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeWuYeActivity.navTo(PaymentStatusActivity.this,new ChargeData(mHouseID,0,mHouseName));
            }
        });
        // Can be null if the extra is absent; it is shown as-is in the header and reused to build
        // the bill list title.
        mHouseName=getIntent().getStringExtra(HOUSE_ADDRESS);
        TextView tv_address= (TextView) findViewById(R.id.tv_address);
        tv_address.setText(mHouseName);
        initViews();
        initData();

    }

    private void initViews() {
        mListView= (ListView) findViewById(R.id.pts_list);
        mRefreshView= (XRefreshView) findViewById(R.id.rv_psy_status_refresh_view);
        // Only pull-down refresh is enabled; the whole list arrives in one response, so there is
        // no load-more paging.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // Restores the time shown in the refresh header; showLoading stores the header's time back
        // into lastRefreshTime before each reload.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Here showLoading only records the last refresh time; the request itself starts
                // in initData.
                showLoading();
                initData();
            }
        });
    }

    private void initData() {
        // The house id goes into the query string; for house 12 the path is
        // household/paymentCondition.do?houseInfoId=12, which is passed through StringUtils.url
        // before the request.
        String url = "household/paymentCondition.do?houseInfoId=" + mHouseID;
        VolleyManager.RequestGet(StringUtils.url(url), "get_fee_list", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    // Stops the refresh animation before parsing, so it stops even when parsing
                    // later throws.
                    hideLoading();
                    JSONObject object=new JSONObject(response);
                    if (StringUtils.isResponseOK(object.optString("code"))){
                        array=object.optJSONArray("data");
                        // A missing or empty data array shows the empty placeholder with its title
                        // text and hides the refresh view; nothing in this class makes the refresh
                        // view visible again.
                        if (null==array||array.length()==0){
                        findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                        mListView.setBackgroundResource(R.color.white);
                        mRefreshView.setVisibility(View.GONE);
                        // Drops the adapter so rows from an earlier load don't stay on screen.
                        mListView.setAdapter(null);
                        ((TextView)findViewById(R.id.tv_empty_title)).setText("目前没有缴费");
                            dismiss();
                            return;
                        }
                            mListView.setBackgroundResource(R.color.gray_e);
                            findViewById(R.id.li_empty).setVisibility(View.GONE);
                            // A fresh adapter is built on every successful load, binding each
                            // object of the array to one item_pay row.
                            madapter = new CommonAdapter(PaymentStatusActivity.this, array, R.layout.item_pay) {
                                @Override
                                public void convert(ViewCommonHolder helper, final JSONObject one) {
                                    try {
                                        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
                                        GUtils.get().loadImage(PaymentStatusActivity.this, one.optString("img"), iv_icon);
                                        String title = one.optString("productTypeName");
                                        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                                        tv_title.setText(title);
                                        // optDouble yields NaN when oweMoney is absent, and NaN >
                                        // 0 is false, so such rows take the grey branch. For
                                        // example, 35.5 takes the yellow branch and 0 the grey
                                        // one.
                                        double money = one.optDouble("oweMoney");
                                        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
                                        if (money > 0) {
                                            tv_money.setTextColor(getResources().getColor(R.color.btn_yellow));
                                            // String.valueOf on a double keeps the decimal point,
                                            // so 35.5 becomes "35.5" and 100 becomes "100.0"
                                            // inside the string_money_status format.
                                            tv_money.setText(String.format(getString(R.string.string_money_status), String.valueOf(money)));
                                        } else {
                                            tv_money.setTextColor(getResources().getColor(R.color.gray_9));
                                            tv_money.setText("暂无欠费");
                                        }
                                    }catch (Exception e){
                                        L.e(e.toString());
                                    }
                                }
                            };
                            mListView.setAdapter(madapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The position indexes the current array. productTypeId
                                        // defaults to 0 when absent and is passed as the bill
                                        // type, with the house name plus a suffix as the target
                                        // screen's title.
                                        int billType = array.optJSONObject(position).optInt("productTypeId");
                                        AccountListActivity.navTo(PaymentStatusActivity.this, mHouseID, billType, mHouseName + "的账单");
                                        startAnim();
                                    }catch (Exception e){
                                        L.e(e.toString());
                                    }
                                }
                            });
                        dismiss();
                    }else {
                        // A non-OK code passes the server's msg text to setFailed.
                        setFailed(object.optString("msg"));
                    }
                }catch (Exception e){
                    // Any exception while parsing or binding falls back to setFailed with no
                    // message, and is logged.
                    setFailed();
                    L.e(e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A network failure marks the screen as failed, then showError stops the refresh
                // animation and logs the error text.
                setFailed();
                showError("",error.toString());
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Paired with UMUtils.onResume in onResume; both are keyed by the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
    /**
     * Puts both extras that onCreate reads; houseAddress becomes the header text and the bill
     * title prefix.
     */
    public static void navTo(Context context,int houseID,String houseAddress){
        Intent intent=new Intent(context, PaymentStatusActivity.class);
        intent.putExtra(HOUSE_ID,houseID);
        intent.putExtra(HOUSE_ADDRESS,houseAddress);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Saves the header's last refresh time so that initViews can restore it the next time the
        // screen is built.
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
