/*
 * Shows one meter type's groups in a RecyclerView whose rows can be dragged to reorder them.
 * onCreate reads METER_TYPE and initView attaches the adapter, an ItemTouchHelper drag callback
 * and a row listener, then requests the list from MeterGroupSortPresenter, which answers through
 * getGroupSortLayerList. The save button switches between browsing and editing: entering edit mode
 * reloads the list with the edit flag set, and leaving it sends the adapter's order as JSON, after
 * which getSortGroupSuccess reloads in browse mode. Tapping a row while browsing posts the group
 * id on RxBus and closes the page, and every close slides the page out toward the bottom.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.MeterGroupSortAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.move.ItemDragTouchCallBack;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterGroupSortPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterGroupSortLayerView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

import java.util.List;

public class MeterLocalGroupSortActivity extends BaseProgressActivity implements MeterGroupSortLayerView {

    @BindView(R.id.rv_drag_meter_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_save_group)
    Button mBtnSave;

    private MeterGroupSortPresenter mSortPresenter;

    private MeterGroupSortAdapter mSortAdapter;

    /**
     * Null if the intent has no METER_TYPE; it is passed to every presenter call unchanged.
     */
    private String mMeterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_location_group_sort);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // This class's own setStatusBar is used, and it has to run after setContentView because it
        // reads the first child of the content view.
        setStatusBar(this);
        mSortPresenter = new MeterGroupSortPresenter(this);
        mMeterType = getIntent().getStringExtra("METER_TYPE");
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSortAdapter = new MeterGroupSortAdapter(this);
        mRecyclerView.setAdapter(mSortAdapter);
        // The drag callback is given the same adapter the list shows, so drag gestures reach the
        // adapter whose order getSortGroupJson later serialises.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemDragTouchCallBack(mSortAdapter));
        touchHelper.attachToRecyclerView(mRecyclerView);
        mSortAdapter.setClickItemListener(new MeterGroupSortAdapter.ClickItemListener() {
            @Override
            public void clickItem(boolean hasEdit, MeterGroupVO item) {
                // While editing, row taps do nothing here, so a row can only be selected in browse
                // mode.
                if (!hasEdit) {
                    // Sends the tapped group's id as an Integer to listeners of the tab-change
                    // event, then closes through the overridden finish with its slide-out.
                    RxBus.getDefault().postEvent("rx_bus_change_meter_tab_event", Integer.valueOf(item.groupId));
                    finish();
                }
            }

            @Override
            public void removeItem(int index) {
                // Removal is not immediate; it waits for the confirmation dialog.
                showConfirmDelDialog(index);
            }
        });
        // The first load uses false, the same flag that browse mode uses later.
        mSortPresenter.getGroupLayerList(mMeterType, false);
    }

    @Override
    public void getGroupSortLayerList(List<MeterGroupVO> groupList) {
        // Each response replaces the adapter's whole list, whether it came from the initial load,
        // entering edit mode or a saved sort.
        mSortAdapter.setGroupList(groupList);
    }

    @Override
    public void getSortGroupSuccess() {
        // Reloads in browse mode so the list shows the order as saved.
        mSortPresenter.getGroupLayerList(mMeterType, false);
    }

    /**
     * The index is captured when the dialog opens. Confirming removes that row from the adapter
     * only; nothing is sent to the presenter here.
     */
    private void showConfirmDelDialog(final int removeIndex) {
        Drawable da = getResources().getDrawable(R.drawable.iv_check_big);
        DialogHelper.showIconDialog(this, "确认删除 ?", da, "确认", "取消", new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {
                // The confirm handler dismisses the dialog itself after removing the row, while
                // cancel does nothing.
                mSortAdapter.remove(removeIndex);
                dialog.dismiss();
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {

            }
        });
    }

    @OnClick(R.id.btn_save_group)
    public void clickSaveButton(View v) {
        // Tapping twice goes round the cycle: the first tap sets edit mode, relabels the button to
        // save and reloads with true; the second clears edit mode, relabels it to edit and submits
        // the order, whose success callback reloads with false.
        if (mSortAdapter.isEditStatus()) {
            mBtnSave.setText("编 辑");
            mSortAdapter.setEditStatus(false);
            mSortPresenter.adjustMeterGroupListSort(mMeterType, mSortAdapter.getSortGroupJson());
        } else {
            mSortAdapter.setEditStatus(true);
            mBtnSave.setText("保 存");
            mSortPresenter.getGroupLayerList(mMeterType, true);
        }
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // Errors are only logged; no toast is shown and the progress dialog is not dismissed here.
        L.e(msg);
    }

    @OnClick(R.id.iv_close_page)
    public void clickClose(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every exit, whether the close icon or a row selection, use the
        // same slide-out animation.
        overridePendingTransition(0, R.anim.out_to_bottom);
    }

    /**
     * 设置状态栏
     */
    @TargetApi(21)
    public static void setStatusBar(Activity activity) {
        // On API 21 and above, the status bar is made transparent and the content's first child
        // fits system windows. On API 19 and 20, the status bar is made translucent, the first
        // child is pushed down by the bar's height and a transparent view of that height is placed
        // above it. Below API 19 nothing changes.
        Window window = activity.getWindow();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);

        ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.transparent));
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // This guard keeps repeated calls from adding the margin twice. With a bar height
                // of 72, a top margin of 0 becomes 72; on a later call 72 is not below 72, and the
                // inserted spacer's own height equals 72, so both cases are skipped.
                if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                    ViewCompat.setFitsSystemWindows(mChildView, false);
                    lp.topMargin += statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
            // This reads child 0 again after the margin change. A new spacer is inserted at index
            // 0 unless that child already has exactly the bar's height, which identifies a spacer
            // added by an earlier call.
            View statusBarView = mContentView.getChildAt(0);
            if (statusBarView == null || statusBarView.getLayoutParams() == null
                    || statusBarView.getLayoutParams().height != statusBarHeight) {
                statusBarView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                // Inserting at index 0 puts the spacer behind the content child, which now starts
                // below it because of the added top margin.
                mContentView.addView(statusBarView, 0, lp);
            } else {
                statusBarView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy so that late results do not reach this
        // screen after it is gone.
        if (mSortPresenter != null) {
            mSortPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
