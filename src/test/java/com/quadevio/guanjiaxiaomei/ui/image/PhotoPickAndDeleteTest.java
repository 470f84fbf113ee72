/*
 * Covers three image flows under Robolectric: picking from albums, a camera photo after the screen
 * is recreated, and deleting in the viewer. Photos answers the album screen's queries with three
 * fixed images, and a limit on the pick count is checked. A photo written where the camera was
 * told to save it is delivered to a recreated PublishSpecialActivity, and the test checks the
 * group it lands in. Two picked photos are deleted one at a time in PhotoDelActivity, whose events
 * on RxBus and changes to the reply's urlMap are followed.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ImgPathVO;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.guard.PublishSpecialActivity;
import com.quadevio.guanjiaxiaomei.ui.guard.ReplayCommentActivity;
import com.quadevio.guanjiaxiaomei.util.img.PictureUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking photos from the phone's albums, and deleting one in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickAndDeleteTest {

    /** The phone's photo store: two photos in the camera album, one in screenshots. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and order, and returns the same three rows,
            // path and album name, on every query.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            c.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "Camera"});
            c.addRow(new Object[]{"/sdcard/DCIM/b.jpg", "Camera"});
            c.addRow(new Object[]{"/sdcard/Pictures/s.png", "Screenshots"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The write and type methods do nothing, since the album screen only reads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline; the loop fails with "timed out" once it passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idles the main looper so posted work runs, then sleeps 20 ms so work on other
            // threads can finish and post back.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pickedPhotosAreReturned() throws Exception {
        // Registered under the media store's authority, so the album screen's queries reach
        // Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        // With at most 8 photos and 6 already held, 2 more may be picked, hence "0/2".
        Activity screen = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent().putExtra("max_pic_size", 8).putExtra("pic_size", 6)).setup().get();
        final RecyclerView photos = screen.findViewById(R.id.photo_recycler_view);
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        TextView done = screen.findViewById(R.id.header_right);
        assertEquals("完成(0/2)", done.getText().toString());
        // Without a measure and a layout the RecyclerView has created no child views, and
        // getChildAt would return null.
        photos.measure(0, 0);
        photos.layout(0, 0, 480, 800);

        photos.getChildAt(0).performClick();
        photos.getChildAt(2).performClick();
        photos.getChildAt(1).performClick(); // over the limit of 8 - 6
        // The third tap is refused, so the count stays at 2.
        assertEquals("完成(2/2)", done.getText().toString());
        done.performClick();
        // ButterKnife's click listeners stay off until the main looper runs once more
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Paths come back in the order they were picked: rows 0 and 2, the first camera photo and
        // the screenshot.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/Pictures/s.png"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra(AlbumListActivity.ADD_IMG_URLS));
    }

    @Test
    public void photoTakenForTheCoverStaysTheCoverWhenTheScreenWasRecreated() throws Exception {
        TestServer.start();
        // Granting these up front lets the take-picture choice go straight to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the folders of the first test's app in a static cache; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ActivityController<PublishSpecialActivity> controller = Robolectric.buildActivity(PublishSpecialActivity.class).setup();
        // Runs the work posted during setup before the cover is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.iv_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
        // The camera intent's output URI; its last path segment names the file in
        // PictureUtil.getCameraDir() that the screen reads back.
        Uri out = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream photo = new FileOutputStream(new File(PictureUtil.getCameraDir(), out.getLastPathSegment()))) {
            // A real 8×8 JPEG, so the screen can decode what it reads.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // the phone closed the screen while the camera was open: the photo comes back to a new one
        controller.recreate();
        PublishSpecialActivity special = controller.get();
        // onActivityResult is called by reflection; the result intent is null, since a camera
        // result comes through the output file, not the intent.
        ReflectionHelpers.callInstanceMethod(special, "onActivityResult", ClassParameter.from(int.class, BasePicActivity2.FROM_TAKE_PIC),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        // Photo groups in urlMap are keyed by number: the photo must land under key 2 and leave
        // key 1 empty, so the choice made before recreation held.
        HashMap<Integer, ImgPathVO> groups = ReflectionHelpers.getField(special, "urlMap");
        assertEquals(1, groups.get(2).getImgSize());
        assertEquals(0, groups.get(1).getImgSize());
    }

    @Test
    public void deletedPhotoIsAnnouncedLeftOutOfTheUploadAndTheViewerClosesWhenEmpty() throws Exception {
        TestServer.start();
        ArrayList<String> paths = new ArrayList<>();
        // Two real JPEGs in the app's cache folder, so the reply screen can compress them.
        for (String name : new String[]{"1.jpg", "2.jpg"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getPath());
        }
        // a reply picks both; it uploads their compressed copies
        ReplayCommentActivity reply = Robolectric.buildActivity(ReplayCommentActivity.class).setup().get();
        ReflectionHelpers.callInstanceMethod(reply, "onActivityResult", ClassParameter.from(int.class, BasePicActivity2.FROM_ALBUM_PIC),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().putExtra("add_img_urls", paths)));
        // Group 1's record is held here, so its compressed copies can be watched after the viewer
        // deletes from it.
        final ImgPathVO picked = ReflectionHelpers.<HashMap<Integer, ImgPathVO>>getField(reply, "urlMap").get(1);
        // Compression runs off the main thread, so the copies are waited for.
        waitFor(() -> picked.getDensityUrls().size() == 2);
        final List<Object> deleted = new ArrayList<>();
        // Subscribed before the viewer opens, so no delete event is missed.
        RxBus.getDefault().registOnUiThread("rx_bus_preview_pic_del_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                deleted.add(o);
            }
        });
        // Index 1 opens the viewer on the second photo, hence "2/2".
        Activity screen = Robolectric.buildActivity(PhotoDelActivity.class,
                new Intent().putExtra("img_urls", paths).putExtra("index", 1)).setup().get();
        TextView indicator = screen.findViewById(R.id.tv_del_indicator);
        assertEquals("2/2", indicator.getText().toString());

        screen.findViewById(R.id.bt_top_del).performClick();
        waitFor(() -> deleted.size() == 1);
        // The event carries the deleted file's name, and the reply's group drops that file's
        // compressed copy.
        assertEquals("2.jpg", deleted.get(0));
        assertEquals("1/1", indicator.getText().toString());
        assertEquals(1, picked.getDensityUrls().size());
        assertFalse(picked.getDensityUrls().get(0).contains("2.jpg"));

        screen.findViewById(R.id.bt_top_del).performClick();
        waitFor(() -> deleted.size() == 2);
        assertEquals("1.jpg", deleted.get(1));
        // Deleting the last photo closes the viewer.
        assertTrue(screen.isFinishing());
    }
}
