/*
 * Feeds a list widget from GuardHomeVO entries held in one list. setData adopts the first list it
 * is given, appends every later batch into that same list object, and then notifies the widget;
 * getCount treats a null list as zero rows. getView inflates item_guard_home_list_view or reuses a
 * recycled row. The ViewHolder tags itself onto its row, and its bindData rewrites every part of
 * the row, so nothing from the entry the row last showed remains. Image taps go to BrowseUtil with
 * either a single URL or the entry's full URL list.
 */
package com.quadevio.guanjiaxiaomei.ui.guard.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GuardHomeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Null until the first setData; the list reference passed first is kept, and each later call
     * grows it with addAll.
     */
    private List<GuardHomeVO> mGuardList;
    /**
     * Activity used by the click handlers and in bindData for image loading, screen measurement
     * and opening the image browser.
     */
    private Activity act;

    public GuardHomeAdapter(Activity context) {
        this.act = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Paging example: a first call with 10 items gives 10 rows, and a second call with 10 more
     * makes addAll grow the same list to 20 rows.
     */
    public void setData(List<GuardHomeVO> guardList) {
        if (mGuardList == null) {
            mGuardList = guardList;
        } else {
            mGuardList.addAll(guardList);
        }
        notifyDataSetChanged();
    }

    /**
     * 释放资源
     */
    public void clear() {
        // Empties the list in place and keeps the reference, so the next setData appends to an
        // empty list instead of replacing it.
        if (mGuardList != null) {
            mGuardList.clear();
        }
    }

    @Override
    public int getCount() {
        // A null list, as before any setData, reports zero rows, so the widget asks getItem for no
        // position until data exists.
        return mGuardList == null ? 0 : mGuardList.size();
    }

    @Override
    public GuardHomeVO getItem(int position) {
        return mGuardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent, and the new ViewHolder sets itself as the row's
        // tag; a recycled row already carries that tag, so the cast on getTag depends on every row
        // having come through this branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_guard_home_list_view, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        private CircleImageView mHeadImg;
        private TextView mName;
        private TextView mTime;
        private ImageView mTypeLable;
        private LinearLayout mHotImgCount;
        private TextView mTitle;
        private TextView mContent;
        private ImageView mCoverImg;
        private GridLayout mGridLayout;
        private TextView mBrowseCount;
        private TextView mCommentCount;
        private TextView mTextFrom;

        /**
         * Looks each child view up once and stores itself as the row's tag, which getView's reuse
         * branch reads back.
         */
        public ViewHolder(View view) {
            mHeadImg        = (CircleImageView) view.findViewById(R.id.iv_head);
            mName           = (TextView) view.findViewById(R.id.tv_name);
            mTime           = (TextView) view.findViewById(R.id.tv_time);
            mTypeLable      = (ImageView) view.findViewById(R.id.iv_label);
            mHotImgCount    = (LinearLayout) view.findViewById(R.id.ll_hot_img_views);
            mTitle          = (TextView) view.findViewById(R.id.tv_title);
            mContent        = (TextView) view.findViewById(R.id.tv_content);
            mCoverImg       = (ImageView) view.findViewById(R.id.iv_coverImg);
            mGridLayout     = (GridLayout) view.findViewById(R.id.ll_image_views);
            mBrowseCount    = (TextView) view.findViewById(R.id.tv_browse_count);
            mCommentCount   = (TextView) view.findViewById(R.id.tv_comment_count);
            mTextFrom       = (TextView) view.findViewById(R.id.tv_from_text);
            view.setTag(this);
        }

        public void bindData(GuardHomeVO guard){
            GUtils.get().loadImage(act, guard.avatar, R.drawable.iv_head, mHeadImg);
            // Builds one colored HTML line: nick in base_blue, two spaces, getStick() in
            // guard_red, a second two-space gap only when getStick() is not empty, then
            // getStatus() in base_blue; Html.fromHtml turns it into styled text.
            String htmlName = new StringBuilder(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue), guard.nick))
                    .append("  ")
                    .append(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.guard_red), guard.getStick()))
                    .append(StringUtils.isEmpty(guard.getStick())?"":"  ")
                    .append(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue), guard.getStatus()))
                    .toString();
            mName.setText(Html.fromHtml(htmlName));
            mTime.setText(guard.publishDate);
            // type 1 picks ic_yishi2x, type 2 picks ic_zhuanti2x, and every other value, 0
            // included, falls back to ic_baoliao2x.
            mTypeLable.setImageResource(1 == guard.type?R.drawable.ic_yishi2x:(2==guard.type?R.drawable.ic_zhuanti2x:R.drawable.ic_baoliao2x));
            // Cleared first because the row may be recycled; without this, icons from the previous
            // entry would stay and add up. A hotCount of 3 adds three inflated fire icons, and
            // zero or a negative value adds none.
            mHotImgCount.removeAllViews();
            if (guard.hotCount>0){
                for (int i=0; i<guard.hotCount; i++){
                    ImageView hotFireView = (ImageView) mInflater.inflate(R.layout.view_guard_hot_fire, null);
                    mHotImgCount.addView(hotFireView);
                }
            }
            // Always set, even when fromItem is empty, so a recycled row does not keep the
            // previous entry's source text.
            mTextFrom.setText(StringUtils.isNotEmpty(guard.fromItem)?guard.fromItem:"");
            mTitle.setText(guard.title);
            mContent.setText(guard.content);

            mBrowseCount.setText(guard.browseCount);
            mCommentCount.setText(guard.commentCount);

            // Both image areas start hidden on every bind, and at most one of the branches below
            // shows one of them; an entry with a null or empty imgs list shows neither.
            mCoverImg.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.GONE);

            if (guard.imgs != null && guard.imgs.size() > 0) {
                // Type 2 shows only the first URL as a single cover image, and tapping it opens
                // the browser on that URL alone.
                if (2 == guard.type){
                    mCoverImg.setVisibility(View.VISIBLE);
                    final String url = guard.imgs.get(0);
                    GUtils.get().loadImage(act, url, R.drawable.iv_reading, mCoverImg);
                    mCoverImg.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            BrowseUtil.imageBrower(act, url);
                        }
                    });
                } else {
                    mGridLayout.setVisibility(View.VISIBLE);
                    // The grid is emptied before it is refilled, for the same recycling reason as
                    // the fire icons.
                    mGridLayout.removeAllViews();
                    // The available width is the screen width minus 98dp converted to pixels;
                    // ViewUtils.createImageView receives it together with 4 to build each image
                    // view.
                    int width = ScreenUtils.getScreenWidth(act) - DensityUtil.dip2px(act, 98);
                    final int s = guard.imgs.size();
                    // proImgs holds every URL in order and is complete before any tap can happen.
                    // Each click handler passes the whole list along with its own captured index,
                    // so tapping the third image sends index 2.
                    final ArrayList<String> proImgs = new ArrayList<>(s);
                    for (int i=0; i<s; i++) {
                        final String url = guard.imgs.get(i);
                        final int index = i;
                        proImgs.add(i, url);
                        ImageView mImage = ViewUtils.createImageView(act, width, 4);
                        GUtils.get().loadImage(act, url, R.drawable.iv_reading, mImage);
                        mGridLayout.addView(mImage);
                        mImage.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                BrowseUtil.imageBrower(act, index, 5, proImgs);
                            }
                        });
                    }
                }

            }
        }

    }
}
