/*
 * Starts with a payment id from its intent and asks the presenter for that payment's adjustment.
 * The showAdjustMent callback builds the list fragment and only then shows the add button. The add
 * screen's result comes back through onActivityResult and is handed to the same fragment.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentSubItemBean;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.fragment.AdjustMentListFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.AdjustMentPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.view.AdjustMentView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.constant.ChargeConstant;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 调账: opened from a scanned adjustment code with the payment's id. Loads the adjustment, then
 * lists its items in AdjustMentListFragment; the "+" opens the add screen in adjustment mode
 * (type 1), whose result is added to the list.
 */
public class AdjustMentActivity extends BaseProgressActivity implements AdjustMentView {
    /**
     * Request code that onActivityResult checks, so results from other launches are ignored.
     */
    private static final int REQUEST_ADD = 1;
    private AdjustMentPresenter mPresenter;
    private AdjustMentListFragment mListFragment;
    /**
     * 0 when the intent has no paymentId; that 0 is still passed to the presenter.
     */
    private int paymentId;
    /**
     * Comma-joined subject ids set in showAdjustMent, handed both to the list fragment and to the
     * add screen.
     */
    private String selectedSubjectIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_home);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("调账");
        paymentId = getIntent().getIntExtra("paymentId", 0);
        mPresenter = new AdjustMentPresenter(this);
        mPresenter.getAdjustMents(paymentId);
    }

    @Override
    public void showAdjustMent(AdjustMentbean bean) {
        // The payment's present items: their subjects are left out of the bills the new items
        // may take.
        StringBuilder subjects = new StringBuilder();
        // Example: items with subjects 3, 7 and 9 give "3,7,9", with no comma before the first;
        // null items give an empty string.
        if (bean.getItems() != null) {
            for (AdjustMentSubItemBean item : bean.getItems()) {
                subjects.append(subjects.length() == 0 ? "" : ",").append(item.getSubjectId());
            }
        }
        selectedSubjectIds = subjects.toString();
        mListFragment = AdjustMentListFragment.getInstance(paymentId, bean.getTotal(), "", "", selectedSubjectIds);
        // The callback can come after the activity saved its state, and commitAllowingStateLoss
        // commits anyway instead of throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, mListFragment,
                ChargeConstant.ADJUST_MENT_LIST_FRAGMENT_TAG).commitAllowingStateLoss();
        // The add button appears only after loading succeeds, so selectedSubjectIds is already set
        // when it is tapped.
        setRightImg(R.drawable.iv_chat_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AdjustMentActivity.this, ChargeHomeActivity.class)
                        .putExtra(ChargeConstant.FRAGMENT_FROM_EXTRA, ChargeConstant.ADD_NEW_CHARGE_FRAGMENT_TAG)
                        .putExtra("type", 1)
                        .putExtra("paymentId", paymentId)
                        .putExtra("selectedSubjectIds", selectedSubjectIds), REQUEST_ADD);
                startAnim();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is null if showAdjustMent never ran, so a result arriving then is dropped.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK && data != null && mListFragment != null) {
            mListFragment.setNewBeans((AdjustMentSubItemBean) data.getSerializableExtra("selectBean"));
        }
    }

    @Override
    public void saveAdjustSuccess() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // Always non-null here, because onCreate creates the presenter before anything can fail.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    public static void navTo(Context context, Integer paymentId) {
        context.startActivity(new Intent(context, AdjustMentActivity.class).putExtra("paymentId", paymentId));
    }
}
