/*
 * Feeds an ExpandableListView with a two-level score breakdown: each PerfItem is a group row
 * showing its dimension name and total score, and each entry of its checkIndexList is a child row
 * with its own name and score. Row views are inflated once and then reused; each view carries its
 * holder in its tag, so getGroupView and getChildView only re-bind text and background. The
 * adapter keeps a reference to the caller's list rather than a copy.
 */
package com.quadevio.guanjiaxiaomei.ui.performance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfItem;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfSubItem;
import com.quadevio.guanjiaxiaomei.view.text.MFLiHeiTextView;

import java.util.List;

/**
 * 绩效adapter
 */

public class PerformanceAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with the caller; it may be null, which getGroupCount reports as zero groups.
     */
    private List<PerfItem> mDataList;
    private LayoutInflater mInflater;

    public PerformanceAdapter(Context cxt, List<PerfItem> dataList) {
        mDataList = dataList;
        mInflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose checkIndexList is null counts as having no children, so expanding it shows
        // nothing.
        List<PerfSubItem> child = mDataList.get(groupPosition).checkIndexList;
        return child == null ? 0 : child.size();
    }

    @Override
    public PerfItem getGroup(int groupPosition) {
        return mDataList.get(groupPosition);
    }

    @Override
    public PerfSubItem getChild(int groupPosition, int childPosition) {
        return mDataList.get(groupPosition).checkIndexList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they stay the same only while the list order does.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PerfGroupHolder groupHolder = null;
        if (convertView == null) {
            // The holder constructor stores itself in the new view's tag, which the else branch
            // reads back when the view is recycled.
            convertView = mInflater.inflate(R.layout.performance_item_group_view, null);
            groupHolder = new PerfGroupHolder(convertView);
        } else {
            groupHolder = (PerfGroupHolder) convertView.getTag();
        }
        // The last flag is true only for the final group; bindData uses it together with the index
        // to pick the rounded background.
        groupHolder.bindData(getGroup(groupPosition), groupPosition, groupPosition == mDataList.size() - 1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PerfChildHolder childHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.performance_item_child_view, null);
            childHolder = new PerfChildHolder(convertView);
        } else {
            childHolder = (PerfChildHolder) convertView.getTag();
        }
        // Reads the child straight from the list, as getChild does.
        childHolder.bindData(mDataList.get(groupPosition).checkIndexList.get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

    public class PerfGroupHolder {
        private TextView key;
        private MFLiHeiTextView value;
        private LinearLayout groupView;

        public PerfGroupHolder(View view) {
            key = (TextView) view.findViewById(R.id.tv_perf_group_key);
            value = (MFLiHeiTextView) view.findViewById(R.id.tv_perf_group_value);
            groupView = (LinearLayout) view.findViewById(R.id.ll_group_view);
            view.setTag(this);
        }

        /**
         * Index 0 gets the top-rounded shape, and a later group flagged as last gets the
         * bottom-rounded one. With a single group, index 0 is also the last, and the first branch
         * wins, so only the top shape is set.
         */
        public void bindData(PerfItem item, int index, boolean hasLastIndex) {
            key.setText(item.dimensionName);
            // The score text is followed by the unit 分.
            value.setText(new StringBuilder(item.dimensionTotalScore).append("分").toString());
            if (index == 0) {
                groupView.setBackgroundResource(R.drawable.shape_reac_white_top_redius_4);
            } else {
                if (hasLastIndex) {
                    groupView.setBackgroundResource(R.drawable.shape_reac_white_bottom_redius_4_bg);
                }
            }
        }

    }

    public class PerfChildHolder {

        private TextView key;
        private MFLiHeiTextView value;

        public PerfChildHolder(View view) {
            key = (TextView) view.findViewById(R.id.tv_perf_child_key);
            value = (MFLiHeiTextView) view.findViewById(R.id.tv_perf_child_value);
            view.setTag(this);
        }

        public void bindData(PerfSubItem subItem) {
            key.setText(subItem.ciNameText);
            // Uses the same 分 suffix as the group row.
            value.setText(new StringBuilder(subItem.ciScoreText).append("分").toString());
        }

    }

}
