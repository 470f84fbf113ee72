/*
 * Shows two groups of house tags for the house whose id arrives in the "houseInfoId" extra, lets
 * the user select tags in each group, and posts the selection back. onCreate binds the views,
 * installs selection listeners that recolor tags, and calls initData. initData fetches the labels,
 * fills the two HouseHoldTagFlowLayouts through HoussListTagAdapter, and marks the tags the server
 * reports as selected. chooseWuye and chooseShengHuo switch which layout is visible. saveTag turns
 * both layouts' selected positions into one "groupName_labelName," string and posts it. mWuYeData
 * and mShengHuoData are shared by all of these, so list indices must match child positions in the
 * layouts.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldTagEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.flow.HouseHoldTagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.HoussListTagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 给标签
 */
public class HouseTagsActivity extends BaseProgressActivity {

    @BindView(R.id.finish_view)
    View finishView;
    @BindView(R.id.tv_wuye_title)
    TextView tvWuyeTitle;
    @BindView(R.id.blue_wuye)
    View blueWuye;
    @BindView(R.id.ll_wuye_tag)
    LinearLayout llWuyeTag;
    @BindView(R.id.tv_shenghuo_title)
    TextView tvShenghuoTitle;
    @BindView(R.id.blue_shenghuo)
    View blueShenghuo;
    @BindView(R.id.ll_shenghuo_tag)
    LinearLayout llShenghuoTag;
    @BindView(R.id.tag_flow_layout)
    HouseHoldTagFlowLayout tagFlowLayout;
    @BindView(R.id.tag_flow_layout_yellow)
    HouseHoldTagFlowLayout tagFlowLayoutYellow;

    private Context mContext;
    private HouseHoldTagEntity mEntity;
    /**
     * Both lists start empty, so the listeners and saveTag see zero items before the load.
     * initData replaces them with the server's lists.
     */
    private ArrayList<HouseHoldTagEntity.LabelEntity> mWuYeData = new ArrayList<>();
    private ArrayList<HouseHoldTagEntity.LabelEntity> mShengHuoData = new ArrayList<>();
    private HoussListTagAdapter mAdapter;
    private HoussListTagAdapter mYellowAdapter;
    private int houseInfoId;
    /**
     * Reused on every save; each saveTag overwrites the same two keys before posting.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_tags);
        ButterKnife.bind(this);
        mContext = this;
        if (getIntent() != null) {
            // Without the extra, houseInfoId stays 0, and 0 is then sent in both the load and the
            // save request.
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        }

        // On each selection change, first resets every wuye tag's text to the default color, then
        // paints the tags in selectPosSet with the highlight color. Resetting first is what makes
        // deselected tags lose their highlight.
        tagFlowLayout.setOnSelectListener(new HouseHoldTagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                TextView tv;
                int childCount;
                for (int i = 0; i < mWuYeData.size(); i++) {
                    TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
                    TextView tv_child = (TextView) tagView.getTagView();
                    tv_child.setTextColor(Color.parseColor("#ff9b9b9b"));
                }
                for (int index : selectPosSet) {
                    // The inner loop only acts when j == index, so it recolors just the child at
                    // that position. For example, selectPosSet {2} with 5 children recolors child
                    // 2, while an index of 5 or more recolors nothing.
                    childCount = tagFlowLayout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        if (j == index) {
                            TagView tagView = (TagView) tagFlowLayout.getChildAt(j);
                            tv = (TextView) tagView.getTagView();
                            tv.setTextColor(Color.parseColor("#ff6aa7f7"));
                        }
                    }
                }
            }
        });

        // Uses the same reset-then-highlight scheme for tagFlowLayoutYellow. Its highlight color
        // is the one chooseShengHuo gives its tab title.
        tagFlowLayoutYellow.setOnSelectListener(new HouseHoldTagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (int i = 0; i < mShengHuoData.size(); i++) {
                    TagView tagView = (TagView) tagFlowLayoutYellow.getChildAt(i);
                    TextView tv1 = (TextView) tagView.getTagView();
                    tv1.setTextColor(Color.parseColor("#ff9b9b9b"));
                }
                for (int index : selectPosSet) {
                    int childCount = tagFlowLayoutYellow.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        if (j == index) {
                            TagView tagView = (TagView) tagFlowLayoutYellow.getChildAt(j);
                            TextView tv1 = (TextView) tagView.getTagView();
                            tv1.setTextColor(Color.parseColor("#ffffc472"));
                        }
                    }
                }
            }
        });

        initData();
    }

    /**
     * Sends the request only when the network is connected; otherwise it shows a short toast and
     * leaves both layouts empty. The GET passes houseInfoId in the query string.
     */
    private void initData() {
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("house/houseLabels.do?houseInfoId=" + houseInfoId),
                    "post_list_get", new VolleyInterface(mContext) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // On an OK code, parses data into HouseHoldTagEntity and takes
                                // localLabels for tagFlowLayout and businessLabels for
                                // tagFlowLayoutYellow. The casts require both to be ArrayLists;
                                // any failure here lands in the catch below.
                                if (StringUtils.isResponseOK(json.optString("code"))) {
                                    JSONObject data = json.optJSONObject("data");
                                    mEntity = GsonUtils.parse(data.toString().trim(), HouseHoldTagEntity.class);
                                    mWuYeData = (ArrayList<HouseHoldTagEntity.LabelEntity>) mEntity.localLabels;
                                    mShengHuoData = (ArrayList<HouseHoldTagEntity.LabelEntity>) mEntity.businessLabels;

                                    mAdapter = new HoussListTagAdapter(mContext, mWuYeData);
                                    tagFlowLayout.setAdapter(mAdapter);

                                    mYellowAdapter = new HoussListTagAdapter(mContext, mShengHuoData);
                                    tagFlowLayoutYellow.setAdapter(mYellowAdapter);

                                    //标记已选标签
                                    HouseHoldTagEntity.LabelEntity entity;
                                    TagView tagView;
                                    TextView tvText;
                                    // Treats position i in each list as child i of its layout, so
                                    // setAdapter must already have added the children when this
                                    // loop runs. Each tag flagged selected == 1 is checked, given
                                    // the highlight color and passed to addCheckedView.
                                    for (int i = 0; i < mWuYeData.size(); i++) {
                                        entity = mWuYeData.get(i);
                                        if (entity.selected == 1) {
                                            tagView = (TagView) tagFlowLayout.getChildAt(i);
                                            tvText = (TextView) tagView.getTagView();
                                            tagView.setChecked(true);
                                            tvText.setTextColor(Color.parseColor("#ff6aa7f7"));
                                            tagFlowLayout.addCheckedView(i);
                                        }
                                    }
                                    for (int i = 0; i < mShengHuoData.size(); i++) {
                                        entity = mShengHuoData.get(i);
                                        if (entity.selected == 1) {
                                            tagView = (TagView) tagFlowLayoutYellow.getChildAt(i);
                                            tvText = (TextView) tagView.getTagView();
                                            tagView.setChecked(true);
                                            tvText.setTextColor(Color.parseColor("#ffffc472"));
                                            tagFlowLayoutYellow.addCheckedView(i);
                                        }
                                    }

                                } else {
                                    T.showShort(json.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {

                        }

                    });
        } else {
            T.showShort("请检查网络");
        }
    }

    @OnClick(R.id.finish_view)
    public void hide(View v) {
        finish();
    }

    /**
     * Switches to the wuye tab: highlights its title and indicator, dims the other tab's, and
     * shows only tagFlowLayout. The indicators use INVISIBLE so they keep their space, while the
     * hidden tag layout uses GONE and takes no space.
     */
    @OnClick(R.id.ll_wuye_tag)
    public void chooseWuye(View v) {
        tvWuyeTitle.setTextColor(Color.parseColor("#ff6aa7f7"));
        blueWuye.setVisibility(View.VISIBLE);

        tvShenghuoTitle.setTextColor(Color.parseColor("#ff9b9b9b"));
        blueShenghuo.setVisibility(View.INVISIBLE);

        tagFlowLayout.setVisibility(View.VISIBLE);
        tagFlowLayoutYellow.setVisibility(View.GONE);
    }

    /**
     * Mirrors chooseWuye for the other tab, showing only tagFlowLayoutYellow.
     */
    @OnClick(R.id.ll_shenghuo_tag)
    public void chooseShengHuo(View v) {
        tvWuyeTitle.setTextColor(Color.parseColor("#ff9b9b9b"));
        blueWuye.setVisibility(View.INVISIBLE);

        tvShenghuoTitle.setTextColor(Color.parseColor("#ffffc472"));
        blueShenghuo.setVisibility(View.VISIBLE);

        tagFlowLayout.setVisibility(View.GONE);
        tagFlowLayoutYellow.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_save)
    public void saveTag(View v) {
        // Both layouts' selections are sent, whichever tab is visible. The positions index into
        // the lists loaded by initData.
        if (App.getApp().isNetworkConnected()) {
            StringBuilder url = new StringBuilder("house/modifyLabels.do");
            params.put("houseInfoId", "" + houseInfoId);

            //wuye
            Set<Integer> wuyeSelected = tagFlowLayout.getSelectedList();
            String wuyeLables = getGroupAndLables(wuyeSelected, mWuYeData);

            //shenghuo
            Set<Integer> shenghuoSelected = tagFlowLayoutYellow.getSelectedList();
            String shenghuoLables = getGroupAndLables(shenghuoSelected, mShengHuoData);
            // For example, wuye item 0 with group "G1" and label "A", plus one shenghuo pick with
            // group "G2" and label "B", gives "G1_A,G2_B,". With nothing selected in either layout
            // it is the empty string.
            String groupAndlabels = wuyeLables + shenghuoLables;
            params.put("groupAndlabels", groupAndlabels);

            VolleyManager.RequestPost(StringUtils.url(url.toString()), "post_list_get", params,
                    new VolleyInterface(mContext) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // Success shows a toast and closes the screen. A failing code
                                // leaves the screen open and shows the server's msg.
                                if (StringUtils.isResponseOK(json.optString("code"))) {
                                    T.showShort("添加成功");
                                    HouseTagsActivity.this.finish();
                                } else {
                                    T.showShort(json.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {

                        }

                    });
        } else {
            T.showShort("请检查网络");
        }
    }


    /**
     * Appends groupName, "_", labelName and a trailing comma for each position, in the set's
     * iteration order; an empty set returns "". Every index must lie within mData, or get throws
     * IndexOutOfBoundsException.
     */
    private String getGroupAndLables(Set<Integer> sets, ArrayList<HouseHoldTagEntity.LabelEntity> mData) {
        String groupAndlabels = "";
        HouseHoldTagEntity.LabelEntity entity;
        for (int index : sets) {
            entity = mData.get(index);
            groupAndlabels += entity.groupName + "_" + entity.labelName + ",";
        }
        return groupAndlabels;
    }

}
