/*
 * Shows one Bitmap full screen with pinch zoom, and closes the hosting activity on a single tap.
 * The bitmap travels in the fragment arguments as a Parcelable. closeOnTap is shared with the
 * resource and file-path viewers in this package.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.image.PhotoViewAttacher;

/**
 * 显示一张 Bitmap 图片，可缩放，单击关闭
 */
public class ImageDetailBitmapFragment extends Fragment {

    public static ImageDetailBitmapFragment newInstance(Bitmap bitmap) {
        ImageDetailBitmapFragment f = new ImageDetailBitmapFragment();
        Bundle args = new Bundle();
        // Bitmap is Parcelable, so it can go into the arguments and survive fragment recreation.
        args.putParcelable("bitmap", bitmap);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        // The image is already at hand, so the loading indicator is hidden at once.
        v.findViewById(R.id.loading).setVisibility(View.GONE);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        Bitmap bitmap = getArguments() == null ? null : (Bitmap) getArguments().getParcelable("bitmap");
        // A missing bitmap leaves the view empty.
        image.setImageBitmap(bitmap);
        closeOnTap(this, new PhotoViewAttacher(image));
        return v;
    }

    /** 单击图片关闭查看器 */
    static void closeOnTap(final Fragment fragment, PhotoViewAttacher attacher) {
        // The null check covers a tap that arrives after the fragment has left its activity.
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        });
    }
}
