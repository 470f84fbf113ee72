/*
 * Collects a report for a business item: text, images, selectable labels, per-item check
 * standards, an optional check result, a location and an assignee, all configured by the
 * SubmitIntentVO passed under submit_info. clickSubmit validates in a fixed order and asks for
 * confirmation before calling initPostParams, while btn_save skips validation. initPostParams
 * fills postParams; online it then posts the labels (continuing in addBizLabelResult) or starts
 * the image upload directly, and that upload finishes in submitData2Server and then
 * submit2ServerResult. Offline, postImgNoNetWork writes the same state into a local draft.
 * mClickBtnId records which button started the flow and steers each later step.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCacheLable;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.bean.SubmitIntentVO;
import com.quadevio.guanjiaxiaomei.ui.subpic.mvp.TaskCompletePresenter;
import com.quadevio.guanjiaxiaomei.ui.subpic.mvp.view.TaskCompView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 所有需要标签、图片、内容输入的页面，均使用此页面
 */
public class TaskCompleteActivity extends BasePicActivity2 implements TaskCompView, BDLocationListener {

    @BindView(R.id.content)
    EditText mEditText;
    /**
     * Holds one body view per check item, preceded by a title row when there is more than one
     * item; the index arithmetic in getCheckStandardList, hasCheckNot and hasOneItemNotCheck
     * depends on this layout.
     */
    @BindView(R.id.ll_check_view)
    LinearLayout mCheckStandard;
    @BindView(R.id.rl_check_result_layout)
    RelativeLayout mCheckResultView;
    /**
     * Shows the two check-result tags, used only when fromType is TASK_CHECK_FINISH.
     */
    @BindView(R.id.ll_check_features_view)
    TagFlowLayout tabFlow;
    @BindView(R.id.tfl_label)
    TagFlowLayout mTagLabel;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_current_location)
    TextView tvLocation;
    @BindView(R.id.tv_person_names)
    TextView mPersonNames;
    @BindView(R.id.tv_add_draft)
    TextView mTvAddDraft;

    /**
     * Matched in onActivityResult to recognize the person chooser's reply.
     */
    private final static int PERSON_REQUEST_CODE = 546;

    private LayoutInflater mInflater;
    private TaskCompletePresenter mCompletePresenter;
    private SubmitIntentVO mIntentVO;
    private DraftDbManager mDraftDbManager;
    private TaskDBManager mTaskDBManager;
    /** 选中的检查结果 */
    private String mCheckResult = "";
    /**
     * Id of the last clicked button, btn_submit or btn_save; setBtnSubmitClickable,
     * initPostParams, submitData2Server and postImgNoNetWork branch on it, and it is 0 before any
     * click.
     */
    private int mClickBtnId;
    /**
     * Label list currently shown in mTagLabel; selection changes its isChecked flags in place, and
     * it is saved into drafts as is. While it is null, label validation and the label post are
     * skipped.
     */
    private List<CheckLabel> labels;
    /**
     * Texts of the checked labels, sent as JSON by addBizLabel; because it is a set, two labels
     * with the same text count once.
     */
    private Set<String> checkLabelStr = new HashSet<>();
    /**
     * Ids string returned by the person chooser; it must be non-empty when hasMustPerosn is set.
     */
    private String mPersonIds;
    //定位
    private LocationClient mLocationClient;
    private boolean mWaitGpsOpen;

    /**
     * ButterKnife.bind runs after setContentView because it looks the views up in the content
     * view, and initViews then relies on the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_complete);
        setLeftBack();
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mDraftDbManager = DraftDbManager.init();
        mTaskDBManager = TaskDBManager.init();
        mCompletePresenter = new TaskCompletePresenter(this);
        mInflater = LayoutInflater.from(this);
        NoScrollGridView noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        // The image grid uses the adapter supplied by BasePicActivity2.
        noScrollgridview.setAdapter(mImgAdapter);
        initViews();
    }

    /**
     * Without the submit_info extra nothing is configured and the page keeps its layout defaults.
     */
    private void initViews() {
        mIntentVO = (SubmitIntentVO) getIntent().getSerializableExtra("submit_info");
        if (mIntentVO != null) {
            hasOnlyCamera = mIntentVO.hasOnlyCamera;
            setTitle(mIntentVO.title);
            mEditText.setHint(mIntentVO.hint);
            // Clearing before filling keeps the child indexes the check-standard helpers count on,
            // with a title row at 0 only when there are several items.
            if (mIntentVO.checkItemList != null && mIntentVO.checkItemList.size() > 0) {
                mCheckStandard.removeAllViews();
                initCheckListView(mIntentVO.checkItemList);
            }
            // 从草稿界面进入
            if (mIntentVO.mExtraData != null) {
                mEditText.setText(mIntentVO.mExtraData.doTaskContent);
                // Images from the draft extra are appended to the urls the base class holds for
                // mImageType and then pushed to that type's adapter.
                getUrls(mImageType).addAll(mIntentVO.mExtraData.doTaskImageList);
                adapterMap.get(mImageType).setImgUrls(getUrls(mImageType));
            }
            // 任务详情，质检任务沿用此页面的情况
            if ("TASK_CHECK_FINISH".equals(mIntentVO.fromType)) {
                initCheckResult();
            }
            // With a checklist the save button appears and the submit button keeps its layout
            // text; without one the submit button takes buttonRightText.
            if (mIntentVO.checkItemList != null && mIntentVO.checkItemList.size() > 0) {
                findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
            } else {
                mBtnSubmit.setText(mIntentVO.buttonRightText);
            }
            // 选择任务执行人相关
            if (mIntentVO.hasMustPerosn) {
                findViewById(R.id.rl_choose_person).setVisibility(View.VISIBLE);
            }
            // Offline, the labels come from the local draft and the label cache, not the server.
            // Both sources pass through getLabels, so the cached set replaces the draft's set in
            // the flow view, and checkLabelStr keeps only the checked texts of the set shown.
            if (!App.getApp().isNetworkConnected()) {
                DraftTaskVO task = mDraftDbManager.queryDraftTask(mIntentVO.bizId, mIntentVO.bizType,
                     mIntentVO.operateType);
                if (task != null) {
                    mEditText.setText(task.inputContent);
                    if (task.images != null) {
                        setUrlsFromDraft(mImageType, task.images, true);
                    }
                    if (task.checkLabels != null && task.checkLabels.size() > 0) {
                        getLabels(task.checkLabels);
                    }
                }
                if (checkLabelFromCache(mIntentVO.bizType, mIntentVO.operateType)) {
                    MainCacheLable cacheLabel = mTaskDBManager.getCacheLabelByKey(mIntentVO.operateType);
                    if (cacheLabel != null) {
                        getLabels(cacheLabel.labels);
                    }
                }
            } else {
                // Online, the labels are requested through the presenter, whose view callback for
                // them is getLabels.
                mCompletePresenter.getTaskLabel(mIntentVO.bizType, mIntentVO.bizId, mIntentVO.operateType);
            }
            //判断是否需要获取当前位置
            if (mIntentVO.hasGetLocation) {
                tvLocation.setVisibility(View.VISIBLE);
                checkGpsOpenOrPermissions();
            } else {
                tvLocation.setVisibility(View.GONE);
                tvLocation.setText("");
            }
        }
    }

    /**
     * Reached from the permission-granted path with GPS on, or from onResume once GPS has been
     * turned on; the activity is the listener, so fixes arrive in onReceiveLocation until
     * onDestroy stops the client.
     */
    private void initBaiduLocation() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //需要地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    /**
     * 实现定位回调
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only a fix that carries an address updates the label. The text is the city, a dot, then
        // district, street and number run together: city A, district B, street C and number 5 give
        // A•BC5.
        Address address = location.getAddress();
        if (address != null) {
            String add = new StringBuilder(address.city).append("•").append(address.district).append(address.street)
                    .append(address.streetNumber).toString();
            L.e("location_test", add);
            tvLocation.setText(add);
            tvLocation.setTextColor(getResources().getColor(R.color.black_6));
        }
    }

    /**
     * The location client is created only when permission is granted and the GPS provider is on.
     * With GPS off the user is sent to system settings, and onResume creates the client once GPS
     * is on.
     */
    private void checkGpsOpenOrPermissions() {
        // Both fine and coarse location are requested together; only the granted callback goes on
        // to check the GPS provider.
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .build();
        Acp.getInstance(this).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsProvider) {
                    initBaiduLocation();
                } else {
                    T.showShort("GPS没有打开,请打开GPS定位");
                    mWaitGpsOpen = true;
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                // This text contains 无法定位, which initPostParams recognizes, sending an empty
                // location instead.
                tvLocation.setText("无法定位,请开启定位功能");
                tvLocation.setTextColor(getResources().getColor(R.color.red));
            }
        });
    }

    /**
     * 根据业务类型和操作类型，确认是否需要读取缓存的标签
     */
    private boolean checkLabelFromCache(String bizType, String operateType) {
        // Returns true only for the listed pairs; any other bizType, or an operateType not listed
        // for its bizType, gives false. For example, TASK with 拍照完成 gives true, while PRAISE with
        // 完成处理 gives false.
        boolean hasLabel = false;
        switch (bizType) {
            case "PRAISE":
                hasLabel = "确认提交".equals(operateType);
                break;
            case "TASK":
                if ("无法完成".equals(operateType) || "确认完成".equals(operateType) || "拍照完成".equals(operateType) ||
                        "检查完成".equals(operateType)) {
                    hasLabel = true;
                }
                break;
            case "POST_THING":
                if ("无需处理".equals(operateType) || "完成处理".equals(operateType)) {
                    hasLabel = true;
                }
                break;
            case "COMPLAIN":
                hasLabel = "完成处理".equals(operateType);
                break;
            case "REPAIR":
                if ("无法维修".equals(operateType) || "确认接单".equals(operateType) || "确认完成".equals(operateType)) {
                    hasLabel = true;
                }
                break;
        }
        return hasLabel;
    }

    /**
     * 任务检查结果
     */
    private void initCheckResult() {
        // Called only for TASK_CHECK_FINISH, which is also the only case where clickSubmit demands
        // a check result.
        mCheckResultView.setVisibility(View.VISIBLE);
        // List order fixes the mapping: position 0 is 正常 and position 1 is 有问题.
        final List<String> checks = new ArrayList<>(2);
        checks.add("正常");
        checks.add("有问题");
        tabFlow.setAdapter(new TagAdapter<String>(checks) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text_view, tabFlow, false);
                tv.setText(s);
                return tv;
            }
        });
        tabFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Reset first, so clearing the selection leaves mCheckResult empty and clickSubmit
                // then asks for a result; if several positions are selected, the last one iterated
                // wins.
                mCheckResult = "";
                if (selectPosSet.size() > 0) {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    while (iterator.hasNext()) {
                        int index = iterator.next();
                        mCheckResult = checks.get(index);
                    }
                }
            }
        });
    }

    /**
     * Called both with draft or cached labels in initViews and as the view callback for server
     * labels, so each call replaces the previous list and its checked set.
     */
    @Override
    public void getLabels(List<CheckLabel> labelList) {
        // A null or empty list leaves the previous labels and view untouched.
        if (labelList != null && labelList.size() > 0) {
            findViewById(R.id.ll_label_view).setVisibility(View.VISIBLE);
            labels = labelList;
            checkLabelStr.clear();
            // The maximum selection equals the list size, so any number of labels can be checked.
            mTagLabel.setMaxSelectCount(labelList.size());
            for (CheckLabel l : labelList) {
                if (l.isChecked == 1) {
                    // checkLabelStr starts from the labels already marked checked, so a preset
                    // selection passes the label check in clickSubmit without a tap.
                    checkLabelStr.add(l.text);
                }
            }
            mTagLabel.setAdapter(new TagAdapter<CheckLabel>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, CheckLabel s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text_view, mTagLabel, false);
                    tv.setText(s.text);
                    if (s.isChecked == 1) {
                        // Views of preset labels are registered as checked as the adapter builds
                        // them.
                        mTagLabel.addCheckedView(position);
                    }
                    return tv;
                }

                @Override
                public boolean setSelected(int position, CheckLabel s) {
                    return s.isChecked == 1;
                }
            });
            mTagLabel.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // The set is rebuilt from the current selection, and every label's isChecked
                    // is reset to 0 before the selected ones are set to 1.
                    checkLabelStr.clear();
                    for (CheckLabel l : labels) {
                        l.isChecked = 0;
                    }
                    if (selectPosSet.size() > 0) {
                        Iterator<Integer> iterator = selectPosSet.iterator();
                        while (iterator.hasNext()) {
                            int index = iterator.next();
                            labels.get(index).isChecked = 1;
                            checkLabelStr.add(labels.get(index).text);
                        }
                    }
                }
            });
        }
    }

    /**
     * Labels are posted before images: only a successful label response disables the submit button
     * and moves on to image upload, while a failure shows the server message and stops there.
     */
    @Override
    public void addBizLabelResult(Result<Boolean> result) {
        if (StringUtils.isResponseOK(result.code)) {
            setBtnSubmitClickable(false);
            postImage2Server();
        } else {
            T.showShort(result.msg);
        }
    }

    /**
     * On success, refresh events go out to the task list, task detail, sampling and home screens
     * before this page closes; on failure nothing happens here.
     */
    @Override
    public void submit2ServerResult(boolean hasSuccess, int bizId) {
        if (hasSuccess) {
            RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
            RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
            RxBus.getDefault().postEvent("rx_bus_refresh_sampling_event");
            RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
            finishAnim(true);
        }
    }

    /**
     * A single item gets no title row and sits at child 0. With two or more items, child 0 is the
     * title and item i sits at child i+1; for example, three items give four children with the
     * items at 1, 2 and 3.
     */
    private void initCheckListView(List<CheckItemVO> checkList) {
        int s = checkList.size();
        if (s == 1) {
            mCheckStandard.addView(createCheckItemBody(checkList.get(0)));
        } else {
            for (int i = 0; i < s; i++) {
                if (i == 0) {
                    mCheckStandard.addView(mInflater.inflate(R.layout.task_check_title_item, null));
                }
                mCheckStandard.addView(createCheckItemBody(checkList.get(i)));
            }
        }
    }

    /**
     * The first radio button means passed and the second failed: checked 1 selects the first, 0
     * the second, and null leaves both unselected, which matches what getRadioGroupCheck reads
     * back.
     */
    private View createCheckItemBody(CheckItemVO item) {
        View checkBody = mInflater.inflate(R.layout.task_check_body_item, null);
        RadioGroup group = (RadioGroup) checkBody.findViewById(R.id.rg_check_radio);
        TextView tv = (TextView) checkBody.findViewById(R.id.tv_check_text);
        tv.setText(item.checkItemText);
        RadioButton button1 = (RadioButton) group.getChildAt(0);
        RadioButton button2 = (RadioButton) group.getChildAt(1);
        button1.setClickable(true);
        button2.setClickable(true);
        if (item.checked != null) {
            button1.setChecked((item.checked == 1));
            button2.setChecked((item.checked == 0));
        }
        return checkBody;
    }

    /**
     * Image taps in the grid are passed to the base handler as type 1, together with the shared
     * adapter.
     */
    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    /**
     * Opens the draft list and closes this page with finishAnim(false), the same close used after
     * saving a draft offline, whereas a successful submit uses finishAnim(true).
     */
    @OnClick(R.id.tv_add_draft)
    public void clickToDraftList(View v){
        startActivity(new Intent(this, DraftListActivity.class));
        startAnim();
        finishAnim(false);
    }

    /**
     * 设置提交按钮是否可用
     */
    private void setBtnSubmitClickable(boolean clickable) {
        // Acts only when the last click came from btn_submit, so the save flow, and any call
        // before a click while mClickBtnId is 0, leave the button alone.
        if (mClickBtnId == R.id.btn_submit) {
            mBtnSubmit.setClickable(clickable);
            mBtnSubmit.setBackgroundResource(clickable ? R.color.base_blue : R.color.tab_default_color);
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_save})
    public void clickSubmit(View v) {
        Utils.hideKeyBoard(this, v);
        // Recorded before anything else, because initPostParams and every later callback read it.
        mClickBtnId = v.getId();
        String etContent = mEditText.getText().toString().trim();
        int imgSize = getImgSize(mImageType);
        // Only btn_submit is validated and confirmed; btn_save goes straight to initPostParams.
        if (R.id.btn_submit == v.getId()) {
            // 是否有质检标准的判断
            if (mIntentVO.checkItemList != null && mIntentVO.checkItemList.size() > 0) {
                if (hasOneItemNotCheck()) {
                    T.showShort("请勾选每一项标准");
                    return;
                }
                // A description is required only when at least one item is marked as a problem.
                // A single-item checklist has no title row, so its item at index 0 is checked by
                // this rule and the every-item rule as well.
                if (hasCheckNot() && StringUtils.isEmpty(etContent)) {
                    T.showShort("请描述下问题情况");
                    return;
                }
            }
            // The checks run in this order and only the first failing one is shown: required text,
            // text or an image unless direct submit is allowed, a label choice, a check result for
            // TASK_CHECK_FINISH, a required photo, the length limit, then a required person.
            if (mIntentVO.hasMustText && StringUtils.isEmpty(etContent)) {
                T.showShort("必须输入文字");
            } else if (!mIntentVO.hasDirectSubmit && StringUtils.isEmpty(etContent) && imgSize < 1) {
                T.showShort("图片和文字必须上传一项");
            } else if (labels != null && labels.size() > 0 && checkLabelStr.size() <= 0) {
                if(StringUtils.isNotEmpty(mIntentVO.labelHintText)) {
                    T.showShort(mIntentVO.labelHintText);
                }else {
                    T.showShort("请选择原因类型");
                }
            } else if ("TASK_CHECK_FINISH".equals(mIntentVO.fromType) && StringUtils.isEmpty(mCheckResult)) {
                T.showShort("请选择检查结果");
            } else if (mIntentVO.hasMustPic && imgSize < 1) {
                T.showShort("请上传至少一张照片");
            } else if (etContent.length() > mIntentVO.inputMaxSize) {
                T.showShort("输入文字不能超个" + mIntentVO.inputMaxSize);
            } else if (mIntentVO.hasMustPerosn && StringUtils.isEmpty(mPersonIds)) {
                T.showShort("请选择人员");
            } else {
                // 确认框提示文字的处理
                if (StringUtils.isEmpty(mIntentVO.title)) {
                    mIntentVO.title = "";
                }
                // Example: the title 完成处理 gives 确认完成处理, while 确认完成 is shown unchanged because it
                // already contains 确认.
                String dialogHint = new StringBuilder(mIntentVO.title.contains("确认") ? "" : "确认").append(mIntentVO
                        .title).toString();
                // 弹出确认框
                DialogHelper.showDialog(this, dialogHint, "取消", "确定", new DialogHelper.DialogButtonListener() {
                            @Override
                            public void clickConfirm(Dialog d) {
                                // Confirming builds the parameters and starts the post, and the
                                // dialog is dismissed only after initPostParams returns.
                                initPostParams();
                                d.dismiss();
                            }

                            @Override
                            public void clickCancel(Dialog d) {
                                setBtnSubmitClickable(true);
                                d.dismiss();
                            }
                        }
                );
            }
        } else {
            initPostParams();
        }

    }

    private void initPostParams() {
        String content = mEditText.getText().toString().trim();
        // postParams is created on first use in each branch, so parameters the intent already
        // carried are kept and added to.
        if (mIntentVO.hasGetLocation) {
            String local = tvLocation.getText().toString().trim();
            if (local.contains("无法定位")) {
                local = "";
            }
            if (mIntentVO.postParams == null) {
                mIntentVO.postParams = new HashMap<>(7);
            }
            mIntentVO.postParams.put("location", local);
        }
        // A draft save keys the task as taskId and sends content only when it is non-empty; a
        // submit keys it as launchTaskId and puts the content under content, comment and reason
        // even when it is empty.
        if (mClickBtnId == R.id.btn_save) {
            if (mIntentVO.postParams == null) {
                mIntentVO.postParams = new HashMap<>(7);
            }
            mIntentVO.postParams.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            mIntentVO.postParams.put("taskId", String.valueOf(mIntentVO.bizId));
            if (StringUtils.isNotEmpty(content)) {
                mIntentVO.postParams.put("content", content);
            }
            if (StringUtils.isNotEmpty(mCheckResult)) {
                mIntentVO.postParams.put("checkResult", mCheckResult);
            }
            String checkItems = getCheckStandardJson(getCheckStandardList());
            if (StringUtils.isNotEmpty(checkItems)) {
                mIntentVO.postParams.put("checkItems", checkItems);
            }
        } else {
            if (mIntentVO.postParams == null) {
                mIntentVO.postParams = new HashMap<>(7);
            }
            mIntentVO.postParams.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            mIntentVO.postParams.put("launchTaskId", String.valueOf(mIntentVO.bizId));
            mIntentVO.postParams.put("content", content);
            mIntentVO.postParams.put("comment", content);
            mIntentVO.postParams.put("reason", content);
            if (StringUtils.isNotEmpty(mCheckResult)) {
                mIntentVO.postParams.put("checkResult", mCheckResult);
            }
            if (StringUtils.isNotEmpty(mPersonIds)) {
                mIntentVO.postParams.put("followId", mPersonIds);
            }
            String json = getCheckStandardJson(getCheckStandardList());
            if (StringUtils.isNotEmpty(json)) {
                mIntentVO.postParams.put("checkItems", json);
            }
        }
        // Goes on when getLocalDensityImgSize is 0 or getDensitySuccess reports success for
        // mImageType; otherwise it reports that compression is unfinished and re-enables the
        // button.
        if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
            if (App.getApp().isNetworkConnected()) {
                // With labels, the label post runs first and addBizLabelResult continues to the
                // images; without labels, the image upload starts directly.
                if (labels != null && labels.size() > 0) {
                    mCompletePresenter.addBizLabel(mIntentVO.bizType, mIntentVO.bizId, mIntentVO.operateType,
                            GsonUtils.toJson(checkLabelStr), this);
                } else {
                    setBtnSubmitClickable(false);
                    postImage2Server();
                }
            } else {
                postImgNoNetWork();
            }
        } else {
            showError("", "图片压缩未完成");
            setBtnSubmitClickable(true);
        }
    }

    /**
     * Runs after the image upload with the server image list; postParams already exists, because
     * initPostParams creates it on both branches before any upload.
     */
    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        String imgJson = "";
        // A null or empty list removes any images entry left from an earlier attempt, so a retry
        // does not resend old images.
        if (serverUrls != null && serverUrls.size() > 0) {
            imgJson = GsonUtils.toJson(serverUrls);
        }
        if (StringUtils.isNotEmpty(imgJson)) {
            mIntentVO.postParams.put("images", imgJson);
        } else {
            mIntentVO.postParams.remove("images");
        }
        // The save button posts to the draft endpoint and the submit button to the intent's
        // postUrl; both report back to this activity as the view.
        if (mClickBtnId == R.id.btn_save) {
            mCompletePresenter.taskSaveDraftToServer(StringUtils.url("v2/task/saveDraft.do"), mIntentVO.postParams,
                    this);
        } else {
            mCompletePresenter.finishTask(mIntentVO.postUrl, mIntentVO.postParams, this);
        }
    }

    /**
     * 获取质检的json数据
     */
    private String getCheckStandardJson(List<CheckItemVO> checkStandList) {
        // Items whose checked value is null or below 0 are dropped before serializing. A null or
        // empty input gives an empty string, which makes the callers leave checkItems out.
        String s = "";
        if (checkStandList != null && checkStandList.size() > 0) {
            List<CheckItemVO> checkItems = new ArrayList<>(checkStandList.size());
            for (CheckItemVO item : checkStandList) {
                if (item.checked != null && item.checked > -1) {
                    checkItems.add(item);
                }
            }
            s = GsonUtils.toJson(checkItems);
        }
        return s;
    }

    /**
     * 返回选中的，质检标准数据集合
     */
    private List<CheckItemVO> getCheckStandardList() {
        // Writes each answer back into mIntentVO.checkItemList in place (1 passed, 0 failed, null
        // unanswered) and returns those same objects. One child means a single item at index 0;
        // otherwise child i maps to item i-1, because child 0 is the title. With no children it
        // returns null.
        int s = mCheckStandard.getChildCount();
        if (s != 0) {
            List<CheckItemVO> result = new ArrayList<>(mIntentVO.checkItemList.size());
            if (s == 1) {
                RadioGroup g = (RadioGroup) mCheckStandard.getChildAt(0).findViewById(R.id.rg_check_radio);
                int checkResult = getRadioGroupCheck(g);
                CheckItemVO item = mIntentVO.checkItemList.get(0);
                item.checked = checkResult > -1 ? checkResult : null;
                result.add(item);
            } else {
                for (int i = 1; i < s; i++) {
                    RadioGroup g = (RadioGroup) mCheckStandard.getChildAt(i).findViewById(R.id.rg_check_radio);
                    int checkResult = getRadioGroupCheck(g);
                    CheckItemVO item = mIntentVO.checkItemList.get(i - 1);
                    item.checked = checkResult > -1 ? checkResult : null;
                    result.add(item);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 检查是否有不合格的标准项目
     */
    private boolean hasCheckNot() {
        // Starts at child 0 for a lone item and at child 1 otherwise, skipping the title row, and
        // returns true as soon as any item's second button is checked.
        int cSize = mCheckStandard.getChildCount();
        if (cSize > 0) {
            for (int i = cSize == 1 ? 0 : 1; i < cSize; i++) {
                RadioGroup g = (RadioGroup) mCheckStandard.getChildAt(i).findViewById(R.id.rg_check_radio);
                RadioButton button2 = (RadioButton) g.getChildAt(1);
                if (button2.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有没有勾选的质检标准
     */
    private boolean hasOneItemNotCheck() {
        // Uses the same start index as hasCheckNot and returns true as soon as an item has neither
        // button checked.
        int cSize = mCheckStandard.getChildCount();
        if (cSize > 0) {
            for (int i = cSize == 1 ? 0 : 1; i < cSize; i++) {
                RadioGroup g = (RadioGroup) mCheckStandard.getChildAt(i).findViewById(R.id.rg_check_radio);
                int s = getRadioGroupCheck(g);
                if (s < 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 返回选中的RadioButton的int标记(1正常，0不正常，-1没有选)
     */
    private int getRadioGroupCheck(RadioGroup g) {
        // Any checked child past index 0 maps to 0, and a group with nothing checked keeps -1.
        int r = -1;
        int s = g.getChildCount();
        for (int i = 0; i < s; i++) {
            RadioButton b = (RadioButton) g.getChildAt(i);
            if (b.isChecked()) {
                if (i == 0) {
                    r = 1;
                } else {
                    r = 0;
                }
            }
        }
        return r;
    }

    /**
     * 没有联网，需要保存草稿
     */
    @Override
    protected void postImgNoNetWork() {
        // Without an mDraftTaskVO on the intent, nothing is saved and only the button is
        // re-enabled.
        if (mIntentVO.mDraftTaskVO != null) {
            mIntentVO.mDraftTaskVO.inputContent = mEditText.getText().toString().trim();
            if (urlMap.get(mImageType) != null && getImgSize(mImageType) > 0) {
                // Images are stored only when some exist, so a draft without pictures keeps
                // whatever image list it already held.
                mIntentVO.mDraftTaskVO.images = getDensityUrls(mImageType);
            }
            if (R.id.btn_save == mClickBtnId) {
                mIntentVO.mDraftTaskVO.isSaveDraft = true;
                mIntentVO.mDraftTaskVO.postUrl = StringUtils.url("v2/task/saveDraft.do");
            } else {
                mIntentVO.mDraftTaskVO.postUrl = mIntentVO.postUrl;
            }
            // The parameters are stored as JSON together with the URL they belong to: the draft
            // endpoint for a save, otherwise the intent's postUrl.
            mIntentVO.mDraftTaskVO.postParams = GsonUtils.toJson(mIntentVO.postParams);
            mIntentVO.mDraftTaskVO.checkLabels = labels;
            mIntentVO.mDraftTaskVO.checkResult = mCheckResult;
            mIntentVO.mDraftTaskVO.bizType = mIntentVO.bizType;
            mIntentVO.mDraftTaskVO.checkItemList = getCheckStandardList();
            mIntentVO.mDraftTaskVO.draftTime = new Date().getTime();
            // Leave-message drafts are always inserted as new rows; other drafts are matched on
            // bizId, bizType and operateType and updated in place, reusing the stored id.
            if (mIntentVO.mDraftTaskVO.isLeaveMsg) {
                mDraftDbManager.insertDraftTask(mIntentVO.mDraftTaskVO);
            } else {
                DraftTaskVO temp = mDraftDbManager.queryDraftTask(mIntentVO.bizId, mIntentVO.bizType,
                        mIntentVO.operateType);
                if (temp == null) {// 说明需要插入草稿
                    mDraftDbManager.insertDraftTask(mIntentVO.mDraftTaskVO);
                } else {//更新草稿
                    mIntentVO.mDraftTaskVO.id = temp.id;
                    mDraftDbManager.updateDraftTask(mIntentVO.mDraftTaskVO);
                }
            }
            mTvAddDraft.setVisibility(View.VISIBLE);
            setBtnSubmitClickable(true);
            // Tells draft listeners that a draft was added, then closes the page.
            RxBus.getDefault().postEvent("rx_bus_insert_or_del_draft_item_event", Boolean.valueOf(true));
            hideLoading();
            finishAnim(false);
        }
        setBtnSubmitClickable(true);
    }

    /**
     * Opens the chooser with PERSON_REQUEST_CODE, and its first flag is true only when fromType is
     * POST_THING_START_HANDLE.
     */
    @OnClick(R.id.rl_choose_person)
    public void clickChoosePerson(View v) {
        Utils.hideKeyBoard(this, v);
        PeopleChooseActivity.navTo(this, "POST_THING_START_HANDLE".equals(mIntentVO.fromType), "", 0, "all", "",
                false, "指派处理人", PERSON_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data for PERSON_REQUEST_CODE stores the chosen ids and shows the
        // names, and the base class receives every result either way.
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == PERSON_REQUEST_CODE) {
                mPersonIds = data.getStringExtra("ids");
                String names = data.getStringExtra("names");
                mPersonNames.setText(names);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and its listener removed, so no fix reaches this activity
        // after it is destroyed.
        if (mCompletePresenter != null) {
            mCompletePresenter.onDestroy();
        }
        if (mInflater != null) {
            mInflater = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * The location client is not stopped here; onResume only restarts it if it is no longer
     * running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        // Restarts location after a pause, or creates the client once GPS has been turned on.
        if (mLocationClient == null && mWaitGpsOpen) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mWaitGpsOpen = false;
                initBaiduLocation();
            }
        }
        // isStarted keeps start from being called on a client that is already running.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * Every error hides the loading view and re-enables the submit button, which lets the user
     * retry after a failed post or unfinished compression.
     */
    @Override
    public void showError(String code, String msg) {
        hideLoading();
        T.showShort(msg);
        setBtnSubmitClickable(true);
    }

    /**
     * Puts the intent object under submit_info, the key initViews reads, which requires
     * SubmitIntentVO to be Serializable.
     */
    public static void navTo(Context context, SubmitIntentVO intentVO) {
        Bundle b = new Bundle();
        b.putSerializable("submit_info", intentVO);
        context.startActivity(new Intent(context, TaskCompleteActivity.class).putExtras(b));
    }
}
