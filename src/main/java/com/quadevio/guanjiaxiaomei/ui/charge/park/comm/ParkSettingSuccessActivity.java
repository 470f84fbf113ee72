/*
 * Shows what was saved by the parking-space settings screen. It reads the groups of text/value
 * pairs passed in the intent and flattens them into one list, putting a heading entry before each
 * group. It then hands that list to ParkDetailAdapter for display. The confirm button opens
 * ParkManagerListActivity.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter.ParkDetailAdapter;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;

public class ParkSettingSuccessActivity extends BaseProgressActivity {

    @BindView(R.id.lv_park_success_list)
    ListView mListView;

    private ArrayList<KvVO> mListData;

    private ParkDetailAdapter mDetailAdapter;
    private static final String SETTING_RESULT = "setting_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_setting_success);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("车位租售设置");
        // Unchecked cast of the Serializable extra that navTo stores under SETTING_RESULT.
        ArrayList<ArrayList<KvVO>> list= (ArrayList<ArrayList<KvVO>>) (getIntent().getSerializableExtra(SETTING_RESULT));
        // When the extra is missing, no adapter is set and the list stays empty.
        if (null!=list){
            mListData=new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                KvVO title = new KvVO();
                title.hasTitle=true;
                // Group 0 gets the rent heading and every later group the sell heading; two groups
                // give rent heading, rent items, sell heading, sell items.
                title.text=i==0? "出租设置" :"出售设置";
                mListData.add(title);
                mListData.addAll(list.get(i));
           }
            mDetailAdapter= new ParkDetailAdapter(this);
            mListView.setAdapter(mDetailAdapter);
            mDetailAdapter.setData(mListData);
        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * 车位租售设置成功后，跳转至租售列表
     * @param v
     */
    @OnClick(R.id.bt_park_rent_sell_setting_success)
    public void clickSettingSuccess(View v) {
        // Starts the list screen without flags or finish, so this screen remains on the back
        // stack.
        startActivity(new Intent(this, ParkManagerListActivity.class));

    }


    /**
     * The groups are passed as a Serializable extra under SETTING_RESULT and read back in
     * onCreate.
     */
    public static void navTo(Context c, ArrayList<ArrayList<KvVO>> list) {
        c.startActivity(new Intent(c, ParkSettingSuccessActivity.class)
                .putExtra(SETTING_RESULT, list));
    }
}
