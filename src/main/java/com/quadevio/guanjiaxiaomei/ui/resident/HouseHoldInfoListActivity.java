/*
 * Shows the households of one room, whose id arrives as the house_id intent extra (0 if absent).
 * onCreate binds the views, draws a watermark from the logged-in user's name and sets up the
 * pull-to-refresh list. onResume and every pull-down fetch the list again. The response's inList
 * and outList arrays are merged into mListData, with moved-out entries flagged 1 and appended
 * after current residents, and the adapter is told where that boundary falls. Row callbacks open
 * chat, a call dialog or the detail screen, and the add button opens the edit screen for the room.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldListEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.HouseHoldInfoNewAdapter;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.WaterMarkBg;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCallList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseHoldInfoListActivity extends BaseProgressActivity {

    @BindView(R.id.rv_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_resident_list)
    ListView mListView;
    @BindView(R.id.back_water_mark)
    View backWaterMark;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private HouseHoldInfoNewAdapter mAdapter;
    private ArrayList<HouseHoldListEntity> mListData;
    private int houseId;//房间id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_info);
        StatusBarUtils.setStatusBar(this);
        // Binding must happen before any use of the annotated fields; the watermark and
        // refresh-view calls below depend on it.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("住户信息");
        List<String> labels = new ArrayList<>();
        // A placeholder replaces a missing user name, so the watermark always gets exactly one
        // label.
        labels.add(StringUtils.isEmpty(LoginUtils.getInstance().getUserName()) ? "未知姓名" : LoginUtils.getInstance().getUserName());
        backWaterMark.setBackgroundDrawable(new WaterMarkBg(this, labels, -30,13));
        houseId = getIntent().getIntExtra("house_id", 0);
        initListView();
    }

    private void initData() {
        // When offline, only a toast is shown, but stopRefresh still runs so a pull-down header
        // does not stay spinning.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("householdV3/householdList.do?houseInfoId=" + houseId), "post_list_get", new VolleyInterface(this) {

                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        data = data.optJSONObject("data");
                        JSONArray inList = data.optJSONArray("inList");
                        JSONArray outList = data.optJSONArray("outList");
                        if (inList.length() + outList.length() > 0) {//判断数据长度
                            tvEmpty.setVisibility(View.GONE);
                            mListData = new Gson().fromJson(inList.toString(), new TypeToken<List<HouseHoldListEntity>>() {
                            }.getType());
                            ArrayList<HouseHoldListEntity> mRemoveData = new Gson().fromJson(outList.toString(), new TypeToken<List<HouseHoldListEntity>>() {
                            }.getType());
                            // position is read before the moved-out entries are appended, so it is
                            // the count of current residents. For example, 3 in and 2 out give a
                            // 5-entry list with position 3, the index where moved-out rows begin.
                            int position = mListData.size();
                            if (mRemoveData != null) {
                                // 已迁出的住户标记为1
                                for (int i = 0; i < mRemoveData.size(); i++) {
                                    mRemoveData.get(i).setBooleanIsAdd(1);
                                }
                                mListData.addAll(mRemoveData);
                            }

                            mAdapter.setData(mListData, position);
                        } else {
                            // The adapter is cleared on an empty response, so no rows from an
                            // earlier load stay under the empty message.
                            tvEmpty.setVisibility(View.VISIBLE);
                            mListData = new ArrayList<>();
                            mAdapter.setData(mListData, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the data path, the empty path and a caught parse exception alike,
                    // so the refresh header is released in each case.
                    mRefreshView.stopRefresh();
                }

                @Override
                public void onMyError(final VolleyError error) {
                    L.e("task_list", "获取报事列表error: " + error.toString());
                    mRefreshView.stopRefresh();
                }
            });
        } else {
            T.showShort("请检查网络");
            mRefreshView.stopRefresh();
        }

    }

    private void initListView() {
        // 下拉刷新的代码
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // With auto refresh off, the first load comes from onResume, which runs after onCreate and
        // again each time the screen returns.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                initData();
            }
        });


        // The adapter is created here in onCreate, before onResume's first initData, so the
        // success callback always finds it ready for setData.
        mAdapter = new HouseHoldInfoNewAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnClickCallOr2ChatListener(new HouseHoldInfoNewAdapter.OnClickCallOr2ChatListener() {
            @Override
            public void click2Chat(HouseHoldListEntity user) {
                // The household id is passed as uid, along with name, house code, avatar and room
                // id; needRefresh is set to true.
                startActivity(new Intent(HouseHoldInfoListActivity.this, ChatActivity.class)
                        .putExtra("uid", user.getHouseholdId())
                        .putExtra("name", user.getName())
                        .putExtra("nameSmall", user.houseCode)
                        .putExtra("head_url", user.getAvatar())
                        .putExtra("houseId", user.getHouseInfoId())
                        .putExtra("needRefresh", true));
                startAnim();
            }

            @Override
            public void clickCallPhone(String name, ArrayList<String> mobile) {
                new DialogCallList(HouseHoldInfoListActivity.this, "确定拨打" + name + "电话?", mobile).show();
            }

            @Override
            public void jumpToDetail(HouseHoldListEntity entity) {
                String mainContainer;
                // Only a main-contact value of 1 gets the label; any other value sends an empty
                // string to the detail screen.
                if (entity.getMainContact() == 1) {
                    mainContainer = "主联系人";
                } else {
                    mainContainer = "";
                }
                HouseHoldDetailActivity.navTo(HouseHoldInfoListActivity.this, entity.getHouseholdId(), entity.getHouseInfoId(), entity.getBooleanIsAdd(), entity.getUserId(), entity.getAvatar(), entity.getCompletePercent(), entity.getName(), entity.getCaStatus(), mainContainer,entity.sexIcon,entity.getUserType(),entity.getMixMobile());
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void addNew(View view) {
        HouseHoldListEntity houseHoldListEntity = null;
        // Because current residents come first in mListData, entry 0 is a moved-out household only
        // when the room has no current residents. Either way, its room id is used.
        if (mListData != null && mListData.size() > 0) {
            houseHoldListEntity = mListData.get(0);
        }
        // 列表为空时使用传入的房间id
        HouseHoldEditActivity.navTo(this, 0, houseHoldListEntity != null ? houseHoldListEntity.getHouseInfoId() : houseId, "add");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes a household added or edited on another screen appear once
        // the user comes back.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * house_id is the only extra this screen reads, and omitting it leaves houseId at 0.
     */
    public static void navTo(Context context, int houseId) {
        context.startActivity(new Intent(context, HouseHoldInfoListActivity.class)
                .putExtra("house_id", houseId));
    }

}
