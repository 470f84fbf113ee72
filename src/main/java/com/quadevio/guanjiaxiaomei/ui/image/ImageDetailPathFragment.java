/*
 * Shows an image file from a path with zoom, and closes the activity on a tap. The path comes from
 * the arguments and is loaded through GUtils; tap handling is the shared closeOnTap from the
 * Bitmap viewer.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.PhotoViewAttacher;

import java.io.File;

/**
 * 显示一张本地图片（文件路径），可缩放，单击关闭
 */
public class ImageDetailPathFragment extends Fragment {

    public static ImageDetailPathFragment newInstance(String path) {
        ImageDetailPathFragment f = new ImageDetailPathFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        v.findViewById(R.id.loading).setVisibility(View.GONE);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // Without arguments or a path, nothing is loaded and the view stays blank.
        String path = getArguments() == null ? null : getArguments().getString("path");
        if (path != null) {
            GUtils.get().loadImage(getActivity(), new File(path), image);
        }
        // The attacher is added right after the load starts, before the image arrives.
        ImageDetailBitmapFragment.closeOnTap(this, new PhotoViewAttacher(image));
        return v;
    }
}
