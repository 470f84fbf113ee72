/*
 * Wraps Glide to load an image from a URL string, a File or a resource id into an ImageView or a
 * GlideDrawableImageViewTarget. It also offers a blocking fetch of a full-size Bitmap. Callers
 * reach one shared instance through get(). Every loadImage overload falls back to App.getApp()
 * when the context is null, and all of them use low priority with DiskCacheStrategy.ALL. The
 * errorImg variants add a resource that is shown when loading fails.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.quadevio.guanjiaxiaomei.common.App;

import java.io.File;

/**
 * Glide工具类
 */
public class GUtils {

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first get() call. The JVM's class-loading rules make that creation happen once without
     * explicit locking.
     */
    private static class GutilsHolder {
        private static final GUtils instance = new GUtils();
    }

    /**
     * Private, so get() is the only way to obtain the instance.
     */
    private GUtils() {
    }

    public static GUtils get() {
        return GutilsHolder.instance;
    }

    /**
     * Asks for the image at its original size (SIZE_ORIGINAL for both dimensions) and then waits
     * on the returned future. The calling thread therefore blocks until the decode finishes or
     * fails.
     */
    public Bitmap getBitmap(Context c, String url) {
        Bitmap bitmap ;
        try {
            bitmap = Glide.with(c)
                    .load(url)
                    .asBitmap()
                    .fitCenter()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            // Any failure, including an interrupted wait or a load error, becomes a null result,
            // so callers must check for null. The message appears only while L.isDebug is true.
            L.e("glide", "获取图片失败," + e.toString());
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * 加载图片，c为null时使用应用上下文
     */
    public void loadImage(Context c, String url, ImageView ivImg) {
        // A null context uses the application context. The request is then not tied to any
        // Activity or Fragment lifecycle, so it is not cancelled when a screen goes away.
        if (c == null) {
            Glide.with(App.getApp())
                    .load(url)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        } else {
            Glide.with(c)
                    .load(url)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        }
    }

    /**
     * Same as the plain URL overload, except that errorImg is displayed if the load fails.
     */
    public void loadImage(Context c, String url, int errorImg, ImageView ivImg) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(url)
                    .fitCenter()
                    .error(errorImg)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        } else {
            Glide.with(c)
                    .load(url)
                    .fitCenter()
                    .error(errorImg)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        }
    }

    /**
     * Unlike the File and resource-id target overloads, this one applies no fitCenter transform,
     * so scaling is left to the target.
     */
    public void loadImage(Context c, String url, GlideDrawableImageViewTarget viewTarget) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(url)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTarget);
        } else {
            Glide.with(c)
                    .load(url)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTarget);
        }
    }

    /**
     * Mirrors the URL overload but reads from a local File, with the same context fallback,
     * priority and cache strategy.
     */
    public void loadImage(Context c, File file, ImageView ivImg) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(file)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        } else {
            Glide.with(c)
                    .load(file)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        }
    }

    /**
     * File variant with errorImg as the failure placeholder.
     */
    public void loadImage(Context c, File file, int errorImg, ImageView ivImg) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(file)
                    .fitCenter()
                    .error(errorImg)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        } else {
            Glide.with(c)
                    .load(file)
                    .fitCenter()
                    .error(errorImg)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        }
    }

    /**
     * File variant that delivers into a custom target, with fitCenter applied.
     */
    public void loadImage(Context c, File file, GlideDrawableImageViewTarget viewTarget) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(file)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTarget);
        } else {
            Glide.with(c)
                    .load(file)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTarget);
        }
    }

    /**
     * resId is passed as an int, which makes Glide load an Android resource rather than treat the
     * value as a path or URL.
     */
    public void loadImage(Context c, int resId, ImageView ivImg) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(resId)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        } else {
            Glide.with(c)
                    .load(resId)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        }
    }

    /**
     * Resource variant with errorImg as the failure placeholder.
     */
    public void loadImage(Context c, int resId, int errorImg, ImageView ivImg) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(resId)
                    .fitCenter()
                    .error(errorImg)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        } else {
            Glide.with(c)
                    .load(resId)
                    .fitCenter()
                    .error(errorImg)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg);
        }
    }

    /**
     * Resource variant that delivers into a custom target, with fitCenter applied.
     */
    public void loadImage(Context c, int resId, GlideDrawableImageViewTarget viewTarget) {
        if (c == null) {
            Glide.with(App.getApp())
                    .load(resId)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTarget);
        } else {
            Glide.with(c)
                    .load(resId)
                    .fitCenter()
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTarget);
        }
    }
}
