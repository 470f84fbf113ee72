/*
 * Shows the business records of a house as list rows, each with a type title, handling time,
 * content, latest progress text and an optional grid of images. Each row's ResiHistoryHolder owns
 * a NineGridViewAdapter whose image click copies the paths and opens BrowseUtil's image viewer at
 * the tapped index. The constructor casts its Context to Activity, so it has to be given an
 * Activity. One NineImageLoader per adapter is installed through the static
 * NineImageLayout.setImageLoader.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.MainHouseInfoEntity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 自定义继承BaseAdapter的适配器
 */
public class MainHouseInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null until setListData runs, and getCount treats null as an empty list. setListData stores
     * the caller's list itself rather than a copy.
     */
    private List<MainHouseInfoEntity.HouseBizDTO> mListData;
    private NineImageLoader mImageLoader;
    /**
     * The viewer is opened from this Activity; constructing the adapter with a non-Activity
     * Context throws ClassCastException.
     */
    private Activity cxt;

    public MainHouseInfoAdapter(Context cxt) {
        mInflater = LayoutInflater.from(cxt);
        mImageLoader = new NineImageLoader();
        this.cxt = ((Activity) cxt);
    }

    public void setListData(List<MainHouseInfoEntity.HouseBizDTO> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place but does not call notifyDataSetChanged, so the caller has
     * to trigger the redraw.
     */
    public void clear() {
        if (mListData != null) mListData.clear();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public MainHouseInfoEntity.HouseBizDTO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResiHistoryHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_affair_list, null);
            mHolder = new ResiHistoryHolder(convertView);
        } else {
            mHolder = (ResiHistoryHolder) convertView.getTag();
        }
        mHolder.bindData(getItem(position));
        return convertView;
    }

    public class ResiHistoryHolder {
        // declare view
        private TextView tvTitle;
        private TextView tvTimer;
        private TextView tvContent;

        NineImageLayout mImgViews;


        private TextView tv_release_time;
        private Context mCxt;
        NineGridViewAdapter mImageAdapter;

        public ResiHistoryHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTimer = (TextView) view.findViewById(R.id.tv_timer);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            mImgViews = (NineImageLayout) view.findViewById(R.id.gl_image_views);

            tv_release_time = (TextView) view.findViewById(R.id.tv_release_time);

            mCxt = view.getContext();

            // Each holder gets its own grid adapter, created with no list and given each row's
            // images in bindData.
            mImageAdapter = new NineGridViewAdapter(view.getContext(), null) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {
                    // Copies the tapped grid's paths into an ArrayList for BrowseUtil, passing the
                    // tapped index and the value 5 unchanged.
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for (String path : imageInfo) {
                        list.add(path);
                    }
                    BrowseUtil.imageBrower(MainHouseInfoAdapter.this.cxt, index, 5,
                            list);
                }
            };
            // A static setter, so every holder installs the same loader for all NineImageLayout
            // instances.
            NineImageLayout.setImageLoader(mImageLoader);
            view.setTag(this);
        }

        public void bindData(MainHouseInfoEntity.HouseBizDTO bizEntity) {
            tvTitle.setText(bizEntity.bizTypeText);
            tvTimer.setText(bizEntity.handleTime);
            tvContent.setText(bizEntity.content);

            tv_release_time.setText(bizEntity.lastProgressInfo);

            // The grid is shown only for a non-null, non-empty image list; otherwise it is hidden
            // so a recycled row shows no images from an earlier record.
            if (bizEntity.images != null && bizEntity.images.size() > 0) {
                mImgViews.setVisibility(View.VISIBLE);
                // The new list is given to the grid adapter before setAdapter, so the layout
                // builds from the current record's images.
                mImageAdapter.setImageInfoList(bizEntity.images);
                mImgViews.setAdapter(mImageAdapter);

            } else {
                mImgViews.setVisibility(View.GONE);
            }
        }
    }
}
