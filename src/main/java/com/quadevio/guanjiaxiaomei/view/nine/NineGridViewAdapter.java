/*
 * Base adapter for a nine-image grid. It keeps the context and the image URL list, makes each
 * cell's ImageView, and offers onImageItemClick as an empty hook for subclasses to override.
 */
package com.quadevio.guanjiaxiaomei.view.nine;

import android.content.Context;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格adapter基类
 *
 */
public class NineGridViewAdapter implements Serializable{
    protected Context context;
    private List<String> imageUrls;

    public NineGridViewAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    protected void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {

    }

    /**
     * Each new cell is center-cropped and starts out showing the nine_image_view_color drawable.
     */
    protected ImageView generateImageView(Context context) {
        NineGridImageView imageView = new NineGridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.nine_image_view_color);
        return imageView;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Only the reference is stored, so getImageUrls returns this same list object.
     */
    public void setImageInfoList(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }


}
