/*
 * Lets a user correct an existing repair task: its scope, its specific problem, the linked house
 * and the contact phone. onCreate asks RepairAdjustPresenter for the task detail and the
 * repair-type data; the presenter answers through getRepairDetail and getRepairType. The fields
 * without a "pre" prefix track the user's current choices, and the pre* fields keep the values
 * that were loaded. clickSubmit compares the two sets to reject a submission that changes nothing.
 * The problem choice is made in TaskAdjustTidActivity and comes back through onActivityResult with
 * request code 9. A confirmed submit goes to the presenter, which reports back through
 * adjustSuccess or showError.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.RepairAdjustPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.RepairAdjustView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;

import java.util.Map;

public class RepairAdjustActivity extends BaseProgressActivity implements RepairAdjustView {

    @BindView(R.id.sp_problem) Spinner mSpinner;
    @BindView(R.id.tv_small) TextView mTvSmall;
    @BindView(R.id.tv_house_name) TextView mTvHouseName;
    @BindView(R.id.et_phone_num) EditText mPhoneNum;

    private RepairAdjustPresenter mAdjustPresenter;
    private String mRepairType;

    private HousePopupWindow mHouseWindow;

    /**
     * Task ID taken from the "id" intent extra; it is 0 when the extra is absent.
     */
    private int mRepairId;
    /**
     * Current problem ID; 0 means no specific problem is chosen, and clickSubmit rejects that.
     */
    private int smallId;
    /**
     * Current scope code: 200 when spinner position 0 is selected, 100 for position 1.
     */
    private int bigId;
    private int mHouseId;
    /**
     * Values loaded by getRepairDetail, kept unchanged so clickSubmit can detect a submission that
     * changes nothing.
     */
    private int preSmallId;
    private int preBigId;
    private int preHouseid;
    private String prePhoneNum;
    /**
     * While true, the next spinner selection callback is consumed without touching bigId or
     * smallId. It starts true so that the first callback, which the Spinner fires on its own
     * layout, is ignored.
     */
    private boolean hasInit = true;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_adjust);
        ButterKnife.bind(this);
        setTitle("信息调整");
        setLeftBack();
        StatusBarUtils.setStatusBar(this);

        mAdjustPresenter = new RepairAdjustPresenter(this);
        mRepairId = getIntent().getIntExtra("id",0);
        // Both requests are asynchronous. Until getRepairType has stored data, clickChooseSmall
        // does nothing.
        mAdjustPresenter.getRepairDetail(this,mRepairId);
        mAdjustPresenter.getRepairType(this);

        // 切换范围
        final String[] problem = {"公共维修", "室内维修"};
        ArrayAdapter<String> ad_problem = new ArrayAdapter<String>(this,
                R.layout.spinnerlayout, problem);
        ad_problem.setDropDownViewResource(R.layout.sp_dropdown);
        mSpinner.setAdapter(ad_problem);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> arg0, View arg1, int currentIndex, long currentId) {
                if(hasInit){
                    hasInit = false;
                }else {
                    // For example, choosing position 1 gives bigId 100. If the loaded scope was
                    // 200, smallId drops to 0 and the problem text clears, so a problem must be
                    // picked again before submit. The check is made against preBigId, not against
                    // the previous bigId.
                    bigId = (currentIndex == 0 ?200:100);
                    if(preBigId != bigId){
                        smallId = 0;
                        mTvSmall.setText("");
                    }
                }
            }

            @Override public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // A house pick shows its name, stores its ID and asks the presenter for that house's
        // phone, which arrives in getMobileByHouseId.
        mHouseWindow = new HousePopupWindow(this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override public void onOptionsSelect(String options1, int id) {
                mTvHouseName.setText(options1);
                mHouseId = id;
                mAdjustPresenter.getMobileByHouseId(mHouseId);
            }
        });
    }

    // 选择问题
    @OnClick(R.id.li_small)
    public void clickChooseSmall(View view){

        // Passes the current scope as "pid" and the repair-type data. The current problem is
        // passed only when one is set, so the chooser can preselect it. The result comes back
        // under request code 9.
        if(StringUtils.isNotEmpty(mRepairType)){
            Intent i = new Intent(this,TaskAdjustTidActivity.class);
            i.putExtra("pid",bigId);
            if(smallId > 0) {
                i.putExtra("tid", smallId);
                i.putExtra("tname",mTvSmall.getText().toString().trim());
            }
            i.putExtra("data",mRepairType);
            startActivityForResult(i, 9);
        }

    }

    // 选择房间号
    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouse(View view){
        // The keyboard is hidden first so that it does not cover the bottom popup.
        Utils.hideKeyBoard(this,view);
        mHouseWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 提交信息调整
    @OnClick(R.id.submit)
    public void clickSubmit(View view){

        // The checks run in order: nothing changed, then a house without a phone, then no problem
        // chosen. Only the first failing check shows its message.
        String phone = mPhoneNum.getText().toString().trim();

        // prePhoneNum is only set by getRepairDetail and may be null; null is compared as empty.
        if(smallId == preSmallId &&
                bigId == preBigId &&
                preHouseid == mHouseId &&
                phone.equals(prePhoneNum == null ? "" : prePhoneNum)){
            T.showShort("没有进行任何调整");
            return;
        }

        // A phone is required only when a house is linked. With mHouseId 0, an empty phone is
        // accepted.
        if(mHouseId > 0 && StringUtils.isEmpty(phone)){
            T.showShort("请输入电话号码!");
            return;
        }

        if(smallId == 0){
            T.showShort("请选择具体问题");
            return;
        }

        // repairTaskId, big and small are always sent. The house ID is added only when positive
        // and the phone only when non-empty, so the map holds 3 to 5 entries.
        final Map<String,String> params = new ArrayMap<>(5);
        params.put("repairTaskId",String.valueOf(mRepairId));
        params.put("big",String.valueOf(bigId));
        params.put("small",String.valueOf(smallId));
        if(mHouseId > 0){
            params.put("ownerHouseInfoId",String.valueOf(mHouseId));
        }

        if(StringUtils.isNotEmpty(phone)){
            params.put("contactNumber",phone);
        }

        DialogHelper.showBaseDialog(this, "确认调整信息？", "", "确认", "取消", new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {
                // The request is sent only after confirmation, and the dialog closes whether or
                // not the call succeeds.
                mAdjustPresenter.repairAdjustSubmit(RepairAdjustActivity.this,params);
                dialog.dismiss();
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {
                dialog.dismiss();
            }
        });

    }

    @Override public void adjustSuccess() {
        hideLoading();
        // Posts the task-detail refresh event on the shared RxBus before closing, so that any
        // subscriber to that event can reload.
        RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
        finishAnim();
    }

    @Override
    public void getRepairDetail(int big, int small,String smallName, int houseId,String houseName,String phone){
        // Both the baseline pre* copies and the editable current values start from the loaded
        // data.
        preBigId = big;
        preSmallId = small;
        preHouseid = houseId;
        prePhoneNum = phone;

        bigId = big;
        smallId = small;
        mHouseId = houseId;

        // This maps the scope back to the spinner: 200 gives position 0, and any other code gives
        // position 1.
        int index = 200 == bigId ?0:1;

        // Set before setSelection, only when the selection changes, so the resulting spinner
        // callback is skipped and does not clear the loaded small problem.
        hasInit = mSpinner.getSelectedItemPosition() != index;

        mSpinner.setSelection(index);

        mTvHouseName.setText(houseName);
        mPhoneNum.setText(phone);
        mTvSmall.setText(smallName);
    }

    /**
     * The raw repair-type data is stored as received and forwarded unchanged as the "data" extra
     * of the problem chooser.
     */
    @Override public void getRepairType(String data) {
        mRepairType = data;
    }

    @Override public void getMobileByHouseId(MobileVO mobile) {
        mPhoneNum.setText(mobile.mobile);
        // Places the cursor after the filled-in number, so that typing continues at its end.
        mPhoneNum.setSelection(mobile.mobile.length());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any reply with data updates the problem. A reply without
        // "tid" sets smallId to 0, which clickSubmit then rejects.
        if (requestCode ==9 && data != null) {
            smallId =  data.getIntExtra("tid",0);
            String tname = data.getStringExtra("tname");
            mTvSmall.setText(tname);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onPause() {
        super.onPause();
        // Reports the pause and resume of this screen to UMUtils under the local class name.
        UMUtils.onPause(this , getLocalClassName());
    }

    @Override protected void onResume() {
        super.onResume();
        UMUtils.onResume(this , getLocalClassName());
    }

    @Override protected void onDestroy() {
        // Lets the presenter release its work before the activity is torn down.
        if(mAdjustPresenter != null){
            mAdjustPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override public void showLoading() {
        reShowWait();
    }

    @Override public void hideLoading() {
        dismiss();
    }

    /**
     * Closes the wait dialog, logs the message and shows it to the user as a toast.
     */
    @Override public void showError(String code, String msg) {
        dismiss();
        L.e(msg);
        T.showShort(msg);
    }

    public static void navTo(Context c,long tid){
        Intent i = new Intent(c,RepairAdjustActivity.class);
        // The ID is narrowed to int because onCreate reads it with getIntExtra. IDs beyond the int
        // range wrap around.
        i.putExtra("id", (int) tid);
        c.startActivity(i);
    }
}
