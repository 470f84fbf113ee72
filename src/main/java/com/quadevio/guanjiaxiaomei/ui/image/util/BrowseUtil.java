/*
 * Opens the image viewer screen with one of several payload shapes, each tagged by an integer
 * image_type extra: 1 for a single string, 2 for a path array with a start index, 4 for an id, and
 * 3 or 5 for a parcelable list. Every overload starts the activity and then applies the zoom
 * transition.
 */
package com.quadevio.guanjiaxiaomei.ui.image.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.image.ImagePagerActivity;

import java.util.ArrayList;

public class BrowseUtil {

    /**
     * 图片浏览
     */
    public static void imageBrower(Activity act, int position, int type,
                                   ArrayList paths) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_type", type);
        intent.putExtra("image_index", position);
        Bundle bundle = new Bundle();
        // Only types 3 and 5 attach the list, under the key bitmaps or urls respectively; for any
        // other type the bundle stays empty and the list is not sent, though the type and index
        // still are.
        switch (type) {
            case 3:
                bundle.putParcelableArrayList("bitmaps", paths);
                break;
            case 5:
                bundle.putParcelableArrayList("urls", paths);
                break;
            default:
                break;
        }
        intent.putExtras(bundle);
        act.startActivity(intent);
        // The transition override runs right after startActivity so that it applies to this
        // launch.
        startAnim(act);
    }

    /**
     * Type 1 carries one string under image_urls and sends no start index.
     */
    public static void imageBrower(Activity act, String str) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_type", 1);
        intent.putExtra("image_urls", str);
        act.startActivity(intent);
        startAnim(act);
    }

    /**
     * Type 4 carries only an integer id under image_id, with no index or list.
     */
    public static void imageBrower(Activity act, int id) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_id", id);
        intent.putExtra("image_type", 4);
        act.startActivity(intent);
        startAnim(act);
    }

    /**
     * Type 2 sends the whole array and the index of the image to open first.
     */
    public static void imageBrower(Activity act, String[] paths, int position) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_paths", paths);
        intent.putExtra("image_type", 2);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
        startAnim(act);
    }

    /**
     * Zooms the new screen in and the current one out.
     */
    private static void startAnim(Activity act) {
        act.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}
