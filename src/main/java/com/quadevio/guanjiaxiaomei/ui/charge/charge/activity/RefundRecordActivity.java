/*
 * Shows the refund record list in a single-fragment screen with a back button and a fixed title.
 * The fragment is added once under its tag, and the manager keeps it across recreation.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.constant.ChargeConstant;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.RefundChargeFragment;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;

/**
 * 退款记录: hosts RefundChargeFragment.
 */
public class RefundRecordActivity extends BaseProgressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_home);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("退款记录");
        // After recreation the manager restores the fragment by itself, so adding it again would
        // stack a second list on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment,
                    new RefundChargeFragment(), ChargeConstant.REFUND_RECORD_FRAGMENT_TAG).commit();
        }
    }

    public static void navTo(Context context) {
        // Starts with no extras, so the fragment gets no filter from the intent.
        context.startActivity(new Intent(context, RefundRecordActivity.class));
    }
}
