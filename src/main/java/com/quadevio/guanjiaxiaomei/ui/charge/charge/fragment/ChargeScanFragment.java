/*
 * Shows a payment QR code for Alipay or WeChat together with the payer name, the amount and cancel
 * and next actions. getInstance packs the parameters into the arguments bundle, onViewCreated
 * reads them back into fields, and initView applies the fields to the bound views. setNewInstance
 * overwrites the fields and runs initView again on the existing views, so it must come after
 * onViewCreated. isOpened tracks whether the enlarged code is showing. isPark switches the cancel
 * action between going back and finishing the activity with RESULT_OK, and it also hides the next
 * action.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.util.QRCodeUtil;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.view.RatioRelativeLayout;
import com.quadevio.guanjiaxiaomei.view.RoundAngleImageView;

public class ChargeScanFragment extends ChargeBaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.layout_pay_scan)
    RatioRelativeLayout layoutPayScan;
    @BindView(R.id.big_image)
    RoundAngleImageView bigImage;
    private int payType;
    private String name;
    private String money;
    private String uuid;
    private String qrCode;
    private boolean isPark;
    /**
     * Tracks whether bigImage is showing; initView does not reset it, so it carries over across
     * setNewInstance.
     */
    private boolean isOpened = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_scan_charge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        payType = bundle.getInt("payType");
        name = bundle.getString("name");
        money = bundle.getString("money");
        qrCode = bundle.getString("qrCode");
        uuid = bundle.getString("uuid");
        // Defaults to false when the key is absent.
        isPark = bundle.getBoolean("isPark", false);
        initView();
    }

    private void initView() {
        // Only payType 1 selects the blue background and the 支付宝 label; any other value selects
        // green and 微信, including 0 when the key is absent.
        if (payType == 1) {
            layoutPayScan.setBackgroundColor(getResources().getColor(R.color.base_blue));
            tvPayType.setText(getString(R.string.pay_type_select, "支付宝"));
        } else {
            layoutPayScan.setBackgroundColor(getResources().getColor(R.color.green_41B035));
            tvPayType.setText(getString(R.string.pay_type_select, "微信"));
        }
        // With a null or empty code both images are cleared, so no earlier code stays on screen
        // after setNewInstance.
        if (qrCode != null && !TextUtils.isEmpty(qrCode)) {
            // The code is rendered square at the screen width minus 120, in whatever units
            // ScreenUtils returns; for example, a width of 1080 gives a 960 by 960 bitmap.
            int w = ScreenUtils.getScreenWidth(getActivity()) - 120;
            Bitmap image = QRCodeUtil.createImage(qrCode, w, w, null);
            ivScan.setImageBitmap(image);
            bigImage.setImageBitmap(image);
            // Both views get the same bitmap, but only ivScan is resized to 120 by 120, so
            // bigImage shows the full-size code.
            ScreenUtils.setRelativeViewSize(getActivity(), 120, 120, ivScan);
        } else {
            ivScan.setImageDrawable(null);
            bigImage.setImageDrawable(null);
        }
        // Setting a listener replaces the previous one, so calling initView again does not stack
        // handlers.
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpened) {
                    isOpened = true;
                    bigImage.setVisibility(View.VISIBLE);
                }
            }
        });
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpened) {
                    isOpened = false;
                    bigImage.setVisibility(View.GONE);
                }
            }
        });
        tvName.setText(name);
        tvTotal.setText(money);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the host activity to be a ChargeHomeActivity, or the cast throws.
                if (!isPark) {
                    ((ChargeHomeActivity) getActivity()).onBackPressed();
                } else {
                    // In park mode the activity finishes with RESULT_OK and an empty intent, and
                    // then finishAnim runs.
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    finishAnim();
                }
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChargeHomeActivity) getActivity()).change2Receipt(uuid, 0);
            }
        });
        tvNext.setVisibility(isPark ? View.GONE : View.VISIBLE);
        tvCancel.setText(isPark ? "继续收费" : "放弃支付");
    }

    /**
     * Stores all six parameters under the keys that onViewCreated reads back.
     */
    public static ChargeScanFragment getInstance(int payType, String name, String money, String qrCode, String uuid, boolean isPark) {
        ChargeScanFragment scanFragment = new ChargeScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        bundle.putString("name", name);
        bundle.putString("money", money);
        bundle.putString("qrCode", qrCode);
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isPark", isPark);
        scanFragment.setArguments(bundle);
        return scanFragment;
    }

    /**
     * The views must already be bound, because initView writes straight to them.
     */
    public void setNewInstance(int payType, String name, String money, String qrCode, String uuid, boolean isPark) {
        this.payType = payType;
        this.name = name;
        this.money = money;
        this.qrCode = qrCode;
        this.uuid = uuid;
        this.isPark = isPark;
        initView();
    }
}
