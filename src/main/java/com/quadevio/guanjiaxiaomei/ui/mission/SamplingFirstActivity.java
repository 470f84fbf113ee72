/*
 * Entry screen for starting a sampling run. Tapping the start button asks SamplingFirstPresenter
 * to start with the logged-in user's id and zone id. When the presenter reports success through
 * startSampling, the activity opens SamplingActivity in sampling mode and closes itself. The
 * loading callbacks do nothing, and errors are shown as a toast.
 */
package com.quadevio.guanjiaxiaomei.ui.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.SamplingFirstPresenter;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.view.SampFirstView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

public class SamplingFirstActivity extends BaseProgressActivity implements SampFirstView {

    @OnClick(R.id.iv_start_sampling)
    public void clickStartSampling(View v) {
        // Both ids are read from LoginUtils at click time; the answer comes back through
        // startSampling.
        mFirstPresenter.startSampling(this, LoginUtils.getInstance().getUserId(), LoginUtils.getInstance().getZoneId());
    }

    private SamplingFirstPresenter mFirstPresenter;

    private int checkCount;
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling_first);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mFirstPresenter = new SamplingFirstPresenter(this);
        setLeftBack();
        setTitle("抽检");
    }

    public static void navTo(Context context, int checkCount, int totalCount) {
        Intent intent = new Intent(context, SamplingFirstActivity.class);
        context.startActivity(intent);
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
    public void startSampling(int isStart) {
        // Only the value 1 moves on; any other value leaves this screen unchanged.
        if (isStart == 1) {
            // 跳到抽检列表
            SamplingActivity.navTo(this, 0L);
            startAnim();
            // Finishing here keeps this screen out of the back stack, so pressing back from the
            // list skips it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mFirstPresenter.onDestroy();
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
