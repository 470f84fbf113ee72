/*
 * Runs a bottom popup in which the user picks a charge object, either by walking a nested map of
 * names level by level or by a typed search, and reports the result through SelectParkListener.
 * Construction asks SelectPresenter for charge types. The presenter answers through the SelectView
 * callbacks, which open or refill the select window and the search window. In the select window
 * the field type tracks depth: 0 lists charge types, 1 to 4 list the keys of successive map
 * levels, and 5 means a leaf holding a numeric id was reached. selects, map and the selectPosition
 * fields are changed in place at each step, so breadcrumb jumps rebuild a level by replaying the
 * stored indices from the root.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.ui.brake.widget.mvp.SelectPresenter;
import com.quadevio.guanjiaxiaomei.ui.brake.widget.mvp.SelectView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeObjectTypeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SearchChargeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SelectPayWayAdapter;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;
import com.quadevio.guanjiaxiaomei.view.popwindow.AnnPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectAnnPopWindow implements SelectView, ChargeObjectTypeAdapter.OnItemClickListener, SearchChargeAdapter.OnItemClick {
    /**
     * These fields are bound by ButterKnife. showSelectWindow later reassigns tvSelect1 to
     * tvSelect4 to the inflated popup's views, and those are the views setAddress and getMapValue
     * read.
     */
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.iv_next_select)
    ImageView ivNextSelect;
    @BindView(R.id.tv_select1)
    TextView tvSelect1;
    @BindView(R.id.iv_next_select1)
    ImageView ivNextSelect1;
    @BindView(R.id.tv_select2)
    TextView tvSelect2;
    @BindView(R.id.iv_next_select2)
    ImageView ivNextSelect2;
    @BindView(R.id.tv_select3)
    TextView tvSelect3;
    @BindView(R.id.iv_next_select3)
    ImageView ivNextSelect3;
    @BindView(R.id.tv_select4)
    TextView tvSelect4;
    @BindView(R.id.iv_next_select4)
    ImageView ivNextSelect4;
    @BindView(R.id.relative_select)
    RelativeLayout relativeSelect;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.commit_select)
    TextView commitSelect;
    /**
     * These popup views are assigned only when showSelectWindow or showSearchWindow builds its
     * window. The presenter callbacks that touch them therefore need the matching window to exist
     * first.
     */
    private TextView commit_select;
    private TextView popTvSelect;
    private ImageView ivNext1;
    private TextView commit_search;
    private ImageView ivNext2;
    private ImageView ivNext3;
    private ImageView ivNext4;
    private View mView;
    private Context mContext;
    private SelectPresenter mPresenter;
    private AnnPopWindow selectWindow;//选择窗
    private AnnPopWindow searchWindow; //搜索窗
    private List<String> selects = new ArrayList<>();
    private List<ChargeTypeObject> chargeTypes = new ArrayList<>();
    /**
     * This is the tree node whose keys are currently listed in selects. It is a raw Map because a
     * value is either another nested map or a numeric id.
     */
    private Map map;
    /**
     * Depth of the select list. 0 means charge types, 1 to 4 mean map levels, and 5 means a leaf
     * was reached and commit is showing.
     */
    private int type = 0;
    private SelectParkListener mListener;
    private ChargeObjectTypeAdapter chargeTypeadapter;
    private Unbinder mBinder;//绑定器
    /**
     * Screen height in pixels. Each popup is 3/5 of it, so a height of 1920 gives 1152.
     */
    private int height;
    private int dataType = 0; // 0收款对象 1退款对象 2选择归属房号 3选择车位
    /**
     * Stays true until the select window's search button is tapped. It decides whether the search
     * window shows its title and whether that window's back button calls the listener.
     */
    private boolean isNew = true;
    /**
     * Type code of the chosen charge type or tapped search result. It is passed to every listener
     * call that takes estateType.
     */
    private String estateType;
    /**
     * Value of the tapped search-type chip. While it is empty, a key-triggered search in a type-1
     * search window only shows a message.
     */
    private String searchType = "";
    private SearchChargeAdapter searchChargeAdapter;
    private List<SearchChargeObject> searchs = new ArrayList<>();
    /**
     * Depth to return to when an item is tapped after a leaf (type 5) was reached.
     */
    private int lastSelectType = 0;//记录上一次点击的type
    /**
     * Root of the tree delivered by getChargeObjects. Every breadcrumb jump to depth 1 or deeper
     * restarts from here.
     */
    private Map allMap;
    private RecyclerView seach_type_list;
    private InputMethodManager imm;//软键盘
    /**
     * Numeric id of the chosen leaf or search result. houseCode holds the leaf's key text.
     */
    private Integer estateId;
    private String houseCode;
    /**
     * Index tapped at each depth. getAllMapValue replays these to rebuild a level, so they are
     * only meaningful against the same allMap.
     */
    private int selectPosition1;
    private int selectPosition2;
    private int selectPosition3;
    private int selectPosition4;

    /**
     * context must be an Activity, because its window manager supplies the screen height. view
     * anchors both popups. Loading starts here, before setSelectParkListener can be called.
     */
    public SelectAnnPopWindow(Context context, View view, int dataType) {
        mView = view;
        mContext = context;
        this.dataType = dataType;
        mPresenter = new SelectPresenter(this);

        height = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay()
                .getHeight();
        getData();
    }

    public void setSelectParkListener(SelectParkListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Sends the zone id with two category codes chosen by dataType. 0 sends COMMON/OTHER, 1 sends
     * REFUND/OTHER, and 2 or 3 send COMMON/PARKING. The presenter is recreated if it is missing.
     */
    public void getData() {
        if (mPresenter == null) {
            mPresenter = new SelectPresenter(this);
        }
        if (dataType == 0) {
            mPresenter.getChargeType(LoginUtils.getInstance().getZoneId(), "COMMON","OTHER");
        } else if (dataType == 1) {
            mPresenter.getChargeType(LoginUtils.getInstance().getZoneId(), "REFUND","OTHER");
        } else {
            mPresenter.getChargeType(LoginUtils.getInstance().getZoneId(),"COMMON", "PARKING");
        }
    }

    /**
     * Joins the labels of depths 1 to 4 with "-", skipping any label that still shows the
     * placeholder "请选择". For example, labels A, B, 请选择, 请选择 give "A-B". It reads the popup's
     * labels, so showSelectWindow must have run first.
     */
    public String setAddress() {
        String address = "";
        if (tvSelect1.getText().toString().trim() != null && !tvSelect1.getText().toString().trim().equals("请选择")) {
            address = tvSelect1.getText().toString().trim();
        }
        if (tvSelect2.getText().toString().trim() != null && !tvSelect2.getText().toString().trim().equals("请选择")) {
            address = address + "-" + tvSelect2.getText().toString().trim();
        }
        if (tvSelect3.getText().toString().trim() != null && !tvSelect3.getText().toString().trim().equals("请选择")) {
            address = address + "-" + tvSelect3.getText().toString().trim();
        }
        if (tvSelect4.getText().toString().trim() != null && !tvSelect4.getText().toString().trim().equals("请选择")) {
            address = address + "-" + tvSelect4.getText().toString().trim();
        }
        return address;
    }


    /**
     * Either window may still be null if it was never shown or its post has not yet run.
     */
    public void destory() {
        if (selectWindow != null) {
            selectWindow.dissmiss();
        }
        if (searchWindow != null) {
            searchWindow.dissmiss();
        }
        if (mBinder != null) {
            mBinder.unbind();
        }
    }

    @Override
    public void getChargeTypeList(List<ChargeTypeObject> lists) {
        // In house-number mode (dataType 2), only HOUSE_INFO types are kept; every other mode
        // keeps the whole list.
        chargeTypes.clear();
        if (dataType != 2) {
            chargeTypes.addAll(lists);
        } else { // 选择归属房号
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getChargeObjectType().equals("HOUSE_INFO")) {
                    chargeTypes.add(lists.get(i));
                }
            }
        }

        // The check uses the unfiltered response. A non-empty response opens the select window
        // with chargeTypes. An empty one goes straight to search: a free-text window first, then
        // search types are requested.
        if (lists.size() != 0 && lists != null) {
            showSelectWindow(chargeTypes);
        } else {
            // When the search types arrive, showPayWayList opens a type-1 search window, which
            // replaces the free-text one.
            mPresenter.getSearchType(LoginUtils.getInstance().getZoneId());
            showSearchWindow(null, 0);
        }
    }

    //弹出选择窗
    private void showSelectWindow(List<ChargeTypeObject> lists) {
        // Builds the select popup. It holds a breadcrumb row (popTvSelect, then tvSelect1 to
        // tvSelect4 separated by arrows), a 4-column grid of choices, and a commit button hidden
        // until a leaf is reached.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_newadd_pop, null);
        TextView tv_search = (TextView) popView.findViewById(R.id.tv_search);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.iv_charge_search);
        // Compound drawables need explicit bounds; 30 by 30 pixels sets the icon size.
        drawable.setBounds(0, 0, 30, 30);
        tv_search.setCompoundDrawables(drawable, null, null, null);
        // House-number mode offers no typed search.
        tv_search.setVisibility(dataType == 2 ? View.GONE : View.VISIBLE);
        RecyclerView recycler_list = (RecyclerView) popView.findViewById(R.id.recycler_list);
        TextView tv_new_add = (TextView) popView.findViewById(R.id.tv_new_add);
        // Payment and refund modes (0 and 1) share the same title.
        tv_new_add.setText(dataType == 2 ? "选择归属房号" : dataType == 1 ? "收费对象" : dataType == 0 ? "收费对象" : "选择车位");
        commit_select = (TextView) popView.findViewById(R.id.commit_select);
        commit_select.setVisibility(View.GONE);
        // House-number mode (dataType 2) reports houseCode; the other modes report estateType.
        // Both pass the leaf id.
        commit_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (dataType != 2) {
                        mListener.selectEstate(estateType,estateId);
                    } else {
                        mListener.selectHouseInfo(houseCode, estateId);
                    }
                }
                if (selectWindow != null) {
                    selectWindow.dissmiss();
                }
            }
        });
        popTvSelect = (TextView) popView.findViewById(R.id.tv_select);
        // Replaces the bound fields with this popup's views, so later reads and visibility changes
        // act on the visible popup.
        tvSelect1 = (TextView) popView.findViewById(R.id.tv_select1);
        tvSelect2 = (TextView) popView.findViewById(R.id.tv_select2);
        tvSelect3 = (TextView) popView.findViewById(R.id.tv_select3);
        tvSelect4 = (TextView) popView.findViewById(R.id.tv_select4);
        ivNext1 = (ImageView) popView.findViewById(R.id.iv_next_select1);
        ivNext2 = (ImageView) popView.findViewById(R.id.iv_next_select2);
        ivNext3 = (ImageView) popView.findViewById(R.id.iv_next_select3);
        ivNext4 = (ImageView) popView.findViewById(R.id.iv_next_select4);

        // Each breadcrumb click hides every label and arrow deeper than itself, then
        // getAllMapValue rebuilds the list for that depth. The root label returns to the charge
        // types.
        popTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect1.setVisibility(View.GONE);
                tvSelect2.setVisibility(View.GONE);
                ivNext1.setVisibility(View.GONE);
                tvSelect3.setVisibility(View.GONE);
                tvSelect4.setVisibility(View.GONE);
                ivNext2.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(0);
            }
        });

        tvSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect2.setVisibility(View.GONE);
                ivNext1.setVisibility(View.GONE);
                tvSelect3.setVisibility(View.GONE);
                tvSelect4.setVisibility(View.GONE);
                ivNext2.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(1);
            }
        });
        tvSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect3.setVisibility(View.GONE);
                tvSelect4.setVisibility(View.GONE);
                ivNext2.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(2);

            }
        });
        tvSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect4.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(3);
            }
        });
        // The deepest label has no deeper labels to hide.
        tvSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(4);

            }
        });

        // Resets depth to 0 and fills the grid with charge type names.
        setRecyclerMode(recycler_list, lists);
        // Clears isNew, so the search window opened by showPayWayList hides its title and its back
        // button only closes itself.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNew = false;
                mPresenter.getSearchType(LoginUtils.getInstance().getZoneId());
            }
        });

        // The window is built later on the anchor's message queue. selectWindow is therefore null
        // until this runs, which is why other code checks it. Dimming is off for dataType 3.
        mView.post(new Runnable() {
            @Override
            public void run() {
                selectWindow = new AnnPopWindow.PopupWindowBuilder(mContext)
                        .setView(popView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(dataType == 3 ? 0.0f : 0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(WindowManager.LayoutParams.MATCH_PARENT, 3 * height / 5)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        //设置禁止背景触摸关闭popwindow
                        .setOutsideTouchable(false)
                        .create()
                        .showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * Handles a tap at depths 1 to 4: it stores the index and shows that depth's label with the
     * tapped key, plus the arrow before it. It then descends. If the key's value is a Map, its
     * keys become the list and type moves one deeper. For example, with {"A": {"101": 57}},
     * tapping "A" at depth 1 lists "101" at depth 2.
     */
    private void getMapValue(int position) { //点击集合时赋值
        if (type == 1) {
            selectPosition1 = position;
            tvSelect1.setVisibility(View.VISIBLE);
            tvSelect1.setText(selects.get(position));
        } else if (type == 2) {
            selectPosition2 = position;
            ivNext1.setVisibility(View.VISIBLE);
            tvSelect2.setVisibility(View.VISIBLE);
            tvSelect2.setText(selects.get(position));
        } else if (type == 3) {
            selectPosition3 = position;
            ivNext2.setVisibility(View.VISIBLE);
            tvSelect3.setVisibility(View.VISIBLE);
            tvSelect3.setText(selects.get(position));
        } else if (type == 4) {
            selectPosition4 = position;
            ivNext3.setVisibility(View.VISIBLE);
            tvSelect4.setVisibility(View.VISIBLE);
            tvSelect4.setText(selects.get(position));
        }
        // Recorded before descending, so a tap made after reaching a leaf can redo this depth with
        // the same list.
        lastSelectType = type;
        try {
            // When the value is not a Map the cast throws before the assignment, leaving map as
            // the parent node; the catch relies on that.
            map = (Map) map.get(selects.get(position));
            if (map != null) {
                selects.clear();
                type++;
                Set set = map.keySet();
                for (Object obj : set) {
                    selects.add(obj.toString());
                }
                chargeTypeadapter.addBoolist(selects.size());
                chargeTypeadapter.notifyDataSetChanged();
            } else {
                type = 5;
                houseCode = selects.get(position);
                estateId = ((Number) map.get(selects.get(position))).intValue();
                commit_select.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The tapped key's value was not a map, so it is read as the leaf id from the parent.
            // In the example above, tapping "101" sets houseCode to "101" and estateId to 57, and
            // shows commit.
            type = 5; // 集合到头了
            houseCode = selects.get(position);
            estateId = ((Number) map.get(selects.get(position))).intValue();
            commit_select.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is built on selects. Later steps refill selects in place, then call addBoolist
     * with the new count and notifyDataSetChanged, without passing a new list.
     */
    private void setRecyclerMode(RecyclerView recyclerList, List<ChargeTypeObject> lists) {
        type = 0;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerList.setLayoutManager(gridLayoutManager);
        selects.clear();
        for (int i = 0; i < lists.size(); i++) {
            selects.add(lists.get(i).getChargeObjectTypeName());
        }
        chargeTypeadapter = new ChargeObjectTypeAdapter(selects, mContext);
        recyclerList.setAdapter(chargeTypeadapter);
        chargeTypeadapter.setOnItemClickListener(this);
        chargeTypeadapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list for a breadcrumb depth by restarting at allMap and replaying stored
     * indices. Depth 2 replays selectPosition1, depth 3 also replays selectPosition2, and depth 4
     * also replays selectPosition3. This relies on each map listing its keys in the same order as
     * when the index was stored. The parameter shadows the field, so the depth is set through
     * this.type at the end.
     */
    private void getAllMapValue(int type) {
        lastSelectType = type;
        if (type == 0) {
            selects.clear();
            for (int i = 0; i < chargeTypes.size(); i++) {
                selects.add(chargeTypes.get(i).getChargeObjectTypeName());
            }
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 0;
        } else if (type == 1) {
            map = allMap;
            selects.clear();
            Set set = map.keySet();
            for (Object obj : set) {
                selects.add(obj.toString());
            }
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 1;
        } else if (type == 2) {
            map = allMap;
            selects.clear();
            Set set = map.keySet();
            for (Object obj : set) {
                selects.add(obj.toString());
            }
            // Descends one level without touching labels. If it reaches a leaf and sets type to 5,
            // the assignment after the refresh overwrites that.
            getMapValue2(selectPosition1);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 2;
        } else if (type == 3) {
            map = allMap;
            selects.clear();
            Set set = map.keySet();
            for (Object obj : set) {
                selects.add(obj.toString());
            }
            getMapValue2(selectPosition1);
            getMapValue2(selectPosition2);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 3;
        } else if (type == 4) {
            map = allMap;
            selects.clear();
            Set set = map.keySet();
            for (Object obj : set) {
                selects.add(obj.toString());
            }
            getMapValue2(selectPosition1);
            getMapValue2(selectPosition2);
            getMapValue2(selectPosition3);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 4;
        }
    }

    /**
     * Same descent and leaf handling as getMapValue, but it neither changes type on success nor
     * updates labels; getAllMapValue sets the depth itself.
     */
    private void getMapValue2(int position) { //为了上一级的点击，只是单纯的赋值集合，并不赋值textview
        try {
            map = (Map) map.get(selects.get(position));
            if (map != null) {
                selects.clear();
                Set set = map.keySet();
                for (Object obj : set) {
                    selects.add(obj.toString());
                }
            } else {
                type = 5; // 集合到头了
                houseCode = selects.get(position);
                estateId = ((Number) map.get(selects.get(position))).intValue();
                commit_select.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            type = 5; // 集合到头了
            houseCode = selects.get(position);
            estateId = ((Number) map.get(selects.get(position))).intValue();
            commit_select.setVisibility(View.VISIBLE);
        }
    }


    //弹出搜索窗
    private void showSearchWindow(List<PayWayBean> beans, final int type) {
        // type 0 is a free-text search reported through selectCustom. type 1 adds a grid of search
        // types built from beans and lets the user pick a result, which is reported through
        // selectEstate. beans is read only when type is 1, so callers pass null for type 0.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_pop, null);
        final EditText et_fanghao = (EditText) popView.findViewById(R.id.et_search);
        if (dataType == 3) {
            // For dataType 3, the hint follows estateType; if no type has been tapped yet,
            // estateType is unset and the default hint is kept.
            if ("MOBILE".equals(estateType)) {
                et_fanghao.setHint("请输入手机号");
            } else if ("CUSTOM".equals(estateType)) {
                et_fanghao.setHint("请输入客户名");
            } else if ("PARKING_CODE".equals(estateType)) {
                et_fanghao.setHint("请输入车牌号");
            }
        }
        TextView tv_back_last = (TextView) popView.findViewById(R.id.tv_back_last);
        TextView tv_new_add = (TextView) popView.findViewById(R.id.tv_new_add);
        commit_search = (TextView) popView.findViewById(R.id.commit_search);
        // In type 1, commit stays hidden until getSearchCharge shows results.
        commit_search.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // In type 1, commit reports the estateType and estateId set by tapping a result in
        // onItemViewClick. Otherwise it requires text: dataType 3 keeps the chosen estateType,
        // while the other modes force CUSTOM.
        commit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (mListener != null) {
                        mListener.selectEstate(estateType,estateId);
                    }
                    searchWindow.dissmiss();
                    if (selectWindow != null) {
                        selectWindow.dissmiss();
                    }
                } else if (dataType != 3) {
                    if (et_fanghao.getText().toString().trim() == null || TextUtils.isEmpty(et_fanghao.getText().toString().trim())) {
                        T.showShort("请输入房号/手机号/姓名");
                    } else {
                        estateType = "CUSTOM";
                        searchWindow.dissmiss();
                        if (selectWindow != null) {
                            selectWindow.dissmiss();
                        }
                        if (mListener != null) {
                            mListener.selectCustom(estateType, et_fanghao.getText().toString().trim());
                        }
                    }

                } else {
                    if (et_fanghao.getText().toString().trim() == null || TextUtils.isEmpty(et_fanghao.getText().toString().trim())) {
                        T.showShort("请输入搜索条件");
                    } else {
                        searchWindow.dissmiss();
                        if (selectWindow != null) {
                            selectWindow.dissmiss();
                        }
                        if (mListener != null) {
                            mListener.selectCustom(estateType, et_fanghao.getText().toString().trim());
                        }
                    }

                }


            }
        });
        // The title shows only while isNew is true.
        tv_new_add.setVisibility(isNew ? View.VISIBLE : View.GONE);
        tv_new_add.setText(dataType == 1 ? "退款对象" : dataType == 0 ? "新增收款对象" : dataType == 2 ? "选择归属房号" : "选择搜索条件");

        final RecyclerView search_list = (RecyclerView) popView.findViewById(R.id.search_list);
        seach_type_list = (RecyclerView) popView.findViewById(R.id.seach_type_list);
        if (type == 1) {
            seach_type_list.setVisibility(View.VISIBLE);
            setSearchType(seach_type_list, beans, et_fanghao, search_list);
        } else {
            seach_type_list.setVisibility(View.GONE);
        }

        // Enter or Search on the keyboard follows the same rules as the commit button.
        doSearch(et_fanghao, search_list, type);
        // Only a type-1 window opened without the select window's search button hands control back
        // to the listener; this happens after an empty charge type list. In every other case only
        // this window closes.
        tv_back_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNew && type == 1) {
                    if (mListener != null) {
                        mListener.back();
                    }
                } else {
                    searchWindow.dissmiss();
                }
            }
        });

        // Dismisses any earlier search window before building the new one, so searchWindow holds
        // at most one.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (searchWindow != null) {
                    searchWindow.dissmiss();
                }
                searchWindow = new AnnPopWindow.PopupWindowBuilder(mContext)
                        .setView(popView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(dataType == 3 ? 0.0f : 0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(WindowManager.LayoutParams.MATCH_PARENT, 3 * height / 5)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        //设置禁止背景触摸关闭popwindow
                        .setOutsideTouchable(false)
                        .create()
                        .showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            }
        });
        // Requests focus so the user can type straight away.
        et_fanghao.setFocusable(true);
        et_fanghao.setFocusableInTouchMode(true);
        et_fanghao.requestFocus();

    }

    /**
     * Tapping a search type records its value and, if text is already entered, searches at once.
     * search_list travels through the presenter so that getSearchCharge can fill it.
     */
    private void setSearchType(RecyclerView seach_type_list, final List<PayWayBean> beans, final EditText et_fanghao, final RecyclerView search_list) {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        seach_type_list.setLayoutManager(linearLayoutManager);
        SelectPayWayAdapter adapter = new SelectPayWayAdapter(mContext, beans);
        adapter.setOnPayWaySelectListener(new SelectPayWayAdapter.OnPayWaySelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                searchType = beans.get(position).getValue();
                if (et_fanghao.getText().toString().trim() != null && !TextUtils.isEmpty(et_fanghao.getText().toString().trim()))
                    mPresenter.getSearch(LoginUtils.getInstance().getZoneId(), et_fanghao.getText().toString().trim(), searchType, search_list);
            }
        });
        seach_type_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    //点击进行搜索
    private void doSearch(final EditText editText, final RecyclerView search_list, final int type) {
        // Acts only on the key-down of Search or Enter and returns true to consume it. Other keys
        // return false and are handled normally.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

                    // Type 1 needs a chosen search type but runs even when the text is empty.
                    if (type == 1) {
                        if (searchType == null || TextUtils.isEmpty(searchType)) {
                            T.showShort("请选择搜索类型");
                        } else {
                            mPresenter.getSearch(LoginUtils.getInstance().getZoneId(), editText.getText().toString().trim(), searchType, search_list);
                        }
                    } else {
                        if (dataType != 3) {
                            if (editText.getText().toString().trim() == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                                T.showShort("请输入房号/手机号/姓名");
                            } else {
                                // Outside dataType 3, typed text is always reported as a CUSTOM
                                // search.
                                estateType = "CUSTOM";
                                searchWindow.dissmiss();
                                if (selectWindow != null) {
                                    selectWindow.dissmiss();
                                }
                                if (mListener != null) {
                                    mListener.selectCustom(estateType, editText.getText().toString().trim());
                                }
                            }
                        } else {
                            if (editText.getText().toString().trim() == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                                T.showShort("请输入搜索条件");
                            } else {
                                searchWindow.dissmiss();
                                if (selectWindow != null) {
                                    selectWindow.dissmiss();
                                }
                                if (mListener != null) {
                                    mListener.selectCustom(estateType, editText.getText().toString().trim());
                                }
                            }
                        }
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives the object tree for the chosen charge type. It is stored as both the current node
     * and allMap, depth is set to 1, and its top-level keys are listed. It uses the select
     * window's adapter, so showSelectWindow must have run first.
     */
    @Override
    public void getChargeObjects(Map map) {
        type = 1;
        this.map = map;
        allMap = map;
        tvSelect1.setVisibility(View.VISIBLE);
        selects.clear();
        Set set = map.keySet();
        for (Object obj : set) {
            selects.add(obj.toString());
        }
        chargeTypeadapter.addBoolist(selects.size());
        chargeTypeadapter.notifyDataSetChanged();
    }

    /**
     * A new adapter and a divider are attached to the passed list view on every call. searchs,
     * which that adapter was given, is then refilled and the adapter is notified.
     */
    @Override
    public void getSearchCharge(List<SearchChargeObject> lists, RecyclerView search_list) {
        commit_search.setVisibility(View.VISIBLE);
        setSearchList(search_list);
        this.searchs.clear();
        this.searchs.addAll(lists);
        searchChargeAdapter.notifyDataSetChanged();
    }

    private void setSearchList(RecyclerView recyclerList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerList.setLayoutManager(linearLayoutManager);
        searchChargeAdapter = new SearchChargeAdapter(searchs);
        recyclerList.setAdapter(searchChargeAdapter);
        searchChargeAdapter.setmListener(this);
        recyclerList.addItemDecoration(new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL));
        searchChargeAdapter.notifyDataSetChanged();
    }

    /**
     * Search types arrive as PayWayBean items and open a type-1 search window.
     */
    @Override
    public void showPayWayList(List<PayWayBean> lists) {
        showSearchWindow(lists, 1);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only the message text is forwarded; errorCode is dropped, and nothing is shown when there is
     * no listener.
     */
    @Override
    public void showError(String errorCode, String errors) {
        if (mListener != null) {
            mListener.showError(errors);
        }
    }

    /**
     * At depth 0, a tap picks a charge type: its code becomes estateType and decides between
     * free-text search and loading the object tree. In dataType 3, MOBILE and PARKING_CODE also
     * lead to search. At depths 1 to 4 the tap descends through getMapValue.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_type:
                if (type == 0) {
                    popTvSelect.setText(chargeTypes.get(position).getChargeObjectTypeName());
                    estateType = chargeTypes.get(position).getChargeObjectType(); // 收费类型
                    if (dataType != 3) {
                        if (estateType.equals("CUSTOM")) {
                            showSearchWindow(null, 0);
                        } else {
                            mPresenter.getChargeObject(LoginUtils.getInstance().getZoneId(), chargeTypes.get(position).getChargeObjectType());
                        }
                    } else {
                        if (estateType.equals("CUSTOM") || estateType.equals("MOBILE") || estateType.equals("PARKING_CODE")) { // 客户搜索
                            showSearchWindow(null, 0);
                        } else {
                            mPresenter.getChargeObject(LoginUtils.getInstance().getZoneId(), chargeTypes.get(position).getChargeObjectType());
                        }
                    }

                } else if (type == 0 || type == 5) {
                    // A leaf was already reached, so the tap goes back to that leaf's depth and
                    // replaces the leaf choice from the same list.
                    if (type == 5) {
                        type = lastSelectType;
                        getMapValue(position);
                    }
                } else {
                    getMapValue(position);
                }
                break;
        }

    }

    /**
     * Callbacks to the host. selectEstate reports a tree leaf or a search result, selectCustom
     * reports typed text, selectHouseInfo reports a house-number leaf, back leaves a top-level
     * search window, and showError relays error messages.
     */
    public interface SelectParkListener {
        void selectEstate(String estateType, Integer estateId);

        void selectCustom(String estateType, String searchText);

        void selectHouseInfo(String houseCode, Integer estateId);

        void back();

        void showError(String error);
    }

    /**
     * Records the tapped result's type and id for the commit button, then refreshes the rows.
     */
    @Override
    public void onItemViewClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_name_search:
                estateType = searchs.get(position).getType();
                estateId = searchs.get(position).getId();
                searchChargeAdapter.notifyDataSetChanged();
                break;
        }
    }

}
