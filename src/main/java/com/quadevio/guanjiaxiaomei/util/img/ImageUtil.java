/*
 * Prepares photos: saveDensityFile decodes a file at a power-of-two sample size so its long side
 * stays within MAX_SIDE, optionally stamps a date and time in the bottom-left corner, and writes a
 * JPEG into the camera directory, returning the input path whenever decoding or writing fails. The
 * remaining helpers save a bitmap to the system gallery and read a whole file as a Base64 string.
 */
package com.quadevio.guanjiaxiaomei.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片压缩、水印、保存
 */
public class ImageUtil {

    /** 压缩后长边不超过的像素 */
    private static final int MAX_SIDE = 1280;

    private ImageUtil() {
    }

    /**
     * 压缩图片（可加时间水印），保存到拍照目录
     *
     * @param serverTime 水印时间（服务器时间），0 时用本机时间
     * @return 压缩后的图片路径，失败时返回原路径
     */
    public static String saveDensityFile(Context c, String filePath, long serverTime, boolean hasAddMark2Pic) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the width and height, so no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        // Doubles until the long side fits: 4000 px gives 2000, still too large, then 1000, so
        // sample is 4. An unreadable file reports -1 sizes, leaves sample at 1, and then fails to
        // decode below.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds from the first pass does not carry into the real
        // decode.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null) {
            return filePath;
        }
        if (hasAddMark2Pic) {
            // A positive server time is preferred, so the stamp does not depend on the device
            // clock; 0 or a negative value falls back to local time.
            bitmap = addTimeMark(bitmap, serverTime > 0 ? serverTime : System.currentTimeMillis());
        }
        File dir = PictureUtil.getCameraDir();
        dir.mkdirs();
        // The nanoTime prefix keeps repeated compressions of the same source file from overwriting
        // each other.
        File out = new File(dir, "density_" + System.nanoTime() + "_" + new File(filePath).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Always written as JPEG at quality 70, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            return out.getPath();
        } catch (IOException e) {
            return filePath;
        } finally {
            // Runs on success and failure alike, so the returned bitmap memory is freed before the
            // method returns.
            bitmap.recycle();
        }
    }

    /**
     * Returns a bitmap with the text drawn on it; when src is immutable, the text goes on a
     * mutable ARGB_8888 copy.
     */
    private static Bitmap addTimeMark(Bitmap src, long time) {
        Bitmap bitmap = src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Scales with image width but never below 16 px: a 1000 px wide image gives 40 px text.
        paint.setTextSize(Math.max(16, bitmap.getWidth() / 25f));
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        // Left inset and baseline lift are both half the text size, keeping the stamp just inside
        // the bottom-left corner.
        canvas.drawText(text, paint.getTextSize() / 2, bitmap.getHeight() - paint.getTextSize() / 2, paint);
        return bitmap;
    }

    /**
     * 保存到系统相册
     */
    public static boolean insertImage(Context c, Bitmap bitmap) throws FileNotFoundException {
        if (bitmap == null) {
            return false;
        }
        // insertImage returns null when it fails, which is mapped to false.
        String url = MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), "");
        return url != null;
    }

    /**
     * 图片文件转 base64
     */
    public static String getBase64Image(String path) {
        // Loads the whole file into memory; NO_WRAP keeps the result on one line, and any read
        // error gives "".
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
