/*
 * Lists the stores of one energy item with their meter-reading state and lets the user filter them
 * as not read, read or all. onCreate reads the EnergyVo extra that navTo puts in. initData then
 * asks NotCopyListPresenter for rows by zone, product type, period and the current requestType.
 * The presenter answers through getMeterReadList, which stores the rows in mListData and feeds the
 * adapter. The filter popup changes requestType and reloads, while an RxBus event marks one row as
 * read in place without a reload.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.EnergyVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.TableReadVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter.StoreNotCopyListAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.NotCopyListPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.NotCopyListView;
import com.quadevio.guanjiaxiaomei.ui.energy.MeterReadingActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class StoreNotCopyActivity extends BaseProgressActivity implements NotCopyListView {

    /**
     * These values are passed as the last argument of getStoreNotCopyList; the bus handler also
     * writes the same "ENTER" value into a row it marks as read.
     */
    public interface Type {
        String NO_ENTER = "NO_ENTER"; //未录入 需要抄表的
        String ENTER = "ENTER"; //已录入
        String ALL = "ALL";
    }

    @BindView(R.id.lv_not_copy_list) ListView mListView;
    @BindView(R.id.li_empty) View mEmptyView;

    /**
     * The order matters: each label's index becomes its TextView id, and clickPopupItem maps ids
     * 0, 1 and other to NO_ENTER, ENTER and ALL.
     */
    private String[] popItems = {"未抄店铺", "已抄店铺", "全部店铺"};
    private PopupWindow popup;
    /**
     * Holds the popup's content layout, built on the first showPopwindow call; it is not the
     * anchor parameter that is also named view there.
     */
    private LinearLayout view;
    /**
     * Starts at ALL to match the initial title, and keeps its value across reloads until a popup
     * item changes it.
     */
    private String requestType = Type.ALL;

    private static final String ENERGY_ITEM = "energy_item";

    private NotCopyListPresenter mListPresenter;
    private StoreNotCopyListAdapter mAdapter;
    private EnergyVo mEnergyVo;

    private List<TableReadVO> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_copy_store);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("全部店铺");
        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(v);
            }
        });

        // mEnergyVo must be non-null for initData, so the activity expects to be started through
        // navTo with an EnergyVo.
        mEnergyVo = (EnergyVo) getIntent().getSerializableExtra(ENERGY_ITEM);
        mListPresenter = new NotCopyListPresenter(this);
        mAdapter = new StoreNotCopyListAdapter(this);
        mListView.setAdapter(mAdapter);

        initData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(StoreNotCopyActivity.this, MeterReadingActivity.class));
                startAnim();
            }
        });

        bindEvent();
    }

    /**
     * Only Integer payloads pass the filter, and each is treated as the order id of a finished
     * reading; the resulting subscription is handed to addRxBus.
     */
    private void bindEvent() {
        //更新列表录入状态
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_refresh_energy_list_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof Integer; //抄表订单Id
                    }
                }).cast(Integer.class).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                }).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer orderId) {
                        // Scans the rows for the one whose subEnterId equals the id, updates only
                        // the first match and hands the list to the adapter again; an unknown id
                        // changes nothing. For example, an event carrying 42 sets the row with
                        // subEnterId 42 to ENTER and 已抄 without asking the presenter.
                        int size = mListData.size();
                        for (int i=0; i<size; i++) {
                            TableReadVO vo = mListData.get(i);
                            if (vo.subEnterId == orderId) {
                                vo.subEnterStatus = "ENTER";
                                vo.subEnterStatusName = "已抄";
                                mAdapter.setDate(mListData);
                                break;
                            }
                        }
                    }
                });
        addRxBus(subscribe);
    }

    /**
     * Each call sends a fresh request with the current requestType, and getMeterReadList replaces
     * the whole list with the answer.
     */
    private void initData() {
        mListPresenter.getStoreNotCopyList(mEnergyVo.zoneId, mEnergyVo.producType, mEnergyVo.periodID, requestType);
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showError(String errCode, String msg) {
        T.showShort(msg);
    }

    /**
     * A null or empty result hides the list and shows mEmptyView. The adapter is updated only when
     * there are rows, so it keeps its old rows while they are hidden.
     */
    @Override public void getMeterReadList(List<TableReadVO> meterReadVOs) {
        mListData = meterReadVOs;
        if (mListData != null && mListData.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter.setDate(mListData);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the popup on the first call and reuses it afterwards. The parameter view is the
     * anchor that was tapped, while this.view is the popup content.
     */
    private void showPopwindow(View view) {
        if (popup == null) {
            this.view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_linearlayout_layout, null);
            //参数1：为PopupWindow提供视图，参数2、3：分别为PopupWindow的宽度和高度
            popup = new PopupWindow(this.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击空白处时，隐藏掉pop窗口
            popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Adds one TextView per label with an id equal to its index, plus a 3-pixel divider
            // between neighbouring labels, so three labels get two dividers.
            for (int i=0; i<popItems.length; i++) {
                TextView tv = new TextView(this);
                tv.setText(popItems[i]);
                tv.setId(i);
                tv.setTextSize(16);
                tv.setPadding(12, 14, 12, 12);
                tv.setTextColor(getResources().getColor(R.color.gray_9b));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPopupItem(v);
                        popup.dismiss();
                    }
                });
                StoreNotCopyActivity.this.view.addView(tv);
                //添加适当的间距分割线
                if (i < popItems.length -1) {
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    p.height = 3;
                    p.leftMargin = 14;
                    p.rightMargin = 14;
                    TextView line = new TextView(this);
                    line.setBackgroundResource(R.color.gray_f5);
                    this.view.addView(line, p);
                }
            }
            // Measuring with UNSPECIFIED gives the content its natural width before the popup is
            // ever shown, and the offset below needs that width.
            this.view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        float menuWidth = this.view.getMeasuredWidth();
        // The x offset is anchor width minus menu width plus 30, so the menu's right edge sits 30
        // px past the anchor's right edge. For example, an anchor of 120 and a menu of 200 give an
        // offset of -50.
        popup.showAsDropDown(view, (int)((view.getWidth()-menuWidth) + 30), 0);
    }

    private void clickPopupItem(View view) {
        // Every branch reloads; any id other than 0 or 1, which means the third label, selects
        // ALL.
        switch (view.getId()) {
            case 0: //未抄店铺
                requestType = Type.NO_ENTER;
                initData();
                break;
            case 1: //已抄店铺
                requestType = Type.ENTER;
                initData();
                break;
            default: //全部
                requestType = Type.ALL;
                initData();
                break;
        }
    }

    /**
     * Puts the EnergyVo under ENERGY_ITEM, the extra that onCreate reads for its query parameters.
     */
    public static void navTo(Context context, EnergyVo vo) {
        Intent intent = new Intent(context, StoreNotCopyActivity.class);
        intent.putExtra(ENERGY_ITEM, vo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        mListPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page pause, and in onResume the page resume, to UMUtils under the activity's
        // local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
