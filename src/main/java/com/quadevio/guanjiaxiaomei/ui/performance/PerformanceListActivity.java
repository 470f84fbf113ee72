/*
 * Screen showing one month's performance: the score, the rank with its background image, last
 * month's score and rank, and an expandable list of dimension details. onCreate asks the presenter
 * for the month list and for the detail of month 0; the presenter answers through getPerfMonths
 * and getPerfDetail. The month list feeds a picker opened from the header's right button, and
 * choosing a month requests that month's detail again. Two header tiles open one shared image
 * dialog, and the description link opens the URL taken from the most recently shown detail.
 */
package com.quadevio.guanjiaxiaomei.ui.performance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfDetail;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.performance.adapter.PerformanceAdapter;
import com.quadevio.guanjiaxiaomei.ui.performance.mvp.PerformancePresenter;
import com.quadevio.guanjiaxiaomei.ui.performance.mvp.view.PerfView;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.MFLiHeiTextView;

import java.util.ArrayList;
import java.util.List;

public class PerformanceListActivity extends BaseProgressActivity implements PerfView {

    @BindView(R.id.tv_current_month)
    MFLiHeiTextView mCurrentMonth;

    @BindView(R.id.tv_current_score)
    MFLiHeiTextView mCurrentScore;

    @BindView(R.id.iv_rank_bg)
    ImageView mImgRankBg;

    @BindView(R.id.tv_current_ranking)
    MFLiHeiTextView mCurrentRank;

    @BindView(R.id.tv_up_month_score)
    MFLiHeiTextView mUpScore;

    @BindView(R.id.tv_up_month_ranking)
    MFLiHeiTextView mUpRanking;

    @BindView(R.id.performance_list)
    ExpandableListView mListView;

    @BindView(R.id.fl_frame_layout)
    FrameLayout mFrameLayout;

    /**
     * Created in onCreate and destroyed in onDestroy; every data request goes through it.
     */
    private PerformancePresenter mPrefPresenter;
    private Dialog mDialog;
    /**
     * Stays null until a non-empty month list arrives, so the history button does nothing before
     * then.
     */
    private OptionsPopupWindow mMonthPopupWindow;

    private ImageView mDialogImage;
    /**
     * Kept so the picker's listener can map a selected index back to its month value.
     */
    private List<KvVO> months;
    /**
     * Updated by each getPerfDetail call; stays null until the first detail arrives.
     */
    private String perfDescURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("我的绩效");
        mPrefPresenter = new PerformancePresenter(this);
        mPrefPresenter.getPerfMonths();
        // Passes 0 as the month value before any month list has been loaded.
        mPrefPresenter.getPerfDetailByMonth(0);
    }

    @OnClick(R.id.ll_up_month_score)
    public void clickUpMonthScore(View view) {
        showDestConfirmDialog(R.drawable.iv_jixiaotishi);
    }

    @OnClick(R.id.ll_up_month_ranking)
    public void clickUpMonthRanking(View view) {
        showDestConfirmDialog(R.drawable.iv_paimingguize);
    }

    @OnClick(R.id.tv_performance_desc)
    public void clickDerformanceDesc(View view) {
        // Nothing happens until a detail carrying a non-empty explainUrl has been shown.
        if (StringUtils.isNotEmpty(perfDescURL)) {
            WebViewActivity.navTo(this, perfDescURL, "绩效说明");
        }
    }


    @OnClick(R.id.header_right)
    public void clickHistoryShowDialog(View view) {
        if (mMonthPopupWindow != null) {
            mMonthPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showDestConfirmDialog(int resId) {
        // Builds the dialog lazily on the first tap; after that the same dialog is reused and only
        // its image changes.
        if (mDialog == null && mDialogImage == null) {
            mDialog = new Dialog(this, R.style.mask_dialog);
            View popView = LayoutInflater.from(this).inflate(R.layout.performance_desc_dialog, null);
            mDialogImage = (ImageView) popView.findViewById(R.id.image_hint);
            popView.findViewById(R.id.btn_confirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.setContentView(popView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        }
        // Swapping the image lets both the score tile and the ranking tile share a single dialog.
        mDialogImage.setImageResource(resId);
        mDialog.show();
    }


    @Override
    public void getPerfDetail(PerfDetail detail) {
        mCurrentMonth.setText(detail.monthValText);
        mCurrentScore.setText(detail.totalScore);
        mCurrentRank.setText(detail.sortNum);
        // Without a URL the rank background keeps whatever image it already shows.
        if (StringUtils.isNotEmpty(detail.sortBackgroundImg)) {
            GUtils.get().loadImage(this, detail.sortBackgroundImg, mImgRankBg);
        }
        perfDescURL = detail.explainUrl;
        // A missing last-month score is shown as "--"; for example, an empty lastTotalScore
        // formats the up_month_score string with "--" in place of the score.
        mUpScore.setText(String.format(getString(R.string.up_month_score), StringUtils.isNotEmpty(detail.lastTotalScore) ? detail.lastTotalScore : "--"));
        mUpRanking.setText("上月:第" + detail.lastSortNum + "名");
        // With a null or empty dimension list the whole list container is hidden rather than
        // showing an empty list.
        if (detail.dimensionDetailList != null && detail.dimensionDetailList.size() > 0) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mListView.setAdapter(new PerformanceAdapter(this, detail.dimensionDetailList));
        } else {
            mFrameLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void getPerfMonths(List<KvVO> list) {
        // Stored before the emptiness check, so a later empty list replaces the earlier one while
        // the old picker stays in place.
        months = list;
        if (list != null && list.size() > 0) {
            setRight("历史记录");
            // Picker labels are built in list order, so picker index i matches months.get(i).
            ArrayList<String> options = new ArrayList<String>(list.size());
            for (KvVO kv : list) {
                options.add(kv.text);
            }
            mMonthPopupWindow = new OptionsPopupWindow(this);
            mMonthPopupWindow.setPicker(options);
            // Preselects the first entry, which matches the first item of the list.
            mMonthPopupWindow.setSelectOptions(0);
            mMonthPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                    // Reads the current months field, parses the chosen entry's value string as an
                    // integer and requests that month; a value that is not a number throws
                    // NumberFormatException.
                    mPrefPresenter.getPerfDetailByMonth(Integer.valueOf(months.get(options1).value));

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the base activity tears itself down.
        if (mPrefPresenter != null) {
            mPrefPresenter.onDestroy();
        }
        super.onDestroy();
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
        // Dismisses the progress indicator first so the error toast is not left behind a spinner.
        dismiss();
        T.showShort(msg);
    }
}
