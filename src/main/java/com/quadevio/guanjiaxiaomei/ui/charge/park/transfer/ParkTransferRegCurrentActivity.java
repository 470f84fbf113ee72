/*
 * Screen for registering a parking-space transfer. The user picks a space from a
 * ParkSpacePopupWindow; the selection stores the space's id and name and asks TransResPresenter
 * for transfer info, and the presenter's getParkTransferInfo callback feeds the list adapter. The
 * next button opens ParkTransferRegNextActivity only once a space with a positive id has been
 * chosen, and the history icon opens ParkHistoryListActivity. onDestroy dismisses the popup and
 * cancels the presenter's requests.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.park.TransRegInfoVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkHistoryListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.adapter.TransferRegCurrentAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.mvp.TransRegView;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.mvp.TransResPresenter;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.ParkSpacePopupWindow;

public class ParkTransferRegCurrentActivity extends BaseProgressActivity implements TransRegView{

    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.lv_transfer_current_list)
    ListView mListView;

    private TransResPresenter mResPresenter;
    private TransferRegCurrentAdapter mTransferAdapter;
    private ParkSpacePopupWindow pwOptions;

    /**
     * Stays 0 until a space is selected in the popup; clickBtnNext relies on this to block moving
     * on without a choice.
     */
    private int mParkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_transfer_register);
        // Binding must come before mListView and mTvParkName are used below, because both are null
        // until then.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        setLeftBack();
        setTitle("转让登记");

        setRightImg(R.drawable.iv_new_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkHistoryListActivity.navTo(ParkTransferRegCurrentActivity.this, false);
            }
        });

        mResPresenter = new TransResPresenter(this);
        mTransferAdapter = new TransferRegCurrentAdapter(this);
        mListView.setAdapter(mTransferAdapter);

        pwOptions = new ParkSpacePopupWindow(this, ParkSpacePopupWindow.ParkType.TYPE_TRANSFER);
        // Each selection replaces the id and label and issues a fresh fetch, so the list follows
        // the latest pick.
        pwOptions.setOnoptionsSelectListener(new ParkSpacePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String parkName, int parkId) {
                mParkId = parkId;
                mTvParkName.setText(parkName);
                mResPresenter.getParkTransferInfo(mParkId);
            }
        });
    }

    @Override
    public void getParkTransferInfo(TransRegInfoVO transRegInfoVO) {
        if (mTransferAdapter != null) {
            // The adapter receives the data together with the id and trimmed label that are
            // current when the response arrives.
            mTransferAdapter.setData(transRegInfoVO, mParkId, mTvParkName.getText().toString().trim());
        }
    }

    @OnClick(R.id.tv_park_name)
    public void clickChoosePark(View view) {
        Utils.hideKeyBoard(this, view);
        pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.bt_park_transfer_next)
    public void clickBtnNext(View view) {
        // Example: with no selection mParkId is 0, so the toast shows; after a space with id 12 is
        // picked, the next screen opens with 12 and its name.
        if (mParkId > 0) {
            ParkTransferRegNextActivity.navTo(this, mParkId, mTvParkName.getText().toString().trim());
        } else {
            T.showShort("请选择车位");
        }
    }

    /**
     * Loading callbacks from the presenter are ignored, so this screen shows no progress
     * indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String message) {
        T.showShort(message);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is torn down, so its window is not left
        // attached.
        pwOptions.dismiss();
        mResPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }
}
