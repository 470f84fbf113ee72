/*
 * Turns a TagAdapter's items into clickable tags. Each adapter view is wrapped in a TagView that
 * holds its checked state, and the positions of checked tags are kept in an insertion-ordered set.
 * A click first goes through doSelect, which applies the selection limit and reports a copy of the
 * set to OnSelectListener, and only then is OnTagClickListener called. setAdapter and adapter
 * change notices both clear the selection and rebuild all children, so a tag's position always
 * equals its child index.
 */
package com.quadevio.guanjiaxiaomei.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局：点击标签选中/取消，最多选 maxSelectCount 个（-1 不限；1 时点别的会换选）
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Zero or less means no limit. A value of 1 makes a new click replace the old choice, and any
     * larger value blocks further checks once it is reached.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // The selection is cleared before the rebuild, so only the adapter's setSelected decides
        // which tags start checked.
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView container = new TagView(getContext());
            // The tag view takes its drawable state from the container, so the container's checked
            // state shows through the tag's own selector.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                // The adapter view's own params, margins included, move to the container, because
                // the container is the child that FlowLayout measures.
                container.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Default margin of 5dp on every side, converted to pixels; for example, density 3
                // gives 15px.
                int m = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(m, m, m, m);
                container.setLayoutParams(lp);
            }
            // The adapter view then fills its container.
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            // Both callers of changeAdapter clear mSelectedView first, so in practice only the
            // adapter's setSelected preselects a tag here.
            if (mTagAdapter.setSelected(i, mTagAdapter.getItem(i)) || mSelectedView.contains(i)) {
                mSelectedView.add(i);
                container.setChecked(true);
            }
            final int position = i;
            container.setClickable(true);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(container, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Single-choice mode: the tag that is already checked is unchecked and then the new
            // one is checked. getChildAt(pre) works because positions equal child indexes.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                ((TagView) getChildAt(pre)).setChecked(false);
                mSelectedView.remove(pre);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                // At the limit the click changes nothing and OnSelectListener is not told,
                // although the click handler still calls OnTagClickListener.
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // The listener receives a HashSet copy, which does not keep click order; changing the
            // copy does not change the selection.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /** 代码里把第 position 个标签设为选中 */
    public void addCheckedView(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Checks the tag without applying the selection limit and without notifying
            // OnSelectListener.
            mSelectedView.add(position);
            ((TagView) getChildAt(position)).setChecked(true);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }
}
