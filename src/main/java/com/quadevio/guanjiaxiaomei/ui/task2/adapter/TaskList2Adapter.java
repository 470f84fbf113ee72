/*
 * Builds a list of task cards from a growing list of TaskItemVO records. getView inflates
 * item_task_list_view for a new row, keeps a TaskHolder as the view's tag and calls bindData with
 * the item at that position. bindData resets each child view from the record on every call,
 * including a color scheme chosen from the record's background color, so a recycled row keeps
 * nothing from its earlier item. The image loader made in the constructor is passed to
 * NineImageLayout by each new holder, and image taps open a browser on the hosting Activity.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.MultiColorBar;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverAdapter;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverView;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: TaskList界面适配器
 */

public class TaskList2Adapter extends BaseAdapter {

    /**
     * Null until the first setListData call; getCount treats null as an empty list.
     */
    private List<TaskItemVO> mListData;
    private LayoutInflater mInflater;
    private NineImageLoader mImageLoader;
    /**
     * Hosting Activity, used to open the image browser from the nine-image grid.
     */
    private Activity act;

    public TaskList2Adapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        act = context;
        mImageLoader = new NineImageLoader();
    }


    /**
     * The first call keeps the given list itself, and later calls append into that same list, so
     * pages add up: 10 items and then 5 give a count of 15. A null list on a later call makes
     * addAll throw NullPointerException.
     */
    public void setListData(List<TaskItemVO> listData) {
        if (mListData == null) {
            mListData = listData;
        } else {
            mListData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place and refreshes; does nothing before the first setListData,
     * while the list is still null.
     */
    public void clear() {
        if (mListData != null) {
            mListData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public TaskItemVO getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TaskHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the root layout attributes are not resolved against
            // the list; the TaskHolder constructor stores itself as the tag that the recycle
            // branch reads back.
            convertView = mInflater.inflate(R.layout.item_task_list_view, null);
            holder = new TaskHolder(convertView);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        holder.bindData(getItem(position));
        return convertView;
    }

    /**
     * Caches the child views of one task card and rebinds them for whatever item the row shows; it
     * owns one image grid adapter that is reused across binds.
     */
    public class TaskHolder {

        private CardView mCardView;
        // 执行之人
        private CoverView mHeads;
        private LinearLayout mNameLayhout;
        private TextView mName;
        private TextView mSubName;
        // 状态
        private TextView mStatus;
        private MultiColorBar mProgressBar;
        // 任务内容
        private TextView mContent;
        // 图片们
        private NineImageLayout mImgViews;
        // 是否紧急
        private CornerTextView mHasUrgent;
        // 发布数据
        private CornerTextView tvPublishInfo;
        // 创建信息
        private CornerTextView mCreateInfo;

        // 互动栏
        private LinearLayout mInteractiveLayout;
        private TextView mPingLun;
        private TextView mDianZan;

        private NineGridViewAdapter mImageAdapter;

        public TaskHolder(View view) {
            mCardView = (CardView) view.findViewById(R.id.ll_task_item_card);
            mHeads = (CoverView) view.findViewById(R.id.cv_heads);
            mNameLayhout = (LinearLayout) view.findViewById(R.id.ll_name_layout);
            mName = (TextView) view.findViewById(R.id.tv_name);
            mSubName = (TextView) view.findViewById(R.id.tv_sub_name);
            mStatus = (TextView) view.findViewById(R.id.tv_status);
            mProgressBar = (MultiColorBar) view.findViewById(R.id.h_progress_bar);
            mContent = (TextView) view.findViewById(R.id.tv_content);
            mImgViews = (NineImageLayout) view.findViewById(R.id.gl_image_views);
            mHasUrgent = (CornerTextView) view.findViewById(R.id.tv_has_urgent);
            tvPublishInfo = (CornerTextView) view.findViewById(R.id.tv_publish_info);
            mCreateInfo = (CornerTextView) view.findViewById(R.id.tv_create_info);

            mInteractiveLayout = (LinearLayout) view.findViewById(R.id.ll_interactive_layout);
            mPingLun = (TextView) view.findViewById(R.id.tv_ping_lun);
            mDianZan = (TextView) view.findViewById(R.id.tv_zan);

            // Created once per holder with no images, and bindData fills it for each item. On a
            // tap the paths are copied into an ArrayList and passed, with the tapped index, to
            // BrowseUtil.imageBrower on the Activity.
            mImageAdapter = new NineGridViewAdapter(view.getContext(), null) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for (String path : imageInfo) {
                        list.add(path);
                    }
                    BrowseUtil.imageBrower(act,index,5,list);
                }
            };
            NineImageLayout.setImageLoader(mImageLoader);
            view.setTag(this);
        }

        public void bindData(TaskItemVO item) {
            // Color.parseColor throws IllegalArgumentException on a null or malformed value, and
            // settingColors later picks the color scheme from this same string.
            mCardView.setCardBackgroundColor(Color.parseColor(item.backgroundColor));
            mStatus.setText(item.statusName);
            tvPublishInfo.setVisibility(StringUtils.isEmpty(item.processInfo)?View.GONE:View.VISIBLE);
            tvPublishInfo.setText(item.processInfo);
            if (item.executorList != null && item.executorList.size() > 0) {
                // The name line shows only when there is exactly one executor; with several, only
                // the head covers show, though the first executor's name is still written into the
                // hidden views.
                mNameLayhout.setVisibility(item.executorList.size() > 1 ? View.GONE : View.VISIBLE);
                TaskExeVO exe = item.executorList.get(0);
                mName.setText(StringUtils.isEmpty(exe.userName) ? "" : exe.userName);
                String subTitle="";
                if(StringUtils.isNotEmpty(exe.categoryName)){
                    // A category such as Cleaning becomes "(Cleaning)"; without one the sub name
                    // is set to empty so a recycled row shows none.
                    subTitle = "(" + exe.categoryName + ")";
                }
               mSubName.setText(subTitle);
            } else {
                mNameLayhout.setVisibility(View.GONE);
                // With no executors the item gets one empty TaskExeVO, so the head view gets at
                // least one entry; this changes the item itself, so a later bind of the same item
                // takes the first branch and shows an empty name line.
                item.executorList = new ArrayList<>(1);
                item.executorList.add(new TaskExeVO());
            }
            mHeads.setAdapter(new CoverAdapter() {
                @Override
                public void onLoadImage(Context context,ImageView imageView, String url) {
                    // Loading is skipped for a null ImageView; otherwise the URL loads with
                    // iv_head as placeholder.
                    if(imageView!=null){
                        GUtils.get().loadImage(context,url, R.drawable.iv_head,imageView);
                    }
                }
            });
            mHeads.setData(item.executorList, item.backgroundColor);
            mProgressBar.setVisibility(item.bladeList == null||item.bladeList.size()==0 ? View.GONE : View.VISIBLE);
            if (item.bladeList != null && item.bladeList.size() > 0) {
                // Builds one color and one weight per blade, in list order. Each weight is the
                // score cut to its integer part by intValue, so a score holding 2.7 gives 2.0, and
                // each blade color must parse or parseColor throws.
                int s = item.bladeList.size();
                int[] colors = new int[s];
                float[] weights = new float[s];
                TaskBlade b;
                for (int i = 0; i < s; i++) {
                    b = item.bladeList.get(i);
                    colors[i] = Color.parseColor(b.backgroundColor);
                    weights[i] = Float.valueOf(b.score.intValue());
                }
                mProgressBar.setColors(colors, weights);
            }
            if(item.imageList!=null && item.imageList.size()>0){
                mImgViews.setVisibility(View.VISIBLE);
                // The shared grid adapter is refilled and set again so the layout takes this
                // item's images.
                mImageAdapter.setImageInfoList(item.imageList);
                mImgViews.setAdapter(mImageAdapter);
            }else {
                mImgViews.setVisibility(View.GONE);
            }
            mHasUrgent.setVisibility(item.isUrgent==0 ? View.GONE:View.VISIBLE);
            mCreateInfo.setVisibility(StringUtils.isEmpty(item.publishInfo)?View.GONE:View.VISIBLE);
            mCreateInfo.setText(item.publishInfo);
            StringBuilder builder = new StringBuilder();
            if(StringUtils.isNotEmpty(item.content)){
                // Lines are joined with <br> because Html.fromHtml does not keep raw newlines:
                // "a\nb" gives "a<br>b". split drops trailing empty pieces, so "a\n" gives just
                // "a".
                String[] conts = item.content.split("\n");
                if(conts.length>0){
                    for (int i = 0; i < conts.length; i++){
                        if(i < conts.length - 1){
                            builder.append(conts[i]).append("<br>");
                        }else {
                            builder.append(conts[i]);
                        }
                    }
                }else {
                    // Reached when the content is only newlines, e.g. "\n", which split turns into
                    // an empty array; the raw text is used then.
                    builder.append(item.content);
                }
            }

            // StringUtils.textColorFormat wraps the prefix in base_blue ahead of the content, and
            // the whole string is parsed as HTML, so markup inside the content is rendered as
            // well.
            String html = StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue),item.prefixContent)+builder.toString();
            mContent.setText(Html.fromHtml(html));
            settingColors(item);

            // Asks the two corner labels to measure again after their text, visibility and colors
            // changed in this bind.
            mHasUrgent.requestLayout();
            mCreateInfo.requestLayout();

            // 设置互动按钮
            mInteractiveLayout.setVisibility(item.hasComment ? View.VISIBLE : View.GONE);
            if (item.hasComment) {
                // Counts are written only while the bar is shown, so a hidden bar may keep an
                // earlier item's numbers.
                mPingLun.setText(String.valueOf(item.commentCount));
                mDianZan.setText(String.valueOf(item.likeCount));
            }
        }

        /**
         * Picks one of two fixed schemes by an exact match with "#ffffff", so "#FFFFFF" or "#fff"
         * fall to the colored branch. On white, texts are blue or dark and the tags are filled; on
         * any other color, texts turn white and the tags invert to a white fill with text in the
         * card's own color.
         */
        private void settingColors(TaskItemVO item) {
            Resources r = mContent.getResources();
            if ("#ffffff".equals(item.backgroundColor)) {
                mName.setTextColor(r.getColor(R.color.base_blue));
                mSubName.setTextColor(r.getColor(R.color.base_blue));
                mStatus.setTextColor(r.getColor(R.color.base_blue));
                mContent.setTextColor(r.getColor(R.color.black_3));
                mHasUrgent.setTextColor(r.getColor(R.color.white));
                mHasUrgent.setBgColor(r.getColor(R.color.red));
                mCreateInfo.setTextColor(r.getColor(R.color.white));
                mCreateInfo.setBgColor(r.getColor(R.color.gray_b2));
                Drawable leftDraw = r.getDrawable(R.drawable.iv_time_white);
                // A Drawable needs bounds before setCompoundDrawables can draw it, so its own
                // minimum size is used.
                leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
                mCreateInfo.setCompoundDrawables(leftDraw, null, null, null);
            } else {
                mName.setTextColor(r.getColor(R.color.white));
                mSubName.setTextColor(r.getColor(R.color.white));
                mStatus.setTextColor(r.getColor(R.color.white));
                mContent.setTextColor(r.getColor(R.color.white));
                mHasUrgent.setTextColor(Color.parseColor(item.backgroundColor));
                mHasUrgent.setBgColor(r.getColor(R.color.white));
                mCreateInfo.setTextColor(Color.parseColor(item.backgroundColor));
                mCreateInfo.setBgColor(r.getColor(R.color.white));
                Drawable leftDraw = r.getDrawable(R.drawable.iv_time_red);
                leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
                mCreateInfo.setCompoundDrawables(leftDraw, null, null, null);
            }

        }
    }
}
