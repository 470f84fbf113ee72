/*
 * Lays out up to nine image views as a grid of square cells. setAdapter creates one view per URL,
 * hands each view to the shared loader and routes clicks to the adapter. It also picks the column
 * and row counts that onMeasure and onLayout both read.
 */
package com.quadevio.guanjiaxiaomei.view.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片：一张时显示大一些，多张时每行三张，最多九张；点击交给 adapter
 */
public class NineImageLayout extends ViewGroup {

    private static final int MAX_SIZE = 9;
    /**
     * Shared by every instance and read only while setAdapter creates views, so it must be set
     * before then.
     */
    private static ImageLoader mImageLoader;

    private NineGridViewAdapter mAdapter;
    private final int mSpacing;
    private int mColumns = 3;
    private int mRows;
    private int mCellSize;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public NineImageLayout(Context context) {
        this(context, null);
    }

    public NineImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<String> urls = adapter == null ? null : adapter.getImageUrls();
        // A null adapter, a null list or an empty list hides the grid and leaves it with no
        // children.
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(urls.size(), MAX_SIZE);
        // One image gets one column, four get a 2x2 grid, and any other count gets three columns.
        // Rows round up, so 5 images give (5 + 2) / 3 = 2 rows.
        mColumns = count == 1 ? 1 : count == 4 ? 2 : 3;
        mRows = (count + mColumns - 1) / mColumns;
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mAdapter and its list at click time, so the adapter receives the full
                    // list even when more than nine URLs were given.
                    mAdapter.onImageItemClick(getContext(), NineImageLayout.this, index, mAdapter.getImageUrls());
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, urls.get(i));
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0 && content > 0) {
            // A cell is a third of the width left after two gaps, and a single image is twice
            // that. For example, 300px of content with 8px spacing gives 94px cells, or 188px for
            // one image; a 2x2 grid keeps the 94px cells.
            int threeCell = (content - 2 * mSpacing) / 3;
            mCellSize = mColumns == 1 ? threeCell * 2 : threeCell;
            int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rows of cells plus the gaps between them plus vertical padding; with no children the
            // height stays 0.
            height = mRows * mCellSize + (mRows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumns;
            int col = i % mColumns;
            // Uses mCellSize from the last measure pass.
            int left = getPaddingLeft() + col * (mCellSize + mSpacing);
            int top = getPaddingTop() + row * (mCellSize + mSpacing);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
