/*
 * Shows one order for scan verification and lets the user confirm it. onCreate binds the views,
 * reads the order id from the "id" extra (0 when absent) and asks VerificationPresenter for the
 * detail with the logged-in zone id. The presenter answers through showDetail, which fills the
 * owner and activity fields, the item list and the submit handler. Submit opens a confirmation
 * dialog whose confirm button calls checkOrder, and on success the detail is requested again so
 * the screen shows the new state.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.verification.adapter.VerificationItemAdapter;
import com.quadevio.guanjiaxiaomei.ui.verification.model.VerificationDTO;
import com.quadevio.guanjiaxiaomei.ui.verification.mvp.VerificationPresenter;
import com.quadevio.guanjiaxiaomei.ui.verification.mvp.VerificationView;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;
import com.quadevio.guanjiaxiaomei.view.RoundAngleImageView;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

public class VerificationActivity extends BaseProgressActivity implements VerificationView {
    @BindView(R.id.header_left)
    TextView headerLeft;
    @BindView(R.id.iv_user_img)
    CircleImageView ivUserImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_house_info)
    TextView tvHouseInfo;
    @BindView(R.id.iv_product)
    RoundAngleImageView ivProduct;
    @BindView(R.id.tv_name_product)
    TextView tvNameProduct;
    @BindView(R.id.tv_info_product)
    TextView tvInfoProduct;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.list_info)
    RecyclerView listInfo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * maOrderId is kept for the life of the activity because both the detail reload and checkOrder
     * use it.
     */
    private VerificationPresenter mPresenter;
    private int maOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        setTitle("扫码核销");

        mPresenter = new VerificationPresenter(this);

        maOrderId = getIntent().getIntExtra("id", 0);
        mPresenter.getGJDetail(maOrderId, LoginUtils.getInstance().getZoneId());

    }

    @Override
    public void showDetail(final VerificationDTO detail) {
        // Each image is loaded only for a non-empty URL; otherwise the image view keeps what it
        // already showed.
        if (detail.getOwnerInfo().getAvatar() != null && !TextUtils.isEmpty(detail.getOwnerInfo().getAvatar())) {
            GUtils.get().loadImage(this, detail.getOwnerInfo().getAvatar(), ivUserImg);
        }
        // Each text field falls back to an empty string when the value is null, so a reload clears
        // an earlier value instead of keeping it.
        tvNickname.setText(detail.getOwnerInfo().getName() != null ? detail.getOwnerInfo().getName() : "");
        tvPhone.setText(detail.getOwnerInfo().getMobile() != null ? detail.getOwnerInfo().getMobile() : "");
        tvHouseInfo.setText(detail.getOwnerInfo().getHouseInfo() != null ? detail.getOwnerInfo().getHouseInfo() : "");
        if (detail.getActivityInfo().getImage() != null && !TextUtils.isEmpty(detail.getActivityInfo().getImage())) {
            GUtils.get().loadImage(this, detail.getActivityInfo().getImage(), ivProduct);
        }
        tvNameProduct.setText(detail.getActivityInfo().getName() != null ? detail.getActivityInfo().getName() : "");
        tvInfoProduct.setText(detail.getActivityInfo().getInfo() != null ? detail.getActivityInfo().getInfo() : "");
        tvTotal.setText(detail.getActivityInfo().getPayAmount() != null ? detail.getActivityInfo().getPayAmount() : "");

        listInfo.addItemDecoration(new RecyclerViewItemDecoration(1));
        VerificationItemAdapter adapter = new VerificationItemAdapter(detail.getList());
        listInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The click listener is attached only here, once data has arrived, so submit does nothing
        // before the first detail loads.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog();
            }
        });
    }

    /**
     * Builds the confirmation dialog. Cancel only dismisses it; confirm dismisses it and then asks
     * the presenter to check this order, with the result arriving in showSuccess or showError.
     */
    private void Dialog() {
        final Dialog dialog = new Dialog(this, R.style.mask_dialog);
        LinearLayout popView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.dialog_confirm, null);
        LinearLayout li_confirm = (LinearLayout) popView
                .findViewById(R.id.li_confirm);
        // Sets 40-pixel side padding inside the confirm row.
        li_confirm.setPadding(40, 0, 40, 0);
        TextView title = (TextView) popView.findViewById(R.id.win_title);
        TextView cannel = (TextView) popView.findViewById(R.id.win_cannel);
        popView.findViewById(R.id.tv_more).setVisibility(View.GONE);
        title.setText("确认核销？");
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) popView.findViewById(R.id.win_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.checkOrder(maOrderId);
            }
        });
        // setContentView is called after show() and replaces the dialog's content with popView
        // filling the window.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(popView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
        dialog.setFeatureDrawableAlpha(0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog width is the AppConfig width minus 50; a width of 1080 gives 1030, which
        // leaves 25 on each side when centered.
        lp.width = AppConfig.getInstance().getAndroidWidth() - 50;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The loading callbacks are empty, so this screen shows no loading indicator of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Submit is left enabled after a failure so the user can try again, and the presenter's
        // msg is passed on unchanged.
        tvSubmit.setEnabled(true);
        T.showShort(msg);
    }

    @Override
    public void showSuccess() {
        tvSubmit.setEnabled(true);
        T.showShort("核销成功");
        // Reloads the same order so the screen shows its state after the check.
        mPresenter.getGJDetail(maOrderId, LoginUtils.getInstance().getZoneId());
    }
}
