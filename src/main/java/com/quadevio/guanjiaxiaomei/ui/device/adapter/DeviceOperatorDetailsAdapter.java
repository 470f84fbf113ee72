/*
 * Feeds an image grid from a list of image address strings. Each cell is a square, center-cropped
 * ImageView built in code, and GUtils loads into it on every bind with R.drawable.iv_reading
 * passed along.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

/**
 * 设备操作详情/保养步骤的图片网格
 */
public class DeviceOperatorDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImages;

    public DeviceOperatorDetailsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> images) {
        mImages = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public String getItem(int i) {
        return mImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Cells are plain ImageViews, so a recycled view can be cast straight back. Only a new one
        // needs its size and scale type set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // The side of the square cell is given as 72 dp and converted to pixels by
            // DensityUtil.
            int size = DensityUtil.dip2px(mContext, 72);
            // Children of an AbsListView such as a GridView need AbsListView.LayoutParams. Other
            // LayoutParams types are not accepted there.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // This runs on every bind, for recycled and new views alike, so a reused cell is reloaded
        // with the address at its new position.
        GUtils.get().loadImage(mContext, mImages.get(i), R.drawable.iv_reading, imageView);
        return imageView;
    }
}
