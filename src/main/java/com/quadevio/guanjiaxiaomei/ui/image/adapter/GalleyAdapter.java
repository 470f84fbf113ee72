/*
 * Pager adapter that shows one image per page from a list of urls or paths, and lets pages be
 * removed. Each page is a fresh ImageView loaded through GUtils, and a removal forces every page
 * to be rebuilt.
 */
package com.quadevio.guanjiaxiaomei.ui.image.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

/**
 * 图片查看器的页面，每页一张图片，可删除
 */
public class GalleyAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mImgUrls;

    public GalleyAdapter(Context context, List<String> imgUrls) {
        this.mContext = context;
        // The list is kept rather than copied, so remove also changes the caller's list.
        this.mImgUrls = imgUrls;
    }

    public void remove(String path) {
        if (mImgUrls != null) {
            // Removes only the first equal entry; a path that is not in the list still triggers a
            // refresh.
            mImgUrls.remove(path);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mImgUrls == null ? 0 : mImgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GUtils.get().loadImage(mContext, mImgUrls.get(position), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 删除后所有页面重新创建
        return POSITION_NONE;
    }
}
