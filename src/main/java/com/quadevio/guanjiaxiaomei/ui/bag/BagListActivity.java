/*
 * Fetches the express inventory list for the result type given in the intent and shows it with
 * pull-to-refresh. The data is flattened into one list of house rows, each followed by its parcel
 * rows. onCreate reads "type" and "title" and calls init, which sends a Volley GET. On every
 * successful load, the success handler parses the JSON, builds array through resultJson, and
 * replaces the adapter and the click listener. LookAdapter draws bagType 0 rows as house headers
 * and all other rows through SearchHolder, which fills in the parcel details and the status text.
 * When type is 1 and data exists, a button sends a one-key notice request and shows the returned
 * message.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BagListActivity extends BaseProgressActivity implements ILCEView {

    private ListView mListView;
    private XRefreshView mRefreshView;
    /**
     * Sent as the result query parameter; it is 0 when the intent has no "type" extra, and the
     * value 1 also wires up the notice button.
     */
    private int type;
    /**
     * Flattened rows shared by the adapter and the click listener; every successful non-empty load
     * replaces this with a new list.
     */
    private ArrayList<BagVO> array;
    private LookAdapter adapter;
    /**
     * Comma-separated codes built by addCodes; each successful non-empty load resets it to empty.
     */
    private StringBuilder codes;
    /**
     * Read from the intent and used both as the screen title and inside the empty-state text.
     */
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_list);
        StatusBarUtils.setStatusBar(this);
        mListView = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_bag_refresh_view);
        Intent i = getIntent();
        type = i.getIntExtra("type", 0);
        mTitle = i.getStringExtra("title");
        setTitle(mTitle);
        setLeftBack();
        // The request starts before the refresh view is set up below. Volley delivers the response
        // through a callback on the main thread, so that setup has run by the time the response is
        // handled.
        init();

        mRefreshView.setPullRefreshEnable(true);
        // Load-more stays off because the endpoint is fetched whole, with no page parameter.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off because init has already started a load.
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Here showLoading only saves the last refresh time; init then fetches the whole
                // list again.
                showLoading();
                init();
            }
        });
    }

    private void init() {
        String url = "express/checkInventoryList.do?result=" + type;
        VolleyManager.RequestGet(StringUtils.url(url), "bag_list", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    // hideLoading runs first, so the refresh indicator stops even when the code is
                    // not OK or the parsing below throws.
                    hideLoading();
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    // For a code that is not OK, only the server message is shown, and the list
                    // and empty state keep their earlier contents.
                    if (StringUtils.isResponseOK(code)) {
                        dismiss();
                        JSONArray data = obj.optJSONArray("data");
                        // Null or empty data leads to setNull instead.
                        if (data != null && data.length() > 0) {
                            findViewById(R.id.li_empty).setVisibility(View.GONE);
                            mRefreshView.setVisibility(View.VISIBLE);
                            mRefreshView.setBackgroundResource(R.color.gray_e);
                            // The click listener is set again on each load of type 1, and each
                            // time it replaces the previous one.
                            if (type == 1) {
                                Button button = (Button) findViewById(R.id.button);
                                button.setVisibility(View.VISIBLE);
                                button.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String url = StringUtils.url("express/oneKeyNotice.do?");
                                        VolleyManager.RequestGet(url, "notice", new VolleyInterface(BagListActivity.this) {

                                            @Override
                                            public void onMySuccess(String result) {
                                                try {
                                                    JSONObject json = new JSONObject(result);
                                                    // The notice dialog shows whatever msg the server
                                                    // returned; a parse error is only logged.
                                                    NoticeView view = new NoticeView(BagListActivity.this, json.optString("msg"));
                                                    view.show();
                                                } catch (Exception e) {
                                                    L.e(e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onMyError(VolleyError error) {
                                                L.e(error.getMessage());
                                            }
                                        });
                                    }
                                });
                            }
                            // A fresh list and a fresh code buffer on each load keep a refresh
                            // from repeating rows from the previous load.
                            array = new ArrayList<BagVO>();
                            codes = new StringBuilder("");
                            // Gson reads the data array as a list of BagListVO through the
                            // TypeToken's generic type; the cast to List is unchecked.
                            List<BagListVO> ls = (List<BagListVO>) GsonUtils.parse(data.toString(), new TypeToken<List<BagListVO>>() {
                            }.getType());
                            resultJson(ls);
                            // A new adapter is needed because array is now a different list
                            // object.
                            adapter = new LookAdapter(BagListActivity.this,
                                    array);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes straight into array. Only rows with
                                    // bagType 1 and a positive id open the detail screen, so house
                                    // rows never do.
                                    BagVO item = array.get(position);
                                    if (item.bagType == 1) {// 快递
                                        if (item.id > 0) {
                                            Intent intent = new Intent(BagListActivity.this, BagDetailActivity2.class);
                                            intent.putExtra("id", item.id);
                                            startActivity(intent);
                                            startAnim();
                                        }
                                    }
                                }
                            });
                        } else {// 空
                            setNull();
                        }
                    } else {
                        T.showShort(obj.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception in this handler, including a parse failure, marks the screen
                    // as failed and passes the text to showError, which logs it.
                    setFailed();
                    showError("", e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                setFailed();
                showError("", error.toString());
            }
        });
    }

    /**
     * For each house, appends one house row built from its address and install flag, followed by
     * that house's parcels. For example, house A with parcels p1 and p2, then house B with none,
     * gives the rows A, p1, p2, B. An empty or null list instead adds an empty-message header to
     * the list view.
     */
    private void resultJson(List<BagListVO> bag) {
        if (bag != null && bag.size() > 0) {
            int s = bag.size();
            for (int i = 0; i < s; i++) {// 循环house
                BagListVO bv = bag.get(i);
                array.add(new BagVO(0, bv.houseInfo.getAddress(), bv.hasInstall == 1));
                if (bv.expressList != null && bv.expressList.size() > 0) {// 快递
                    int bs = bv.expressList.size();
                    // Only the last parcel of each house is flagged, so in the example above the
                    // button bar appears once, under p2.
                    bv.expressList.get(bs - 1).showButton = true;
                    array.addAll(bv.expressList);
                }
            }
        } else {
            // The empty message is added as a list header, not as a row in array.
            View v = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_empty_title);
            tv.setText("暂时没有快递");
            mListView.addHeaderView(v);
        }
    }

    /**
     * Adapter over the flattened rows; getItemId simply returns the position.
     */
    class LookAdapter extends BaseAdapter {

        private ArrayList<BagVO> list;
        private LayoutInflater mInflater;

        public ArrayList<BagVO> getList() {
            return list;
        }

        /**
         * A null list becomes an empty one, so getCount never reads null.
         */
        public void setList(ArrayList<BagVO> list) {
            if (list != null) {
                this.list = list;
            } else {
                this.list = new ArrayList<>();
            }
        }

        public LookAdapter(Context context, ArrayList<BagVO> list) {
            setList(list);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BagVO getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGrop) {
            BagVO bag = getItem(position);
            // House rows are inflated fresh on every call and never get a holder tag; the parcel
            // branch below depends on that.
            if (bag.bagType == 0) {// 楼栋
                convertView = mInflater.inflate(R.layout.item_bag_title, null);
                TextView name = (TextView) convertView.findViewById(R.id.tv_title);
                name.setText(bag.houseInfoName);
                TextView app = (TextView) convertView.findViewById(R.id.tv_status);
                app.setText(bag.hasInstall ? "已安装APP" : "未安装APP");
                // White text when the app is installed, red when it is not.
                app.setTextColor(bag.hasInstall ? Color.parseColor("#FFFFFF") : Color.parseColor("#F43531"));
            } else {// 快递
                SearchHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_express_search_view, null);
                    holder = new SearchHolder(convertView);
                } else {
                    // A recycled view may be a house row with no tag. Its getTag is then null, and
                    // a parcel view is inflated in its place.
                    holder = (SearchHolder) convertView.getTag();
                    if (holder == null) {
                        convertView = mInflater.inflate(R.layout.item_express_search_view, null);
                        holder = new SearchHolder(convertView);
                    }
                }
                holder.bindData(bag);
            }
            return convertView;
        }
    }

    /**
     * Holds the views of one parcel row, and the constructor stores the holder as that row's tag
     * so later calls can reuse it.
     */
    public class SearchHolder {

        private TextView mTvCode, mTvReceive, mTvOrder, mTvTime, mTvFeature, mTvStatus;
        private LinearLayout mButtonViews;
        private Button mBtnLeft, mBtnMid, mBtnRight;

        public SearchHolder(View view) {
            mTvCode = (TextView) view.findViewById(R.id.txt_code);
            mTvReceive = (TextView) view.findViewById(R.id.txt_receive);
            mTvOrder = (TextView) view.findViewById(R.id.txt_order);
            mTvTime = (TextView) view.findViewById(R.id.txt_time);
            mTvFeature = (TextView) view.findViewById(R.id.txt_feature);
            mTvStatus = (TextView) view.findViewById(R.id.txt_status);
            mButtonViews = (LinearLayout) view.findViewById(R.id.ll_bag_button_view);
            mBtnLeft = (Button) view.findViewById(R.id.btn_left);
            mBtnMid = (Button) view.findViewById(R.id.btn_mid);
            mBtnRight = (Button) view.findViewById(R.id.btn_right);
            view.setTag(this);
        }

        public void bindData(BagVO bag) {
            mTvCode.setText(bag.prefixNum);
            mTvReceive.setVisibility(bag.receive ? View.VISIBLE : View.GONE);
            mTvOrder.setText(bag.companyName + "：" + bag.orderNum);
            // createAt is turned into a string before StringUtils formats it for display.
            mTvTime.setText("快递到达时间：" + StringUtils.getPlanTimeDetail(String.valueOf(bag.createAt)));
            mTvFeature.setText("特征:" + bag.feature);
            // The button bar shows only on the row that resultJson flagged as the last parcel of
            // its house.
            mButtonViews.setVisibility(bag.showButton ? View.VISIBLE : View.GONE);
            initButton(bag);
        }

        private void initButton(BagVO bag) {
            // Each state maps to a string resource and, for most states, a colour. States 6 and 7
            // leave the colour unchanged, so on a reused row it keeps the colour of its previous
            // binding. Any other state, such as 8, gets the default fixed text.
            switch (bag.state) {
                case 1:
                    mTvStatus.setTextColor(getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(getString(R.string.express_1));
                    break;
                case 2:
                    mTvStatus.setTextColor(getResources().getColor(R.color.base_blue));
                    mTvStatus.setText(getString(R.string.express_2));
                    break;
                case 3:
                    mTvStatus.setTextColor(getResources().getColor(R.color.base_blue));
                    mTvStatus.setText(getString(R.string.express_3));
                    break;
                case 4:
                    mTvStatus.setTextColor(getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(getString(R.string.express_4));
                    break;
                case 5:
                    mTvStatus.setTextColor(getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(getString(R.string.express_5));
                    break;
                case 6:
                    mTvStatus.setText(getString(R.string.express_6));
                    break;
                case 7:
                    mTvStatus.setText(getString(R.string.express_7));
                    break;
                case 9:
                    mTvStatus.setTextColor(getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(getString(R.string.express_9));
                    break;
                default:
                    mTvStatus.setTextColor(getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText("已签收");
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        // No dialog is shown; this only copies the view's refresh time into the inherited
        // lastRefreshTime.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        // Errors stop the refresh and are logged; nothing is shown to the user here.
        mRefreshView.stopRefresh();
        L.e(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below, and both pass the same local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * Shows the empty layout with the title worked into its text and hides the refresh view. It
     * also installs an adapter over a new empty array, so old rows disappear and later taps index
     * into that empty list.
     */
    private void setNull() {
        findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
        TextView tv_empty = (TextView) findViewById(R.id.tv_empty_title);
        tv_empty.setText("还没有" + mTitle);
        mRefreshView.setVisibility(View.GONE);
        array = new ArrayList<BagVO>();
        adapter = new LookAdapter(this, array);
        mListView.setAdapter(adapter);
    }

    /**
     * The first code is appended bare and later ones after a comma, so 3 and then 5 give "3,5".
     * codes must already exist, and only a successful non-empty load in init creates it.
     */
    private void addCodes(int code) {// 添加codes
        if (codes.length() == 0) {
            codes.append(code);
        } else {
            codes.append(",").append(code);
        }
    }
}
