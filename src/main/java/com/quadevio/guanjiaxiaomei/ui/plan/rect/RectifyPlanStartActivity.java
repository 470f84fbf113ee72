/*
 * Screen that collects what is needed to launch a rectification plan task and posts it to the
 * planTask/start.do endpoint: content, completion standard, images, a year-month deadline, an
 * assignee, departments and an urgency flag. onCreate reads the plan id and asks
 * PlanStartPresenter for the plan detail, which getRectifyDetail writes into the form. The
 * assignee and department pickers run as separate activities, and their results update mDetailVO
 * in onActivityResult. clickBtnFootStart validates the form and writes most request values into
 * the shared params map. After confirmation, submitData2Server, an override of the base class,
 * adds any uploaded image list and sends the request.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.rect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.plan.RectifyDetailVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.mvp.PlanStartPresenter;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.mvp.view.RectifyStartView;
import com.quadevio.guanjiaxiaomei.ui.selected.DepartMultipleChoiceActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.other.ListConvert;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动计划
 */

public class RectifyPlanStartActivity extends BasePicActivity2 implements RectifyStartView{

    /**
     * Request codes that let onActivityResult tell the department chooser's result from the
     * assignee chooser's.
     */
    private final int REQUEST_DEPART_CODE = 0x777;
    private final int REQUEST_PERSON_CODE = 0x888;

    @BindView(R.id.et_plan_content)
    EditText mEtContent;

    @BindView(R.id.gv_plan_add_imgs)
    MyGridView mGridView;

    @BindView(R.id.et_complete_stand)
    EditText mEtStand;

    @BindView(R.id.tv_plan_complete_time)
    TextView mTvPlanTime;

    @BindView(R.id.tv_assign_principal)
    TextView mTvPrincipal;

    @BindView(R.id.tv_depart_names)
    TextView mTvDepartName;

    @BindView(R.id.ck_is_urgent)
    CheckBox mCkIsUrgent;

    @BindView(R.id.btn_foot_start)
    Button mBtnFoot;

    private PlanStartPresenter mStartPresenter;

    private RectifyDetailVO mDetailVO;// 整改计划信息

    /**
     * params lives as long as the activity and is filled in steps: clickBtnFootStart writes the
     * form values, then submitData2Server adds or removes images. Values from an earlier failed
     * attempt stay until they are overwritten.
     */
    private String postUrl = StringUtils.url("planTask/start.do");
    private Map<String, String> params = new HashMap<>();

    private static final String RECTIFY_ID = "rectify_id";

    /**
     * The plan id travels as a long extra, which onCreate reads with 0 as the default.
     */
    public static void navTo(Context c, long planId){
        c.startActivity(new Intent(c, RectifyPlanStartActivity.class)
                .putExtra(RECTIFY_ID, planId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_plan_start);
        ButterKnife.bind(this);
        setTitle("启动计划");
        setLeftBack();
        long planId = getIntent().getLongExtra(RECTIFY_ID, 0L);
        mStartPresenter = new PlanStartPresenter(this);
        // With no id or a zero id no detail is loaded and mDetailVO stays null;
        // clickAssignPrincipal then does nothing and clickBtnFootStart asks for an assignee.
        if(planId > 0){
            mStartPresenter.getRectifyDetailById(planId);
        }
        mGridView.setAdapter(mImgAdapter);
        // Registered as type 1, matching the type that getType1ItemClickListener passes for grid
        // clicks.
        bindTypeAdapter(1, mImgAdapter);

        // getRectifyDetail reads yearList and pwOptionsTime, both of which are set up here.
        initTimeWheel();
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isSelect, View child) {
                initClickImgListener(position, isSelect, child, 1, mImgAdapter);
            }
        };
    }

    @Override
    public void submitData2Server(int model, List<ServerImgVo> serverImgVoList) {
        // params is a field, so keys from a previous attempt remain; an "images" entry from an
        // earlier upload is removed when this call has no images.
        if(serverImgVoList != null && serverImgVoList.size() > 0){
            String jsonStr = GsonUtils.toJson(serverImgVoList);
            params.put("images", jsonStr);
        }else{
            params.remove("images");
        }

        // On success, two RxBus events ask other screens to refresh their task list and task
        // detail, and the activity closes.
        VolleyManager.RequestPost(postUrl, "start_plan", params, new VolleyInterface(this){

            @Override
            public void onMySuccess(String result) {
                try {
                    hideLoading();
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    if(StringUtils.isResponseOK(code)){
                        RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                        RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
                        finishAnim(true);
                    }else{
                        T.showShort(object.optString("msg"));
                        // Re-enabled because clickConfirm disabled the button before uploading, so
                        // a rejection by the server allows another try.
                        mBtnFoot.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyError(VolleyError error) {
                hideLoading();
                mBtnFoot.setClickable(true);// 请求失败恢复可点击
                L.e(error.toString());
            }
        });
    }

    @Override
    public void getRectifyDetail(RectifyDetailVO vo) {
        mDetailVO = vo;
        mEtContent.setText(mDetailVO.taskContent);
        mEtStand.setText(mDetailVO.taskStandard);

        mTvPlanTime.setText(mDetailVO.taskOverdueTime);
        mTvPrincipal.setText(mDetailVO.currentUserName);
        mTvDepartName.setText(mDetailVO.categoryNames);

        // isEmergent is numeric; any positive value checks the box.
        mCkIsUrgent.setChecked(mDetailVO.isEmergent > 0);

        // Server images are added only when urlMap already holds an entry for mImageType;
        // otherwise they are skipped.
        if(mDetailVO.taskImages != null && mDetailVO.taskImages.size() > 0
                && urlMap.get(mImageType) != null){

            for(String url : mDetailVO.taskImages){
                urlMap.get(mImageType).addUrl(url);
            }
        }

        if(StringUtils.isNotEmpty(mDetailVO.taskOverdueTime)){
            // Example: a deadline whose month part is "03" gives wheel month index 2. The year
            // index is the year's position in yearList, so a year outside the five listed leaves
            // the wheel unchanged. A month part of "00" would give -1, which the call below clamps
            // to 0.
            String[] item = mDetailVO.taskOverdueTime.split("-");
            if(item.length > 1){
                String year = item[0];
                String month = item[1]; // 0-month
                // 这里后台返回给我们的是 01  02 等等
                int intMonth = Integer.valueOf(month) - 1;

                for(int i=0;i<yearList.size();i++){
                    String y = yearList.get(i);

                    if(y.equals(year)){
                        pwOptionsTime.setSelectOptions(i, intMonth>=0 ? intMonth : 0);
                        break;
                    }
                }
            }
        }

    }


    @OnClick(R.id.rl_plan_completed_time)
    public void clickPlanCompletedTime(View v){
        Utils.hideKeyBoard(this, v);
        pwOptionsTime.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_assign_principal)
    public void clickAssignPrincipal(View v){
        if(mDetailVO == null){
            return;
        }
        String menuKey = String.valueOf(mDetailVO.currentUserId);// 保持选择状态
        // The chooser's result comes back through onActivityResult under REQUEST_PERSON_CODE.
        PeopleChooseActivity.navTo(this, true, menuKey ,"all", "", true, REQUEST_PERSON_CODE);
        startAnim();
    }

    @OnClick(R.id.rl_choose_depart)
    public void clickChooseDepart(View v){
        // Departments can be changed only after the detail has loaded and only when canModify is
        // positive. The current ids are passed to the chooser as one string in the "ids" extra.
        if(mDetailVO != null && mDetailVO.canModify > 0){
            Intent departIntent = new Intent(this, DepartMultipleChoiceActivity.class);
            String ids = ListConvert.convertListToStr(mDetailVO.followCategoryIds);
            departIntent.putExtra("ids", ids);
            startActivityForResult(departIntent, REQUEST_DEPART_CODE);
        }
    }

    @OnClick(R.id.btn_foot_start)
    public void clickBtnFootStart(View v){

        // 判断参数是否合法
        String time = mTvPlanTime.getText().toString().trim();
        if(StringUtils.isEmpty(time)){
            T.showShort("请选择计划成时间");
            return;
        }
        // The time is stored before the assignee check, so it stays in params even when this
        // attempt stops at the next check.
        params.put("planCompleteTime", time);

        if(mDetailVO == null || mDetailVO.currentUserId <= 0){
            T.showShort("请指派负责人");
            return;
        }

        String content = mEtContent.getText().toString().trim();
        String stand = mEtStand.getText().toString().trim();

        // At least one of images, content or standard is required. When another item is present,
        // an empty content or standard is still sent as an empty string.
        if(getImgSize(mImageType) == 0 && StringUtils.isEmpty(content) && StringUtils.isEmpty(stand)){
            T.showShort("图片,内容标准至少要填一项");
        }else{

            params.put("executorUserId", String.valueOf(mDetailVO.currentUserId));
            params.put("categoryIds", ListConvert.convertListToStr(mDetailVO.followCategoryIds));
            params.put("launchTaskId", String.valueOf(mDetailVO.taskId));

            // User and zone come from the LoginUtils instance, not from the plan detail.
            params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));

            params.put("isEmergent", mCkIsUrgent.isChecked() ? "1" : "0");
            params.put("standard", stand);

            params.put("content", content);

            DialogHelper.showDialog(this, "确认启动计划 ?", "取消", "确定", new DialogHelper.DialogButtonListener() {
                @Override
                public void clickConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // 压缩图片未完成
                    if(getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)){
                        // The button stays disabled until submitData2Server gets a failure or the
                        // activity finishes.
                        mBtnFoot.setClickable(false);// 快速点击
                        postImage2Server();
                    }else{
                        mBtnFoot.setClickable(true);
                        showError("", "图片压缩未完成");
                    }
                }

                @Override
                public void clickCancel(Dialog dialog) {
                    mBtnFoot.setClickable(true);
                    dialog.dismiss();
                }
            });
        }
    }

    // 选择时间的
    private OptionsPopupWindow pwOptionsTime;
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<ArrayList<String>> monthList = new ArrayList<>();

    private void initTimeWheel(){
        pwOptionsTime = new OptionsPopupWindow(this);

        ArrayList<String> itemMonth = new ArrayList<>();

        // Month labels are zero-padded, "01" to "12", the same form that getRectifyDetail parses
        // from the server's deadline.
        for (int i=1;i<13;i++ ){
            itemMonth.add(String.valueOf((i < 10) ? "0" + i  : i));
        }

        Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        // Five years starting with the current one: for a current year Y, yearList holds Y to Y+4.
        int length = year + 5; // 显示未来5年

        for(int j=year; j<length;j++){
            yearList.add(String.valueOf(j));
            // Every year shares the same month list instance, so each year offers all twelve
            // months, including months already past in the current year.
            monthList.add(itemMonth);
        }

        pwOptionsTime.setPicker(yearList, monthList, true);
        // Calendar.MONTH is zero-based, so it maps directly to an index in itemMonth; January is
        // index 0 with label "01".
        pwOptionsTime.setSelectOptions(0, (month));// 显示当前时间

        pwOptionsTime.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {

                if(yearList.size() > 0 && monthList.size() > 0){
                    // Builds "year-month". For example, options1 0 and option2 2 give the current
                    // year followed by "-03".
                    String time = yearList.get(options1) + "-" + monthList.get(options1).get(option2);
                    mTvPlanTime.setText(time);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored.
        if (RESULT_OK == resultCode){
            if(data != null){
                switch (requestCode) {
                    case REQUEST_DEPART_CODE:// 选择部门返回
                        String ids = data.getStringExtra("ids");
                        String names = data.getStringExtra("names");
                        if(mDetailVO.followCategoryIds == null)  mDetailVO.followCategoryIds = new ArrayList<>();
                        // The chooser returns ids as one string, and convertStrToList replaces the
                        // whole list with it.
                        mDetailVO.followCategoryIds = ListConvert.convertStrToList(ids);
                        mTvDepartName.setText(names);
                        break;
                    case REQUEST_PERSON_CODE:// 选择负责人返回
                        String name = data.getStringExtra("names");
                        mTvPrincipal.setText(name);
                        // The chooser returns the id as a String extra.
                        mDetailVO.currentUserId = Integer.valueOf(data.getStringExtra("ids"));
                        break;
                }
            }
        }
        // The base class is still called, so requests it started itself are handled there.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Left empty, so this screen takes no extra step in that case.
     */
    @Override
    protected void postImgNoNetWork() {
        //nothing
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter run its own cleanup before the activity is destroyed.
        if (mStartPresenter != null) {
            mStartPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
