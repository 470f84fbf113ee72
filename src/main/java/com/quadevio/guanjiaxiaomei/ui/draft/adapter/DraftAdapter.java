/*
 * Backs a list of saved drafts: setData stores the list and refreshes, getView inflates
 * draft_list_item only for new rows and reuses the ViewHolder kept in the row's tag, and bindData
 * switches each row between a task layout and a device layout by draftType. Each bound row sends
 * its upload and delete taps to the registered OnButtonClickListener with that draft's id. Task
 * rows with images show them in a nine-image grid that opens an image browser on tap. Times read
 * month-day hour:minute, shortened to the time plus a today marker when the date matches the day
 * the adapter was built.
 */
package com.quadevio.guanjiaxiaomei.ui.draft.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftListItem;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;
import com.quadevio.guanjiaxiaomei.view.text.BorderTextView;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DraftAdapter extends BaseAdapter {
    private Activity act;
    private List<DraftListItem> mDraftList;
    private NineImageLoader mImageLoader;

    /**
     * Month-day string of the construction date, for example "03-15"; formatTime compares against
     * it, so it does not advance if the adapter outlives that day.
     */
    private String mCurrentTime;
    private SimpleDateFormat mDateFormat;

    public DraftAdapter(Activity context) {
        act = context;
        mImageLoader = new NineImageLoader();
        mCurrentTime = new SimpleDateFormat("MM-dd").format(new Date());
        mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * The list is held by reference, not copied, and a null list makes getCount report zero rows.
     */
    public void setData(List<DraftListItem> list) {
        mDraftList = list;
        notifyDataSetChanged();
    }

    private OnButtonClickListener mButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        mButtonClickListener = clickListener;
    }

    /**
     * Both callbacks receive the draft's id field, so the host can find the draft to upload or
     * delete.
     */
    public interface OnButtonClickListener {
        void clickUploadByKey(long id);

        void clickDeleteByKey(long id);
    }

    @Override
    public int getCount() {
        return mDraftList == null ? 0 : mDraftList.size();
    }

    @Override
    public DraftListItem getItem(int position) {
        return mDraftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only new rows are inflated; a recycled view already carries its holder in the tag,
            // so the cast below relies on the constructor having called setTag.
            view = LayoutInflater.from(act).inflate(R.layout.draft_list_item, null, false);
            new ViewHolder(view);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.bindData(getItem(position));
        return view;
    }

    public class ViewHolder {
        private BorderTextView tvTaskLable;
        private TextView tvTitle, tvContent;
        private TextView tvDeviceModel, tvDeviceCode;
        private TextView tvOperaType;
        private TextView tvTime;
        private CornerTextView tvInputContent;
        private NineImageLayout mDraftImages;
        private LinearLayout mRemoveView;
        private TextView mBtUpload;

        /**
         * Looks up every child view once per inflated row, builds the image grid adapter, and
         * stores itself as the view's tag so getView can fetch it on reuse.
         */
        public ViewHolder(View view) {
            tvTaskLable = (BorderTextView) view.findViewById(R.id.tv_task_lable);
            tvTitle = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);

            tvDeviceModel = (TextView) view.findViewById(R.id.tv_device_model);
            tvDeviceCode = (TextView) view.findViewById(R.id.tv_device_code);

            tvOperaType = (TextView) view.findViewById(R.id.tv_opera);
            tvTime = (TextView) view.findViewById(R.id.tv_opera_time);

            tvInputContent = (CornerTextView) view.findViewById(R.id.tv_input_content);

            mDraftImages = (NineImageLayout) view.findViewById(R.id.gl_image_views);

            mRemoveView = (LinearLayout) view.findViewById(R.id.ll_del_layout);
            mBtUpload = (TextView) view.findViewById(R.id.tv_upload);

            // The grid adapter starts with no images; bindData fills it per draft before attaching
            // it to the grid.
            mImageAdapter = new NineGridViewAdapter(view.getContext(), null) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView, int
                        index, List<String> imageInfo) {
                    // Copies the tapped grid's paths into an ArrayList before handing them, with
                    // the tapped index, to the image browser.
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for(String path : imageInfo) {
                        list.add(path);
                    }

                    BrowseUtil.imageBrower(act, index, 5, list);
                }
            };
            // Set through the class rather than this row's grid, so every holder created passes in
            // the adapter's same loader.
            NineImageLayout.setImageLoader(mImageLoader);

            view.setTag(this);
        }

        /**
         * Every view toggled in one branch is also set in the other, so a recycled row never keeps
         * visibility or text from a draft of the other type.
         */
        public void bindData(final DraftListItem draft) {

            // Both draft types update tvTime, so a device row never shows a time left over from
            // a recycled task row.
            if (draft.draftType == 1) { // 1为任务草稿，否则为设备草稿
                tvTaskLable.setVisibility(StringUtils.isEmpty(draft.tLabel) ? View.GONE : View.VISIBLE);
                tvTaskLable.setText(draft.tLabel);
                tvTitle.setVisibility(View.GONE);
                tvContent.setVisibility(TextUtils.isEmpty(draft.tTaskContent) ? View.GONE : View.VISIBLE);
                tvInputContent.setVisibility(View.VISIBLE);
                mDraftImages.setVisibility(View.VISIBLE);
                tvContent.setText(draft.tTaskContent);

                // This second assignment decides the final visibility, hiding the input box when
                // the draft has no typed content.
                tvInputContent.setVisibility(TextUtils.isEmpty(draft.tInputContent) ? View.GONE
                        : View.VISIBLE);
                tvInputContent.setText(draft.tInputContent);

                tvDeviceModel.setVisibility(View.GONE);
                tvDeviceCode.setVisibility(View.GONE);
                mDraftImages.setVisibility(View.VISIBLE);
                formatTime(draft.mTime);

                // The grid's final visibility is settled here: an empty or null image list hides
                // it even though earlier lines made it visible.
                if (draft.images != null && draft.images.size() > 0) {
                    mDraftImages.setVisibility(View.VISIBLE);
                    mImageAdapter.setImageInfoList(draft.images);
                    mDraftImages.setAdapter(mImageAdapter);
                } else {
                    mDraftImages.setVisibility(View.GONE);
                }
            } else { // 绑定设备草稿数据
                tvTaskLable.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                tvTitle.setText(draft.dTitle);
                tvInputContent.setVisibility(View.GONE);
                mDraftImages.setVisibility(View.GONE);
                tvDeviceModel.setVisibility(View.VISIBLE);
                tvDeviceCode.setVisibility(View.VISIBLE);
                // The draft's model and code are filled into the layout's string templates, so the
                // label wording comes from resources.
                tvDeviceModel.setText(String.format(act.getString(R.string.model), draft.dModel));
                tvDeviceCode.setText(String.format(act.getString(R.string.code), draft.dCode));
                formatTime(draft.mTime);
            }
            tvOperaType.setText(draft.mOperateName);
            // Listeners are replaced on every bind so a recycled row reports the id of the draft
            // now shown rather than the previous one; with no listener set the taps do nothing.
            mBtUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.clickUploadByKey(draft.id);
                    }
                }
            });

            mRemoveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.clickDeleteByKey(draft.id);
                    }
                }
            });


        }

        private NineGridViewAdapter mImageAdapter;

        /**
         * Example: 1710498600000-style millis formatting to "03-15 14:30" on a day whose
         * mCurrentTime is "03-15" splits on the space and shows "14:30 (今天)"; any other date keeps
         * the full "MM-dd HH:mm" text.
         */
        private void formatTime(long time) {
            String t = mDateFormat.format(time);
            if (t.contains(mCurrentTime)) {
                String[] temp = t.split(" ");
                t = new StringBuilder(temp[1]).append(" ").append("(今天)").toString();
                tvTime.setText(t);
            } else {
                tvTime.setText(t);
            }
        }
    }
}
