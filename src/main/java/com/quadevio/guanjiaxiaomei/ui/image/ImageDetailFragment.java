/*
 * Shows one image, given by URL, in a view driven by a PhotoViewAttacher. newInstance stores the
 * URL in the fragment arguments and onCreate reads it back. onCreateView builds the view and its
 * gesture handlers, and onActivityCreated starts the load and hides the progress bar once the
 * drawable arrives. A tap closes the host activity. A long press opens a dialog whose confirm
 * action fetches the bitmap on a worker thread, inserts it through ImageUtil and reports the
 * outcome on the UI thread.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.leak.LeakcanaryHelper;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.img.ImageUtil;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogChooseInterface;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCircle;
import com.quadevio.guanjiaxiaomei.view.image.PhotoViewAttacher;

import java.io.FileNotFoundException;

public class ImageDetailFragment extends Fragment {
    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;
    /**
     * Host activity captured in onCreateView; the long-press dialog, the save task and the image
     * load all use it.
     */
    private Activity cxt;
    private PhotoViewAttacher mAttacher;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        // Fragment arguments are restored when the fragment is re-created, so the URL survives
        // configuration changes.
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave the URL null.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is passed to LeakcanaryHelper after super.onDestroy, so it can be checked
        // for still being held after destruction.
        LeakcanaryHelper.getInstance().watch(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cxt = getActivity();
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Looked up again instead of using cxt, and null-checked, because the fragment may
                // already be detached when the tap arrives.
                FragmentActivity cxt = getActivity();
                if (cxt != null) {
                    cxt.finish();
                }
            }
        });
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogCircle dialogCircle = new DialogCircle(cxt, null, new DialogChooseInterface() {
                    @Override
                    public void comfirm() {
                        // Fetching and inserting the bitmap run on a worker thread; each result
                        // message is posted back with runOnUiThread.
                        ThreadUtil.executeMore( new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // insertImage's boolean picks the success or the failure
                                    // message; a FileNotFoundException skips both and only goes to
                                    // L.e.
                                    if (ImageUtil.insertImage(cxt, GUtils.get().getBitmap(cxt, mImageUrl))) {
                                        cxt.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                T.showShort("保存图片成功");
                                            }
                                        });
                                    } else {
                                        cxt.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                T.showShort("保存图片失败");
                                            }
                                        });
                                    }
                                } catch (FileNotFoundException e) {
                                    L.e(e.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public String getTitle() {
                        return "保存到手机";
                    }
                });
                dialogCircle.show();
                // Returning false leaves the long click unconsumed, so other long-click handling
                // can still run.
                return false;
            }
        });
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);
        GUtils.get().loadImage(cxt, mImageUrl, new GlideDrawableImageViewTarget(mImageView){
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation animation) {
                super.onResourceReady(glideDrawable, animation);
                progressBar.setVisibility(View.GONE);
                mAttacher.update();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // UMUtils start and end calls are paired by the simple class name across resume and pause.
        UMUtils.start(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMUtils.end(getClass().getSimpleName());
    }

}
