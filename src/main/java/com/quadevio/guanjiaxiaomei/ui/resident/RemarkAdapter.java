/*
 * Adapter for a list of house remarks. Each row shows the author's name, time, text and avatar,
 * plus an optional grid of images that opens an image browser when tapped. setListData adopts the
 * caller's list on its first call and afterwards replaces the contents of that held list, then
 * refreshes the view. Rows reuse their views through a ResiHistoryHolder kept in each view's tag.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.RemarkEntity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RemarkAdapter extends BaseAdapter{

    private List<RemarkEntity> mListData;
    private LayoutInflater mInflater;
    private NineImageLoader mImageLoader;
    /**
     * The constructor casts its Context to Activity, so passing anything other than an Activity
     * throws ClassCastException.
     */
    private Activity cxt;

    public RemarkAdapter(Context cxt) {
        mInflater = LayoutInflater.from(cxt);
        mImageLoader = new NineImageLoader();
        this.cxt = (Activity) cxt;
    }
    /**
     * The first call keeps the caller's list object itself; later calls clear that same object and
     * copy the new items into it, which changes the caller's first list too.
     */
    public void setListData(List<RemarkEntity> listData) {
        if (mListData == null)
            mListData = listData;
        else {
            mListData.clear();
            mListData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list view, so the change shows only after a later notify.
     */
    public void clear() {
        if (mListData != null)
            mListData.clear();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public RemarkEntity getItem(int position) {
        // Only called for positions below getCount, which is 0 while no data is set.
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
            convertView = mInflater.inflate(R.layout.item_remark_list, null);
            mHolder = new ResiHistoryHolder(convertView);
        } else {
            // The holder was stored in the tag by its constructor when the row was first inflated.
            mHolder = (ResiHistoryHolder) convertView.getTag();
        }
        mHolder.bindData(getItem(position));
        return convertView;
    }

    public class ResiHistoryHolder {
        ImageView mHeadImg;;
        TextView  tv_name;
        TextView  tv_time;
        TextView tv_content;
        NineImageLayout mImgViews;
        NineGridViewAdapter mImageAdapter;


        public ResiHistoryHolder(View view) {
            mHeadImg = (ImageView) view.findViewById(R.id.img_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            mImgViews = (NineImageLayout) view.findViewById(R.id.gl_image_views);
            mImageAdapter = new NineGridViewAdapter(view.getContext(), null) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {
                    // Copies the paths into a new ArrayList before handing them to BrowseUtil,
                    // together with the tapped index.
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for (String path : imageInfo) {
                        list.add(path);
                    }
                    BrowseUtil.imageBrower(cxt, index, 5, list);
                }
            };

            // The loader is set through a static call, so every holder sets the same shared loader
            // again.
            NineImageLayout.setImageLoader(mImageLoader);
            view.setTag(this);
        }

        public void bindData(RemarkEntity bizEntity ) {
            tv_name.setText(bizEntity.name);
            tv_time.setText(bizEntity.time);
            tv_content.setText(bizEntity.content);
            GUtils.get().loadImage(cxt, bizEntity.avatar,R.drawable.iv_head, mHeadImg);

            // A null or empty image list hides the grid, so a reused row doesn't keep showing the
            // images of the item it showed before.
            if (bizEntity.images != null && bizEntity.images.size() > 0) {
                mImgViews.setVisibility(View.VISIBLE);
                mImageAdapter.setImageInfoList(bizEntity.images);
                mImgViews.setAdapter(mImageAdapter);
            } else {
                mImgViews.setVisibility(View.GONE);
            }
        }
    }

}
