/*
 * Shows a list of sampling records as rows. Each row has the doer's avatar, name, status, time and
 * content, a strip of image thumbnails, and three rating options for levels 1, 2 and 3. getView
 * reuses inflated rows through a ViewHolder kept as the view's tag, and every bind first resets
 * the row with clearData before filling it from the item. When isFromSamp is true and an item is
 * unrated, tapping an option marks the item done with that level and reports it through
 * OnSamplingResultListener. Rated items show only the chosen option. setData keeps the caller's
 * list reference.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SamplingListAdapter extends BaseAdapter {
    /**
     * Receives the rating picked in a row. It is called only from the click handlers that bindData
     * attaches, so it must be set before rows become tappable.
     */
    public OnSamplingResultListener resultListener;
    private List<SamplingVO> mListData = new ArrayList<SamplingVO>();
    private Activity act;
    /**
     * Set once in the constructor. When true, unrated rows get click handlers and rated rows show
     * a fixed "rated" label. When false, rows are read-only and rated rows show the item's
     * samplingInfo instead.
     */
    private boolean isFromSamp;

    public SamplingListAdapter(Activity context, boolean isFromSamp) {
        act = context;
        this.isFromSamp = isFromSamp;
    }

    /**
     * Stores the list itself rather than a copy, so later changes the caller makes appear only
     * after another notifyDataSetChanged. A null list would make getCount throw.
     */
    public void setData(List<SamplingVO> datas) {
        mListData = datas;
        notifyDataSetChanged();
    }

    public void setOnSamplingResultListener(OnSamplingResultListener listener) {
        this.resultListener = listener;
    }

    public interface OnSamplingResultListener {
        /**
         * evaluateLevel is 1, 2 or 3, matching the very-good, qualified and diff options in that
         * order.
         */
        void onSampling(int taskId, int doTaskId, int evaluateLevel);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public SamplingVO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.sampling_list_item, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        // A recycled row still carries the previous item's text, thumbnails, listeners, visibility
        // and colours. clearData must run before bindData so nothing leaks between items.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.clearData();
        holder.bindData(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        CircleImageView mHeadIcon;
        TextView mUserName;
        TextView mSamplingStatus;
        TextView mTime;
        TextView mContent;
        LinearLayout mImgViews;
        TextView mEvaluation;
        LinearLayout mVeryGood;
        LinearLayout mQualified;
        LinearLayout mDiff;
        ImageView mVeryGoodIcon;
        TextView mVeryGoodText;
        ImageView mQualifiedIcon;
        TextView mQualifiedText;
        ImageView mDiffIcon;
        TextView mDiffText;
        View mView;
        /**
         * Image URLs of the item currently bound. Thumbnail click handlers capture this same list
         * object, so it is cleared and refilled on each bind rather than replaced.
         */
        final ArrayList<String> img_url = new ArrayList<String>();

        public ViewHolder(View v) {
            mView = v;
            mHeadIcon = (CircleImageView) v.findViewById(R.id.user_icon);
            mUserName = (TextView) v.findViewById(R.id.tv_sampling_name);
            mSamplingStatus = (TextView) v.findViewById(R.id.tv_sampling_status);
            mTime = (TextView) v.findViewById(R.id.tv_sampling_time);
            mContent = (TextView) v.findViewById(R.id.tv_sampling_content);
            mImgViews = (LinearLayout) v.findViewById(R.id.ll_image_views);
            mEvaluation = (TextView) v.findViewById(R.id.tv_evaluation);
            mVeryGood = (LinearLayout) v.findViewById(R.id.ll_very_good);
            mQualified = (LinearLayout) v.findViewById(R.id.ll_qualified);
            mDiff = (LinearLayout) v.findViewById(R.id.ll_diff);
            mVeryGoodIcon = (ImageView) v.findViewById(R.id.iv_very_good);
            mVeryGoodText = (TextView) v.findViewById(R.id.tv_very_good);
            mQualifiedIcon = (ImageView) v.findViewById(R.id.iv_qualified);
            mQualifiedText = (TextView) v.findViewById(R.id.tv_qualified);
            mDiffIcon = (ImageView) v.findViewById(R.id.iv_diff);
            mDiffText = (TextView) v.findViewById(R.id.tv_diff);

            // Stored as the tag so getView can fetch the holder again when this row is recycled.
            v.setTag(this);
        }

        /**
         * Restores the neutral state: blank text, no thumbnails, grey backgrounds and icons,
         * black_6 text, no click listeners, and all three options visible.
         */
        public void clearData() {
            img_url.clear();
            mUserName.setText("");
            mSamplingStatus.setText("");
            mTime.setText("");
            mContent.setText("");
            mImgViews.removeAllViews();
            mVeryGood.setBackgroundResource(R.drawable.shape_sampling_comment_grey_bg);
            mVeryGoodIcon.setImageResource(R.drawable.iv_very_good_g);
            mVeryGoodText.setTextColor(mView.getContext().getResources().getColor(R.color.black_6));
            mQualified.setBackgroundResource(R.drawable.shape_sampling_comment_grey_bg);
            mQualifiedText.setTextColor(mView.getContext().getResources().getColor(R.color.black_6));
            mQualifiedIcon.setImageResource(R.drawable.iv_qualified_g);
            mDiff.setBackgroundResource(R.drawable.shape_sampling_comment_grey_bg);
            mDiffIcon.setImageResource(R.drawable.iv_diff_g);
            mDiffText.setTextColor(mView.getContext().getResources().getColor(R.color.black_6));
            mVeryGood.setOnClickListener(null);
            mQualified.setOnClickListener(null);
            mDiff.setOnClickListener(null);
            mVeryGood.setVisibility(View.VISIBLE);
            mQualified.setVisibility(View.VISIBLE);
            mDiff.setVisibility(View.VISIBLE);
            // The evaluation label is blanked only in read-only mode. bindData writes it in every
            // branch anyway, so the bound text always replaces it.
            if (!isFromSamp) {
                mEvaluation.setText("");
            }
        }

        public void bindData(SamplingVO item) {
            // Shows iv_head as the placeholder while the avatar loads or when it cannot be loaded.
            GUtils.get().loadImage(act, item.doTaskUserAvatar, R.drawable.iv_head, mHeadIcon);
            mUserName.setText(item.doTaskUserTitle);
            mSamplingStatus.setText(item.doTaskStatusName);
            mTime.setText(item.doTaskModifiedTime);
            mContent.setText(item.taskContent);
            // A null or empty image list leaves the strip empty, because clearData has already
            // removed the old thumbnails.
            if(item.doTaskImages != null && item.doTaskImages.size() > 0){
                img_url.clear();
                for (int index = 0; index < item.doTaskImages.size(); index++) {
                    // Copied into a final local so each click handler remembers its own position.
                    // For example, tapping the third thumbnail opens the browser at index 2.
                    final int imgIndex = index;
                    // After the clear, inserting at index simply appends, so img_url keeps the
                    // same order as doTaskImages.
                    img_url.add(index, item.doTaskImages.get(index));
                    ImageView img = new ImageView(mView.getContext());
                    // The MATCH_PARENT/WRAP_CONTENT values are overwritten at once. Each thumbnail
                    // ends up 160 by 200 pixels with a 4-pixel right margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = 200;
                    params.width = 160;
                    params.setMargins(0, 0, 4, 0);
                    img.setLayoutParams(params);
                    GUtils.get().loadImage(act, img_url.get(index), R.drawable.iv_reading, img);
                    img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Passes the tapped index together with the row's whole URL list, so
                            // the browser can page through all of the item's images.
                            BrowseUtil.imageBrower(SamplingListAdapter.this.act, imgIndex, 5, img_url);
                        }
                    });
                    mImgViews.addView(img);
                }
            }

            // An isDone of 0 means the item is not yet rated. Any other value is shown as a rated
            // result.
            if (item.isDone == 0) {
                mEvaluation.setText("评价: ");
                // Only sampling mode makes the options tappable. In read-only mode an unrated row
                // shows all three options in grey with no listeners.
                if (isFromSamp) {
                    mVeryGood.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is changed in place before the listener is called. No
                            // refresh happens here, so the row looks unrated until it is bound
                            // again.
                            item.isDone = 1;
                            item.evaluateLevel = 1;
                            resultListener.onSampling(item.taskId, item.doTaskId, item.evaluateLevel);
                        }
                    });
                    mQualified.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.isDone = 1;
                            item.evaluateLevel = 2;
                            resultListener.onSampling(item.taskId, item.doTaskId, item.evaluateLevel);
                        }
                    });
                    mDiff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.isDone = 1;
                            item.evaluateLevel = 3;
                            resultListener.onSampling(item.taskId, item.doTaskId, item.evaluateLevel);
                        }
                    });
                }
            } else {
                // Only the chosen option stays visible. An evaluateLevel outside 1 to 3 hides all
                // three.
                mVeryGood.setVisibility(item.evaluateLevel == 1 ? View.VISIBLE : View.GONE);
                mQualified.setVisibility(item.evaluateLevel == 2 ? View.VISIBLE : View.GONE);
                mDiff.setVisibility(item.evaluateLevel == 3 ? View.VISIBLE : View.GONE);
                // Passing false turns the chosen icon and text orange and makes all three
                // backgrounds transparent.
                setStatus(item.evaluateLevel,false);
                if (isFromSamp) {
                    mEvaluation.setText("已评价: ");
                } else {
                    mEvaluation.setText(item.samplingInfo);
                }
            }
        }

        /**
         * status picks which of the three options gets the orange icon and text while the others
         * stay grey. finished decides between yellow and grey backgrounds and transparent
         * backgrounds for all three.
         */
        private void setStatus(int status, boolean finished) {
            Resources resources = mView.getContext().getResources();
            //icon
            mVeryGoodIcon.setImageResource(status == 1 ? R.drawable.iv_very_good_o : R.drawable.iv_very_good_g);
            mVeryGoodText.setTextColor(status == 1 ? resources.getColor(R.color.orange) : resources.getColor(R.color.black_6));
            mQualifiedIcon.setImageResource(status == 2 ? R.drawable.iv_qualified_o : R.drawable.iv_qualified_g);
            mQualifiedText.setTextColor(status == 2 ? resources.getColor(R.color.orange) : resources.getColor(R.color.black_6));
            mDiffIcon.setImageResource(status == 3 ? R.drawable.iv_diff_o : R.drawable.iv_diff_g);
            mDiffText.setTextColor(status == 3 ? resources.getColor(R.color.orange) : resources.getColor(R.color.black_6));
            if (finished) {
                mVeryGood.setBackgroundResource(status == 1 ? R.drawable.shape_sampling_comment_yellow_bg : R.drawable.shape_sampling_comment_grey_bg);
                mQualified.setBackgroundResource(status == 2 ? R.drawable.shape_sampling_comment_yellow_bg : R.drawable.shape_sampling_comment_grey_bg);
                mDiff.setBackgroundResource(status == 3 ? R.drawable.shape_sampling_comment_yellow_bg : R.drawable.shape_sampling_comment_grey_bg);
            } else {
                mVeryGood.setBackgroundResource(R.drawable.shape_sampling_comment_transparent_bg);
                mQualified.setBackgroundResource(R.drawable.shape_sampling_comment_transparent_bg);
                mDiff.setBackgroundResource(R.drawable.shape_sampling_comment_transparent_bg);
            }
        }
    }
}
