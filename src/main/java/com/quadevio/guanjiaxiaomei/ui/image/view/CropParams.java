/*
 * Builds a square crop target for the camera: a new JPEG file in the camera directory, named by
 * the current millisecond time, with equal output width and height.
 */
package com.quadevio.guanjiaxiaomei.ui.image.view;

import android.net.Uri;

import com.quadevio.guanjiaxiaomei.util.img.PictureUtil;

import java.io.File;

/**
 * 拍照裁剪参数：照片保存位置和输出大小
 */
public class CropParams {

    public Uri uri;
    public int outputX;
    public int outputY;

    public CropParams(int size) {
        File dir = PictureUtil.getCameraDir();
        dir.mkdirs();
        uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        outputX = size;
        outputY = size;
    }
}
