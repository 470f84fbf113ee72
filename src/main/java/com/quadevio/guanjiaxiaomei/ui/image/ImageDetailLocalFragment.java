/*
 * Shows an app image given by resource id with zoom, and closes the activity on a tap through the
 * shared closeOnTap helper.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.image.PhotoViewAttacher;

/**
 * 显示一张应用内图片（资源id），可缩放，单击关闭
 */
public class ImageDetailLocalFragment extends Fragment {

    public static ImageDetailLocalFragment newInstance(int resId) {
        ImageDetailLocalFragment f = new ImageDetailLocalFragment();
        Bundle args = new Bundle();
        args.putInt("res_id", resId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        v.findViewById(R.id.loading).setVisibility(View.GONE);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // 0 means no image, since Android never assigns 0 as a resource id; the view is then left
        // empty.
        int resId = getArguments() == null ? 0 : getArguments().getInt("res_id");
        if (resId != 0) {
            image.setImageResource(resId);
        }
        // Zoom is attached even when no image was set, so taps still close the viewer.
        ImageDetailBitmapFragment.closeOnTap(this, new PhotoViewAttacher(image));
        return v;
    }
}
