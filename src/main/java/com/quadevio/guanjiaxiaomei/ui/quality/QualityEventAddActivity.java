/*
 * Menu of six category rows for adding items to one quality event. The event id comes from the
 * qc_id extra set by navTo, and it is 0 when the extra is missing. After ButterKnife fills the row
 * fields, initListener makes the activity itself the click listener of every row. onClick maps the
 * tapped row's id to a label, two type codes and the event id, and passes them to
 * AddQualityItemListActivity.navTo with the flag true.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;

public class QualityEventAddActivity extends BaseProgressActivity implements View.OnClickListener {
    @BindView(R.id.rl_baoxiu)
    RelativeLayout rlBaoxiu;
    @BindView(R.id.rl_baoshi)
    RelativeLayout rlBaoshi;
    @BindView(R.id.rl_tousu)
    RelativeLayout rlTousu;
    @BindView(R.id.rl_biaoyang)
    RelativeLayout rlBiaoyang;
    @BindView(R.id.rl_choujian)
    RelativeLayout rlChoujian;
    @BindView(R.id.rl_renwu)
    RelativeLayout rlRenwu;
    /**
     * Event id passed on unchanged to every AddQualityItemListActivity launch.
     */
    private int qcId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_event_add);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("添加品检项");
        // An intent without qc_id yields 0, and that 0 is then passed on with every row.
        qcId = getIntent().getIntExtra("qc_id", 0);
        // initListener must run after ButterKnife.bind, because the row fields are null until
        // then.
        initListener();
    }

    private void initListener() {
        rlBaoshi.setOnClickListener(this);
        rlBaoxiu.setOnClickListener(this);
        rlBiaoyang.setOnClickListener(this);
        rlChoujian.setOnClickListener(this);
        rlRenwu.setOnClickListener(this);
        rlTousu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; an id not listed here does nothing.
        switch (v.getId()) {

            case R.id.rl_baoxiu:
                AddQualityItemListActivity.navTo(this, "报修"
                        , "REPAIR", "REPAIR_CENTER",true,qcId);
                startAnim();
                break;
            case R.id.rl_baoshi:
                AddQualityItemListActivity.navTo(this, "报事"
                        , "POST_THING", "POST_THING_CENTER",true,qcId);
                startAnim();
                break;
            case R.id.rl_tousu:
                AddQualityItemListActivity.navTo(this, "投诉"
                        , "COMPLAIN", "COMPLAIN_CENTER",true,qcId);
                startAnim();
                break;
            case R.id.rl_biaoyang:
                AddQualityItemListActivity.navTo(this, "表扬"
                        , "PRAISE", "PRAISE_CENTER",true,qcId);
                startAnim();
                break;
            // Unlike the first four rows, this row's second code is not of the *_CENTER form; it
            // repeats the first code.
            case R.id.rl_choujian:
                AddQualityItemListActivity.navTo(this, "抽检"
                        , "SAMPLING", "SAMPLING",true,qcId);
                startAnim();
                break;
            case R.id.rl_renwu:
                // The second code here also does not follow the *_CENTER form of the first four
                // rows.
                AddQualityItemListActivity.navTo(this, "任务"
                        , "TASK", "WITHOUT_SAMPLING",true,qcId);
                startAnim();
                break;
        }
    }

    /**
     * Entry point for this screen; it is called with the id returned when an event is created.
     */
    public static void navTo(Context cxt, int qcId) {
        cxt.startActivity(new Intent(cxt, QualityEventAddActivity.class).putExtra("qc_id", qcId));
    }
}
