/*
 * Reads every image path from the device media store and groups the paths by album name, keeping
 * the groups in memory for later lookups. loadAllAlbums rebuilds both the path map and the album
 * list each time. getAlbumList and getPhotoListByName therefore reflect only the last load.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quadevio.guanjiaxiaomei.data.entitys.image.AlbumVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机里的照片，按相册（所在文件夹）分组；第一个相册是"所有照片"
 */
public class PhotoStoreLoader {

    public static final String ALL_PHOTO = "所有照片";

    /**
     * Insertion order is kept, so the all-photos entry comes first and the albums follow in the
     * order their first photo was met.
     */
    private final Map<String, List<String>> mAlbumPhotos = new LinkedHashMap<>();
    private final List<AlbumVO> mAlbumList = new ArrayList<>();

    public void loadAllAlbums(Context context) {
        mAlbumPhotos.clear();
        mAlbumList.clear();
        List<String> all = new ArrayList<>();
        mAlbumPhotos.put(ALL_PHOTO, all);
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted newest first by date added, so every list shows recent photos first and albums
        // are ordered by their newest photo.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String album = cursor.getString(1);
                    // Rows without a path are skipped. Rows without an album are counted under all
                    // photos only.
                    if (path == null) {
                        continue;
                    }
                    all.add(path);
                    if (album != null) {
                        List<String> list = mAlbumPhotos.get(album);
                        if (list == null) {
                            list = new ArrayList<>();
                            mAlbumPhotos.put(album, list);
                        }
                        list.add(path);
                    }
                }
            } finally {
                // Closed in finally, so an error while reading still releases the cursor.
                cursor.close();
            }
        }
        for (String name : mAlbumPhotos.keySet()) {
            mAlbumList.add(new AlbumVO(name));
        }
    }

    public List<AlbumVO> getAlbumList() {
        return mAlbumList;
    }

    public List<String> getPhotoListByName(String albumName) {
        List<String> list = mAlbumPhotos.get(albumName);
        // An unknown name gives a new empty list; a known name gives the stored list itself.
        return list == null ? new ArrayList<String>() : list;
    }
}
