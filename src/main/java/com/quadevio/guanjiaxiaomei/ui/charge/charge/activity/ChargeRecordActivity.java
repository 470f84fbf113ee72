/*
 * Shows four charge screens in one container and switches between them by hiding and showing, not
 * replacing, so each screen keeps its state. mFragment tracks the screen on show and mTitle its
 * header title. changeFragment is the one path that updates both, along with the header title and
 * the 筛选 button's visibility. On recreation the screens are found again by tag and the visible one
 * is restored. Otherwise the intent extras pick the first screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.constant.ChargeConstant;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.AdjustDetailFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeRecordFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeTotalDetailFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.EditRemarkFragment;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;

/**
 * 缴费记录
 * Hosts the record list, a record's detail, its adjustments and the title/remark editor, and
 * switches between them like ChargeHomeActivity. The intent's "fragment_from_tag" picks the first
 * screen: ChargeRecordFragment (optional "estateType"/"estateId" filter) or
 * ChargeTotalDetailFragment ("id" of the payment). The list's header offers 筛选 (its filter popup).
 */
public class ChargeRecordActivity extends BaseProgressActivity {
    /**
     * Each screen is created on first use and later reused through setNewInstance, so the manager
     * holds at most one instance per tag.
     */
    private ChargeRecordFragment chargeRecordFragment;
    private ChargeTotalDetailFragment chargeTotalDetailFragment;
    private AdjustDetailFragment adjustDetailFragment;
    private EditRemarkFragment editRemarkFragment;
    /**
     * Compared by identity in changeFragment and onBackPressed to decide what to hide and where
     * back leads.
     */
    private Fragment mFragment;
    /**
     * Saved in onSaveInstanceState under "title" so the header text comes back after recreation.
     */
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_home);
        StatusBarUtils.setStatusBar(this);
        // the header's back goes through onBackPressed, like the device's, from detail to list
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The button is visible only while the list is on show, because changeFragment hides it on
        // every other screen. So chargeRecordFragment is set whenever this click can happen.
        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeRecordFragment.showScreenWindow(v);
            }
        });
        // After recreation the manager has already re-added the screens with their hidden state.
        // The references must be found again by tag, or fresh copies would be stacked on top.
        if (savedInstanceState != null) {
            chargeRecordFragment = (ChargeRecordFragment) getSupportFragmentManager().findFragmentByTag(ChargeConstant.CHARGE_RECORD_FRGMENT_TAG);
            chargeTotalDetailFragment = (ChargeTotalDetailFragment) getSupportFragmentManager().findFragmentByTag(ChargeConstant.CHARGE_TOTAL_DETAIL_FRAGMENT_TAG);
            adjustDetailFragment = (AdjustDetailFragment) getSupportFragmentManager().findFragmentByTag(ChargeConstant.ADJUST_DETAIL_FRAGMENT_TAG);
            editRemarkFragment = (EditRemarkFragment) getSupportFragmentManager().findFragmentByTag(ChargeConstant.EDIT_REMARK_FRAGMENT_TAG);
            // If more than one screen were not hidden, the last one in this order would become
            // mFragment.
            for (Fragment f : new Fragment[]{chargeRecordFragment, chargeTotalDetailFragment, adjustDetailFragment, editRemarkFragment}) {
                if (f != null && !f.isHidden()) {
                    mFragment = f;
                }
            }
            if (mFragment != null) {
                // Target and mFragment are the same added instance here, so changeFragment only
                // shows it and restores the title and the header button. It adds and hides
                // nothing.
                changeFragment(mFragment, mFragment.getTag(), savedInstanceState.getString("title"));
                // Returning here skips the intent branch, so no second list or detail is added.
                return;
            }
        }
        Intent intent = getIntent();
        String fromTag = intent.getStringExtra(ChargeConstant.FRAGMENT_FROM_EXTRA);
        if (ChargeConstant.CHARGE_TOTAL_DETAIL_FRAGMENT_TAG.equals(fromTag)) {
            // A missing id gives 0. Opening straight on a detail leaves chargeRecordFragment null,
            // so back from the detail closes the screen instead of going to a list.
            change2RecordDetail(intent.getIntExtra("id", 0));
        } else if (intent.hasExtra("estateType")) {
            // estateId falls back to 0 when only estateType is present.
            chargeRecordFragment = ChargeRecordFragment.getInstance(intent.getStringExtra("estateType"),
                    intent.getIntExtra("estateId", 0));
            changeFragment(chargeRecordFragment, ChargeConstant.CHARGE_RECORD_FRGMENT_TAG, "缴费记录");
        } else {
            chargeRecordFragment = new ChargeRecordFragment();
            changeFragment(chargeRecordFragment, ChargeConstant.CHARGE_RECORD_FRGMENT_TAG, "缴费记录");
        }
    }

    /**
     * Shows the target, adding it on its first show, and hides the one showing before.
     */
    private void changeFragment(Fragment target, String tag, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding each screen only once keeps one instance per tag, since the manager throws if an
        // already added fragment is added again.
        if (!target.isAdded()) {
            transaction.add(R.id.layout_fragment, target, tag);
        }
        // The identity check stops the target from being hidden and shown in the same transaction
        // when it is already on show.
        if (mFragment != null && mFragment != target) {
            transaction.hide(mFragment);
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved. If
        // the activity is then recreated, this transaction may be lost.
        transaction.show(target).commitAllowingStateLoss();
        mFragment = target;
        mTitle = title;
        setTitle(title);
        // The check is by identity, so when chargeRecordFragment is null every screen gets GONE.
        findViewById(R.id.header_right).setVisibility(target == chargeRecordFragment ? View.VISIBLE : View.GONE);
    }

    /**
     * Reusing the existing detail screen means back from the detail still finds the list, and only
     * the payment id changes.
     */
    public void change2RecordDetail(Integer id) {
        if (chargeTotalDetailFragment == null) {
            chargeTotalDetailFragment = ChargeTotalDetailFragment.getInstance(id);
        } else {
            chargeTotalDetailFragment.setNewInstance(id);
        }
        changeFragment(chargeTotalDetailFragment, ChargeConstant.CHARGE_TOTAL_DETAIL_FRAGMENT_TAG, "缴费详情");
    }

    /**
     * Follows the same reuse pattern as change2RecordDetail, for an adjustment record.
     */
    public void change2AdjustDeail(Integer id) {
        if (adjustDetailFragment == null) {
            adjustDetailFragment = AdjustDetailFragment.getInstance(id);
        } else {
            adjustDetailFragment.setNewInstance(id);
        }
        changeFragment(adjustDetailFragment, ChargeConstant.ADJUST_DETAIL_FRAGMENT_TAG, "调账记录");
    }

    /**
     * type 1 edits the remark, 0 the pay title.
     */
    public void change2EditRemark(Integer id, String content, int type) {
        if (editRemarkFragment == null) {
            editRemarkFragment = EditRemarkFragment.getInstance(id, content, type);
        } else {
            editRemarkFragment.setNewInstance(id, content, type);
        }
        // For example, type 1 gives "修改备注", and any other value, 0 included, gives "修改收费内容".
        changeFragment(editRemarkFragment, ChargeConstant.EDIT_REMARK_FRAGMENT_TAG, type == 1 ? "修改备注" : "修改收费内容");
    }

    /**
     * The editor and the adjustments go back to the detail, the detail to the list when there is
     * one; otherwise the screen closes.
     */
    @Override
    public void onBackPressed() {
        // Both the editor and the adjustments are opened from a detail, so the detail is their way
        // back. If no detail exists, the screen closes instead.
        if ((mFragment == editRemarkFragment || mFragment == adjustDetailFragment) && chargeTotalDetailFragment != null) {
            changeFragment(chargeTotalDetailFragment, ChargeConstant.CHARGE_TOTAL_DETAIL_FRAGMENT_TAG, "缴费详情");
        } else if (mFragment == chargeTotalDetailFragment && chargeRecordFragment != null) {
            changeFragment(chargeRecordFragment, ChargeConstant.CHARGE_RECORD_FRGMENT_TAG, "缴费记录");
        } else {
            // This branch covers the list itself and a detail opened with no list behind it.
            finishAnim();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate's restore branch.
        outState.putString("title", mTitle);
    }

    /**
     * This extra is not the detail tag and no estateType is given, so onCreate opens the
     * unfiltered list.
     */
    public static void navTo(Context context) {
        context.startActivity(new Intent(context, ChargeRecordActivity.class)
                .putExtra(ChargeConstant.FRAGMENT_FROM_EXTRA, ChargeConstant.CHARGE_RECORD_FRGMENT_TAG));
    }
}
