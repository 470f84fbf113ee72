/*
 * Shows a filter screen with a single choice, the follow type, which a caller opens for a result
 * through navTo. On start it restores the previous choice from the "search_params" JSON extra. The
 * picker popup lets the user copy one of eight fixed labels into mTvType. Confirming returns that
 * label as JSON under "filter_params" with RESULT_OK. Reset posts a bus event and puts the label
 * back to "全部", and tapping the translucent area closes through finishAnim without setting a
 * result. The label text is the only state carried between these steps.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关注筛选页面
 */
public class FollowFilterActivity extends BaseProgressActivity {
    @BindView(R.id.tv_follow_type)
    TextView mTvType;


    private OptionsPopupWindow mOptionsWindow;
    private ArrayList<String> mBaseOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("关注");
        initViews();
    }

    private void initViews() {
        String json = getIntent().getStringExtra("search_params");
        // With no extra the label keeps its layout text. For {"follow_type":"报修"} it shows 报修; an
        // empty value or a missing key shows 全部.
        if (StringUtils.isNotEmpty(json)) {
            HashMap<String, String> searchParams = GsonUtils.parse(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (searchParams != null) {
                String type = searchParams.get("follow_type");
                mTvType.setText(StringUtils.isEmpty(type) ? "全部" : type);
            }
        }

        // Created once and reused; its options are filled each time the type row is clicked.
        mOptionsWindow = new OptionsPopupWindow(this);
        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // mBaseOptions is null until the first row click, and an index past its end is
                // ignored. Only the first column index is used.
                if (mBaseOptions == null || mBaseOptions.size() == 0 || options1 >= mBaseOptions.size())
                    return;

                String value = mBaseOptions.get(options1);
                mTvType.setText(value);
            }
        });

    }

    @OnClick(R.id.rl_follow_type)
    public void clickChooseReturnType(View view) {
        Utils.hideKeyBoard(this, view);
        // The listener reads mBaseOptions when a selection is made, so replacing the list here
        // keeps it matched to what the picker shows.
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] pikers = {"全部", "任务", "报事", "报修", "投诉", "表扬", "计划", "整改"};
        mBaseOptions = createOptionPiker(pikers);
        mOptionsWindow.setPicker(mBaseOptions);
        // Always preselects the first entry, 全部, rather than the label currently shown.
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    @OnClick(R.id.btn_reset)
    public void clickReSet(View view) {
        //重置任务列表参数
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");
        Utils.hideKeyBoard(this, view);
        // Only the local label is reset; nothing is returned to the caller until confirm is
        // pressed.
        mTvType.setText("全部");

    }

    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View view) {
        // The trimmed text is sent as it is, so 全部 goes out as a value rather than as a missing
        // key. For example, picking index 3 sends {"follow_type":"报修"}.
        String followType = mTvType.getText().toString().trim();

        HashMap<String, String> map = new HashMap<>(8);
        map.put("follow_type", followType);

        Intent intent = new Intent();
        intent.putExtra("filter_params", GsonUtils.toJson(map));
        setResult(Activity.RESULT_OK, intent);
        finishAnim();
    }

    private ArrayList<String> createOptionPiker(String[] pikers) {
        // Copies the labels in order, so a picker index maps straight to the same position in the
        // array.
        ArrayList<String> item = new ArrayList<>(pikers.length);
        for (int i = 0; i < pikers.length; i++) {
            item.add(pikers[i]);
        }
        return item;
    }


    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View view) {
        Utils.hideKeyBoard(this, view);
        finishAnim();
    }


    @Override
    protected void onDestroy() {
        // Dismissed here so that the popup does not outlive the activity.
        mOptionsWindow.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below; both are keyed by the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * 跳到该页面
     */
    public static void navTo(Activity act, String searchParams, int code) {
        Intent intent = new Intent(act, FollowFilterActivity.class);
        // A null value leaves the extra out, and initViews then keeps the layout's label.
        if (searchParams != null) {
            intent.putExtra("search_params", searchParams);
        }
        // The caller matches this code in its result callback and reads the "filter_params" JSON
        // from the returned intent.
        act.startActivityForResult(intent, code);
    }
}
