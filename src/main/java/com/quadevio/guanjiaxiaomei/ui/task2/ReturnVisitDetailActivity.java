/*
 * Shows the details of one return visit: its executors, its text content and its photos. onCreate
 * reads the visit ID from the intent and asks RVisitPresenter for the details. The presenter
 * delivers them through getReturnDetail, which fills every view. Each photo thumbnail opens an
 * image browser positioned at that photo. Loading state and errors only show or close the base
 * class's wait dialog.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ReturnDetailVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.RVisitPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.RVisitView;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverAdapter;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverView;

import java.util.ArrayList;

public class ReturnVisitDetailActivity extends BaseProgressActivity implements RVisitView {

    @BindView(R.id.cv_heads) CoverView mHeads;
    @BindView(R.id.ll_name_layout) LinearLayout mNameLayout;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_sub_name) TextView mTvSubName;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.gl_image_views) GridLayout mGridLayout;

    private RVisitPresenter mReturnPresenter;

    /**
     * Read from the "return_id" extra. It is 0 when the activity is opened through navTo without
     * an ID.
     */
    private long mReturnId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_visit_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        mReturnPresenter = new RVisitPresenter(this);

        setLeftBack();
        setTitle("回访详情");

        mReturnId = getIntent().getLongExtra("return_id",0);
        mReturnPresenter.getReturnDetail(mReturnId);

    }

    @Override public void getReturnDetail(ReturnDetailVo detail) {

        // With no executors, the name row is hidden and one empty TaskExeVO is added, so that the
        // head view still gets a single entry.
        if(detail.executorList == null || detail.executorList.size() <= 0){
            mNameLayout.setVisibility(View.GONE);
            detail.executorList = new ArrayList<>(1);
            detail.executorList.add(new TaskExeVO());
        }else {
            // The name row is shown only for exactly one executor. With two or more, it is hidden
            // and only the heads are shown.
            mNameLayout.setVisibility(detail.executorList.size() > 1?View.GONE:View.VISIBLE);
            TaskExeVO exe = detail.executorList.get(0);
            mTvName.setText(exe.userName);
            String subTitle = "";
            if(StringUtils.isNotEmpty(exe.categoryName)){
                // For example, a category named Plumbing shows as "(Plumbing)"; an empty category
                // shows nothing.
                subTitle = "(" + exe.categoryName + ")";
            }
            mTvSubName.setText(subTitle);
        }

        mHeads.setAdapter(new CoverAdapter() {
            @Override public void onLoadImage(Context context, ImageView imageView, String url) {
                if (imageView != null) {
                    // Each head is loaded with iv_head as the placeholder. A null ImageView is
                    // skipped.
                    GUtils.get().loadImage(context, url,R.drawable.iv_head, imageView);
                }
            }
        });
        mHeads.setData(detail.executorList, "");

        mTvContent.setText(detail.content);

        // Clearing first means that a repeated delivery replaces the thumbnails instead of adding
        // more.
        mGridLayout.removeAllViews();
        // A null image list leaves the grid empty.
        if(detail.imageList != null){

            final int imgSize = detail.imageList.size();
            final ArrayList<String> proImgs = new ArrayList<>();
            int width = ScreenUtils.getScreenWidth(this);
            for(int pos = 0;pos < imgSize;pos++){
                // Each listener captures its own index. It shares proImgs, which holds every URL
                // by the time any thumbnail can be tapped.
                final int index = pos;
                String url = detail.imageList.get(pos);
                proImgs.add(index,url);
                ImageView mImage = ViewUtils.createImageView(this,width,4);
                GUtils.get().loadImage(this,url, R.drawable.iv_reading, mImage);
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowseUtil.imageBrower(ReturnVisitDetailActivity.this,index,5,proImgs);
                    }
                });
                mGridLayout.addView(mImage);
            }

        }

    }

    /**
     * Releases the presenter before the activity is torn down.
     */
    @Override protected void onDestroy() {
        if(mReturnPresenter != null){
            mReturnPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Sends no ID, so onCreate requests the detail with ID 0.
     */
    public static void navTo(Context c) {
        c.startActivity(new Intent(c, ReturnVisitDetailActivity.class));
    }

    @Override public void showLoading() {
        reShowWait();
    }

    @Override public void hideLoading() {
        dismiss();
    }

    /**
     * Only the wait dialog is closed; the error message is not shown to the user.
     */
    @Override public void showError(String code, String msg) {
        dismiss();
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

    /**
     * Passes the ID as a long, which matches the getLongExtra read in onCreate.
     */
    public static void navTo(Context c,long returnId) {
        c.startActivity(new Intent(c, ReturnVisitDetailActivity.class).putExtra("return_id",returnId));
    }
}
