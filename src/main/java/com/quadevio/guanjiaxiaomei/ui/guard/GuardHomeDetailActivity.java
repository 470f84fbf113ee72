/*
 * Shows one guard post, either 议事, 专题 or 爆料 as chosen by the GUARD_TYPE extra, with its vote
 * results and a paged comment list. From here the user can reply to, pin, end or delete the post,
 * or forward it or a comment as a task or a repair. Data comes through GuardDetailPresenter, which
 * calls back into the GuardDetailView methods. getGuardBaseDetail fills the header and requests
 * comment page 1, then getGuardCommList merges each page into mListData and rebuilds the rows.
 * mClickItemCommVO and hasComment record what the last menu was opened for, and the menu actions
 * and RxBus handlers read them afterwards.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.VoteVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.guard.mvp.GuardDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.guard.mvp.view.GuardDetailView;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.subpic.MissionActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskPostActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.MenuPopupWindow;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GuardHomeDetailActivity extends BaseProgressActivity implements GuardDetailView {

    @BindView(R.id.iv_head)
    CircleImageView mHeadImg;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.iv_label)
    ImageView mTypeLable;
    @BindView(R.id.ll_hot_img_views)
    LinearLayout mHotImgViews;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.ll_image_views)
    GridLayout mGridLayout;
    @BindView(R.id.tv_browse_count)
    TextView mBrowseCount;
    @BindView(R.id.tv_comment_count)
    TextView mCommentCount;
    @BindView(R.id.tv_from_text)
    TextView mTextFrom;

    @BindView(R.id.ll_vote_views)
    LinearLayout mVoteViews;
    @BindView(R.id.tv_vote_title)
    TextView mVoteTitle;
    @BindView(R.id.ll_vote_progress)
    LinearLayout mVoteProgress;
    @BindView(R.id.tv_vote_status)
    TextView mVoteStatus;
    @BindView(R.id.ll_vote_list)
    LinearLayout mVoteList;

    @BindView(R.id.rv_guard_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.btn_left)
    Button mLeftBtn;
    @BindView(R.id.btn_right)
    Button mRightBtn;

    private GuardDetailPresenter mDetailPresenter;

    private MenuPopupWindow mHeadPopup;
    /**
     * The post's isHandle value. For type 3 only "N" lets the right button open the handling menu.
     */
    private String mBaseHasHand;
    private GuardDetailVO mDetailVO;
    /**
     * True when the bottom menu was opened for a comment, false when it was opened for the post.
     * Forwarding reads it to choose between the comment's content and images and the post's.
     */
    private boolean hasComment;
    /**
     * The comment whose row was tapped last. It stays set after the menu closes, and later RxBus
     * transfer events still use it.
     */
    private GuardCommVO mClickItemCommVO;

    /**
     * Post type from the intent. 1 and 2 pick the 议事 and 专题 titles, and any other value is titled
     * 爆料. Only 3 keeps the left button and the handling menu.
     */
    private int mType;
    /**
     * The comment page loaded last. getGuardCommList overwrites it with the page number the server
     * returns.
     */
    private int mPageNum = 1;
    private int mItemId;
    private LayoutInflater mInflater;
    /**
     * Null until the first page arrives. After that it is the first page's own list object, and
     * later pages are added to it.
     */
    private List<GuardCommVO> mListData;

    private OptionsPopupWindow mBottomWindow;
    /**
     * The single backing list of the bottom picker. Each show method clears and refills it before
     * showing, and the select listener reads the label at the chosen index.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_home_detail);
        StatusBarUtils.setStatusBar(this);
        // Binding must come before setLeftBack, initViews and the button setup below, because they
        // all touch bound views.
        ButterKnife.bind(this);
        setLeftBack();

        mInflater = LayoutInflater.from(this);
        Intent i = getIntent();
        // A missing extra reads as 0. That gives the 爆料 title but the non-3 layout with the 更多
        // menu.
        mType = i.getIntExtra("GUARD_TYPE", 0);
        mItemId = i.getIntExtra("ITEM_ID", 0);
        setTitle(1 == mType ? "议事详情" : (2 == mType ? "专题详情" : "爆料详情"));

        // Every type except 3 gets a 更多 header menu, hides the left button and turns the right
        // button into a plain reply button.
        if (3 != mType) {
            setRight("更多", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showHeadRightPopup(v);
                }
            });
            mLeftBtn.setVisibility(View.GONE);
            mRightBtn.setText("回 复");
        }

        // The presenter must exist before initViews, whose listeners call it, and before onResume
        // issues the first fetch.
        mDetailPresenter = new GuardDetailPresenter(this);
        initViews();

        bindEvent();
    }

    @Override
    protected void onResume() {
        // The post is fetched again on every resume, so it is current after returning from the
        // reply and forward screens started here. The result arrives in getGuardBaseDetail.
        mDetailPresenter.getGuardBaseDetail(mItemId);
        super.onResume();
    }

    /**
     * Subscribes to five RxBus topics. Each Integer event carries an id that is passed as the
     * first argument of transferComment or transferItem. Every Subscription is handed to addRxBus.
     */
    private void bindEvent() {
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_guard_list_refresh_event").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A list-refresh event clears the shown comments and refetches the whole
                        // post. That fetch then reloads comment page 1.
                        mVoteList.removeAllViews();
                        if (mListData != null) {
                            mListData.clear();
                        }
                        mPageNum = 1;
                        mDetailPresenter.getGuardBaseDetail(mItemId);
                    }
                });

        // Non-Integer payloads are filtered out first, so the cast that follows never sees another
        // type.
        Subscription subscribe1 = RxBus.getDefault().registOnUiThread("rx_bus_taskid_info_transforComment").filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof Integer;
            }
        }).cast(Integer.class).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.e(throwable.toString());
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Ignored until a comment row has been tapped, because the transfer targets that
                // comment.
                if (mClickItemCommVO != null) {
                    mDetailPresenter.transferComment(integer, "task", mClickItemCommVO.commentId);
                }
            }
        });

        Subscription subscribe2 = RxBus.getDefault().registOnUiThread("rx_bus_repari_info_discloseforcomment").filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof Integer;
            }
        }).cast(Integer.class).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.e(throwable.toString());
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Transfers as a task either the comment last tapped or the post itself, depending
                // on which one the menu was opened for.
                if (hasComment) {
                    mDetailPresenter.transferComment(integer, "task", mClickItemCommVO.commentId);
                } else {
                    mDetailPresenter.transferItem(integer, "task", mDetailVO.id);
                }
            }
        });

        Subscription subscribe3 = RxBus.getDefault().registOnUiThread("rx_bus_disclose_transfer_repai_refresh_activiy_event").filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof Integer;
            }
        }).cast(Integer.class).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.e(throwable.toString());
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Same choice as the task event, but sends the repair kind.
                if (hasComment) {
                    mDetailPresenter.transferComment(integer, "repair", mClickItemCommVO.commentId);
                } else {
                    mDetailPresenter.transferItem(integer, "repair", mDetailVO.id);
                }
            }
        });

        Subscription subscribe4 = RxBus.getDefault().registOnUiThread("rx_bus_comment_transfer_repai_refresh_activiy_event").filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof Integer;
            }
        }).cast(Integer.class).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.e(throwable.toString());
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Unlike the handler above, this event always targets a tapped comment and never
                // the post.
                if (mClickItemCommVO != null) {
                    mDetailPresenter.transferComment(integer, "repair", mClickItemCommVO.commentId);
                }
            }
        });

        addRxBus(subscribe);
        addRxBus(subscribe1);
        addRxBus(subscribe2);
        addRxBus(subscribe3);
        addRxBus(subscribe4);
    }

    /**
     * Sets up pull-to-refresh paging and the bottom option picker that serves both the comment
     * menu and the post handling menu.
     */
    private void initViews() {
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull refresh reloads only the comments from page 1. The post header is not
                // refetched.
                mVoteList.removeAllViews();
                mPageNum = 1;
                mDetailPresenter.getGuardCommList(mItemId, mPageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the next page; getGuardCommList then sets mPageNum to the page number
                // the server echoes back, so a failed request is asked for again.
                mDetailPresenter.getGuardCommList(mItemId, mPageNum + 1);
            }
        });

        mBottomWindow = new OptionsPopupWindow(this);
        // The picker receives optionList1 once. Later menus change the contents of that same list
        // object instead of passing a new one.
        mBottomWindow.setPicker(optionList1);
        mBottomWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // Actions are chosen by label text, so these cases must match the labels added in
                // showHandCommentWindow and showHandBrokeWindow exactly.
                String menu = optionList1.get(options1);
                switch (menu) {
                    // Both labels call the same toggle. The label only reflects the comment's
                    // current isStick value.
                    case "取消置顶":
                    case "置顶":
                        mDetailPresenter.setCommentTop(mClickItemCommVO.commentId);
                        break;
                    case "回复":
                        ReplayCommentActivity.navTo(GuardHomeDetailActivity.this, mItemId, mClickItemCommVO.commentId, mType,
                                mClickItemCommVO.getName());
                        startAnim();
                        break;
                    case "删除":
                        mDetailPresenter.delComment(mClickItemCommVO.commentId);
                        break;
                    case "作为任务派发":
                        // When hasComment is true, the tapped comment's text and images are
                        // dispatched. Otherwise the post's are.
                        if (hasComment) {
                            MissionActivity.navTo(GuardHomeDetailActivity.this, mItemId, mClickItemCommVO.content, mClickItemCommVO.getImgJson(),
                                    "post_forward");
                        } else {
                            MissionActivity.navTo(GuardHomeDetailActivity.this, mItemId, mDetailVO.content, mDetailVO.getImgJson(),
                                    "post_forward");
                        }
                        startAnim();
                        break;
                    case "作为报修派发":
                        // A repair is always pre-filled as category 其他 with an empty url. The text
                        // and images come from the comment or the post, following hasComment.
                        Intent intent = new Intent(GuardHomeDetailActivity.this, TaskPostActivity.class);
                        intent.putExtra("title", "其他");
                        intent.putExtra("big", "200");
                        intent.putExtra("small", 213);//其他 bigId 200 smallId 213
                        intent.putExtra("url", "");
                        intent.putExtra("content", hasComment ? mClickItemCommVO.getContent() : mDetailVO.content);
                        intent.putExtra("imgs", hasComment ? mClickItemCommVO.getImgJson() : mDetailVO.getImgJson());
                        intent.putExtra("type", true);
                        startActivity(intent);
                        startAnim();
                        break;
                    case "转为议事":
                        // This label is added only by showHandBrokeWindow, so this case always
                        // converts the post and never a comment.
                        PublishDiscussActivity.navTo(GuardHomeDetailActivity.this, mDetailVO.content, mDetailVO.getImgJson(), true,
                                mItemId, mDetailVO.title);
                        startAnim();
                        break;
                    default:
                        mBottomWindow.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Receives the post detail. It stores the detail, requests comment page 1, then fills the
     * header, hot icons, image grid and vote bars.
     */
    @Override
    public void getGuardBaseDetail(GuardDetailVO topDetail) {
        mDetailVO = topDetail;
        mBaseHasHand = topDetail.isHandle;
        // Comments restart at page 1 every time the post is reloaded.
        mPageNum = 1;
        mDetailPresenter.getGuardCommList(mItemId, mPageNum);

        GUtils.get().loadImage(this, topDetail.avatar, R.drawable.iv_head, mHeadImg);
        // Builds the name line as HTML: nick in blue, then the stick label in red, then the status
        // in blue. The second two-space gap is added only when a stick label exists.
        String htmlName = new StringBuilder(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue), topDetail.nick))
                .append("  ")
                .append(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.guard_red), topDetail.getStick()))
                .append(StringUtils.isEmpty(topDetail.getStick()) ? "" : "  ")
                .append(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue), topDetail.getStatus())).toString();
        mName.setText(Html.fromHtml(htmlName));
        mTime.setText(topDetail.publishDate);
        mTypeLable.setImageResource(1 == topDetail.type ? R.drawable.ic_yishi2x : (2 == topDetail.type ? R.drawable.ic_zhuanti2x : R.drawable
                .ic_baoliao2x));
        // Old fire icons are cleared and rebuilt only when hotCount is positive. One icon is
        // inflated per count.
        if (topDetail.hotCount > 0) {
            mHotImgViews.removeAllViews();
            for (int i = 0; i < topDetail.hotCount; i++) {
                ImageView hotFireView = (ImageView) mInflater.inflate(R.layout.view_guard_hot_fire, null);
                mHotImgViews.addView(hotFireView);
            }
        }

        mTextFrom.setText(StringUtils.isEmpty(topDetail.fromItem) ? "" : topDetail.fromItem);
        mTitle.setText(topDetail.title);
        mContent.setText(topDetail.content);
        mBrowseCount.setText(topDetail.browseCount);
        mCommentCount.setText(topDetail.commentCount);

        if (topDetail.imgs != null && topDetail.imgs.size() > 0) {
            mGridLayout.removeAllViews();
            // Thumbnail width comes from the screen width less 98dp. It is passed to
            // createImageView with 4 for every image.
            int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 98.0F);
            final int s = topDetail.imgs.size();
            // proImgs collects every URL, so tapping thumbnail i opens the browser at index i over
            // the full set.
            final ArrayList<String> proImgs = new ArrayList<>(s);
            for (int i = 0; i < s; i++) {
                final String url = topDetail.imgs.get(i);
                // Copies i into a final local so each click listener keeps its own position.
                final int index = i;
                proImgs.add(i, url);
                ImageView mImage = ViewUtils.createImageView(this, width, 4);
                GUtils.get().loadImage(this, url, R.drawable.iv_reading, mImage);
                mGridLayout.addView(mImage);
                mImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BrowseUtil.imageBrower(GuardHomeDetailActivity.this, index, 5, proImgs);
                    }
                });
            }
        }

        // The vote block is made visible only when options is non-null. Otherwise mVoteViews keeps
        // its layout visibility.
        if (topDetail.protectVoteDTO.options != null) {
            mVoteViews.setVisibility(View.VISIBLE);
            mVoteTitle.setText(topDetail.protectVoteDTO.title);
            mVoteStatus.setText(topDetail.protectVoteDTO.status);
            if (topDetail.protectVoteDTO.options != null && topDetail.protectVoteDTO.options.size() > 0) {
                mVoteProgress.removeAllViews();
                int s = topDetail.protectVoteDTO.options.size();
                for (int i = 0; i < s; i++) {
                    VoteVO.OptionVO o = topDetail.protectVoteDTO.options.get(i);
                    LinearLayout child = (LinearLayout) mInflater.inflate(R.layout.item_homeland_progress, null);
                    NumberProgressBar progressBar = (NumberProgressBar) child.findViewById(R.id.seekbar);
                    TextView conunt = (TextView) child.findViewById(R.id.tv_voteCount);
                    conunt.setText(o.voteCount);
                    TextView name = (TextView) child.findViewById(R.id.tv_vote_name);
                    name.setText(o.title);
                    TextView rate = (TextView) child.findViewById(R.id.tv_voteRate);

                    // Only the whole-number part of the rate drives the 0 to 100 bar, while the
                    // text shows the full rate. For example, "62.5" gives progress 62 and the text
                    // "62.5%". Rows without a rate keep the bar and rate text as inflated.
                    if (StringUtils.isNotEmpty(o.voteRate)) {
                        int progress;
                        if (o.voteRate.contains(".")) {
                            int index = o.voteRate.indexOf(".");
                            progress = Integer.parseInt(o.voteRate.substring(0, index));
                        } else {
                            progress = Integer.parseInt(o.voteRate);
                        }
                        progressBar.setMax(100);
                        progressBar.setProgress(progress);
                        rate.setText(o.voteRate + "%");
                    }

                    mVoteProgress.addView(child);
                }
            }
        }
    }

    /**
     * Receives one page of comments. It adopts the server's page number, merges the page into
     * mListData and rebuilds every comment row.
     */
    @Override
    public void getGuardCommList(Page<GuardCommVO> page) {
        mPageNum = page.pageNum;
        // Page 1 replaces the existing list and later pages append to it. For example, page 1 then
        // page 2 of 10 comments each leave 20 rows.
        if (1 == mPageNum && mListData != null) {
            mVoteList.removeAllViews();
            mListData.clear();
        }
        // Load-more stays enabled only while hasNextPage equals 1.
        mRefreshView.setPullLoadEnable(page.hasNextPage == 1);
        mRefreshView.setLoadComplete(false);
        // On the first load the page's own list object is kept, so the later clear and addAll
        // calls act on it.
        if (mListData == null) {
            mListData = page.data;
        } else {
            mListData.addAll(page.data);
        }

        // the whole list is rebuilt from mListData below
        mVoteList.removeAllViews();
        int size = mListData.size();
        for (int i = 0; i < size; i++) {
            final GuardCommVO commVO = mListData.get(i);
            View child = mInflater.inflate(R.layout.item_guard_comment_view, null);
            GUtils.get().loadImage(this, commVO.avatar, R.drawable.iv_head, (CircleImageView) child.findViewById(R.id.iv_comm_head));

            String htmlName = new StringBuilder(StringUtils.textColorFormat(getResources().getColor(R.color.base_blue), commVO.getName()))
                    .append("  ")
                    .append(StringUtils.textColorFormat(getResources().getColor(R.color.guard_red), commVO.isStick)).toString();
            ((TextView) child.findViewById(R.id.tv_comm_name)).setText(Html.fromHtml(htmlName));

            ((TextView) child.findViewById(R.id.tv_comm_time)).setText(commVO.getDate());
            TextView tvContent = (TextView) child.findViewById(R.id.tv_comm_content);
            // Reply comments look like "回复name:text"; the name starts after the two-character "回复"
            // prefix and ends at the first ASCII colon, then is re-joined with a full-width colon
            // and the name in blue. Content that does not start with "回复" is shown as plain text.
            if (commVO.getContent().contains(":") && commVO.getContent().startsWith("回复")) {
                int index = commVO.getContent().indexOf(":");
                // For example, "回复ab:ok" has its colon at index 4, giving the name "ab" and the
                // reply "ok".
                String blueName = commVO.getContent().substring(2, index);
                String replayContent = commVO.getContent().substring(index + 1);

                String html = new StringBuilder(StringUtils.textColorFormat(getResources().getColor(R.color.black_3), "回复"))
                        .append(StringUtils.textColorFormat(getResources().getColor(R.color.base_blue), blueName))
                        .append(StringUtils.textColorFormat(getResources().getColor(R.color.black_3), new StringBuilder().append("：").append
                                (replayContent).toString()))
                        .toString();
                tvContent.setText(Html.fromHtml(html));
            } else {
                tvContent.setText(commVO.getContent());
            }

            // Comment images follow the same scheme as the header grid. Each row has its own URL
            // list for the browser.
            if (commVO.imgs != null && commVO.imgs.size() > 0) {
                GridLayout itemImgs = (GridLayout) child.findViewById(R.id.ll_item_image_views);
                itemImgs.removeAllViews();
                int imgSize = commVO.imgs.size();
                int width = ScreenUtils.getScreenWidth(GuardHomeDetailActivity.this) - DensityUtil.dip2px(GuardHomeDetailActivity.this, 98.0F);
                final int s = commVO.imgs.size();
                final ArrayList<String> proImgs = new ArrayList<>(imgSize);
                for (int j = 0; j < s; j++) {
                    final String url = commVO.imgs.get(j);
                    final int index = j;
                    proImgs.add(j, url);
                    ImageView mImage = ViewUtils.createImageView(GuardHomeDetailActivity.this, width, 4);
                    GUtils.get().loadImage(GuardHomeDetailActivity.this, url, R.drawable.iv_reading, mImage);
                    itemImgs.addView(mImage);
                    mImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            BrowseUtil.imageBrower(GuardHomeDetailActivity.this, index, 5, proImgs);
                        }
                    });
                }
            }

            TextView tvCommTask = (TextView) child.findViewById(R.id.tv_comm_task);
            tvCommTask.setText(commVO.getTaskName());
            // The task label is clickable only when the comment has a task name.
            if (StringUtils.isNotEmpty(commVO.getTaskName())) {
                tvCommTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // taskType picks the task detail screen. Any other type only reloads the
                        // comments from page 1.
                        switch (commVO.taskType) {
                            case "repair":
                                TaskDetailActivity.navTo(GuardHomeDetailActivity.this, new TaskIntent(commVO.taskId, "REPAIR"));
                                break;
                            case "task":
                                TaskDetailActivity.navTo(GuardHomeDetailActivity.this, new TaskIntent(commVO.taskId, "TASK"));
                                break;
                            default:
                                mVoteList.removeAllViews();
                                if (mListData != null) {
                                    mListData.clear();
                                }
                                mPageNum = 1;
                                mDetailPresenter.getGuardCommList(mItemId, mPageNum);
                                break;
                        }
                    }
                });
            }

            // Appending at the current child count keeps the rows in mListData order.
            mVoteList.addView(child, mVoteList.getChildCount());

            // Tapping a row records its comment for the menu and for the RxBus handlers. The menu
            // opens only while the comment's isHandle is "N".
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickItemCommVO = commVO;
                    if ("N".equals(commVO.isHandle)) {
                        showHandCommentWindow(v);
                    } else {
                        T.showShort("你已经对评论处理过了");
                    }
                }
            });
        }

    }

    /**
     * After a successful comment operation the comments are reloaded from page 1. A failed result
     * changes nothing.
     */
    @Override
    public void operaCommResult(Result result) {
        if (StringUtils.isResponseOK(result.code)) {
            mVoteList.removeAllViews();
            if (mListData != null) {
                mListData.clear();
            }
            mPageNum = 1;
            mDetailPresenter.getGuardCommList(mItemId, 1);
        }
    }

    /**
     * On success, posts a refresh event. It then either closes this screen when isFinish is true,
     * or clears the comments and refetches the post, which reloads page 1.
     */
    @Override
    public void operaResult(Result result, boolean isFinish) {
        if (StringUtils.isResponseOK(result.code)) {

            RxBus.getDefault().postEvent("rx_bus_commetn_suncess_refresh_list_event");
            if (isFinish) {
                finishAnim();
            } else {
                mVoteList.removeAllViews();
                if (mListData != null) {
                    mListData.clear();
                }
                mDetailPresenter.getGuardBaseDetail(mItemId);
            }
        }
    }

    /**
     * Opens the reply screen for the post, passing fromItemId as the reply target. Taps are
     * ignored until the detail has loaded.
     */
    @OnClick(R.id.btn_left)
    public void clickLeftBtn(View v) {
        if (mDetailVO != null) {
            ReplayCommentActivity.navTo(this, mItemId, mDetailVO.fromItemId, mType, mDetailVO.getName());
            startAnim();
        }

    }

    /**
     * For type 3, the button opens the handling menu, and only while the post's isHandle is "N".
     * For other types it opens the reply screen, the same as the left button.
     */
    @OnClick(R.id.btn_right)
    public void clickRightBtn(View v) {
        if (3 == mType) {
            if ("N".equals(mBaseHasHand)) {
                showHandBrokeWindow(v);
            } else {
                T.showShort("你已经处理过该爆料");
            }
        } else {
            if (mDetailVO != null) {
                ReplayCommentActivity.navTo(this, mItemId, mDetailVO.fromItemId, mType, mDetailVO.getName());
                startAnim();
            }
        }

    }

    /**
     * hasComment is set to true before the menu can be used, because the select listener and the
     * RxBus handlers read it. The pin label flips with the tapped comment's isStick.
     */
    private void showHandCommentWindow(View v) {
        hasComment = true;
        Utils.hideKeyBoard(this, v);
        optionList1.clear();
        optionList1.add("回复");
        optionList1.add("作为任务派发");
        optionList1.add("作为报修派发");
        optionList1.add("置顶".equals(mClickItemCommVO.isStick) ? "取消置顶" : "置顶");
        optionList1.add("删除");
        // Resets the picker to the first label each time, because the list contents change between
        // menus.
        mBottomWindow.setSelectOptions(0);
        mBottomWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Post handling menu for type 3. It has no reply, pin or delete, and adds 转为议事. hasComment is
     * set to false so forwarding uses the post.
     */
    private void showHandBrokeWindow(View v) {
        hasComment = false;
        Utils.hideKeyBoard(this, v);
        optionList1.clear();
        optionList1.add("作为任务派发");
        optionList1.add("作为报修派发");
        optionList1.add("转为议事");
        mBottomWindow.setSelectOptions(0);
        mBottomWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Returns quietly until the detail has loaded. The popup and its listener are built once and
     * reused, and only the labels are refreshed on each show.
     */
    private void showHeadRightPopup(View v) {
        if (mDetailVO == null) {
            return;
        }
        List<String> list = new ArrayList<>(3);
        list.add("置顶".equals(mDetailVO.isStick) ? "取消置顶" : "置顶");
        list.add("结束");
        list.add("删除");

        if (mHeadPopup == null) {
            mHeadPopup = new MenuPopupWindow(this, R.color.base_blue, R.color.white_text);
            mHeadPopup.setOnItemPopupClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the list order: 0 toggles pinning, 1 ends the post, and any
                    // other position deletes it.
                    switch (position) {
                        case 0:
                            mDetailPresenter.setTop(mItemId);
                            break;

                        case 1:
                            new AlertDialog.Builder(GuardHomeDetailActivity.this)
                                    .setTitle("确认结束?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Status is checked when confirming, not when the menu
                                            // opens. No end request is sent once the status reads
                                            // 已结束.
                                            if (!"已结束".equals(mDetailVO.status)) {
                                                mDetailPresenter.setEndItem(mItemId);
                                            } else {
                                                T.showShort("该帖子已经结束");
                                            }
                                        }
                                    })
                                    .show();
                            break;

                        default:
                            new AlertDialog.Builder(GuardHomeDetailActivity.this)
                                    .setTitle("确认删除?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mDetailPresenter.setDelItem(mItemId);
                                        }
                                    })
                                    .show();
                            break;
                    }
                    // The popup closes right after a choice, while any confirm dialog it opened
                    // stays on screen.
                    mHeadPopup.dismiss();
                }
            });
        }
        mHeadPopup.setPopupDatas(list);
        mHeadPopup.showDown(v);
    }

    @Override
    public void showLoading() {
        // Keeps the refresh view's last refresh time in lastRefreshTime before the wait indicator
        // appears.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
        dismiss();
        // Both refresh animations stop and loading is marked complete after each request, whatever
        // page it loaded.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
    }

    /**
     * Ends loading the same way as hideLoading, but only logs the message. Nothing is shown to the
     * user.
     */
    @Override
    public void showError(String code, String msg) {
        dismiss();
        dismiss();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
        L.e("error", msg);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears down the activity.
        if (mDetailPresenter != null) {
            mDetailPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * type picks the title and menus, and itemId is the post to load. onCreate reads them back
     * under GUARD_TYPE and ITEM_ID.
     */
    public static void navTo(Context c, int type, int itemId) {
        c.startActivity(new Intent(c, GuardHomeDetailActivity.class).putExtra("GUARD_TYPE", type)
                .putExtra("ITEM_ID", itemId));
    }
}
