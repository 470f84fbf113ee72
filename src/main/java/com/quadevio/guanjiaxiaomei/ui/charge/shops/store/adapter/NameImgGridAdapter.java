/*
 * Shows a grid of NameImgVO entries, each cell pairing a name caption with an image loaded from
 * the entry's URL through GUtils. The list is kept by reference from the constructor, and getView
 * builds every cell from the store_img_name_item_view layout.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.NameImgVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

/**
 * 描述:显示图片和名称
 */
public class NameImgGridAdapter extends BaseAdapter {
    private List<NameImgVO> mNameImgs;
    private Context mContext;

    public NameImgGridAdapter(Context c, List<NameImgVO> imgs) {
        this.mNameImgs = imgs;
        mContext = c;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
        return mNameImgs == null ? 0 : mNameImgs.size();
    }

    @Override
    public NameImgVO getItem(int position) {
        return mNameImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameImgVO img = getItem(position);
        // convertView is never reused, so every call inflates a new cell. The iv_reading drawable
        // is handed to loadImage along with the URL and target view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_img_name_item_view, null);
        ImageView iv = (ImageView) view.findViewById(R.id.img_store);
        TextView tvName = (TextView) view.findViewById(R.id.tv_store_img_name);
        tvName.setText(img.name);
        GUtils.get().loadImage(mContext, img.imgUrl, R.drawable.iv_reading, iv);
        return view;
    }
}
