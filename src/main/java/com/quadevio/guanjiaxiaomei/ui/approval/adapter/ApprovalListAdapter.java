/*
 * Feeds a list view with approval entries, where each row shows the requester's avatar, name,
 * status, creation time, text and an optional image grid. Pages arrive through setData, which
 * appends to one backing list and asks for a refresh. getView inflates a row or reuses one, then
 * hands the entry to the ViewHolder stored as that row's tag. Tapping a grid image opens the image
 * browser from the hosting Activity at the tapped index.
 */
package com.quadevio.guanjiaxiaomei.ui.approval.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Null until the first setData, and getCount reports 0 while it is null.
     */
    private List<ApprovalListVO> mListData;
    private NineImageLoader mImageLoader;
    private Activity mAct;

    public ApprovalListAdapter(Activity context) {
        mAct = context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = new NineImageLoader();
    }

    /**
     * The first call keeps the caller's list object itself, and later calls append into that same
     * object, so the first caller's list grows with every page.
     */
    public void setData(List<ApprovalListVO> taskList) {
        if (mListData == null) {
            mListData = taskList;
        } else {
            mListData.addAll(taskList);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without asking for a refresh, so rows stay on screen until the
     * next setData or notify.
     */
    public void clear() {
        if (mListData != null) {
            mListData.clear();
        }
    }


    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public ApprovalListVO getItem(int position) {
        // Positions past the end are clamped to the last entry: with 3 items, position 5 returns
        // index 2.
        return mListData.get(position >= mListData.size() ? mListData.size() - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_list_item, parent, false);
            // The constructor stores itself as the row's tag, which is why the result need not be
            // kept for the cast below.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Reused rows are rebound in full, so every field is overwritten on each call.
        holder.bindData(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        CircleImageView mHeadView;
        TextView mName;
        TextView mStatus;
        TextView mTime;
        TextView mContent;
        NineImageLayout mImageViews;
        private NineGridViewAdapter mImageAdapter;

        public ViewHolder(View v) {
            mHeadView = (CircleImageView) v.findViewById(R.id.iv_user_head);
            mName = (TextView) v.findViewById(R.id.tv_user_name);
            mStatus = (TextView) v.findViewById(R.id.tv_task_status);
            mTime = (TextView) v.findViewById(R.id.tv_create_time);
            mContent = (TextView) v.findViewById(R.id.tv_task_content);
            mImageViews = (NineImageLayout) v.findViewById(R.id.ll_image_views);
            mImageAdapter = new NineGridViewAdapter(mAct, null) {
                @Override
                public void onImageItemClick(Context context, NineImageLayout gridView, int index, List<String> urlList) {
                    // Copies the tapped grid's URLs into a new ArrayList, then opens the browser
                    // at the tapped index.
                    ArrayList<String> list = new ArrayList<String>(urlList.size());
                    for (String path : urlList) {
                        list.add(path);
                    }
                    BrowseUtil.imageBrower(mAct, index, 5, list);
                }
            };
            // This is a static setter, so each new holder reinstalls the same adapter-wide loader
            // for every grid.
            NineImageLayout.setImageLoader(mImageLoader);
            v.setTag(this);
        }

        public void bindData(ApprovalListVO approvalVO) {
            GUtils.get().loadImage(mAct, approvalVO.userAvatar, R.drawable.iv_head, mHeadView);
            mName.setText(approvalVO.taskUserTitle);
            mStatus.setText(approvalVO.statusName);
            mTime.setText(approvalVO.createdTime);
            mContent.setText(approvalVO.content);
            // The GONE branch matters for reused rows, because a row recycled from an entry with
            // pictures would otherwise keep showing them. An empty list is treated the same as
            // null.
            if (approvalVO.images != null && approvalVO.images.size() > 0) {
                mImageViews.setVisibility(View.VISIBLE);
                mImageAdapter.setImageInfoList(approvalVO.images);
                mImageViews.setAdapter(mImageAdapter);
            } else {
                mImageViews.setVisibility(View.GONE);
            }
        }
    }
}
