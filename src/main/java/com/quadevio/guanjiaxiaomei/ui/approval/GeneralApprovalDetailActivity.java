/*
 * Shows a single approval request and lets the viewer reject or agree to it. onCreate reads the
 * approval id from the launching intent and asks the presenter for the details. The presenter
 * calls back into getApprovalDetail, which fills the header, the copyable order code, the attached
 * images and a vertical timeline of approval steps. The two bottom buttons open a submit screen
 * that posts the current id to a reject or agree endpoint. An RxBus event repeats the same load,
 * so the page refreshes after such an action.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalDetailVO;
import com.quadevio.guanjiaxiaomei.ui.approval.mvp.GeneralApprovalPresenter;
import com.quadevio.guanjiaxiaomei.ui.approval.mvp.view.GeneralApprovalView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class GeneralApprovalDetailActivity extends BaseProgressActivity implements GeneralApprovalView {

    /**
     * navTo stores the id under this key as a long, and onCreate reads it back with a default of
     * 0.
     */
    public static final String APPROVAL_ID = "approval_id";

    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_task_status)
    TextView mTvTaskStatus;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.ll_detail_images)
    GridLayout mLlDetailImages;

    @BindView(R.id.tv_complete_time)
    TextView mTvCompleteTime;

    @BindView(R.id.tv_approval_order_id)
    TextView mTvApprovalOrderId;

    @BindView(R.id.bt_copy)
    Button mBtCopy;

    @BindView(R.id.ll_approval_progress)
    LinearLayout mLlApprovalProgress;

    @BindView(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;

    /**
     * Created in onCreate after binding and released in onDestroy.
     */
    private GeneralApprovalPresenter mApprovalPersenter;

    /**
     * Starts as the intent extra, or 0 if it is missing, and is then overwritten by every loaded
     * detail's approvalId. Reloads and the reject/agree request bodies use whichever value is
     * current.
     */
    private long mAppId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_approval_detail);

        // Binding must happen right after setContentView, before any code touches the annotated
        // fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mApprovalPersenter = new GeneralApprovalPresenter(this);

        mAppId = getIntent().getLongExtra(APPROVAL_ID, 0);


        setLeftBack();
        setTitle("审批详情");

        mApprovalPersenter.getApprovalDetail(mAppId);

        // Hidden here, and no code in this class makes it visible again.
        mTvCompleteTime.setVisibility(View.GONE);

        bindEvent();
    }

    private void bindEvent() {
        // Each event on this channel reloads the details for the current mAppId on the UI thread.
        // The subscription is handed to the base class through addRxBus.
        Subscription subscribe = RxBus.getDefault()
                .registOnUiThread("rx_bus_refresh_general_approval_detail_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mApprovalPersenter.getApprovalDetail(mAppId);
                    }
                });
        addRxBus(subscribe);
    }

    @Override
    public void getApprovalDetail(ApprovalDetailVO detail) {
        // Adopts the id from the response so later reloads and actions use the server's value.
        mAppId = detail.approvalId;
        // Image loads are skipped once the activity is finishing; text fields are still set.
        if (!isFinishing()) {
            GUtils.get().loadImage(this, detail.userAvatar, R.drawable.iv_head, mImgIcon);
        }
        mTvName.setText(detail.taskUserTitle);
        mTvTaskStatus.setText(detail.statusName);
        mTvTime.setText(detail.createdTime);
        mTvContent.setText(detail.content);

        final String code = detail.code;

        // The order code is inserted into the approval_order_id format string.
        mTvApprovalOrderId.setText(String.format(getString(R.string.approval_order_id), code));

        // Replaced on every load so the button copies the latest code captured in the final local.
        mBtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.CopyText(GeneralApprovalDetailActivity.this, code);
            }
        });
        // Only a flag of exactly 1 shows the reject/agree buttons; any other value hides them.
        mLlBottomLayout.setVisibility(detail.isShowCommonButton == 1 ? View.VISIBLE : View.GONE);

        // A null list counts as 0 images, so the block below is skipped. In that case an earlier
        // grid is left as it was.
        int imgLen = detail.images == null ? 0 : detail.images.size();
        if (detail.images != null && imgLen > 0) {
            // Clearing first stops a reload from appending a second copy of every image.
            mLlDetailImages.removeAllViews();
            mLlDetailImages.setVisibility(View.VISIBLE);
            final ArrayList<String> urls = new ArrayList<>();
            // The screen width minus 80dp is passed to createImageView together with 4 to size
            // each tile.
            int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 80);
            for (int i = 0; i < imgLen; i++) {
                final int index = i;
                String url = detail.images.get(i);
                // The URL list is complete before any click can happen, so tapping the third image
                // opens the browser at index 2 over all images.
                urls.add(i, url);
                ImageView mImage = ViewUtils.createImageView(this, width, 4);
                if (!isFinishing()) {
                    GUtils.get().loadImage(this, url, mImage);
                }
                mLlDetailImages.addView(mImage);
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowseUtil.imageBrower(GeneralApprovalDetailActivity.this, index, 5, urls);
                    }
                });
            }
        }

        // A null flow list counts as 0 steps, and then the existing timeline is kept.
        int processLen = detail.approvalFlows == null ? 0 : detail.approvalFlows.size();

        if (detail.approvalFlows != null && processLen > 0) {
            mLlApprovalProgress.removeAllViews();
            for (int i = 0; i < processLen; i++) {
                ApprovalDetailVO.ApprovalProgress process = detail.approvalFlows.get(i);
                View processView;
                // Picks the layout from the step's position: a single step uses the "only" layout,
                // and otherwise the first uses top, the last uses bottom, and the rest use the
                // plain one. For example, three steps give top, plain, bottom.
                if (processLen == 1) {
                    processView = LayoutInflater.from(this).inflate(R.layout.approval_detail_process_only_layout, null);
                } else if (i == 0) {
                    processView = LayoutInflater.from(this).inflate(R.layout.approval_detail_process_top_layout, null);
                } else if (i == processLen -1) {
                    processView = LayoutInflater.from(this).inflate(R.layout.approval_detail_process_bottom_layout, null);
                } else {
                    processView = LayoutInflater.from(this).inflate(R.layout.approval_detail_process_layout, null);
                }

                CircleImageView mProHead = (CircleImageView) processView.findViewById(R.id.img_precess_head);
                if (!isFinishing()) {
                    GUtils.get().loadImage(this, process.userAvatar, R.drawable.iv_head, mProHead);
                }
                TextView mTvProcessName = (TextView) processView.findViewById(R.id.tv_approval_process_name);
                mTvProcessName.setText(process.taskUserTitle);

                TextView mTvProcessTime = (TextView) processView.findViewById(R.id.tv_approval_process_time);
                mTvProcessTime.setText(process.modifiedTime);

                TextView mTvProcessStatus = (TextView) processView.findViewById(R.id.tv_approval_process_status);
                mTvProcessStatus.setText(process.resultName);
                // The status row appears only when a result name exists.
                mTvProcessStatus.setVisibility(StringUtils.isNotEmpty(process.resultName) ? View.VISIBLE : View.GONE);
                if (StringUtils.isNotEmpty(process.resultName)) {
                    // A result of 1 gets the check icon, and any other result gets the red icon.
                    // Bounds are set to 24dp square because setCompoundDrawables draws with the
                    // drawable's own bounds.
                    Drawable drawable = ContextCompat.getDrawable(this, process.result == 1? R.drawable.iv_approval_check: R.drawable.icon_del_red);
                    int bound = TianLuoUtil.dip2px(this, 24);
                    drawable.setBounds(0, 0, bound, bound);
                    mTvProcessStatus.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Cleared explicitly so a step without a result shows no icon.
                    mTvProcessStatus.setCompoundDrawables(null, null, null, null);
                }

                // The content block opens when the step has text, images or both.
                if (StringUtils.isNotEmpty(process.content) || (process.images != null && process.images.size() > 0)) {
                    processView.findViewById(R.id.ll_content_layout).setVisibility(View.VISIBLE);
                    TextView mTvProcessContent = (TextView) processView.findViewById(R.id.tv_approval_process_content);
                    mTvProcessContent.setText(process.content);

                    if (process.images != null && process.images.size() > 0) {
                        GridLayout mLlApprovalProImages = (GridLayout) processView.findViewById(R.id.ll_approval_progress_imgs);
                        mLlApprovalProImages.setVisibility(View.VISIBLE);

                        ArrayList<String> proImgs = new ArrayList<>();

                        int proImgLen = process.images.size();

                        // Step images get the screen width minus 56dp, which is a different margin
                        // from the header grid's 80dp.
                        int whith = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 56);
                        ImageView img;
                        for (int j = 0; j < proImgLen; j++) {
                            String proImg = process.images.get(j);
                            final int index = j;
                            // Each step builds its own list, so tapping a step image browses only
                            // that step's images, starting at its index.
                            proImgs.add(j, proImg);
                            img = ViewUtils.createImageView(this, whith, 4);
                            if (!isFinishing()) {
                                GUtils.get().loadImage(this, proImg, R.drawable.iv_reading, img);
                            }
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BrowseUtil.imageBrower(GeneralApprovalDetailActivity.this, index, 5, proImgs);
                                }
                            });
                            mLlApprovalProImages.addView(img);
                        }
                    }
                }
                // Steps are appended in list order, so the timeline follows the server's order.
                mLlApprovalProgress.addView(processView);
            }
        }
    }

    @OnClick(R.id.btn_bottom_left)
    public void clickBottomLeft(View v) {
        // The request body is a JSON object holding approvalId as a string.
        Map<String, String> map = new HashMap<>(1);
        map.put("approvalId", String.valueOf(mAppId));
        // The reject and agree calls differ only in title, hint, endpoint and tag; the JSON body
        // and 160 are the same.
        SubmitActivity.navTo(this, "审批拒绝", "可输入拒绝理由", StringUtils.url("approval/rejectApproval.do"),
                GsonUtils.toJson(map), 160, "APPROVAL_REFUSE");
    }

    @OnClick(R.id.btn_bottom_right)
    public void clickBottomRight(View v) {
        Map<String, String> map = new HashMap<>(1);
        map.put("approvalId", String.valueOf(mAppId));
        SubmitActivity.navTo(this, "审批同意", "可输入同意理由", StringUtils.url("approval/agreeApproval.do"),
                GsonUtils.toJson(map), 160, "APPROVAL_AGREE");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base activity tears down.
        mApprovalPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void showLoading() {

    }

    /**
     * showLoading does nothing here, so only dismissing the progress view happens in this class.
     */
    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        dismiss();
        // Dismisses progress before passing msg on; the code argument is not used.
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume calls are paired under the same page name, the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    public static void navTo(Context c, long approvalId) {
        Intent intent = new Intent(c, GeneralApprovalDetailActivity.class);
        intent.putExtra(APPROVAL_ID, approvalId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

}
