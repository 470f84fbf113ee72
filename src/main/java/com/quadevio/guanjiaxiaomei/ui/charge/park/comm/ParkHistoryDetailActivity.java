/*
 * Shows one rent or transfer record for a parking space as a flat key/value list, with footer
 * buttons to edit or delete it. navTo passes the record id and a rent flag. onCreate sets the
 * title, hides the footer for transfers, asks HistoryDetailPresenter for the record and attaches
 * the adapter. getHistoryDetail builds the rows and stores the canModify and canDelete flags,
 * which the two buttons check before acting. A confirmed delete goes through the presenter, whose
 * reply delDetailResult then opens the parking list.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter.HistoryDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.HistoryDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.HistoryDetailView;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.ParkRentUpdateActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ParkHistoryDetailActivity extends BaseProgressActivity implements HistoryDetailView {

    private static final String H_DETAIL_ID = "h_detail_id";

    /**
     * Read with a default of true, so an intent without this extra shows a rent record.
     */
    private static final String IS_FROM_RENT = "is_From_Rent";

    @BindView(R.id.lv_park_detail_list)
    ListView mListView;

    @BindView(R.id.park_foot_view)
    LinearLayout mFootView;

    @BindView(R.id.bt_park_foot_left)
    Button mBtFootLeft;
    @BindView(R.id.bt_park_foot_right)
    Button mBtFootRight;

    private HistoryDetailAdapter mListAdapter;
    private HistoryDetailPresenter mDetailPresenter;
    private List<KvVO> mListData = new ArrayList<>();
    private int detailId;
    private boolean isFromRent;
    /**
     * Copied from the record, and a value above 0 allows the action. Both stay 0 until the detail
     * arrives, so a button pressed earlier only shows the refusal toast.
     */
    public int mCanDelete, mCanModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        mBtFootLeft.setText("修改");
        mBtFootRight.setText("删除");
        Intent intent = getIntent();
        detailId = intent.getIntExtra(H_DETAIL_ID, 0);
        isFromRent = intent.getBooleanExtra(IS_FROM_RENT, true);
        setTitle(isFromRent ? "租用详情" : "转让详情");
        mDetailPresenter = new HistoryDetailPresenter(this);
        // Transfer records hide the footer, so edit and delete are reachable only for rent
        // records.
        if (!isFromRent) {
            mFootView.setVisibility(View.GONE);
        }
        mDetailPresenter.getHistoryDetail(detailId, isFromRent);
        if (mListAdapter == null) {
            mListAdapter = new HistoryDetailAdapter(this);
            mListView.setAdapter(mListAdapter);
        }
    }

    @Override
    public void getHistoryDetail(RentDetailVO rentDetailVO) {
        mCanDelete = rentDetailVO.canDelete;
        mCanModify = rentDetailVO.canModify;
        for (int i = 0; i < rentDetailVO.params.size(); i++) {
            List<KvVO> example = rentDetailVO.params.get(i);
            if (i == 0) {
                mListData.addAll(example);
            } else {
                KvVO kvVO = new KvVO();
                kvVO.hasTitle = true;
                if (isFromRent) {
                    if (i == 1) {
                        kvVO.text = "租用人信息";
                    } else if (i == 2) {
                        kvVO.text = "时间设置";
                    } else {
                        kvVO.text = "备注";
                    }
                } else {
                    if (i == 1) {
                        kvVO.text = "原业主信息";
                    } else if (i == 2) {
                        kvVO.text = "当前业主信息";
                    } else {
                        kvVO.text = "备注";
                    }
                }
                mListData.add(kvVO);
                mListData.addAll(example);
            }
        }
        // params must produce at least one row, or remove(-1) throws. Re-adding at size() puts the
        // row back at the end with the images and remark flag set.
        KvVO last = mListData.remove(mListData.size() - 1);
        last.images = rentDetailVO.images;
        last.hasRemark = true;
        mListData.add(mListData.size(), last);
        if (!isFromRent) {
            // This row carries only the last operator as its value plus the hasOperator flag, and
            // comes after the remark row.
            KvVO oprator = new KvVO();
            oprator.value = rentDetailVO.lastOperator;
            oprator.hasOperator = true;
            mListData.add(mListData.size(), oprator);
        }
        mListAdapter.setData(mListData);
    }

    @OnClick(R.id.bt_park_foot_left)
    public void clickFootLeftUpdate(View v) {
        // Edit opens only when the record allows it; otherwise a toast explains the refusal.
        if (mCanModify > 0) {
            ParkRentUpdateActivity.navTo(this, detailId);
        } else {
            T.showShort("当前车位信息不能修改");
        }
    }

    @OnClick(R.id.bt_park_foot_right)
    public void clickFootRightDelete(View v) {
        if (mCanDelete > 0) {
            // The delete request is sent only on confirm; cancel closes the dialog and does
            // nothing.
            DialogHelper.showDialog(this, "确认删除此详情?", "取消", "确认", new DialogHelper.DialogButtonListener() {
                @Override
                public void clickConfirm(Dialog d) {
                    mDetailPresenter.delRentHistoryById(detailId);
                }

                @Override
                public void clickCancel(Dialog d) {

                }
            });
        } else {
            T.showShort("当前车位信息不能删除");
        }
    }

    @Override
    public void delDetailResult(int byId) {
        T.showShort("删除成功");
        startActivity(new Intent(this, ParkManagerListActivity.class));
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

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errCode, String error) {
        T.showShort(error);
    }

    @Override
    protected void onDestroy() {
        // Called without a null check, relying on onCreate having created the presenter.
        mDetailPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Starts this screen with the record id and the rent flag as extras; false selects the
     * transfer layout and titles.
     */
    public static void navTo(Context c, int id, boolean isFromRent) {
        c.startActivity(new Intent(c, ParkHistoryDetailActivity.class)
                .putExtra(H_DETAIL_ID, id)
                .putExtra(IS_FROM_RENT, isFromRent));
    }
}
