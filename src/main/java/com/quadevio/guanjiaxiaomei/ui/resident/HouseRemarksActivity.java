/*
 * Shows the remarks for one house, chosen by the houseInfoId extra in the launching intent, over a
 * watermark background that carries the logged-in user's name. initData fetches the list with a
 * GET request. It runs on every onResume and on each pull-down refresh. A successful response
 * replaces the adapter's data, and each outcome stops the refresh indicator. The add button opens
 * ReleaseRemarkActivity for the same house, and coming back to this screen runs onResume, which
 * reloads the list.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.RemarkEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.WaterMarkBg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 备注
 */
public class HouseRemarksActivity extends BaseProgressActivity {
    @BindView(R.id.lv_task_list)
    ListView mListView;
    @BindView(R.id.rv_task_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.back_water_mark)
    View backWaterMark;
    private RemarkAdapter mListAdapter;

    private Context mContext;
    private int houseInfoId;
    private ArrayList<RemarkEntity> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_remarks);
        // Binding has to follow setContentView so the views exist; btnAdd and backWaterMark are
        // used right after this.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("备注");
        RippleUtil.init(btnAdd);
        mContext = this;
        if (getIntent() != null) {
            // Without the extra, houseInfoId stays 0 and that value is sent in the request.
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        }
        List<String> labels = new ArrayList<>();
        // The watermark gets exactly one label, the user name, or a placeholder when the name is
        // empty.
        labels.add(StringUtils.isEmpty(LoginUtils.getInstance().getUserName()) ? "未知姓名" : LoginUtils.getInstance().getUserName());
        backWaterMark.setBackgroundDrawable(new WaterMarkBg(mContext, labels, -30, 13));
        initViews();
    }

    private void initViews() {
        mRefreshView.setPullRefreshEnable(true);
        // Load-more is off because the whole list comes back in one response; onLoadMore below
        // does nothing.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off; the first load comes from onResume instead.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The refresh time is kept in lastRefreshTime, which initViews hands back to the
                // view through restoreLastRefreshTime.
                lastRefreshTime = mRefreshView.getLastRefreshTime();
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        mListAdapter = new RemarkAdapter(this);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void initData() {
        // When offline, no request is made; a toast is shown and the refresh is stopped so the
        // header does not stay open.
        if (App.getApp().isNetworkConnected()) {
            String url = StringUtils.url("house/remarkList.do?houseInfoId=" + houseInfoId);
            VolleyManager.RequestGet(url, "post_list_get", new VolleyInterface(mContext) {

                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // For a non-OK code the server's msg is shown and the list keeps its
                        // previous contents.
                        if (StringUtils.isResponseOK(json.optString("code"))) {
                            JSONArray jsonarray = json.optJSONArray("data");
                            // The TypeToken keeps the generic element type so Gson builds
                            // RemarkEntity objects. A response with no data array throws here, and
                            // the catch below still stops the refresh.
                            mData = new Gson().fromJson(jsonarray.toString(), new TypeToken<List<RemarkEntity>>() {
                            }.getType());
                            mListAdapter.setListData(mData);
                        } else {
                            T.showShort(json.optString("msg"));
                        }
                        // stopRefresh is called on success, on a server error code, in the catch
                        // block and in onMyError, so the indicator ends whichever way the request
                        // goes.
                        mRefreshView.stopRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mRefreshView.stopRefresh();
                    }

                }

                @Override
                public void onMyError(VolleyError error) {
                    mRefreshView.stopRefresh();
                }

            });
        } else {
            T.showShort("请检查网络");
            mRefreshView.stopRefresh();
        }
    }

    @OnClick(R.id.btn_add)
    public void JumpRemark(View view) {
        // The same houseInfoId is passed on, so the new remark is attached to the house shown
        // here.
        ReleaseRemarkActivity.navTo(mContext, houseInfoId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after the first onCreate and again whenever the screen comes back to the
        // front.
        initData();
    }

    /**
     * 跳转
     *
     * @param context
     * @param houseInfoId
     */
    public static void naveTo(Context context, int houseInfoId) {
        // The extra key must match the one read in onCreate; if it is not set, the screen loads
        // house id 0.
        Intent intent = new Intent(context, HouseRemarksActivity.class);
        intent.putExtra("houseInfoId", houseInfoId);
        context.startActivity(intent);
    }


}
