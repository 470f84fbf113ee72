/*
 * Builds the camera intent and handles its result for photo capture. buildCaptureIntent points the
 * camera at the caller's file. handleResult checks that the photo exists, saves a processed copy
 * using the given server time, and hands that copy's uri to the CropHandler. clearCachedCropFile
 * deletes a file given by uri.
 */
package com.quadevio.guanjiaxiaomei.ui.image.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.ui.image.util.CropHandler;
import com.quadevio.guanjiaxiaomei.util.img.ImageUtil;

import java.io.File;

/**
 * 拍照：打开相机，拍完后压缩（加时间水印）交给 CropHandler
 */
public class CropHelper {

    /** 拍照的请求码 */
    public static final int REQUEST_CAMERA = 128;

    private CropHelper() {
    }

    public static Intent buildCaptureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = uri;
        // From API 24, passing a file uri to another app throws, so it is turned into a
        // FileProvider content uri with read and write grants. Content uris pass through
        // unchanged.
        if (Build.VERSION.SDK_INT >= 24 && "file".equals(uri.getScheme())) {
            output = FileProvider.getUriForFile(App.getApp(), "com.quadevio.guanjiaxiaomei.fileprovider",
                    new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    public static void handleResult(long serverTime, CropHandler handler, int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or with no handler, are ignored so other callers'
        // results pass through.
        if (handler == null || requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Any non-OK result, including the user backing out, counts as a cancel.
            handler.onCropCancel();
            return;
        }
        // A missing uri and a missing file both report the same failure message.
        if (handler.getCropParams() == null || handler.getCropParams().uri == null) {
            handler.onCropFailed("照片不存在");
            return;
        }
        String path = handler.getCropParams().uri.getPath();
        if (!new File(path).exists()) {
            handler.onCropFailed("照片不存在");
            return;
        }
        // Writes the processed copy using serverTime; the returned path becomes the result uri.
        String density = ImageUtil.saveDensityFile(handler.getContext(), path, serverTime, true);
        Uri uri = Uri.fromFile(new File(density));
        // The handler's uri is replaced by the copy's, so later steps use the processed file
        // rather than the raw photo.
        handler.setUri(uri);
        handler.onPhotoCropped(uri);
    }

    public static void clearCachedCropFile(Uri uri) {
        // A null uri or path is ignored; the result of the delete is not checked.
        if (uri != null && uri.getPath() != null) {
            new File(uri.getPath()).delete();
        }
    }
}
