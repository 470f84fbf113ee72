/*
 * Locates the camera directory from AppConfig and recursively deletes a directory tree.
 */
package com.quadevio.guanjiaxiaomei.util.img;

import com.quadevio.guanjiaxiaomei.util.AppConfig;

import java.io.File;

/**
 * 拍照目录
 */
public class PictureUtil {

    private PictureUtil() {
    }

    /** 拍照保存的目录 */
    public static File getCameraDir() {
        return new File(AppConfig.camera);
    }

    /** 删除目录及其中的文件 */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // listFiles is null when the path is not a directory or cannot be read, so only the final
        // delete is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        // Runs after the contents are removed, because File.delete fails on a non-empty directory;
        // a plain file path is deleted here directly.
        dir.delete();
    }
}
