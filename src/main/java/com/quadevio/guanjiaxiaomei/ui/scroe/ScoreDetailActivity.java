/*
 * Shows one score record. onCreate reads the extras that navTo put into the intent and asks the
 * presenter for the detail by refer ID. getScoreDetail fills the text fields and adds one tappable
 * thumbnail per image. It then asks the presenter to mark the notice read, but only when a notice
 * ID was given and the notice is not yet read. getNoticeResult posts an RxBus refresh event when
 * the response code is OK.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.scroe.mvp.ScoreDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.scroe.mvp.view.ScoreDetailView;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;

public class ScoreDetailActivity extends BaseProgressActivity implements ScoreDetailView {

    @BindView(R.id.tv_score_value)
    TextView mScoreValue;

    @BindView(R.id.tv_score_from)
    TextView mScoreFrom;

    @BindView(R.id.tv_score_reason)
    TextView mScoreReason;

    @BindView(R.id.tv_score_time)
    TextView mScoreTime;

    @BindView(R.id.ll_image_views)
    LinearLayout mImgsLayout;

    private ScoreDetailPresenter mDetailPersenter;
    /**
     * These three keys are shared by navTo, which writes the extras, and onCreate, which reads
     * them.
     */
    public static final String NOTICE_ID = "notice_id";
    public static final String REFER_ID = "referId";
    public static final String IS_READ = "is_read";
    /**
     * This holds -1 when the extra is missing, which makes getScoreDetail skip marking the notice
     * read.
     */
    private int noticeId;
    private boolean isRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // Binding must come before anything touches the annotated fields; getScoreDetail writes
        // into them.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setTitle("分数记录");
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreDetailActivity.this.finishAnim();
            }
        });
        // The presenter must exist before the detail request below and before the read call in
        // getScoreDetail.
        mDetailPersenter = new ScoreDetailPresenter(this);
        noticeId = getIntent().getIntExtra(NOTICE_ID, -1);
        isRead = getIntent().getBooleanExtra(IS_READ, false);
        // A missing refer ID falls back to 0, and that value is still sent to the presenter.
        mDetailPersenter.getScoreDetail(getIntent().getIntExtra(REFER_ID, 0));
    }

    @Override
    public void getScoreDetail(ScoreDetailVO detailVO) {
        // An empty score shows "0", while the other empty fields show blank text.
        mScoreValue.setText(StringUtils.isEmpty(detailVO.scoreContent) ? "0" : detailVO.scoreContent);
        mScoreFrom.setText(StringUtils.isEmpty(detailVO.fromContent) ? "" : detailVO.fromContent);
        mScoreReason.setText(StringUtils.isEmpty(detailVO.reasonContent) ? "" : detailVO.reasonContent);
        mScoreTime.setText(StringUtils.isEmpty(detailVO.timeContent) ? "" : detailVO.timeContent);
        // A null or empty image list adds no thumbnails.
        if (detailVO.images != null && detailVO.images.size() > 0){
            final ArrayList<String> img_url = new ArrayList<>();
            for (int i = 0;i<detailVO.images.size();i++){
                // The index is copied into a final local so each click listener opens the browser
                // at its own position; for example, the third thumbnail passes 2.
                final int index = i;
                // img_url is one list shared by every listener, and clicks happen after the loop
                // ends, so each click passes the full URL list.
                img_url.add(i,detailVO.images.get(i));
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The fixed 180 by 160 pixel size overrides the MATCH_PARENT and WRAP_CONTENT
                // given to the constructor, and the 4 pixel right margin spaces out the
                // thumbnails.
                params.width = 180;
                params.height = 160;
                params.setMargins(0,0,4,0);
                img.setLayoutParams(params);
                GUtils.get().loadImage(this,img_url.get(i),R.drawable.iv_reading,img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrowseUtil.imageBrower(ScoreDetailActivity.this,index,5,img_url);
                    }
                });
                mImgsLayout.addView(img);
            }
        }
        // The read request is sent only after the detail arrives, and only when the intent carried
        // a notice ID of 0 or more together with isRead false.
        if (noticeId >= 0 && !isRead){
            //设置为已读
            mDetailPersenter.setNoticeRead(noticeId);
        }
    }

    @Override
    public void getNoticeResult(Result result) {
        // Only an OK response code posts the refresh-message-list event; any other code posts
        // nothing.
        if (StringUtils.isResponseOK(result.code)){
            RxBus.getDefault().postEvent("rx_bus_refresh_msg_list_event");
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's onDestroy runs before the activity's own teardown.
        mDetailPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String e) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume calls both pass the local class name, so the two calls match.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    /**
     * Passing a negative noticeId, or isRead true, opens the detail without marking any notice
     * read.
     */
    public static void navTo(Context cxt, int refeId, int noticeId, boolean isRead) {

        Intent intent = new Intent(cxt, ScoreDetailActivity.class);
        intent.putExtra(REFER_ID, refeId);
        intent.putExtra(NOTICE_ID, noticeId);
        intent.putExtra(IS_READ, isRead);
        cxt.startActivity(intent);
    }
}
