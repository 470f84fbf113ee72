/*
 * Lets the user change the house and contact phone attached to a post. navTo passes the post id
 * and the current HomeMobileVO, which onCreate shows and keeps as oldInfo for comparison. Picking
 * a house in the popup updates mHouseId and the label, then asks the presenter for that house's
 * phone, which arrives in getMobileByHouseId. clickSubmit sends the post id, house id and phone
 * only when something changed. On success, refresh posts a bus event and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.HomeMobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.PostAdjustPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.AdjustView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;

public class PostAdjustActivity extends BaseProgressActivity implements AdjustView {
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNUm;
    @BindView(R.id.submit)
    Button mSubmit;
    private int mPostId;
    private int mHouseId;
    private HousePopupWindow mHousePopupWindow;
    private PostAdjustPresenter mAdjustPresenter;
    private HomeMobileVO oldInfo;

    public static void navTo(Context c, long postId, HomeMobileVO homeMobile) {
        // postId is narrowed to int, so values beyond int range wrap; for example 2147483648
        // becomes -2147483648.
        c.startActivity(new Intent(c, PostAdjustActivity.class).putExtra("post_id", (int) postId).putExtra("house_info", homeMobile));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_adjust);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mAdjustPresenter = new PostAdjustPresenter(this);
        setLeftBack();
        setTitle("信息调整");
        Intent intent = getIntent();
        // Falls back to 0 when no "post_id" extra was passed, as with the context-only navTo.
        mPostId = intent.getIntExtra("post_id", 0);
        oldInfo = (HomeMobileVO) intent.getSerializableExtra("house_info");
        // The "house_info" extra is required; the context-only navTo below passes an empty one.
        mHouseId = oldInfo.getHouseId();
        mTvHouseName.setText(oldInfo.getHouseName());
        mEtPhoneNUm.setText(oldInfo.getMobile());
        mHousePopupWindow = new HousePopupWindow(this);
        mHousePopupWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                mHouseId = houseId;
                mTvHouseName.setText(address);
                // Any phone the user typed will be replaced when the presenter answers through
                // getMobileByHouseId.
                mAdjustPresenter.getMobileByHouseId(houseId);
            }
        });
    }

    @Override
    public void refresh() {
        RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
        finishAnim();
    }

    @Override
    public void getMobileByHouseId(MobileVO mobile) {
        mEtPhoneNUm.setText(mobile.mobile);
        // Moves the cursor to the end of the filled-in number.
        mEtPhoneNUm.setSelection(mobile.mobile.length());
    }

    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouse(View v) {
        Utils.hideKeyBoard(this, v);
        mHousePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View v) {
        String phone = mEtPhoneNUm.getText().toString().trim();
        // The phone is trimmed before comparing, so old house 12 with "13800000000" against a
        // re-typed " 13800000000 " at house 12 counts as unchanged.
        if (oldInfo.getHouseId() == mHouseId && phone.equals(oldInfo.getMobile())) {
            T.showShort("没有进行任何修改");
        } else if (StringUtils.isNotEmpty(mTvHouseName.getText().toString().trim()) && StringUtils.isEmpty(phone)) {
            T.showShort("请填入电话号码");
        } else {
            mAdjustPresenter.postAdjustInfo(mPostId, mHouseId, phone);
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdjustPresenter != null) {
            mAdjustPresenter.onDestroy();
        }
        super.onDestroy();
    }

    public static void navTo(Context context) {
        // No "post_id" extra is added here, so onCreate reads mPostId as 0.
        context.startActivity(new Intent(context, PostAdjustActivity.class).putExtra("house_info", new HomeMobileVO(0, "", "")));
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
        // Only the waiting dialog is closed; unlike the executor list screen, no message is shown.
        dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause with the local class name as the page name, paired with the call in
        // onResume.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
