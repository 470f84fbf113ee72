/*
 * Shows the rental record of a parking spot once a rental succeeds. The data comes either as a
 * RentDetailVO extra or, given a positive id extra, through RentSuccessPresenter and the
 * getRentSuccessDetail view callback. That method flattens the grouped key-value lists into
 * mListData with section title rows, turns the last row into a remark row carrying the images, and
 * then sets an adapter that draws three kinds of row. The bottom button posts a charge event,
 * opens ParkManagerListActivity and closes this screen; the two navTo overloads build the matching
 * intents.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.ChargeEvent;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp.RentSuccessPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp.RentSuccessView;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位出租成功页面
 */
public class ParkRentSuccessActivity extends BaseProgressActivity implements RentSuccessView {
    @BindView(R.id.lv_success_list) ListView mListView;
    /**
     * Both extra keys are written by navTo and read in onCreate; a detail extra takes precedence
     * over an id.
     */
    private static final String SUCCESS_RENT_DETAIL = "success_rent_detail";
    private static final String SUCCESS_RENT_ID = "success_rent_id";
    /**
     * Flat rows for the adapter: key-value rows, title rows with hasTitle set, and one final row
     * with hasRemark set.
     */
    private List<KvVO> mListData = new ArrayList<>();
    private LayoutInflater mInflater;
    private RentSuccessPresenter mSuccessPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_rent_update_success);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("租用记录");
        mInflater = LayoutInflater.from(this);
        mSuccessPresenter = new RentSuccessPresenter(this);
        RentDetailVO detailVO = (RentDetailVO) getIntent().getSerializableExtra(SUCCESS_RENT_DETAIL);
        if (detailVO != null) {
            getRentSuccessDetail(detailVO);
        } else {
            int parkId = getIntent().getIntExtra(SUCCESS_RENT_ID, 0);
            // A missing id reads as 0, so nothing is requested and no adapter is ever set.
            if (parkId > 0) {
                mSuccessPresenter.getRentDetail(parkId);
            }
        }
    }

    @Override
    public void getRentSuccessDetail(RentDetailVO detailVO) {
        // Example: params [[a,b],[c],[d]] gives a, b, title "租用人信息", c, title "时间设置", d; any group
        // from index 3 on gets the title "备注".
        for (int i = 0 ; i < detailVO.params.size(); i++) {
            List<KvVO> mData = detailVO.params.get(i);
            if (i != 0) {
                KvVO kvVO = new KvVO();
                kvVO.hasTitle = true;
                kvVO.text = i == 1 ? "租用人信息" : i == 2 ? "时间设置" : "备注";
                mListData.add(kvVO);
                mListData.addAll(mData);
            } else {
                mListData.addAll(mData);
            }
        }
        // The group data must yield at least one row, because remove(size-1) on an empty list
        // throws; the last row becomes the remark row and receives all of the detail's images.
        KvVO remarkVO = mListData.remove(mListData.size()-1);
        remarkVO.images = detailVO.images;
        remarkVO.hasRemark = true;
        // Adding at index size appends, so the remark row stays last.
        mListData.add(mListData.size(), remarkVO);
        mListView.setAdapter(new RentSuccessAdapter());
    }

    public class RentSuccessAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public KvVO getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            KvVO o = getItem(position);
            // The row kind is chosen by flags, and a title row wins over a remark row.
            if (o.hasTitle) {
                // A new view is inflated for every row, so the recycled view passed in is never
                // reused.
                view = mInflater.inflate(R.layout.park_manager_list_item_title, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_group_name);
                tvName.setText(o.text);
            } else  if (o.hasRemark) {
                view = mInflater.inflate(R.layout.park_rent_detail_list_item_remark, null);
                // Only the text after the first colon is shown, for example "备注:none" shows
                // "none"; text with no colon is shown whole.
                String remark = o.text.contains(":") ? o.text.substring(o.text.indexOf(":") + 1, o.text.length()) : o.text;
                TextView tvRemark = (TextView) view.findViewById(R.id.tv_remark);
                tvRemark.setText(remark);
                GridLayout mGridLayout = (GridLayout)view.findViewById(R.id.ll_detail_images);
                // The grid is cleared first, so only this row's images appear in it.
                mGridLayout.removeAllViews();
                final ArrayList<String> urls = new ArrayList<>();
                // The width given to each image view is the screen width less 32 dp.
                int width = ScreenUtils.getScreenWidth(ParkRentSuccessActivity.this)
                        - DensityUtil.dip2px(ParkRentSuccessActivity.this, 32);
                for (int i = 0; i < o.images.size(); i++) {
                    // The loop index is copied into a final variable so each click listener opens
                    // the browser at its own image within the full url list.
                    final int index = i;
                    String url = o.images.get(i);
                    urls.add(url);
                    ImageView mImage = ViewUtils.createImageView(ParkRentSuccessActivity.this, width,4);
                    GUtils.get().loadImage(ParkRentSuccessActivity.this,
                            url, R.drawable.iv_reading, mImage);
                    mGridLayout.addView(mImage);
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrowseUtil.imageBrower(ParkRentSuccessActivity.this, index, 5, urls);
                        }
                    });
                }
            } else {
                view = mInflater.inflate(R.layout.kv_list_item_view, null);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                tvKey.setText(o.text);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                tvValue.setText(o.value);
            }
            return view;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Only the message is shown; the code is ignored.
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mSuccessPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @OnClick(R.id.bt_park_rent_success)
    public void clickUpdateSuccess(View v) {
        // The charge event is posted before the list screen opens and this screen finishes.
        ChargeEvent.postChargeSucessEvents();
        startActivity(new Intent(this, ParkManagerListActivity.class));
        finishAnim();
    }

    /**
     * Passes the full detail, so onCreate renders it without a request.
     */
    public static void navTo(Context c, RentDetailVO detail) {
        c.startActivity(new Intent(c, ParkRentSuccessActivity.class)
                .putExtra(SUCCESS_RENT_DETAIL, detail));
    }

    /**
     * Passes only the id, so onCreate asks the presenter to load the detail when the id is
     * positive.
     */
    public static void navTo(Context c, int parkId) {
        c.startActivity(new Intent(c, ParkRentSuccessActivity.class)
                .putExtra(SUCCESS_RENT_ID, parkId));
    }
}
