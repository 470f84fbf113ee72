/*
 * Grid adapter for album photos in which each tap toggles a photo's selection, capped at maxSize.
 * Selection is kept by path in its own list, so it survives setDataList and view recycling. Every
 * change is reported to the listener with the new count, and getSelectPhotoPathList hands back a
 * copy of that list.
 */
package com.quadevio.guanjiaxiaomei.ui.image.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册照片九宫格，点击选中/取消，最多选 maxSize 张
 */
public class SelectorPhotoAdapter extends RecyclerView.Adapter<SelectorPhotoAdapter.PhotoHolder> {

    private final Context mContext;
    private List<String> mDataList;
    /**
     * Keyed by path, so a photo stays selected after the list is swapped for another album.
     */
    private final ArrayList<String> mSelectList = new ArrayList<>();
    private PhotoSelectListener mListener;
    private final int mMaxSize;

    public interface PhotoSelectListener {
        void onSizeChanged(int selectSize);
    }

    public SelectorPhotoAdapter(Context context, List<String> dataList, PhotoSelectListener listener, int maxSize) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mListener = listener;
        this.mMaxSize = maxSize;
    }

    public void setDataList(List<String> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectPhotoPathList() {
        // Returns a copy, so callers cannot change the selection.
        return new ArrayList<>(mSelectList);
    }

    public void onDestory() {
        // Drops the listener, so later taps no longer call back into a finished screen.
        mListener = null;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_selector_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final String path = mDataList.get(position);
        GUtils.get().loadImage(mContext, path, holder.mPhoto);
        // The check state is set from the selection on every bind, so a recycled view never shows
        // another photo's state.
        holder.mCheck.setSelected(mSelectList.contains(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(path)) {
                    mSelectList.remove(path);
                } else if (mSelectList.size() >= mMaxSize) {
                    T.showShort("最多只能选择" + mMaxSize + "张照片");
                    return;
                } else {
                    mSelectList.add(path);
                }
                // Updates this holder directly instead of notifying the adapter.
                holder.mCheck.setSelected(mSelectList.contains(path));
                if (mListener != null) {
                    mListener.onSizeChanged(mSelectList.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView mPhoto;
        ImageView mCheck;

        PhotoHolder(View itemView) {
            super(itemView);
            mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mCheck = (ImageView) itemView.findViewById(R.id.iv_photo_check);
        }
    }
}
