/*
 * Shows the result of a parking-space transfer registration. navTo passes a ParkSuccessVO as a
 * serializable extra, and onCreate unpacks it into ids, names and a list of KvVO rows that ends
 * with a remark row and a pay-button row. SuccessAdapter picks a layout per row: remark text with
 * an image grid, the pay button at lastIndex, or a plain key/value pair. The pay button opens
 * ChargeWuYeActivity for the house if one is set, otherwise for the parking space. The bound
 * success button returns to ParkManagerListActivity and finishes this screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer;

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
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkSuccessVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkTransferRegSuccessActivity extends BaseProgressActivity {

    private static final String SUCCESS_VO = "success_vo";
    @BindView(R.id.lv_transfer_reg_success_list)
    ListView mListView;
    /**
     * Position of the pay-button row, which is the final list entry once onCreate has filled the
     * data.
     */
    private int lastIndex;
    private LayoutInflater mInflater;
    private List<KvVO> mListData = new ArrayList<>();
    private int mParkId;
    private String mParkName;
    private int mHouseId;
    private String mHouseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_success);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("转让登记");
        mInflater = LayoutInflater.from(this);

        // Without the extra, nothing is added and no adapter is set, so the list stays empty.
        ParkSuccessVO successVO = (ParkSuccessVO) getIntent().getSerializableExtra(SUCCESS_VO);
        if (successVO != null) {
            mParkId = successVO.parkingId;
            mHouseId = successVO.houseInfoId;
            mParkName = successVO.parkName;
            mHouseName = successVO.houseCode;
            // params must be non-null here, since addAll throws on a null collection; the remark's
            // images are read later by getView and must be non-null too.
            mListData.addAll(successVO.params);
            KvVO remark = new KvVO();
            remark.hasRemark = true;
            remark.images = successVO.images;
            remark.value = successVO.remark;
            mListData.add(remark);
            KvVO kvVO = new KvVO();
            kvVO.value = "车位缴费";
            mListData.add(kvVO);
            // Example: three params give key/value rows 0–2, the remark at row 3 and the button at
            // row 4, so lastIndex is 4.
            lastIndex = mListData.size() - 1;
            mListView.setAdapter(new SuccessAdapter());
        }
    }


    public class SuccessAdapter extends BaseAdapter {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            KvVO vo = getItem(position);
            // The remark flag is checked before the position, so only the last entry, which has no
            // remark flag, becomes the button row.
            if (vo.hasRemark) {
                convertView = mInflater.inflate(R.layout.park_rent_detail_list_item_remark, null);
                String s;
                // Shows only the text after the first ':' in value; without one, the whole value is
                // shown instead. A null value would throw here.
                if (vo.value.contains(":")) {
                    s = vo.value.substring(vo.value.indexOf(":") + 1, vo.value.length());
                } else {
                    s = vo.value;
                }
                ((TextView) convertView.findViewById(R.id.tv_remark)).setText(s);
                GridLayout mGridLayout = (GridLayout) convertView.findViewById(R.id.ll_detail_images);
                mGridLayout.removeAllViews();
                final ArrayList<String> urls = new ArrayList<>();
                // The image width budget is the screen width less 32dp converted to pixels, and it
                // is handed to ViewUtils.createImageView together with 4.
                int width = ScreenUtils.getScreenWidth(ParkTransferRegSuccessActivity.this) - DensityUtil.dip2px(ParkTransferRegSuccessActivity.this, 32.0F);
                for (int i = 0; i < vo.images.size(); i++) {
                    final int index = i;
                    String url = vo.images.get(i);
                    // urls gathers every image of this row, so a tap opens the browser at the
                    // tapped image's own index within the full set.
                    urls.add(url);
                    ImageView mImage = ViewUtils.createImageView(ParkTransferRegSuccessActivity.this, width, 4);
                    GUtils.get().loadImage(ParkTransferRegSuccessActivity.this, url, R.drawable.iv_reading, mImage);
                    mGridLayout.addView(mImage);
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrowseUtil.imageBrower(ParkTransferRegSuccessActivity.this, index, 5, urls);
                        }
                    });
                }
            } else if (position == lastIndex) {
                convertView = mInflater.inflate(R.layout.park_success_list_item_button_view, null);
                convertView.findViewById(R.id.bt_pay_park_feeds).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickBtn2Pay();
                    }
                });
            } else {
                convertView = mInflater.inflate(R.layout.kv_list_item_view, null);
                ((TextView) convertView.findViewById(R.id.tv_key)).setText(vo.text);
                ((TextView) convertView.findViewById(R.id.tv_value)).setText(vo.value);
            }
            return convertView;
        }
    }


    private void clickBtn2Pay() {
        // A positive house id takes precedence. Payment then opens for the house with 0; otherwise
        // it opens for the parking space with 1. Each case passes its matching name.
        if (mHouseId > 0) {
            ChargeWuYeActivity.navTo(this, new ChargeData(mHouseId, 0, mHouseName));
        } else {
            ChargeWuYeActivity.navTo(this, new ChargeData(mParkId, 1, mParkName));
            String s = "车位:" + mParkName;
        }

    }


    @OnClick(R.id.bt_park_transfer_success)
    public void clickSuccess(View view) {
        // Calling finish after starting the list screen removes this screen from the back stack,
        // so going back does not return here.
        startActivity(new Intent(this, ParkManagerListActivity.class));
        startAnim();
        finish();
    }

    /**
     * The VO is stored under SUCCESS_VO, the same key onCreate reads back.
     */
    public static void navTo(Context c, ParkSuccessVO successVO) {
        c.startActivity(new Intent(c, ParkTransferRegSuccessActivity.class).putExtra(SUCCESS_VO, successVO));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so UMUtils receives matched pause and resume calls, both named by
        // this activity's local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }


}
