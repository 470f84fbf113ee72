/*
 * Shows one sampling task and, when reached from a pending task, lets the user pick a rating of 1
 * to 3, write a remark, attach images and publish the evaluation. onCreate reads the intent extras
 * and asks SamplingDetailPresenter for the detail. The presenter answers through
 * getSamplingDetail, which fills the header, images and progress list, and decides which of the
 * edit area, the rating row and the submit button are visible. Submitting goes through
 * clickSubmitRelease, which builds params, then a confirm dialog and the base image upload, and
 * finally submitData2Server. That last step needs the params map the first step built. An RxBus
 * event reloads the detail, and a successful post notifies other screens over RxBus.
 */
package com.quadevio.guanjiaxiaomei.ui.mission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingRxBusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.SamplingDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskDetailProcessVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.SamplingDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.view.SampDetailView;
import com.quadevio.guanjiaxiaomei.ui.subpic.TaskCompleteActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.bean.SubmitIntentVO;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * desc -- 抽检详情/抽检评价
 */

public class SamplingDetailActivity extends BasePicActivity2 implements SampDetailView {

    /**
     * Intent extra keys; navTo and navToFromNotice write them and onCreate reads them back, so the
     * names must stay identical on both sides.
     */
    private static final String PRE_TASK_ID = "pre_task_id";
    private static final String DO_TASK_ID = "do_task_id";
    private static final String IS_FROM_SAMPLING = "is_from_sampling";
    private static final String SAMP_LEVEL = "samp_level";
    public static final String NOTICE_ID = "notice_id";
    public static final String IS_READ = "is_read";

    @BindView(R.id.img_icon)
    CircleImageView mHeadView;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_task_status)
    TextView mStatus;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.tv_standard)
    TextView mTvStandard;    // 标准
    @BindView(R.id.ll_detail_images)
    GridLayout mGridLayout;
    @BindView(R.id.tv_complete_time)
    TextView mFinishTime;
    @BindView(R.id.ll_samp_edit_layout)
    LinearLayout mEditLayout;  // 抽检结果编辑区域
    @BindView(R.id.ll_evaluate)
    LinearLayout mLlevaluate;

    @BindView(R.id.ll_very_good)
    LinearLayout mVeryGood;
    @BindView(R.id.ll_qualified)
    LinearLayout mQualified;
    @BindView(R.id.ll_diff)
    LinearLayout mDiff;

    @BindView(R.id.iv_very_good)
    ImageView mVeryGoodIcon;
    @BindView(R.id.tv_very_good)
    TextView mVeryGoodText;
    @BindView(R.id.iv_qualified)
    ImageView mQualifiedIcon;
    @BindView(R.id.tv_qualified)
    TextView mQualifiedText;
    @BindView(R.id.iv_diff)
    ImageView mDiffIcon;
    @BindView(R.id.tv_diff)
    TextView mDiffText;

    @BindView(R.id.et_content)
    EditText mEditText;
    @BindView(R.id.gv_imgs)
    MyGridView mGridView;    // 选图
    @BindView(R.id.ll_task_progress)
    LinearLayout mTaskProgress;  // 任务进度
    @BindView(R.id.btn_release)
    Button mSubmit;  // 发布评价

    /**
     * Id sent as taskId when submitting; it comes only from the intent, and defaults to -1 when
     * absent, as on the notice path.
     */
    private int mPreTaskID;
    private int mDoTaskId;
    /**
     * Task id taken from the server detail. It is used for leave-message posts and the success
     * event, and stays 0 until the first detail arrives.
     */
    private int mTaskId;
    /**
     * Currently selected rating: 1, 2 or 3, with 0 meaning nothing chosen, which
     * clickSubmitRelease rejects.
     */
    private int mSampLevel;
    private boolean isFromSamp;
    private int noticeId;
    private boolean isRead;

    private SamplingDetailPresenter mDetailPresenter;
    private String submitURL = StringUtils.url("sampling/submitSamplingResult.do");
    /**
     * Submit parameters built in clickSubmitRelease and extended with images in submitData2Server;
     * it stays null until the first confirmed submit attempt.
     */
    private Map<String, String> params;

    /**
     * Extras missing from the intent fall back to defaults: ids to -1, the rating to 0, isFromSamp
     * to true and isRead to false. The detail request is sent before initViews, but its result is
     * applied only in getSamplingDetail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("抽检详情");
        mDetailPresenter = new SamplingDetailPresenter(this);
        Intent i = getIntent();
        mPreTaskID = i.getIntExtra(PRE_TASK_ID, -1);
        mDoTaskId = i.getIntExtra(DO_TASK_ID, -1);
        isFromSamp = i.getBooleanExtra(IS_FROM_SAMPLING, true);
        mSampLevel = i.getIntExtra(SAMP_LEVEL, 0);
        noticeId = i.getIntExtra(NOTICE_ID, -1);
        isRead = i.getBooleanExtra(IS_READ, false);
        mDetailPresenter.getSamplingTaskDetail(mDoTaskId);
        initViews();
        bindEvent();
    }

    /**
     * Reloads the detail whenever another screen posts the refresh-sampling event. throttleFirst
     * keeps only the first event in each 600 ms window, so three posts 100 ms apart cause one
     * reload. The subscription is handed to the base class via addRxBus.
     */
    private void bindEvent() {
        Subscription subscribe = RxBus.getDefault().
                registOnUiThread("rx_bus_refresh_sampling_event")
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mDetailPresenter.getSamplingTaskDetail(mDoTaskId);
                    }
                });
        addRxBus(subscribe);
    }

    /**
     * Image picker clicks are routed as type 1, matching getType1ItemClickListener. Rating taps
     * are wired only on the pending-task path, so the rating row seen from a notice is
     * display-only.
     */
    private void initViews() {
        mGridView.setAdapter(mImgAdapter);
        bindTypeAdapter(1, mImgAdapter);
        if (isFromSamp) {
            setSamplingLevel(mSampLevel);
            mVeryGood.setOnClickListener(levelClickLintener);
            mQualified.setOnClickListener(levelClickLintener);
            mDiff.setOnClickListener(levelClickLintener);
        }
    }

    /**
     * Runs on every load, including RxBus refreshes, so it clears the image grid and progress list
     * before refilling them. It also overwrites mTaskId and, via setSamplingLevel, mSampLevel.
     */
    @Override
    public void getSamplingDetail(final SamplingDetailVO detail) {
        // 填充普通抽检任务详情
        GUtils.get().loadImage(this, detail.taskUserAvatar,
                R.drawable.iv_head, mHeadView);
        mName.setText(detail.taskUserTitle);
        mTime.setText(detail.taskCreatedTime);
        mStatus.setText(detail.taskStatusName);
        mContent.setText(detail.taskContent);
        mTaskId = detail.taskId;
        mFinishTime.setText(String.format(getString(R.string.complete_time), detail.taskOverdueTime));
        if (StringUtils.isNotEmpty(detail.taskStandard)) {
            mTvStandard.setVisibility(View.VISIBLE);
            mTvStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showBaseDialog(SamplingDetailActivity.this, "标准", detail.taskStandard, "我知道了", null);
                }
            });
        }
        // Initial submit visibility from the server flag; the isFromSamp branch below runs later
        // and can still hide it. For example, isShowCommonButton 1 with isDone 1 ends hidden.
        if (detail.isShowCommonButton == 1)
            mSubmit.setVisibility(View.VISIBLE);
        else
            mSubmit.setVisibility(View.GONE);
        // A null image list counts as length 0, so the grid is left untouched when there are no
        // images.
        int imgLen = detail.taskImages == null ? 0 : detail.taskImages.size();
        if (detail.taskImages != null && imgLen > 0) {
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.VISIBLE);
            final ArrayList<String> urls = new ArrayList();
            // Available width is the screen width minus 80 dp, passed to ViewUtils along with the
            // column value 4.
            int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 80);
            for (int i = 0; i < imgLen; i++) {
                // index and the shared urls list are captured per image, so a tap opens the
                // browser at that image's position within all task images.
                final int index = i;
                String url = detail.taskImages.get(i);
                urls.add(i, url);
                ImageView mImage = ViewUtils.createImageView(this, width, 4);
                GUtils.get().loadImage(this, url, mImage);
                mGridLayout.addView(mImage);
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowseUtil.imageBrower(SamplingDetailActivity.this, index, 5, urls);
                    }
                });
            }
        }
        if (isFromSamp) {  // 来自待办任务
            if (detail.isDone == 0) {  // 未完成
                mEditLayout.setVisibility(View.VISIBLE);
            } else {   // 已完成
                mSubmit.setVisibility(View.GONE);
                mEditLayout.setVisibility(View.GONE);
                // The server's level 0 means not yet evaluated, and the rating row stays hidden.
                // Otherwise the row shows the stored level highlighted.
                if (detail.evaluateLevel != 0) {
                    mLlevaluate.setVisibility(View.VISIBLE);
                    setSamplingLevel(detail.evaluateLevel);
                }
            }
        } else {  // 来自消息
            // Opened from a notice: editing and submitting are never offered, and only an existing
            // evaluation is shown.
            mSubmit.setVisibility(View.GONE);
            mEditLayout.setVisibility(View.GONE);
            if (detail.evaluateLevel != 0) {
                mLlevaluate.setVisibility(View.VISIBLE);
                setSamplingLevel(detail.evaluateLevel);
            }
        }

        // 填充任务进度
        int processLen = detail.taskMsg == null ? 0 : detail.taskMsg.size();
        // Builds one view per progress entry; the click handler copies the tapped entry's image
        // list into an ArrayList for the image browser.
        if (detail.taskMsg != null && processLen > 0) {
            mTaskProgress.removeAllViews();
            NineGridViewAdapter mImageAdapter = new NineGridViewAdapter(SamplingDetailActivity.this, null) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for (String path : imageInfo) {
                        list.add(path);
                    }
                    BrowseUtil.imageBrower(SamplingDetailActivity.this, index, 5, list);
                }
            };
            NineImageLayout.setImageLoader(new NineImageLoader());
            for (int i = 0; i < processLen; i++) {
                TaskDetailProcessVO process = detail.taskMsg.get(i);
                View processView;
                // The layout depends on position. A single entry uses the "only" layout; with 3
                // entries, index 0 gets top, 1 the plain layout and 2 bottom.
                if (processLen == 1) {
                    processView = LayoutInflater.from(this).inflate(R.layout.task_detail_process_only_layout, null);
                } else {
                    if (i == 0) {
                        processView = LayoutInflater.from(this).inflate(R.layout.task_detail_process_top_layout, null);
                    } else if (i == processLen - 1) {
                        processView = LayoutInflater.from(this).inflate(R.layout.task_detail_process_bottom_layout, null);
                    } else {
                        processView = LayoutInflater.from(this).inflate(R.layout.task_detail_process_layout, null);
                    }
                }
                TextView mContent = processView.findViewById(R.id.tv_task_content);
                TextView mTaskTime = processView.findViewById(R.id.tv_task_create_time);
                mContent.setText(process.msg);
                mTaskTime.setText(process.createdTime);
                if (process.images != null && process.images.size() > 0) {
                    NineImageLayout imgLayout = processView.findViewById(R.id.ll_task_imgs);
                    mImageAdapter.setImageInfoList(process.images);
                    imgLayout.setAdapter(mImageAdapter);
                }
                mTaskProgress.addView(processView);
            }
        }
        // Marks the notice read only when a notice id was passed (at least 0) and it was not
        // already read. Because this runs after every load, a refresh can repeat the request.
        if (noticeId >= 0 && !isRead) {  // 来自通知
            mDetailPresenter.setNoticeRead(noticeId);
        }
    }

    /**
     * A successful read-mark asks the message list to refresh over RxBus.
     */
    @Override
    public void getNoticeResult(Result result) {
        if (StringUtils.isResponseOK(result.code)) {
            RxBus.getDefault().postEvent("rx_bus_refresh_msg_list_event");
        }
    }

    /**
     * Stores the level and highlights the matching option in orange on a yellow background,
     * greying the other two. Any value other than 1, 2 or 3, such as 0, greys all three.
     */
    private void setSamplingLevel(int level) {  // 根据评价等级更新
        mSampLevel = level;
        mVeryGood.setBackgroundResource(level == 1 ? R.drawable.shape_sampling_comment_yellow_bg : R.drawable.shape_sampling_comment_grey_bg);
        mVeryGoodIcon.setImageResource(level == 1 ? R.drawable.iv_very_good_o : R.drawable.iv_very_good_g);
        mVeryGoodText.setTextColor(level == 1 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.black_6));
        mQualified.setBackgroundResource(level == 2 ? R.drawable.shape_sampling_comment_yellow_bg : R.drawable.shape_sampling_comment_grey_bg);
        mQualifiedIcon.setImageResource(level == 2 ? R.drawable.iv_qualified_o : R.drawable.iv_qualified_g);
        mQualifiedText.setTextColor(level == 2 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.black_6));
        mDiff.setBackgroundResource(level == 3 ? R.drawable.shape_sampling_comment_yellow_bg : R.drawable.shape_sampling_comment_grey_bg);
        mDiffIcon.setImageResource(level == 3 ? R.drawable.iv_diff_o : R.drawable.iv_diff_g);
        mDiffText.setTextColor(level == 3 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.black_6));
    }

    /**
     * Maps the tapped option to level 1, 2 or 3. The call after the switch re-applies mSampLevel;
     * for an unknown view it applies the 0 just set, clearing every highlight.
     */
    View.OnClickListener levelClickLintener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_very_good:
                    setSamplingLevel(1);
                    break;
                case R.id.ll_qualified:
                    setSamplingLevel(2);
                    break;
                case R.id.ll_diff:
                    setSamplingLevel(3);
                    break;
                default:
                    mSampLevel = 0;
                    break;
            }
            setSamplingLevel(mSampLevel);
        }
    };

    /**
     * Opens TaskCompleteActivity preconfigured to post a message for mTaskId to
     * task/addTaskMsg.do. The value 160 and the flags are passed as they are to SubmitIntentVO.
     */
    @OnClick(R.id.bt_leave_msg)
    public void clickLeaveMessage(View v) {
        final String url = StringUtils.url("task/addTaskMsg.do");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("taskId", String.valueOf(mTaskId));
        SubmitIntentVO intentVO = new SubmitIntentVO("留言/更新进展", "", url, 160,
                false, "", mTaskId, "TASK_LEAVE_MESSAGE");
        intentVO.postParams = map;
        intentVO.buttonRightText = "提交";
        TaskCompleteActivity.navTo(this, intentVO);
        startAnim();
    }

    /**
     * Validates before asking for confirmation: level 0 shows a prompt, and a trimmed remark over
     * 256 characters (257 or more) is rejected. The remark is sent only when non-empty after
     * trimming. Upload starts only once the local images are compressed, or when there are none;
     * the button is disabled first to stop a second submit.
     */
    @OnClick(R.id.btn_release)
    public void clickSubmitRelease(View v) {
        if (mSampLevel == 0) {  // 评价等级未选
            T.showShort("请评价抽检级别");
        } else {
            final String content = mEditText.getText().toString().trim();
            if (content.length() > 256) {
                T.showShort("抽检结果字数太多");
            } else {
                params = new ArrayMap<>();
                params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
                params.put("taskId", String.valueOf(mPreTaskID));
                params.put("doTaskId", String.valueOf(mDoTaskId));
                params.put("evaluateLevel", String.valueOf(mSampLevel));
                if (StringUtils.isNotEmpty(content)) {
                    params.put("remark", content);
                }
                DialogHelper.showDialog(this, "确认发布评价？", "取消", "确定", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void clickConfirm(Dialog d) {
                        if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
                            mSubmit.setClickable(false);
                            postImage2Server();
                        } else {
                            showError("", "图片压缩未完成");
                        }
                        d.dismiss();
                    }

                    @Override
                    public void clickCancel(Dialog d) {
                        mSubmit.setClickable(true);
                        d.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Picker clicks on the type-1 adapter are passed to the base handler with type 1 and
     * mImgAdapter.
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

    @Override
    protected void postImgNoNetWork() {
    }

    /**
     * Reads params, so it must run after clickSubmitRelease has built them. Uploaded image entries
     * are added as one JSON string under "images" only when at least one exists. On success it
     * posts the task id and level to listeners and closes the screen. Server rejection, bad JSON
     * and network errors each re-enable the submit button so the user can retry.
     */
    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        if (serverUrls != null && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images", urls);
        }
        VolleyManager.RequestPost(submitURL, "sampling_detail", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        T.showShort("评价成功");
                        SamplingRxBusVO rxBusVO = new SamplingRxBusVO();
                        rxBusVO.id = mTaskId;
                        rxBusVO.samplingLevel = mSampLevel;
                        RxBus.getDefault().postEvent("rx_bus_post_success_sampling_event", rxBusVO);
                        finishAnim(true);
                    } else {
                        T.showShort(obj.optString("msg"));
                        mSubmit.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSubmit.setClickable(true);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mSubmit.setClickable(true);
                L.e(error.toString());
            }
        });
    }

    /**
     * The presenter is released before the base teardown.
     */
    @Override
    protected void onDestroy() {
        mDetailPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Reports page pause and resume to the analytics helper, keyed by the activity's local class
     * name.
     */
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

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    /**
     * taskId is narrowed to int, so only values within int range arrive unchanged. This path
     * leaves isFromSampling to the caller and passes the initial rating.
     */
    public static void navTo(Context context, long taskId, int doTaskId, int sampResult, boolean isFromSampling) {
        Intent intent = new Intent(context, SamplingDetailActivity.class);
        intent.putExtra(PRE_TASK_ID, (int) taskId);
        intent.putExtra(SAMP_LEVEL, sampResult);
        intent.putExtra(DO_TASK_ID, doTaskId);
        intent.putExtra(IS_FROM_SAMPLING, isFromSampling);
        context.startActivity(intent);
    }

    /**
     * 从消息跳转
     */
    public static void navToFromNotice(Context context, int doTaskId, int noticeId, boolean isRead) {
        // Sets no task id or rating, so mPreTaskID stays -1. With IS_FROM_SAMPLING false,
        // getSamplingDetail hides submit and editing.
        context.startActivity(new Intent(context, SamplingDetailActivity.class)
                .putExtra(DO_TASK_ID, doTaskId)
                .putExtra(NOTICE_ID, noticeId)
                .putExtra(IS_READ, isRead)
                .putExtra(IS_FROM_SAMPLING, false)
        );
    }


}
