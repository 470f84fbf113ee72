/*
 * Backs a grid of picked images. setImgUrls copies paths into imgUrls, and getCount adds one
 * trailing add cell while there are fewer images than maxSize. getView draws either that add cell
 * or an image, loading http URLs remotely and any other string as a local file. Clicks go to
 * OnImgItemClickListener with a flag that marks the add cell.
 */
package com.quadevio.guanjiaxiaomei.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicImgAdapter extends BaseAdapter {
  private LayoutInflater mInflater;
  private int maxSize = 8;//默认是加一张的
  private OnImgItemClickListener mImgItemClickListener;
  private List<String> imgUrls = new ArrayList<>();

  public PicImgAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
  }

  /**
   * Read on the next getCount; nothing is refreshed here, so the grid changes only on its next
   * update.
   */
  public void setMaxPicSize(int imgMaxCount) {
    this.maxSize = imgMaxCount;
  }

  public void setImgItemClickListener(OnImgItemClickListener imgItemClickListener) {
    this.mImgItemClickListener = imgItemClickListener;
  }

  //设置新的List
  public void setImgUrls(List<String> imgList) {
    // Copies the entries, so later changes to the caller's list do not reach the grid until this
    // is called again.
    imgUrls.clear();
    imgUrls.addAll(imgList);
    this.notifyDataSetChanged();
  }

  @Override public int getCount() {
    // With maxSize 8, three images give 4 cells, the last being the add cell; 8 or more images
    // give 8 cells with no add cell.
    int imgSize = imgUrls.size();
    //如果一张都没有，这时候数量要为1
    if (imgSize < maxSize) {
      return imgSize + 1;
    } else {
      return maxSize;
    }
  }

  @Override public String getItem(int position) {
    return imgUrls.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int index, View convertView, ViewGroup parent) {
    // Inflates a fresh view on every call and ignores convertView.
    convertView = mInflater.inflate(R.layout.item_grid_img_view, null);
    final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_grid_image);
    // The add cell sits at index imgUrls.size(): camera icon when the list is empty, add-picture
    // icon otherwise.
    if (index == imgUrls.size()) {
      //添加新的图片
      int resDrawbleId;
      if (index == 0) {
        resDrawbleId = R.drawable.iv_camera;
      } else {
        resDrawbleId = R.drawable.icon_addpic_unfocused;
      }
      GUtils.get().loadImage(imageView.getContext(), resDrawbleId, resDrawbleId, imageView);
    } else {
      String imgUri = imgUrls.get(index);
      if (StringUtils.isHttp(imgUri)) {
        GUtils.get().loadImage(imageView.getContext(), imgUri, R.drawable.iv_reading, imageView);
      } else {
        GUtils.get().loadImage(imageView.getContext(), new File(imgUri), R.drawable.iv_reading, imageView);
      }
    }

    //设置监听事件
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mImgItemClickListener != null) {
          // isAddImg is recomputed at click time against the current list size.
          mImgItemClickListener.clickImgItem(index, index == imgUrls.size(), imageView);
        }
      }
    });
    return convertView;
  }

  public static interface OnImgItemClickListener {
    /**
     * @param index     这一个View的index
     * @param isAddImg  是否是添加图片的item
     * @param imageView 对应的图片View
     */
    public void clickImgItem(int index, boolean isAddImg, View imageView);
  }
}
