/*
 * Opened from a push message whose item belongs to another zone. It shows the message title, and
 * when the user presses the switch button it asks ZonePresenter to change to the zone named in the
 * intent. When the change result arrives, it hands the new zone to AliPushUtils, opens the detail
 * page chosen by the switch type with the record id, and closes itself. The loading and error
 * callbacks do nothing, so a failed change leaves this screen open with no message.
 */
package com.quadevio.guanjiaxiaomei.ui.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.ui.approval.GeneralApprovalDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.zone.mvp.ZonePresenter;
import com.quadevio.guanjiaxiaomei.ui.zone.mvp.ZoneView;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

/**
 * Description:   根据推送信息打开相关页面的时候，当前的小区不对，切换到正确的小区
 */

public class SwitchZoneByPushActivity extends BaseProgressActivity implements ZoneView {

    // 业务类型要定义好，每种业务类型打开相关的页面
    public interface SwitchType {
        int TYPE_TASK = 1;      // 切换小区，打开任务详情页面
        int TYPE_COMP = 2;      // 切换小区，打开投诉详情页面
        int TYPE_REPAIR = 3;    // 切换小区, 打开报修详情界面
        int TYPE_APPROVAL = 4;  // 切换小区, 打开审批详情界面
    }

    @BindView(R.id.tv_title_content)
    TextView mContent;

    private int targetZoneId;
    private ZonePresenter mZonePersenter;

    /**
     * Holds one of the SwitchType values from the "switch_type" extra, or 0 when that extra is
     * missing.
     */
    private int switchType;
    private long id;        // 各种业务id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swithc_zone_by_push);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("切换小区");

        Intent i = getIntent();
        // A missing extra gives 0, and clickSwitchButton ignores ids that are not positive, so the
        // button then does nothing.
        targetZoneId = i.getIntExtra("targetZoneId", 0);
        switchType = i.getIntExtra("switch_type", 0);

        mZonePersenter = new ZonePresenter(this);
        id = i.getLongExtra("id", 0);
        String content = i.getStringExtra("title");
        if (StringUtils.isNotEmpty(content)) {
            // Only the part before the first full-width comma is shown; for example, "A，B" shows
            // "A".
            String[] titles = content.split("，");
            if (titles.length > 0) {
                mContent.setText(titles[0]);
            }
        }
    }

    @OnClick(R.id.btn_switch_zone)
    public void clickSwitchButton(View v) {
        if (targetZoneId > 0) {     // 主动切换小区
            mZonePersenter.changeZone(targetZoneId);
        }
    }

    @Override
    public void getZoneList(List<ZoneVO> listVO) {

    }

    @Override
    public void getChangeResult(ZoneVO result) {
        AliPushUtils.switchZoneUnsubscribe(this, result);
        // The three task-like types open TaskDetailActivity with different kind strings, and
        // approval opens its own page. Any other value opens nothing, but the activity still
        // finishes below.
        switch (switchType) {
            case SwitchType.TYPE_TASK:
                TaskDetailActivity.navTo(this, new TaskIntent(id, "TASK"));
                break;

            case SwitchType.TYPE_COMP:
                TaskDetailActivity.navTo(this, new TaskIntent(id, "COMPLAIN"));
                break;

            case SwitchType.TYPE_REPAIR:
                TaskDetailActivity.navTo(this, new TaskIntent(id, "REPAIR"));
                break;

            case SwitchType.TYPE_APPROVAL:
                GeneralApprovalDetailActivity.navTo(this, id);
                break;
        }
        startAnim();
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {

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
