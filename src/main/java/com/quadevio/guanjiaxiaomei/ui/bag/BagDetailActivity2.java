/*
 * Shows one parcel's waybill details. It reads a parcel id and a from_list flag from the launching
 * intent, asks BagDetailPresenter for the detail, and fills the bound views when the presenter
 * calls back getBagDetail. Action buttons from the detail are mapped onto the existing child
 * Buttons of mButtonViews. Pressing one calls the presenter's bagOperator, whose result either
 * shows a dialog that closes the screen (code 1) or reloads the detail, and in both cases posts a
 * list-refresh event on RxBus. The two call rows open phone dialogs built from the detail and do
 * nothing before a non-empty number has arrived.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDetail;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagExeButtonVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.BagDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagDetailView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

import java.util.List;

/**
 * 运单信息
 */
public class BagDetailActivity2 extends BaseProgressActivity implements BagDetailView {


    @BindView(R.id.tv_bag_status)
    TextView mTvBagStatus;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_company)
    TextView mTvCompanyUser;
    @BindView(R.id.tv_bar_code)
    TextView mTvBagCode;
    @BindView(R.id.tv_bag_size)
    TextView mTvBagSize;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_yezhu_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sign_time)
    TextView mTvSignTime;
    @BindView(R.id.li_bottom)
    LinearLayout mButtonViews;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;

    /**
     * Defaults to 0 when the extra is missing; only positive ids are sent to the presenter.
     */
    private int mBagId;
    private BagDetailPresenter mBagPresenter;
    /**
     * Stay null until getBagDetail sees a non-empty number, which is why both click handlers
     * null-check them.
     */
    private DialogCall expressMobile;
    private DialogCall ownerMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_detail2);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("运单信息");
        mBagPresenter = new BagDetailPresenter(this);

        Intent intent = getIntent();
        mBagId = intent.getIntExtra("id", 0);
        // A zero or negative id sends no request, so the screen stays empty apart from the toast.
        if (mBagId > 0) {
            mBagPresenter.getBagDetail(mBagId);
        } else {
            T.showShort("没有这个快递");
        }

        // Defaults to true. The history screen passes false, and because getBagDetail never sets
        // the container back to VISIBLE, the buttons stay hidden for the whole life of the screen.
        boolean hasShowButton = intent.getBooleanExtra("from_list", true);
        mButtonViews.setVisibility(hasShowButton ? View.VISIBLE : View.GONE);

    }

    @Override
    public void getBagDetail(BagDetail detail) {

        // The dialogs are rebuilt on every detail load, so a reload after an operation picks up
        // changed numbers.
        if (StringUtils.isNotEmpty(detail.expressMobile)) {
            expressMobile = new DialogCall(this, "拨打电话", detail.expressMobile);
        }
        if (StringUtils.isNotEmpty(detail.ownerMobile)) {
            ownerMobile = new DialogCall(this, "拨打电话", detail.ownerMobile);
        }

        // Company name followed by the mobile wrapped in colour markup, rendered through
        // Html.fromHtml; a null company is shown as empty.
        String html = new StringBuilder(detail.expressCompany == null ? "" : detail.expressCompany).append(
                StringUtils.textColorFormat(getResources().getColor(R.color.base_blue), detail.expressMobile)).toString();
        mTvCompanyUser.setText(Html.fromHtml(html));

        mTvBagCode.setText(detail.expressNum);
        mTvBagSize.setText(detail.expressSize);
        // The address row is shown only for a non-empty houseCode, otherwise the whole row is
        // collapsed.
        if (detail.houseCode != null && !TextUtils.isEmpty(detail.houseCode)) {
            layoutAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(detail.houseCode);
        } else {
            layoutAddress.setVisibility(View.GONE);
        }

        mTvPhone.setText(detail.ownerMobile);
        mTvName.setText(detail.ownerName);
        mTvBagStatus.setText(detail.statusStr);

        mTvTime.setText(detail.arriveTime);

        mTvSignTime.setText(detail.signTime);

        // Every child is hidden first so that buttons left from a previous load beyond the new
        // list's length stay hidden. An empty or null list hides only the container.
        if (detail.buttons != null && detail.buttons.size() > 0) {

            int bs = mButtonViews.getChildCount();
            for (int i = 0; i < bs; i++) {
                mButtonViews.getChildAt(i).setVisibility(View.GONE);
            }
            initButton(detail.buttons, bs);

        } else {
            mButtonViews.setVisibility(View.GONE);
        }
    }

    /**
     * Fills at most btnSize children. For example, 3 actions and 2 child Buttons leave the third
     * action unused. Every child used must be a Button, or the cast fails.
     */
    private void initButton(List<BagExeButtonVO> buttons, int btnSize) {
        final int bs = buttons.size();
        for (int i = 0; i < bs; i++) {
            if (i == btnSize) {
                break;
            }
            Button btn = (Button) mButtonViews.getChildAt(i);
            final BagExeButtonVO bVO = buttons.get(i);
            btn.setText(bVO.buttonName);
            btn.setVisibility(View.VISIBLE);
            // Each listener captures its own bVO, so a button sends the id of the action shown on
            // it. A reload replaces the listener.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mBagPresenter.bagOperator(mBagId, bVO.id);
                }
            });
        }
        // With exactly one action, the first button is restyled white on blue.
        if (1 == bs) {
            Button btn = (Button) mButtonViews.getChildAt(0);
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setBackgroundColor(getResources().getColor(R.color.base_blue));
        }
    }

    @OnClick(R.id.ll_call_express)
    public void clickExpressMobile(View v) {
        if (expressMobile != null) {
            expressMobile.show();
        }
    }

    @OnClick(R.id.ll_call_owner)
    public void clickOwnerMobile(View v) {
        if (ownerMobile != null) {
            ownerMobile.show();
        }
    }

    @Override
    public void bagOperator(BagOperatorVO result) {
        // Code 1 shows the server message. Confirming finishes the activity with its animation and
        // then dismisses the dialog.
        if (1 == result.code) {
            DialogHelper.showBaseDialog(this, "提示", result.message, "确定", new DialogHelper.ConfirmClickListener() {
                @Override
                public void clickConfirm(Dialog d) {
                    finishAnim();
                    d.dismiss();
                }
            });
        } else {
            // Any other code reloads the detail so status and buttons match the server.
            mBagPresenter.getBagDetail(mBagId);
        }
        // Posted whatever the result, so the list screen refreshes after every operation.
        RxBus.getDefault().postEvent("rx_bus_refresh_bag_list_event");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below, keyed by the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    /**
     * Closes the progress indicator before showing the message, so a failed request does not leave
     * it spinning.
     */
    @Override
    public void showError(String code, String msg) {
        dismiss();
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        if (mBagPresenter != null) {
            mBagPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The keys "id" and "from_list" must match those onCreate reads.
     */
    public static void navTo(Context c, int id, boolean fromList) {
        c.startActivity(new Intent(c, BagDetailActivity2.class)
                .putExtra("id", id).putExtra("from_list", fromList));
    }
}
