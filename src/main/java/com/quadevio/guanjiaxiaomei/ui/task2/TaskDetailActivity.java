/*
 * Shows the detail screen for one work item (tasks, repairs, reported issues, complaints, praise
 * and rectification plans) and lets the user act on it. A TaskIntent arrives in the launching
 * Intent. Its bizId and bizType drive the requests made through TaskDetailPresenter, and the
 * offline fallback reads a cached TaskDetailVO. Each loaded detail passes through getTaskDetail,
 * which fills a ListView header, rebuilds the shared draft record and chooses the bottom buttons.
 * Taps on those buttons or the popup menus mostly open TaskCompleteActivity with a SubmitIntentVO,
 * or call the presenter after a confirm dialog. RxBus events trigger reloads, and Baidu location
 * updates fill mCurrentLocation for praise handling.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.HomeMobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.RectPlanSubVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.AdjustInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.DetailTopVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.HappenInfoDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.MsgInfoVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.QualityCheckResult;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.QuoteContentDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskUniqueInfo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.WorkEvaluateDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.WorkOptionsVo;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceTaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.mission.SamplingActivity;
import com.quadevio.guanjiaxiaomei.ui.patrol.PatrolCheckInActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.RectifyPlanStartActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.QualityFulfilActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.RectificationPlanAdjustActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.DepartMultipleChoiceActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.MissionActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.TaskCompleteActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.bean.SubmitIntentVO;
import com.quadevio.guanjiaxiaomei.ui.task2.adapter.TaskDetailCommAdapter;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.TaskDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.TaskDetail2View;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.util.other.ListConvert;
import com.quadevio.guanjiaxiaomei.view.MultiColorBar;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.MenuPopupWindow;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverAdapter;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverView;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;
import com.quadevio.guanjiaxiaomei.view.tablayout.CommonTabLayout;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.OnTabSelectListener;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.TabNameVO;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;
import com.quadevio.guanjiaxiaomei.view.text.EvalTagTextView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Activity that acts as the presenter's TaskDetail2View and as a Baidu location listener. Detail,
 * comment and quality-check results are rendered through the view overrides. onReceiveLocation
 * keeps the latest readable address.
 */
public class TaskDetailActivity extends BaseProgressActivity implements TaskDetail2View,BDLocationListener{
    @BindView(R.id.rv_task_detail_refresh_view)
    XRefreshView mRefreshView;
    private TextView mStatus;
    private TextView mHandTime;
    private TextView mName;
    private TextView mSubName;
    private MultiColorBar mProgressBar;
    private TextView mContent;
    private CornerTextView mHasUrgent;
    private ImageView mImgQualityResult;
    private CornerTextView mCreateInfo;
    private TextView mAddressInfo;
    private TextView mPingAndZan;
    private NineImageLayout mImgViews;
    private GridLayout mQualityImages;
    private LinearLayout mNameLayout;
    private CoverView mHeads;
    private CommonTabLayout mTabLayout;
    private TaskDetailPresenter mDetailPersenter;
    private LayoutInflater mInflater;
    private LinearLayout mHappendList;
    private TaskDetailVO mDetailVO;
    private List<KvVO> mBottomBtnData;
    private MenuPopupWindow mBtnMoreWindow;
    private RatingBar mStarView;
    private TextView mQualityContent;
    private RatingBar mOwnerEvaluateStar;
    private TextView tvCaiAndDing;
    private EvalTagTextView tvEvaluateContent;
    private TextView tvUpdateProgress;
    private TextView tvLeaveMsgReal;
    /**
     * Comment page to request next. It is reset to 1 on pull-to-refresh and on the eval-list RxBus
     * event, and only onLoadMore increments it.
     */
    private int mPageNum = 1;
    /**
     * Set from the last comment page (page.hasNextPage == 1). Together with mShowProgress it
     * decides whether load-more is enabled.
     */
    private boolean hasNextPage;
    /**
     * True while tab 0 (progress) is selected and false on the owner-comment tab. Load-more is
     * only allowed when it is false, so progress entries are never paged.
     */
    private boolean mShowProgress = true;
    private LinearLayout mUniqueLayout;
    private GridLayout mAdjustImages;
    private LinearLayout mCheckLayout;
    /**
     * Draft record that is rebuilt on every getTaskDetail call. It stays null until the first
     * detail arrives. Click handlers that fill it either check for null or can only run after a
     * detail has been shown.
     */
    private DraftTaskVO draft;
    private TaskDetailCommAdapter mDetailAdapter;

    private TaskDBManager mTaskDBManager;
    /**
     * Stays empty until onReceiveLocation gets a non-null address. PRAISE_START_HANDLE passes
     * whatever value it holds at confirm time.
     */
    private String mCurrentLocation = "";
    private LinearLayout mQuoteLayout;
    private TextView mQuoteType;
    private TextView mQuoteBody;
    @BindView(R.id.btn_click_more)
    ImageButton mBtnMore;
    private FrameLayout mOwnerEvaluateView;
    private FrameLayout mAdjustView;
    private TextView mAdjustTime;
    private TextView mAdjustDetail;
    private FrameLayout mQualityView;
    @BindView(R.id.ll_arrears_view)
    LinearLayout mArrearsView;
    @BindView(R.id.tv_arrears_tips)
    TextView tvArrears;
    private DraftDbManager mDraftDbManager;
    @BindView(R.id.tv_add_draft)
    TextView mTvAddDraft;
    @BindView(R.id.line_btn)
    LinearLayout mBtnLayout;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_mid)
    Button mBtnMid;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    private TaskIntent mTaskIntent;
    @BindView(R.id.lv_task_detail_list)
    ListView mListView;
    /**
     * Inflated once in initHead and added as the ListView header. getTaskDetail calls initHead
     * again only if it is still null.
     */
    private View headView;
    private PopupWindow mHeadRightPopup;

    private LinearLayout mHeadPopupLayout;

    /**
     * The two repair request codes share one branch in onActivityResult. There the request code
     * alone selects dispatch mode 1 or re-dispatch mode 2.
     */
    private static final int REPAIR_DISPATHCH_CODE=1092;
    private static final int REPAIR_RE_DISPATHCH_CODE=1365;
    /**
     * Request code for the department picker opened from a PLAN_INFO row that can be modified. Its
     * result is sent to modifyPlanDepartId.
     */
    private static final int PLAN_DEPART_REQUEST_CODE=0x111;
    /**
     * Request code for the people picker used by complaint and praise dispatch. Its result starts
     * complaint handling with the chosen ids.
     */
    private static final int PERSON_REQUEST_CODE=0x666;
    /**
     * Stays null unless location permission is granted and the GPS provider is enabled. onResume
     * and onDestroy both check for null before using it.
     */
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Binding must come before init(), because initHead and initRefreshView use the injected
        // mListView and mRefreshView.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setTitle("任务详情");
        setLeftBack();
        // init runs before the permission request, so the detail request starts whether or not
        // location is later granted.
        init();
        //获取定位权限
        checkGpsOpenOrPermissions();
    }

    private void init() {
        // The top-right icon opens the operations popup. That popup only shows something after a
        // detail with workOptionDTOS has loaded.
        setRightImg(R.drawable.notify_more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPopup(v);
            }
        });
        mDetailPersenter = new TaskDetailPresenter(this);
        mInflater = LayoutInflater.from(this);
        mDraftDbManager = DraftDbManager.init();
        //传来的task数据
        mTaskIntent = getIntent().getExtras().getParcelable("task_intent");
        mTaskDBManager = TaskDBManager.init();
        // Order matters here. initHead creates the views that initClickListener wires up, and
        // initRefreshView can render a cached detail into them straight away.
        initHead();
        initClickListener();
        initRefreshView();
        bindEvent();
    }

    private void initHead() {
        headView = mInflater.inflate(R.layout.task_detail_list_head, null);
        mHeads = (CoverView) headView.findViewById(R.id.cv_heads);
        mNameLayout = (LinearLayout) headView.findViewById(R.id.ll_name_layout);
        mName = (TextView) headView.findViewById(R.id.tv_name);
        mSubName = (TextView) headView.findViewById(R.id.tv_sub_name);
        mStatus = (TextView) headView.findViewById(R.id.tv_status);
        mHandTime = (TextView) headView.findViewById(R.id.tv_handle_time);
        mProgressBar = (MultiColorBar) headView.findViewById(R.id.h_progress_bar);
        mContent = (TextView) headView.findViewById(R.id.tv_content);
        mImgViews = (NineImageLayout) headView.findViewById(R.id.gl_image_views);
        mHappendList = (LinearLayout) headView.findViewById(R.id.ll_happend_list);
        mQuoteLayout = (LinearLayout) headView.findViewById(R.id.ll_quote_layout);
        mQuoteType = (TextView) headView.findViewById(R.id.tv_quote_type);
        mQuoteBody = (TextView) headView.findViewById(R.id.tv_quote_body);
        mHasUrgent = (CornerTextView) headView.findViewById(R.id.tv_has_urgent);
        mAddressInfo = (TextView) headView.findViewById(R.id.tv_address_info);
        mCreateInfo = (CornerTextView) headView.findViewById(R.id.tv_create_info);
        mPingAndZan = (TextView) headView.findViewById(R.id.tv_ping_and_zan);
        // The like/comment summary is hidden for RP and TASK items. initTop uses the same test
        // before filling it.
        mPingAndZan.setVisibility(("RP".equals(mTaskIntent.bizType)||"TASK".equals(mTaskIntent.bizType)) ? View.GONE : View.VISIBLE);

        mUniqueLayout = (LinearLayout) headView.findViewById(R.id.ll_unique_view);
        mCheckLayout = (LinearLayout) headView.findViewById(R.id.ll_check_view);
        mAdjustView = (FrameLayout) headView.findViewById(R.id.cb_adjust_view);
        mAdjustTime = (TextView) headView.findViewById(R.id.tv_adjust_time);
        mAdjustDetail = (TextView) headView.findViewById(R.id.tv_adjust_detail);
        mAdjustImages = (GridLayout) headView.findViewById(R.id.ll_adjust_imgs);
        mQualityView = (FrameLayout) headView.findViewById(R.id.card_quality_view);
        mStarView = (RatingBar) headView.findViewById(R.id.rb_completion_ratings_star);
        mQualityContent = (TextView) headView.findViewById(R.id.tv_quality_content);
        mQualityImages = (GridLayout) headView.findViewById(R.id.ll_task_quality_images);
        mImgQualityResult = (ImageView) headView.findViewById(R.id.iv_quality_result);
        mOwnerEvaluateView = (FrameLayout) headView.findViewById(R.id.card_owner_evaluate_view);
        mOwnerEvaluateStar = (RatingBar) headView.findViewById(R.id.rb_owner_evaluate_star);
        tvCaiAndDing = (TextView) headView.findViewById(R.id.tv_cai_and_ding);
        tvEvaluateContent = (EvalTagTextView) headView.findViewById(R.id.tv_owner_evaluate_content);
        mTabLayout = (CommonTabLayout) headView.findViewById(R.id.ctl_tab_layout);
        tvUpdateProgress = (TextView) headView.findViewById(R.id.tv_msg_update_progress);
        // The progress-update entry is hidden for PRAISE items from the start. onTabSelect applies
        // the same rule when tabs change.
        tvUpdateProgress.setVisibility(!"PRAISE".equals(mTaskIntent.bizType) ? View.VISIBLE : View.GONE);
        tvLeaveMsgReal = (TextView) headView.findViewById(R.id.tv_leave_message_real);
        // The header is added before setAdapter below. On older platforms ListView accepts header
        // views only before an adapter is set.
        mListView.addHeaderView(headView);
        // The adapter and tab setup are created only once. A later initHead call from
        // getTaskDetail would only re-inflate the header.
        if (mDetailAdapter == null) {
            mDetailAdapter = new TaskDetailCommAdapter(this);

            mListView.setAdapter(mDetailAdapter);
            mDetailAdapter.setOnItemReplyClickListener(new TaskDetailCommAdapter.OnItemReplyClickListener() {
                @Override
                public void clickReply(int commId, int index) {
                    Intent intent = new Intent(TaskDetailActivity.this, TaskCommSubmitActivity.class);
                    intent.putExtra("comm_id",commId);
                    intent.putExtra("biz_id", mTaskIntent.bizId);
                    intent.putExtra("biz_type", mTaskIntent.bizType);
                    startActivity(intent);
                    startAnim();
                }

                @Override
                public void clickListMsgItem(MsgInfoVo msg) {
                    if (msg!=null) {
                        String outerType = msg.outerType;
                        if ("巡更".equals(outerType)) {
                            PatrolCheckInActivity.navTo(TaskDetailActivity.this, msg.outerId);
                            mContent.setTextColor(getResources().getColor(R.color.base_blue));
                        }
                    }
                }
            });
            initTabEvalAndPro();
        }

    }

    private void initClickListener() {
        //引用单
        mQuoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the detail and its main block are checked for null, because the quote row
                // can be tapped before any detail has loaded.
                if (mDetailVO!=null&&mDetailVO.workDetailMain!=null) {
                    QuoteContentDTO quote = mDetailVO.workDetailMain.quoteContent;
                    if (quote!=null) {
                        // Opens another instance of this activity for the quoted item, built from
                        // the quote's biz id and kind.
                        navTo(TaskDetailActivity.this,new TaskIntent(quote.quoteBizId,quote.quoteKind));
                    }
                }
            }
        });

        mAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row only becomes visible through initTop, so by the time it is tapped
                // workDetailMain holds the contact number shown in the call dialog.
                DialogCall call = new DialogCall(TaskDetailActivity.this, "拨打电话", mDetailVO.workDetailMain.contactNumber);
                call.show();
            }
        });

        mHasUrgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is tappable, but it opens the standard dialog only when the loaded
                // detail has a non-empty standard text.
                if (StringUtils.isNotEmpty(mDetailVO.workDetailMain.standard)) {
                    DialogHelper.showBaseDialog(TaskDetailActivity.this,"任务标准",mDetailVO.workDetailMain.standard,"知道了",null);
                }
            }
        });

        tvLeaveMsgReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post parameters identify the item the internal message is attached to, by
                // bizType and bizId.
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mTaskIntent.bizType);
                map.put("bizId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO vo = new SubmitIntentVO("留言", "图片和文字必须上传一项",
                        StringUtils.url("insideMsg/msg.do"), 100, false,
                        mTaskIntent.bizType, mTaskIntent.bizId,"LEAVE_MSG_REAL");
                // Without a draft there is nothing to hand over, so tapping before the first
                // detail arrives does nothing.
                if (draft == null) {
                    return;
                }
                // The draft is tagged as a leave-message entry with this endpoint, so a saved
                // draft can be resubmitted to the same URL.
                draft.postUrl = vo.postUrl;
                draft.isLeaveMsg = true;
                draft.operateType = "内部留言";
                vo.operateType = "内部留言";
                vo.mDraftTaskVO = draft;
                vo.postParams = map;
                vo.buttonRightText = "提交";
                TaskCompleteActivity.navTo( TaskDetailActivity.this, vo);
            }
        });

        tvUpdateProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMsgUpdateProgress(v);
            }
        });
    }

    /**
     * Online, the detail and the first comment page are requested together. Offline, a cached
     * detail is looked up by cacheOnlyKey and rendered directly; if none is cached an error toast
     * is shown. Comments are not cached.
     */
    private void initRefreshView() {
        if (App.getApp().isNetworkConnected()) {
            mDetailPersenter.getTaskDetail(mTaskIntent.bizId,mTaskIntent.bizType);
            mDetailPersenter.getTaskCommentList(mTaskIntent.bizType,mTaskIntent.bizId,mPageNum);
        }else{
            TaskDetailVO detail = mTaskDBManager.getTaskDetailByKey(mTaskIntent.cacheOnlyKey);
            if (detail!=null) {
                getTaskDetail(detail);
            }else {
                showError("", "网络链接异常，请检查网络后重试");
            }
        }
        mRefreshView.setPullRefreshEnable(true);
//加载历史
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The comment list is cleared before reloading, so page 1 replaces rather than
                // adds to the old rows.
                if (mDetailAdapter!=null) {
                    mDetailAdapter.clear();
                }
                if (App.getApp().isNetworkConnected()) {
                    mPageNum = 1;
                    mDetailPersenter.getTaskDetail(mTaskIntent.bizId, mTaskIntent.bizType);
                    mDetailPersenter.getTaskCommentList(mTaskIntent.bizType, mTaskIntent.bizId, mPageNum);
                }
                else {
                    TaskDetailVO detail = mTaskDBManager.getTaskDetailByKey(mTaskIntent.cacheOnlyKey);
                    if (detail!=null) {
                        getTaskDetail(detail);
                    }else {
                        showError("", "网络链接异常，请检查网络后重试");
                    }
                    // Only the offline branch stops the refresh animation here. Online,
                    // hideLoading or showError stop it when the requests finish.
                    mRefreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (!mShowProgress&&hasNextPage) {
                    mPageNum++;
                    mDetailPersenter.getTaskCommentList(mTaskIntent.bizType,mTaskIntent.bizId,mPageNum);
                }
                mRefreshView.stopLoadMore();
            }

        });
    }


    /**
     * Three RxBus channels are subscribed on the UI thread: a full detail reload, a draft
     * insert/delete signal, and a comment-list reset. Each subscription is handed to addRxBus.
     */
    private void bindEvent() {
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_refresh_task_detail_event")
                .subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    refresh();
                }
            }
        );
        Subscription subscribe1 = RxBus.getDefault().registOnUiThread("rx_bus_insert_or_del_draft_item_event")
                 .filter(new Func1<Object, Boolean>() {
                     @Override
                     public Boolean call(Object o) {
                         return o instanceof Boolean;
                     }
                 })
                .cast(Boolean.class)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasShow) {
                        //如果草稿在该检查事件走
                        if (hasShow) {
                            mTvAddDraft.setVisibility(View.VISIBLE);
                            getCheckDraftItem();
                        } else {
                            mTvAddDraft.setVisibility(View.GONE);
                            mDetailPersenter.getTaskDetail(mTaskIntent.bizId, mTaskIntent.bizType);
                        }
                    }
                });
        Subscription subscribe2 = RxBus.getDefault().registOnUiThread("rx_bus_refresh_task_detail_eval_list_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Resets paging and reloads comment page 1, for example after a new
                        // comment has been posted elsewhere.
                        if (mDetailAdapter!=null) {
                            mDetailAdapter.clear();
                        }
                        mPageNum = 1;
                        mDetailPersenter.getTaskCommentList(mTaskIntent.bizType, mTaskIntent.bizId, mPageNum);
                    }
                });
        addRxBus(subscribe);
        addRxBus(subscribe1);
        addRxBus(subscribe2);
    }

    /**
     * The popup window is created on first use and then reused. Its rows are rebuilt on every open
     * from the current detail's workOptionDTOS, so options follow the latest loaded detail.
     * Nothing opens before a detail with options has loaded.
     */
    private void showRightPopup(View v) {
        //服务端返回的只有数据显示操作
        if (mDetailVO!=null&&mDetailVO.workOptionDTOS!=null) {
            //第一次栏目
            if (mHeadRightPopup==null) {
                mHeadPopupLayout = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.task_detail_right_popup_layout, null);
                mHeadRightPopup = new PopupWindow(mHeadPopupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        , true);
                // A non-null background drawable (here wrapping a null bitmap) lets outside
                // touches dismiss the PopupWindow on older platforms.
                mHeadRightPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                mHeadRightPopup.setTouchable(true);
                mHeadRightPopup.setOutsideTouchable(true);
                mHeadRightPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            List<WorkOptionsVo> workOptionDTOS = mDetailVO.workOptionDTOS;
            if (workOptionDTOS!=null&&workOptionDTOS.size()>0) {
                //清空数据再添加
                mHeadPopupLayout.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this);
                for (final WorkOptionsVo entity:workOptionDTOS) {
                    View child = inflater.inflate(R.layout.item_work_options_list, null);
                    ImageView img = (ImageView) child.findViewById(R.id.iv_option_img);
                    GUtils.get().loadImage(this,entity.imageUrl,R.drawable.iv_reading,img);
                    TextView txt = (TextView) child.findViewById(R.id.tv_option_txt);
                    txt.setText(entity.text);
                    //点击事件处理
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the action runs, so a navigation does
                            // not leave it open over the next screen.
                            mHeadRightPopup.dismiss();
                            clickHeadPopupItem(entity);
                        }
                    });
                    mHeadPopupLayout.addView(child);
                }
            }
           // The x offset is anchor width minus popup width plus 30. For an anchor 100 px wide and
           // a popup measured at 300 px, the offset is -170, which moves the popup left so it
           // lines up under the right end of the icon.
           mHeadRightPopup.showAsDropDown(v, v.getWidth() -mHeadPopupLayout.getMeasuredWidth()+30, 0);
        }
    }

    /**
     * 点击右图标的操作
     */
    private void clickHeadPopupItem(WorkOptionsVo headWork) {
        HashMap<String, String> map = new HashMap<>();
        switch (headWork.menuType) {
            case 1://关注
                mDetailPersenter.followOpereate(mDetailVO.detailType, mDetailVO.detailId, headWork.menuType);
                break;
            case 2:
                mDetailPersenter.followOpereate(mDetailVO.detailType, mDetailVO.detailId, headWork.menuType);
                break;
            case 3://重新处理
                map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
                map.put("detailId", String.valueOf(mDetailVO.detailId));
                map.put("detailType", mDetailVO.detailType);
                SubmitIntentVO siv = new SubmitIntentVO("重新处理", "请说明二次处理的原因或不足之处", StringUtils.url("askForAgain/askForAgain.do"),
                        100, false, mTaskIntent.bizType, mTaskIntent.bizId, headWork.text);
                siv.buttonRightText = "确认提交";
                //把信息传到活动中做处理
                siv.postParams = map;
                siv.hasMustText = true;
                siv.operateType = "重新处理";
                TaskCompleteActivity.navTo(this, siv);
                break;
        }
    }
    /**
     * 清空数据重新显示
     */
    private void getCheckDraftItem() {
        // Requires mDetailVO, because the draft is looked up by the loaded detail's id and type.
        // The check list is rebuilt only when the draft has at least one item; otherwise the
        // current list stays as it is.
        DraftTaskVO checkItem = mDraftDbManager.queryDraftTask(mDetailVO.detailId, mDetailVO.detailType);
        if (checkItem!=null&&checkItem.checkItemList!=null&&checkItem.checkItemList.size()>0) {
            //草稿 直接显示
            mCheckLayout.setVisibility(View.VISIBLE);
            mCheckLayout.removeAllViews();
            initCheckListView(checkItem.checkItemList);
        }
    }

    @Override
    public void getTaskDetail(TaskDetailVO detail) {
        mDetailVO = detail;
        if (headView==null) {
            initHead();
        }
        // Later requests, draft lookups and navigation use these updated ids. The bizType of a
        // SAMPLING item is kept, so sampling screens keep their own type even when the detail
        // reports another.
        mTaskIntent.bizId =detail.detailId;
        if (!"SAMPLING".equals(mTaskIntent.bizType)) {
            mTaskIntent.bizType = detail.detailType;
        }
        //是否欠费
        if (StringUtils.isNotEmpty(detail.oweTip)) {
            mArrearsView.setVisibility(View.VISIBLE);
            tvArrears.setText(detail.oweTip);
        }
        initTop(detail.workDetailMain);
        //草稿数据
        draft = new DraftTaskVO();
        draft.userId = LoginUtils.getInstance().getUserId();
        draft.zoneId = LoginUtils.getInstance().getZoneId();
        draft.draftId = detail.detailId;
        String cacheLabel = mTaskDBManager.getMainTaskLabel(detail.onlyKey);
        if (StringUtils.isNotEmpty(cacheLabel)) {
            draft.label = cacheLabel;
        }else {
            draft.label = detail.label;
        }
        draft.bizType = detail.detailType;
        draft.content = detail.workDetailMain.content;
        if (StringUtils.isNotEmpty(detail.detailTypeTitle)) {
            setTitle(detail.detailTypeTitle);
        }
        // The optional sections (unique info, check items, quality result, owner evaluation,
        // adjustment) are filled and made visible only when the detail carries their data. A later
        // detail without that data does not hide them here.
        if (detail.bizDetailUniqueInfo!=null && detail.bizDetailUniqueInfo.size()>0) {
            mUniqueLayout.setVisibility(View.VISIBLE);
            mUniqueLayout.removeAllViews();
            initUniqueInfo(detail.bizDetailUniqueInfo);
        }
        if (detail.checkItemList!=null&&detail.checkItemList.size()>0) {
            mCheckLayout.setVisibility(View.VISIBLE);
            mCheckLayout.removeAllViews();
            initCheckListView(detail.checkItemList);
        }
        if (detail.qualityCheckResult!=null) {
            mQualityView.setVisibility(View.VISIBLE);
            initQualityView(detail.qualityCheckResult);
        }
        if (detail.hasEvaluate) {
            mOwnerEvaluateView.setVisibility(View.VISIBLE);
            initOwnerEvaluateView(detail.workEvaluateDTO);
        }
        if (detail.adjustInfo!=null) {
            mAdjustView.setVisibility(View.VISIBLE);
            initAdjustInfo(detail.adjustInfo);
        }
        //tab栏 和对应的view
        mDetailAdapter.setProcessList(detail.msgInfoList);
        // Must run after draft and mDetailVO are set, because the buttons it sets up use both when
        // tapped.
        initShowButton();

        // A negative noticeId means no notice is linked, and an already read notice is not marked
        // again.
        if (mTaskIntent.noticeId>=0&&!mTaskIntent.msgHasRead) {
            mDetailPersenter.setNoticeRead(mTaskIntent.noticeId);
        }
    }

    @Override
    public void getCommList(Page<TaskCommVO> page) {
        // The server sends hasNextPage as an int, and only the value 1 counts as another page.
        // Load-more stays off on the progress tab whatever the server says.
        hasNextPage = page.hasNextPage==1 ? true : false;
        mRefreshView.setAutoLoadMore(mShowProgress ? false : hasNextPage);
        mRefreshView.setPullLoadEnable(mShowProgress ? false : hasNextPage);
        mRefreshView.stopLoadMore();
        mDetailAdapter.setCommList(page.data);
    }

    /**
     * Shows the star rating, then the dislike and like counts in the form "踩N 顶M". With
     * notLikeCount 2 and likeCount 5 it shows "踩2 顶5".
     */
    private void initOwnerEvaluateView(WorkEvaluateDTO evaluate) {
        mOwnerEvaluateStar.setRating(evaluate.star);
        String countStr = "踩"+evaluate.notLikeCount+" 顶"+evaluate.likeCount;
        tvCaiAndDing.setText(countStr);
        tvEvaluateContent.setContent(evaluate.content);
    }

    /**
     * 处理底部状态栏
     */
    private void initShowButton() {
        if (mDetailVO.qualityCheckResult!=null) {
            if (mTaskIntent.qcId>0) {//从品检带来的
                mBtnLayout.setVisibility(View.GONE);
            }else{
                //如果有按钮
                if (mDetailVO.operateButtonList!=null&&mDetailVO.operateButtonList.size()>0) {
                    mBtnLayout.setVisibility(View.VISIBLE);

                    // Every child of the bar, buttons and separators alike, is hidden first.
                    // initBottomButton only makes views visible, so leftovers from an earlier
                    // layout would otherwise remain.
                    int size = mBtnLayout.getChildCount();
                    for (int i = 0; i <size; i++) {
                        mBtnLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                    initBottomButton(mDetailVO.operateButtonList);
                }else {//没有
                    mBtnLayout.setVisibility(View.GONE);
                }
            }
        }else {
            if (mTaskIntent.hasShowQualityAdd) {
                initBottomButtonOnly("加入品检事件", "ADD_QUALITY_EVENT");
            }else {
                //品检配置查询
                if (mTaskIntent.hasCheckCanDo) {
                    mDetailPersenter.getQualityCheckCanDo();
                }else{
                    //如果有按钮
                    if (mDetailVO.operateButtonList!=null&&mDetailVO.operateButtonList.size()>0) {
                        mBtnLayout.setVisibility(View.VISIBLE);
                        int size = mBtnLayout.getChildCount();
                        for (int i = 0; i <size; i++) {
                            mBtnLayout.getChildAt(i).setVisibility(View.GONE);
                        }
                        initBottomButton(mDetailVO.operateButtonList);
                    }else {//没有
                        mBtnLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void getQualityCheck(Integer integer) {
        if (integer>0) {
            initBottomButtonOnly("立即品检", "QUALITY_CHECK");
        }else{
            mBtnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void addBizDataToQc(Result<Boolean> result) {
        if(StringUtils.isResponseOK(result.code)){
            if (result.data) {
                RxBus.getDefault().postEvent("rx_bus_add_quality_remove_event",mTaskIntent.bizId);
                RxBus.getDefault().postEvent("rx_bus_refresh_check_event_detail_event");
                finishAnim();
            }else {
                T.showShort(result.msg);
            }
        }else {
            T.showShort(result.msg);
        }
    }

    @Override
    public void showDraftView() {
        mTvAddDraft.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        mDetailPersenter.getTaskDetail(mTaskIntent.bizId, mTaskIntent.bizType);
    }

    /**
     * Fills the quality card: result image, star rating, optional text and a thumbnail grid. The
     * thumbnail width is the screen width minus 56dp. Every thumbnail shares one path list, so
     * tapping thumbnail j opens the browser at index j with all images.
     */
    private void initQualityView(QualityCheckResult quality) {
        GUtils.get().loadImage(this,quality.starImage,mImgQualityResult);
        mStarView.setRating(quality.star);
        mQualityContent.setVisibility(StringUtils.isNotEmpty(quality.content) ? View.VISIBLE : View.GONE);
        mQualityContent.setText(quality.content);
        if (quality.images!=null&&quality.images.size()>0) {
            //复用就把view移除
            mQualityImages.removeAllViews();
            /**
             * 整个屏幕显示该图片
             */
            ArrayList<String> proImgs = new ArrayList<>();
            int proImgLen = quality.images.size();
            //控制GridLayout里面的图片显示个数
            int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this,56);
            for (int j = 0; j < proImgLen; j++) {
                final String proImg = quality.images.get(j);
                final int index =j;
                // Inserting at index j is the same as appending, because j always equals the
                // list's current size here.
                proImgs.add(index, proImg);
                ImageView img = ViewUtils.createImageView(this, width, 4);
                GUtils.get().loadImage(img.getContext(), proImg, R.drawable.iv_reading, img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowseUtil.imageBrower(TaskDetailActivity.this,index,5 , proImgs);
                    }
                });
                mQualityImages.addView(img);
            }
        }
    }


    /**
     * Fills the header from the top block: status, handling time, executors, content, happen info,
     * images, quote, tags, publish info, address and the like/comment line. It may add a
     * placeholder executor to the top block it is given.
     */
    private void initTop( final DetailTopVO top) {
        mStatus.setText(top.statusName);
        // Whether the time row shows is decided by the TaskIntent. The text is only replaced when
        // statusTimeInfo is not empty.
        if (mTaskIntent.hasShowTime()) {
            mHandTime.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(top.statusTimeInfo)) {
                mHandTime.setText(top.statusTimeInfo);
            }
        } else {
            mHandTime.setVisibility(View.GONE);
        }
        if (top.executorList!=null&&top.executorList.size()>0) {
            // The name row shows only for a single executor. With several, only the avatar row
            // carries them, but the first executor's name is still written into the hidden row.
            mNameLayout.setVisibility(top.executorList.size()>1 ? View.GONE : View.VISIBLE);
            TaskExeVO exe = top.executorList.get(0);
            mName.setText(StringUtils.isEmpty(exe.userName) ? "" : exe.userName);
            String subTitle = "";
            if (StringUtils.isNotEmpty(exe.categoryName)) {
                subTitle = "(" + exe.categoryName + ")";
            }
            mSubName.setText(subTitle);
        }else{
            mNameLayout.setVisibility(View.GONE);
            //传入一个空数据
            top.executorList = new ArrayList<>(1);
            top.executorList.add(new TaskExeVO());
        }
        mHeads.setAdapter(new CoverAdapter() {
            @Override
            public void onLoadImage(Context context, ImageView imageView, String url) {
                if (imageView != null) {
                    GUtils.get().loadImage(context,url, R.drawable.iv_head,imageView);
                }
            }
        });
        mHeads.setData(top.executorList,"");

        mHeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (top.executorList.size()>0) {
                    TaskExecutorListActivity.navTo(TaskDetailActivity.this,mTaskIntent.bizType,mTaskIntent.bizId);
                    startAnim();
                }
            }
        });

        mProgressBar.setVisibility(View.GONE);
        //任务详情的内容
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(top.content)) {
            //内容循环
            String[] conts = top.content.split("\n");
            if (conts.length > 0) {
                for (int i = 0; i < conts.length; i++) {
                    if (i < conts.length - 1) {
                        builder.append(conts[i]).append("<br>");
                    } else {
                        builder.append(conts[i]);
                    }
                }
            } else {
                builder.append(top.content);
            }
        }
        // The prefix is wrapped in the blue color markup and placed before the content, and the
        // whole string is rendered as HTML.
        String html = StringUtils.textColorFormat(getResources().getColor(R.color.base_blue), top.prefixContent)+builder.toString();
        mContent.setText(Html.fromHtml(html));

        // Happen-info rows are rebuilt only when the list is non-empty. An empty list leaves
        // earlier rows in place.
        if (top.happenInfoList!=null&&top.happenInfoList.size()>0) {
            mHappendList.removeAllViews();
            for (int i = 0; i <top.happenInfoList.size() ; i++) {
                HappenInfoDTO info = top.happenInfoList.get(i);
                View child = mInflater.inflate(R.layout.item_task_detail_happend_view, null);
                GUtils.get().loadImage(this,info.icon, (ImageView) child.findViewById(R.id.iv_icon));
                ((TextView)child.findViewById(R.id.tv_occur_time_address)).setText(info.content);
                mHappendList.addView(child);
            }
        }

        if (top.imageList!=null) {
            NineGridViewAdapter mImageAdapter = new NineGridViewAdapter(this, top.imageList) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {
                    // The browser is given its own ArrayList copy of the adapter's paths, opened
                    // at the tapped index.
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for (String path : imageInfo) {
                        list.add(path);
                    }
                   BrowseUtil.imageBrower(TaskDetailActivity.this,index,5,list);
                }
            };
            // The loader is set on NineImageLayout itself rather than on mImgViews, and it is set
            // again on each render.
            NineImageLayout.setImageLoader(new NineImageLoader());
            mImgViews.setAdapter(mImageAdapter);
        }

        mQuoteLayout.setVisibility(top.quoteContent==null ? View.GONE : View.VISIBLE);
        //引用单
        if (top.quoteContent!=null) {
            mQuoteType.setText(top.quoteContent.quoteKindText);
            mQuoteBody.setText(top.quoteContent.content);
        }


        StringBuilder sb = new StringBuilder();
        //任务标准存在显示
        if (StringUtils.isNotEmpty(top.standard)) {
            Drawable leftDraw = getResources().getDrawable(R.drawable.iv_note_white);
            leftDraw.setBounds(0,0,leftDraw.getMinimumWidth(),leftDraw.getMinimumHeight());
            mHasUrgent.setCompoundDrawables(leftDraw,null,null,null);
        }
        // The tag text is built from dot-separated parts. With standard set, subKindText "A" and
        // isUrgent 1 it becomes "·A·急". With no standard and the same other values it is "A·急".
        // With only standard set the text is empty and only the icon shows.
        if (StringUtils.isNotEmpty(top.subKindText)) {
            if (StringUtils.isNotEmpty(top.standard)) {
                sb.append("·");
            }
            sb.append(top.subKindText);
        }
        if (top.isUrgent > 0) {
            if (StringUtils.isNotEmpty(top.standard) || StringUtils.isNotEmpty(sb.toString())) {
                sb.append("·");
            }
            sb.append("急");
        }
        String urgent = sb.toString();
        // The tag is hidden only when both the built text and the standard are empty.
        if (StringUtils.isEmpty(urgent)&&StringUtils.isEmpty(top.standard)) {
            mHasUrgent.setVisibility(View.GONE);
        }else{
            mHasUrgent.setText(urgent);//紧急
            mHasUrgent.setVisibility(View.VISIBLE);
        }
        mCreateInfo.setText(top.publishInfo);
        // Publish info is written first and then hidden when empty, so a later detail without it
        // does not show stale text.
        mCreateInfo.setVisibility( StringUtils.isEmpty(top.publishInfo) ? View.GONE : View.VISIBLE);

        //地址和电话
        if (StringUtils.isNotEmpty(top.houseInfoText)) {
            mAddressInfo.setVisibility(View.VISIBLE);
            mAddressInfo.setText(top.houseInfoText);
        } else {
            mAddressInfo.setVisibility(View.GONE);
        }
        // Counts are shown when at least one is non-null. A null count is shown as empty text.
        boolean hasShow = !("RP".equals(mTaskIntent.bizType)||"TASK".equals(mTaskIntent.bizType)) && (top.likeCount != null || top.commentCount != null);
        if (hasShow) {
            //点赞和评论数显示
            String topZanStr = "评论" +(top.commentCount != null && top.commentCount>0 ? top.commentCount :"" )+ "  " + "点赞" + (top.likeCount != null && top.likeCount>0 ? top.likeCount : "");
            mPingAndZan.setText(topZanStr);
        }
    }

    /**
     * Adds one row per unique-info entry. REPAIR_ORDER rows show the repair number with a copy
     * button instead of the arrow. Every row sends taps to clickUniqueItem.
     */
    private void initUniqueInfo(List<TaskUniqueInfo> uniqueInfos) {
        int s = uniqueInfos.size();
        int lastIndex = s-1;
        for (int i = 0; i < s; i++) {
            final  TaskUniqueInfo info = uniqueInfos.get(i);
            View child = mInflater.inflate(R.layout.task_detail_unique_view, null);

            if ("REPAIR_ORDER".equals(info.type)) {
                ((TextView)child.findViewById(R.id.tv_key)).setText("报修单号:"+info.repairNum);
            }else {
                ((TextView)child.findViewById(R.id.tv_key)).setText(info.title);
            }
            // The row layout holds a fixed set of blade views. The first min(childCount,
            // bladeList.size()) are filled and extra blades are ignored. backgroundColor must be a
            // string Color.parseColor accepts, such as "#RRGGBB"; otherwise it throws
            // IllegalArgumentException.
            if (info.bladeList!=null&&info.bladeList.size()>0) {
                LinearLayout bladeLayout = (LinearLayout) child.findViewById(R.id.ll_post_type_view);
                int size = bladeLayout.getChildCount();
                int ds = info.bladeList.size();
                for (int j = 0; j < size; j++) {
                    CornerTextView b = (CornerTextView) bladeLayout.getChildAt(j);
                    if (j < ds) {
                        TaskBlade t = info.bladeList.get(j);
                        b.setVisibility(View.VISIBLE);
                        b.setText(t.text);
                        b.setBgColor(Color.parseColor(t.backgroundColor));
                    } else {
                        break;
                    }
                }
            }

            if ("REPAIR_ORDER".equals(info.type)) {
                child.findViewById(R.id.btn_copy).setVisibility(View.VISIBLE);
                child.findViewById(R.id.iv_arrow_right).setVisibility(View.GONE);
            }
            // A separator view is added ahead of every row except the last one in the list.
            if (i < lastIndex) {
                View line = mInflater.inflate(R.layout.layout_line, null);
                mUniqueLayout.addView(line);
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickUniqueItem(info);
                }
            });
            mUniqueLayout.addView(child);
        }
    }

    /**
     * A single item is shown as text only, without the radio group. With several items, the title
     * row and read-only radio groups appear only if at least one item already has a checked value.
     * Otherwise all items are plain text.
     */
    private void initCheckListView(List<CheckItemVO> checkList) {
        int s = checkList.size();
        if (s==1) {
            mCheckLayout.addView(createCheckItemBody(checkList.get(0),false));
        } else {
            //第一个
            boolean hasNotCheckAll = hasNotCheckAll(checkList);
            for (int i = 0; i < s; i++) {
                if (i == 0 && !hasNotCheckAll) {
                    mCheckLayout.addView(mInflater.inflate(R.layout.task_check_title_item, null));
                }
                mCheckLayout.addView(createCheckItemBody(checkList.get(i), !hasNotCheckAll));
            }
        }
    }

    /**
     * Returns true when no item carries a checked value, and also for an empty list. It stops at
     * the first item with a non-null checked.
     */
    private boolean hasNotCheckAll(List<CheckItemVO> checkList) {
        boolean hasNotCheckAll = true;
        for (CheckItemVO item:checkList) {
            if (item.checked!=null) {
                hasNotCheckAll = false;
                break;
            }
        }
        return hasNotCheckAll;
    }

    /**
     * The radio buttons only display the stored result and cannot be tapped. checked == 1 selects
     * the first button and 0 selects the second. Any other non-null value clears both, and null
     * leaves the layout's default state.
     */
    private View createCheckItemBody(CheckItemVO item,boolean hasShowGroup) {
        View checkBody = mInflater.inflate(R.layout.task_check_body_item, null);
        RadioGroup group = (RadioGroup)checkBody.findViewById(R.id.rg_check_radio);
        TextView view =(TextView)checkBody.findViewById(R.id.tv_check_text);
        view.setText(item.checkItemText);
        if (!hasShowGroup) {
            group.setVisibility(View.GONE);
        } else {
            RadioButton button1 = (RadioButton) group.getChildAt(0);
            RadioButton button2 = (RadioButton) group.getChildAt(1);
            button1.setClickable(false);
            button2.setClickable(false);
            if (item.checked!=null) {
                button1.setChecked(item.checked==1);
                button2.setChecked(item.checked==0);
            }
        }
        return checkBody;
    }
    private void clickUniqueItem(TaskUniqueInfo info) {
        // A string switch throws NullPointerException on a null type. Types not listed here do
        // nothing when tapped.
        switch (info.type) {
            case "REPAIR_ORDER"://复制报修单号
                Utils.CopyText(this,info.repairNum);
                break;
            case "POST_THING_TASK":
                TaskListActivity.navToFromPost(this, "报事列表", "POST_THING",mTaskIntent.bizId);
                break;
            case "RP":
                TaskListActivity.navToFromChangeDetail(this, "整改计划", "RP",mTaskIntent.bizId);
                break;
            case "PLAN_INFO":
                // The department picker opens with the current follow-department ids as a string.
                // Its result comes back in onActivityResult under PLAN_DEPART_REQUEST_CODE.
                if (info.canModify>0) {//修改跟进部门
                    Intent intent = new Intent(this, DepartMultipleChoiceActivity.class);
                    intent.putExtra("ids",ListConvert.convertListToStr(info.followCategoryIds));
                    startActivityForResult(intent,PLAN_DEPART_REQUEST_CODE);
                    startAnim();
                }else {
                    T.showShort("你不能修改跟进部门");
                }
                break;
            case "EQUIPMENT_MAINTAIN":
                // The boolean tells the device list whether the equipment type is "CHECK".
                DeviceTaskListActivity.navTo(TaskDetailActivity.this
                        , info.equipmentIds, "CHECK".equals(info.equipmentType));
                break;
            case "RETURN_VISIT_INFO":
                ReturnVisitDetailActivity.navTo(this,info.returnVisitId);
                break;
        }
    }

    /**
     * The adjustment lines are joined with "\r\n", so ["a","b"] becomes "a\r\nb". infoList must
     * not be null. The image grid works like the quality grid: it is cleared first and every
     * thumbnail opens the browser at its own index.
     */
    private void initAdjustInfo(AdjustInfoVO info) {
        mAdjustTime.setText(info.createTime);
        StringBuilder sb = new StringBuilder("");
        int s = info.infoList.size();
        for (int i = 0; i < s; i++) {
            String str = info.infoList.get(i);
            sb.append(str);
            if (i < s - 1) {
                sb.append("\r\n");
            }
        }
        mAdjustDetail.setText(sb.toString());
        if (info.imageList!=null&&info.imageList.size()>0) {
            //复用就把view移除
            mAdjustImages.removeAllViews();
            /**
             * 整个屏幕显示该图片
             */
            ArrayList<String> proImgs = new ArrayList<>();
            int proImgLen = info.imageList.size();
            int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this,56);
            for (int j = 0; j < proImgLen; j++) {
                final String proImg = info.imageList.get(j);
                final int index = j;
                proImgs.add(index, proImg);
                ImageView img = ViewUtils.createImageView(this, width, 4);
                GUtils.get().loadImage(img.getContext(), proImg, R.drawable.iv_reading, img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowseUtil.imageBrower(TaskDetailActivity.this,index,5, proImgs);
                    }
                });
                mAdjustImages.addView(img);
            }
        }
    }

    /**
     * Tab 0 is always progress. The owner-comment tab is added only for items other than RP and
     * TASK, so those items have a single tab and mShowProgress stays true.
     */
    private void initTabEvalAndPro() {
        final ArrayList<TabNameVO> tabs = new ArrayList<>(2);
        tabs.add(new TabNameVO("进展"));
        if (!("RP".equals(mTaskIntent.bizType) || "TASK".equals(mTaskIntent.bizType))) {
            tabs.add(new TabNameVO("业主评论"));
        }
        mTabLayout.setTabData(tabs);
        tvLeaveMsgReal.setVisibility(View.VISIBLE);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs applies the same load-more rule as getCommList. It also shows the
                // leave-message and update-progress entries only on the progress tab, with
                // update-progress still hidden for PRAISE.
                mShowProgress = position == 0;
                tvLeaveMsgReal.setVisibility(mShowProgress ? View.VISIBLE : View.GONE);
                tvUpdateProgress.setVisibility(mShowProgress && !"PRAISE".equals(mTaskIntent.bizType) ? View.VISIBLE : View.GONE);

                mRefreshView.setAutoLoadMore(mShowProgress ? false : hasNextPage);
                mRefreshView.setPullLoadEnable(mShowProgress ? false : hasNextPage);
                if (mDetailAdapter!=null) {
                    mDetailAdapter.setShowProgress(mShowProgress);
                }
                //回到顶部
                mListView.smoothScrollToPosition(0);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Maps the button list onto the bar by index: item 0 to left, 1 to mid, 2 to right, and items
     * from 3 on to the more menu. Callers hide all children beforehand and always pass a non-empty
     * list. The list is kept in mBottomBtnData, which the click handlers read by the same indices.
     */
    private void initBottomButton(List<KvVO> buttonList) {
        mBottomBtnData = buttonList;
        // Any more-menu built for an earlier list is discarded, so showMoreBtn rebuilds it from
        // the new list.
        if (mBtnMoreWindow != null) {
            mBtnMoreWindow.dismiss();
            mBtnMoreWindow = null;
        }
        final int size = buttonList.size();
        View line1 = findViewById(R.id.btn_line_1);
        View line2 = findViewById(R.id.btn_line_2);
        View line3 = findViewById(R.id.btn_line_3);
        // With more than three buttons, the more icon and all three separators show, and items 3
        // onward are reached through showMoreBtn.
        if (size > 3) {
            mBtnMore.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            mBtnLeft.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            mBtnMid.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            mBtnRight.setVisibility(View.VISIBLE);
            KvVO r = buttonList.get(0);
            mBtnLeft.setText(r.text);
            mBtnLeft.setTag(r.value);
            KvVO m = buttonList.get(1);
            mBtnMid.setText(m.text);
            mBtnMid.setTag(m.value);
            KvVO l = buttonList.get(2);
            mBtnRight.setText(l.text);
            mBtnRight.setTag(l.value);
            List<KvVO> more = new ArrayList<KvVO>(size-3);
            for (int i = 3; i < size; i++) {
                more.add(buttonList.get(i));
            }
        } else if (1 == size) {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText(buttonList.get(0).text);
            mBtnLeft.setBackgroundResource(R.color.base_blue);
            mBtnLeft.setTextColor(getResources().getColor(R.color.white));
        } else if (2 == size) {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnMid.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            mBtnLeft.setText(buttonList.get(0).text);
            mBtnMid.setText(buttonList.get(1).text);
            mBtnMid.setBackgroundResource(R.color.base_blue);
            mBtnMid.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnMid.setVisibility(View.VISIBLE);
            mBtnLeft.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            mBtnLeft.setText(buttonList.get(0).text);
            mBtnMid.setText(buttonList.get(1).text);
            mBtnRight.setText(buttonList.get(2).text);
        }
    }

    /**
     * 只显示一个按钮的操作
     * @param btnName
     * @param btnType
     */
    private void initBottomButtonOnly(String btnName, String btnType) {
        // Every child of the bar is hidden before the one-item list is applied. The button's value
        // is btnType, which clickBottomButtons checks for on the left slot.
        mBtnLayout.setVisibility(View.VISIBLE);
        int size = mBtnLayout.getChildCount();
        for (int index=0; index< size; index++) {
            mBtnLayout.getChildAt(index).setVisibility(View.GONE);
        }
        List<KvVO> buttonList = new ArrayList<>(1);
        KvVO kv = new KvVO();
        kv.text = btnName;
        kv.value = btnType;
        buttonList.add(kv);
        initBottomButton(buttonList);
    }



    /**
     * 底部按钮点击监听
     */
    @OnClick({R.id.btn_left, R.id.btn_right, R.id.btn_mid, R.id.btn_click_more})
    public void clickBottomButtons(View v) {
        // The view id selects an index into mBottomBtnData: left 0, mid 1, right 2, and the more
        // icon opens the menu. Only the left slot checks the two quality values built by
        // initBottomButtonOnly before the general dispatch.
        if (mBottomBtnData!=null&&mBottomBtnData.size()>0) {
            switch (v.getId()) {
                case R.id.btn_left:
                    if ("QUALITY_CHECK".equals(mBottomBtnData.get(0).value)) {
                        QualityFulfilActivity.navTo(this, mTaskIntent.bizId, mTaskIntent.bizType, mBottomBtnData.get(0).text, mTaskIntent.qcId);
                    }else if ("ADD_QUALITY_EVENT".equals(mBottomBtnData.get(0).value)){
                        mDetailPersenter.addBizDataToQc(mTaskIntent.qcId, mTaskIntent.bizType, String.valueOf(mTaskIntent.bizId));
                    } else {
                        clickButtonItem(mBottomBtnData.get(0));
                    }
                    break;
                case R.id.btn_right:
                    clickButtonItem(mBottomBtnData.get(2));
                    break;
                case R.id.btn_mid:
                    clickButtonItem(mBottomBtnData.get(1));
                    break;
                default:
                    showMoreBtn(v);
                    break;
            }
        }
    }

    private void showMoreBtn(View v) {
        // The menu is built from the current button list. initBottomButton() drops it whenever
        // the button list changes, so it is rebuilt here.
        if (mBtnMoreWindow == null) {
            // Menu rows are the button texts from index 3 on. A menu position p maps back to item
            // p + 3, so with five buttons, tapping position 1 runs item 4.
            List<String> list = new ArrayList<>(mBottomBtnData.size() - 3);
            for (int i = 3; i < mBottomBtnData.size(); i++) {
                list.add(mBottomBtnData.get(i).text);
            }
            mBtnMoreWindow = new MenuPopupWindow(this, R.color.base_blue, R.color.white);
            mBtnMoreWindow.setPopupDatas(list);
            mBtnMoreWindow.setOnItemPopupClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mBtnMoreWindow.dismiss();
                    KvVO kv = mBottomBtnData.get(position + 3);
                    clickButtonItem(kv);
                }
            });
        }
        mBtnMoreWindow.showUp(v, 16, 120);
    }

    /**
     * 底部点击事件
     * @param kv
     */
    private void clickButtonItem(final KvVO kv) {
        HashMap<String, String> map = new HashMap<>();
        draft.operateType = kv.text;
        draft.isLeaveMsg  = false;
        switch (kv.value) {
            case "TASK_UN_DO":
                map.put("taskId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO noFulfil = new SubmitIntentVO("无法完成", "请输入无法完成原因", StringUtils.url("v3/task/cannotFinish.do"),
                        160, false, mTaskIntent.bizType, mTaskIntent.bizId, "TASK_UN_DO");
                noFulfil.postParams = map;
                noFulfil.mDraftTaskVO = draft;
                noFulfil.operateType = kv.text;
                noFulfil.hasGetLocation = true;
                noFulfil.labelHintText = "请选择无法完成的原因类型";
                noFulfil.buttonRightText = "无法完成";
                TaskCompleteActivity.navTo(this, noFulfil);
                break;
            case "TASK_CONFIRM_FINISH"://确认完成
                map.put("taskId", String.valueOf(mTaskIntent.bizId));
                map.put("taskType", mDetailVO.workDetailMain.subType);
                SubmitIntentVO i = new SubmitIntentVO("确认完成", "",
                        StringUtils.url("v3/task/finishTask.do"), 160, false, mTaskIntent.bizType, mTaskIntent.bizId, kv.value);
                i.hasOnlyCamera = true;//只能拍照
                i.hasGetLocation = true;//有位置
                i.hasDirectSubmit = true;
                i.postParams = map;
                i.mDraftTaskVO = draft;
                i.buttonRightText = "确认完成";
                // The check list is handed to the completion form only when there is more than one
                // item. A single item is shown on the detail screen as text only.
                if (mDetailVO.checkItemList!=null&&mDetailVO.checkItemList.size()>1) {
                    i.checkItemList = mDetailVO.checkItemList;
                }
                i.operateType = kv.text;
                i.labelHintText = "请选择确认完成的原因类型";
                TaskCompleteActivity.navTo(this, i);
                break;
            case "TASK_PHOTO_FINISH"://拍照完成v3/task/finishTask.do
                map.put("taskId", String.valueOf(mTaskIntent.bizId));
                map.put("taskType", mDetailVO.workDetailMain.subType);
                SubmitIntentVO i2 = new SubmitIntentVO("拍照完成", "",
                        StringUtils.url("v3/task/finishTask.do"), 160, true, mTaskIntent.bizType, mTaskIntent.bizId, kv.value);
                i2.hasOnlyCamera = true;//只能拍照
                i2.hasGetLocation = true;//有位置
                i2.postParams = map;
                i2.mDraftTaskVO = draft;
                i2.mExtraData = mDetailVO.extraData;
                i2.buttonRightText = "拍照完成";
                if (mDetailVO.checkItemList!=null&&mDetailVO.checkItemList.size()>1) {
                    i2.checkItemList = mDetailVO.checkItemList;
                }
                i2.operateType = kv.text;
                i2.labelHintText = "请选择拍照完成的原因类型";
                TaskCompleteActivity.navTo(this, i2);
                break;
            case "TASK_CHECK_FINISH"://检查完成 /v3/task/finishTask.do
                map.put("taskId", String.valueOf(mTaskIntent.bizId));
                map.put("taskType", mDetailVO.workDetailMain.subType);
                SubmitIntentVO vo = new SubmitIntentVO("检查完成", "请勾选每一项标准并上传至少一张照片",
                        StringUtils.url("v3/task/finishTask.do"), 160, true, mTaskIntent.bizType, mTaskIntent.bizId, "TASK_CHECK_FINISH");
                // The draft records the finish endpoint, so a saved check-finish draft can be
                // submitted later.
                draft.postUrl = vo.postUrl;
                vo.mDraftTaskVO = draft;
                vo.operateType = kv.text;
                vo.postParams = map;
                if (mDetailVO.checkItemList!=null&&mDetailVO.checkItemList.size()>1) {
                    vo.checkItemList = mDetailVO.checkItemList;
                }
                vo.labelHintText = "请选择检查完成的结果类型";
                vo.buttonRightText = "提交";
                vo.hasOnlyCamera = true;//只能拍照
                vo.hasGetLocation = true;
                TaskCompleteActivity.navTo(this, vo);
                break;
            case "TASK_GO_SAMPLING"://去抄表
                SamplingActivity.navTo(this, mTaskIntent.bizId);
                break;
            case "TASK_GO_PATROL"://去巡更
                PatrolCheckInActivity.navTo(this, true, mTaskIntent.bizId);
                break;
            case "PLAN_STOP"://中止
                DialogHelper.showDialog(this, "确认中止计划?", "取消", "确认", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void clickConfirm(Dialog d) {
                        // The second argument tells the plan call which action to take: 0 for stop
                        // here, 1 for the acceptance branch below.
                        mDetailPersenter.stopOrAcciptPlan(mTaskIntent.bizId, 0);
                        d.dismiss();
                    }

                    @Override
                    public void clickCancel(Dialog d) {
                        d.dismiss();
                    }
                });
                break;
            case "PLAN_START":
                RectifyPlanStartActivity.navTo(this, mTaskIntent.bizId);
                break;
            case "PLAN_CHECK"://验收
                DialogHelper.showDialog(this, "确认验收计划?", "取消", "确认", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void clickConfirm(Dialog d) {
                        mDetailPersenter.stopOrAcciptPlan(mTaskIntent.bizId, 1);
                        d.dismiss();
                    }

                    @Override
                    public void clickCancel(Dialog d) {
                        d.dismiss();
                    }
                });
                break;
            case "POST_THING_ADJUST"://调整
                // The adjust screen gets the house text and contact number from the loaded detail,
                // wrapped with id 0.
                PostAdjustActivity.navTo(this,mTaskIntent.bizId,
                        new HomeMobileVO(0,this.mDetailVO.workDetailMain.houseInfoText,
                                this.mDetailVO.workDetailMain.contactNumber));
                break;
            case "POST_THING_DO_NOT_HANDLE"://无需处理
                map.put("postThingLogId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO postDoNot = new SubmitIntentVO("无需处理", "请输入文字", StringUtils.url("v2/postThing/needNotHandle.do"),
                        200, false ,mTaskIntent.bizType, mTaskIntent.bizId,"POST_THING_DO_NOT_HANDLE");
                postDoNot.postParams = map;
                postDoNot.mDraftTaskVO =draft;
                postDoNot.operateType = kv.text;
                postDoNot.postParams = map;
                postDoNot.hasMustText = true;
                postDoNot.hasGetLocation = true;
                postDoNot.labelHintText = "请选择无需处理的原因类型";
                postDoNot.buttonRightText = "提交";
                TaskCompleteActivity.navTo(this, postDoNot);

                break;
            case "POST_THING_START_HANDLE"://开始处理
                map.put("postThingLogId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO postStartHand = new SubmitIntentVO(kv.text, "图片和文字必须上传一项", StringUtils.url("postThing/startHandleV2.do"),
                        160, false,mTaskIntent.bizType, mTaskIntent.bizId,kv.value);
                postStartHand.operateType = kv.text;
                postStartHand.postParams = map;
                postStartHand.buttonRightText = "提交";
                postStartHand.hasMustPerosn  = true;
                TaskCompleteActivity.navTo(this, postStartHand);
                break;
            case "POST_THING_DISPATCH"://指派
                // The dispatch screen receives the item content and its images serialized to JSON,
                // plus a mode string.
                MissionActivity.navTo(this, mTaskIntent.bizId,mDetailVO.workDetailMain.content,
                        GsonUtils.toJson(mDetailVO.workDetailMain.imageList),"post_dispatch");
                break;
            case "POST_THING_FINISHED"://完成
                map.put("postThingLogId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO postFinish = new SubmitIntentVO(kv.text, "",StringUtils.url("v2/postThing/finishHandle.do"),
                        160,false,mTaskIntent.bizType, mTaskIntent.bizId,kv.value);
                postFinish.postParams = map;
                postFinish.mDraftTaskVO = draft;
                postFinish.operateType = kv.text;
                postFinish.postParams = map;
                postFinish.buttonRightText = "提交";
                postFinish.labelHintText = "选择完成的原因和类型";
                postFinish.hasGetLocation = true;
                TaskCompleteActivity.navTo(this, postFinish);
                break;
            case "RETURN_VISIT_ADD"://加入回访
                map.put("type", mTaskIntent.bizType);
                map.put("bizId", String.valueOf(mTaskIntent.bizId));
                SubmitActivity.navTo(this,"回访","",StringUtils.url("returnVisit/summit.do")
                        ,GsonUtils.toJson(map),100,"RETURN_VISIT_ADD");
                break;
            case "COMPLAIN_ADJUST"://投诉调整
            case "PRAISE_ADJUST"://表扬调整
                Intent praiseAdjust = new Intent(TaskDetailActivity.this, ComplaintAdjustActivity.class);
                // The same adjust screen serves both kinds: type 0 for complaints and 1 for
                // praise.
                praiseAdjust.putExtra("type", "COMPLAIN_ADJUST".equals(kv.value) ? 0 : 1);
                praiseAdjust.putExtra("id", mTaskIntent.bizId);
                TaskDetailActivity.this.startActivity(praiseAdjust);
                break;
            case "COMPLAIN_START_HANDLE"://投诉开始处理
            case "COMPLAIN_DISPATCH"://投诉指派跟进人
            case "PRAISE_DISPATCH"://表扬指派
                // The picked people come back in onActivityResult under PERSON_REQUEST_CODE, which
                // starts complaint handling with them.
                PeopleChooseActivity.navTo(this,false, "", 0, "all",
                        "", false, "指派处理人", PERSON_REQUEST_CODE);
                break;
            case "PRAISE_START_HANDLE"://表扬开始处理
                DialogHelper.showDialog(this, "确认开始处理?", "取消", "确认", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void clickConfirm(Dialog d) {
                        // The location string may still be empty if no address has arrived yet.
                        mDetailPersenter.appraisalStartHand(mTaskIntent.bizId, draft,mCurrentLocation);
                        d.dismiss();
                    }

                    @Override
                    public void clickCancel(Dialog d) {
                        d.dismiss();
                    }
                });
                break;
            case "COMPLAIN_FINISHED"://投诉完成
            case "PRAISE_FINISHED"://表扬完成
                map.put("appraisalId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO praiseFinish = new SubmitIntentVO(kv.text, "",
                        StringUtils.url("v2/appraisal/finishHandle.do"),
                        160,false,mTaskIntent.bizType, mTaskIntent.bizId,kv.value);
                praiseFinish.operateType = kv.text;
                if ("COMPLAIN_FINISHED".equals(kv.value)) {
                    // The draft is attached again on the next line for both kinds, so complaint
                    // and praise finishes carry it either way.
                    praiseFinish.mDraftTaskVO = draft;
                }
                praiseFinish.mDraftTaskVO = draft;
                praiseFinish.hasGetLocation = true;
                praiseFinish.postParams = map;
                praiseFinish.buttonRightText = "提交";
                TaskCompleteActivity.navTo(this, praiseFinish);
                break;
            case "REPAIR_ADJUST"://调整
                RepairAdjustActivity.navTo(this,mTaskIntent.bizId);
                break;
            case "REPAIR_DISPATCH"://派单
            case "REPAIR_RE_DISPATCH"://重新派单
                // The request code records which kind of dispatch was asked for. onActivityResult
                // turns it into mode 1 or 2 for the presenter.
                int action = "REPAIR_DISPATCH".equals(kv.value)? REPAIR_DISPATHCH_CODE:REPAIR_RE_DISPATHCH_CODE;
                PeopleChooseActivity.navTo(this,true,true,"",mTaskIntent.bizId,"attrCanBeRepairTask","",false,"派工",action);
                break;
            case "REPAIR_CAN_NOT_FINISH"://无法完成
            case "REPAIR_CAN_NOT_REPAIR"://无法维修
                map.put("repairTaskId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO notRepair = new SubmitIntentVO(kv.text, "请输入无法维修原因",
                        StringUtils.url("v2/repair/notRepair.do"), 160, false, mTaskIntent.bizType, mTaskIntent.bizId, kv.value);
                notRepair.operateType = kv.text;
                draft.postUrl = notRepair.postUrl;
                notRepair.mDraftTaskVO = draft;
                notRepair.hasGetLocation = true;
                notRepair.postParams = map;
                notRepair.labelHintText = "请选择"+kv.text+"的原因";
                notRepair.buttonRightText = "提交";
                TaskCompleteActivity.navTo(this, notRepair);
                break;
            case "REPAIR_ORDER"://接单
                DialogHelper.showDialog(this, "确认接单?", "取消", "确认", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void clickConfirm(Dialog d) {
                        mDetailPersenter.repairConfirmOrder(mTaskIntent.bizId,draft);
                        d.dismiss();
                    }

                    @Override
                    public void clickCancel(Dialog d) {
                        d.dismiss();
                    }
                });
                break;
            case "REPAIR_CONFIRM_FINISH":
                map.put("repairTaskId", String.valueOf(mTaskIntent.bizId));
                SubmitIntentVO pepairConfirmFinish = new SubmitIntentVO(kv.text,"",StringUtils.url("v2/repair/confirmFinish.do"),
                        160,true,mTaskIntent.bizType, mTaskIntent.bizId, kv.value);
                pepairConfirmFinish.operateType = kv.text;
                draft.postUrl = pepairConfirmFinish.postUrl;
                pepairConfirmFinish.mDraftTaskVO = draft;
                pepairConfirmFinish.postParams = map;
                pepairConfirmFinish.hasGetLocation = true;
                pepairConfirmFinish.buttonRightText = "提交";
                TaskCompleteActivity.navTo(this, pepairConfirmFinish);
                break;
            case "RP_ADJUST":
                // The adjust screen is given the plan's current prefix, content, images, time info
                // and id from the loaded detail.
                RectPlanSubVO plan  = new RectPlanSubVO(mDetailVO.workDetailMain.prefixContent,
                        mDetailVO.workDetailMain.content,mDetailVO.workDetailMain.imageList,
                        mDetailVO.workDetailMain.statusTimeInfo,mDetailVO.detailId);
                RectificationPlanAdjustActivity.navTo(this,plan);
                break;
            case "RP_START":
                mDetailPersenter.qualityPlanStart(mDetailVO.detailId);
                break;
            case "RP_STOP":
                showRectifyPlanStop();
                break;
            case "RP_DISPATCH_TASK":
                MissionActivity.navTo(this, mDetailVO.detailId,mDetailVO.workDetailMain.content
                        ,GsonUtils.toJson(mDetailVO.workDetailMain.imageList),"RP_DISPATCH_TASK");
                break;
            case "RP_TO_FINISH":
                ShowualityPlanFinish();
                break;
        }
    }

    /**
     * Network state is checked when the user confirms, not when the dialog opens. Offline, the
     * connection error message is shown instead of the stop request.
     */
    private void showRectifyPlanStop() {
        DialogHelper.showBaseDialog(TaskDetailActivity.this, "提示", "是否确认中止?", "确认", "取消",
                new TianLuoDialog.OnButtonClickListener() {
                    @Override
                    public void clickConfirm(TianLuoDialog dialog) {
                        dialog.dismiss();
                        if (App.getApp().isNetworkConnected()) {
                            mDetailPersenter.qualityPlanStop(mDetailVO.detailId);
                        }else {
                            T.showShort(MyError.CONNECT_EXCEPTION.msg);
                        }
                    }
                    @Override
                    public void clickCancel(TianLuoDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Same confirm-then-check-network flow as showRectifyPlanStop, ending in the plan finish
     * request.
     */
    private void ShowualityPlanFinish() {
        DialogHelper.showBaseDialog(this, "提示", "是否确认完成?", "确认", "取消",
                new TianLuoDialog.OnButtonClickListener() {
                            @Override
                            public void clickConfirm(TianLuoDialog dialog) {
                                dialog.dismiss();
                                if (App.getApp().isNetworkConnected()) {
                                    mDetailPersenter.qualityPlanFinish(mDetailVO.detailId);
                                }else {
                                    T.showShort(MyError.CONNECT_EXCEPTION.msg);
                                }
                            }
                            @Override
                            public void clickCancel(TianLuoDialog dialog) {
                                dialog.dismiss();
                            }
                        });
    }
    @OnClick({R.id.tv_add_draft})
    public void click2Draft(View v) {
        startActivity(new Intent(this,DraftListActivity.class));
        startAnim();
    }

    /**
     * Picks the progress endpoint and id parameter by bizType. POST_THING, REPAIR, COMPLAIN/PRAISE
     * and RP have their own endpoints, and other types use the task message endpoint. The input
     * limit is 300 for RP and 60 otherwise. The form opens only once a detail has loaded, which
     * also guarantees draft exists.
     */
    public void clickMsgUpdateProgress(View v) {
        if (mTaskIntent.bizId>0&&mDetailVO!=null) {
            HashMap<String, String> map = new HashMap<>(3);
            map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            SubmitIntentVO intentVO = new SubmitIntentVO("更新进展", "",
                    "", 160, false, mTaskIntent.bizType, mTaskIntent.bizId, "TASK_LEAVE_MESSAGE");
            intentVO.buttonRightText = "提交";
            String url = "";
            if ("POST_THING".equals(mTaskIntent.bizType)) {
                url = StringUtils.url("postThing/msg.do");
                map.put("postThingLogId", String.valueOf(mDetailVO.detailId));
                intentVO.inputMaxSize = 60;
            }else if("REPAIR".equals(mTaskIntent.bizType)) {//报修
                url = StringUtils.url("repair/updateProgress.do");
                map.put("repairTaskId", String.valueOf(mDetailVO.detailId));
                intentVO.inputMaxSize = 60;
            }else if("COMPLAIN".equals(mTaskIntent.bizType)||"PRAISE".equals(mTaskIntent.bizType)) {//投诉和表扬
                url = StringUtils.url("appraisal/updateProgress.do");
                map.put("appraisalId", String.valueOf(mDetailVO.detailId));
                intentVO.inputMaxSize = 60;
            }else if("RP".equals(mTaskIntent.bizType)) {//整改计划
                url = StringUtils.url("rectifyPlan/msg.do");
                map.put("rpId", String.valueOf(mDetailVO.detailId));
                intentVO.inputMaxSize = 300;
            }else {//其他类型
                url = StringUtils.url("task/addTaskMsg.do");
                map.put("taskId", String.valueOf(mDetailVO.detailId));
                intentVO.inputMaxSize = 60;
            }
            draft.operateType = "更新进展";
            draft.isLeaveMsg = true;
            intentVO.mDraftTaskVO = draft;
            intentVO.postUrl = url;
            intentVO.operateType = "更新进展";
            intentVO.postParams = map;
            TaskCompleteActivity.navTo( this, intentVO);
            startAnim();
        }else if(!App.getApp().isNetworkConnected()) {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }
    @Override
    public void showLoading() {
        // Captures the refresh view's last refresh time into lastRefreshTime before the wait
        // dialog is shown.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
        reShowWait();
    }

    @Override
    public void hideLoading() {
        // Both refresh and load-more indicators are stopped, because either request kind can end
        // here.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        T.showShort(msg);
    }
    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }
    @Override
    protected void onResume() {
        // Draft entry visibility is re-read from the draft store on every resume, so returning
        // from a submit screen that saved or cleared a draft updates it.
        if (mTaskIntent!=null) {
            boolean hasShowDraft = mDraftDbManager.isExistDraftTaskById(mTaskIntent.bizId, mTaskIntent.bizType);
            mTvAddDraft.setVisibility(hasShowDraft ? View.VISIBLE : View.GONE);
        }
        //百度定位资源申请
        if (mLocationClient!=null&&!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // The selected tab is re-applied from mShowProgress, which runs onTabSelect's visibility
        // and load-more rules again.
        mTabLayout.setCurrentTab(mShowProgress ? 0 : 1);
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only a non-null address updates mCurrentLocation, formatted as city•district followed by
        // street and street number. Otherwise the previous value is kept.
        final Address address = location.getAddress();
        if (address!=null) {
            mCurrentLocation = address.city
                    + "•" + address.district
                    + address.street + address.streetNumber;
        }
    }

    /**
     * 检查GPS定位开没有打开和位置权限是否允许
     * 6.0以下只打开GPS定位既可以,6.0以上需要赋予位置权限
     */
    private void checkGpsOpenOrPermissions() {
        // Asks for fine and coarse location. When granted, the Baidu client is started only if the
        // GPS provider is enabled; otherwise a toast is shown and the system location settings
        // open. A denial only shows a toast.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        //检测是否开启GPS定位
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (isOpen) {
                            initBaiduLocation();
                        } else {

                            T.showShort("GPS没有打开,请打开GPS定位");
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                       T.showShort("无法定位,请开启定位功能");

                    }
                });
    }
    /**
     * Requests high-accuracy mode with address results, because onReceiveLocation builds its text
     * from the address. It registers this activity as the listener and starts the client.
     */
    private void initBaiduLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode( LocationClientOption.LocationMode.Hight_Accuracy );//设置定位模式为高精度
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }
    @Override
    protected void onDestroy() {
        // The presenter is told first so it can stop delivering results to this view. Then the
        // location client is stopped, unregistered and dropped.
        if (mDetailPersenter!=null) {
            mDetailPersenter.onDestroy();
        }
        if (mLocationClient!=null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient = null;
        }

        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled. Each picker returns its selection
        // in the "ids" extra.
        if (RESULT_OK==resultCode&&data!=null) {
            switch (requestCode) {
                case PLAN_DEPART_REQUEST_CODE://跟进部门
                    String ids = data.getStringExtra("ids");
                    //修改关注部门
                    mDetailPersenter.modifyPlanDepartId(mDetailVO.detailId,ids);
                    break;
                case REPAIR_DISPATHCH_CODE://派工
                case REPAIR_RE_DISPATHCH_CODE://重新派工
                    String rid = data.getStringExtra("ids");
                    // Mode 1 means a first dispatch and mode 2 a re-dispatch.
                    mDetailPersenter.postDispatchPerson(mTaskIntent.bizId,rid,REPAIR_DISPATHCH_CODE == requestCode ? 1 : 2);
                    break;
                case PERSON_REQUEST_CODE:
                    String personIds = data.getStringExtra("ids");
                    // This case runs on into default, which only breaks.
                    mDetailPersenter.complainStartHand(mTaskIntent.bizId,personIds);
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for opening this screen. The TaskIntent goes under "task_intent", the key init
     * reads.
     */
    public static void navTo(Context cxt, TaskIntent taskIntent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("task_intent", taskIntent);
        cxt.startActivity(new Intent(cxt, TaskDetailActivity.class).putExtras(bundle));
    }

}
