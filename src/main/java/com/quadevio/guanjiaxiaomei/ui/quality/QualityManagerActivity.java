/*
 * Quality management menu screen with two rows: one opens the quality event list and the other
 * opens the task list for rectification plans.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;

public class QualityManagerActivity extends BaseProgressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_manager);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("品质管理");
    }

    @OnClick(R.id.rl_quality_check)
    public void qualityCheck(View view) {
        startActivity(new Intent(this, QualityEventListActivity.class));
    }

    @OnClick(R.id.rl_rectification_plan)
    public void rectificationPlan(View view) {
        // Reuses the task list screen, passing the rectification plan title and the RP type code.
        TaskListActivity.navTo(this, "整改计划", "RP", "", false, true, 0);
    }

}
