/*
 * Lets the user select local photos, up to a limit, from one album at a time and returns their
 * paths to the caller. onCreate binds the views and sets up a three-column grid whose adapter
 * tracks the selection and reports count changes. It then loads all albums on a background thread
 * and shows the first album on the UI thread. The album popup switches the album shown, the header
 * button returns the selection under ADD_IMG_URLS, and preview opens PhotoDelActivity with the
 * same list.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.image.AlbumVO;
import com.quadevio.guanjiaxiaomei.ui.image.adapter.SelectorPhotoAdapter;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.image.AlbumSelectorPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends FragmentActivity {

    @BindView(R.id.header_title)
    TextView mTitle;
    @BindView(R.id.header_right)
    TextView mHeadRight;
    @BindView(R.id.photo_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_album_select)
    TextView mAlbumSelect;
    @BindView(R.id.tv_preview)
    TextView mPreview;
    private SelectorPhotoAdapter mPhotoAdapter;
    /**
     * Null until an album is shown; the adapter is created with this null value and gets real
     * paths later through setDataList.
     */
    private List<String> mShowImgPaths;
    private PhotoStoreLoader mPhotoStoreLoader;
    /**
     * Assigned on the loader thread in initData and read afterwards on the UI thread.
     */
    private List<AlbumVO> mAlbumList;
    /**
     * Selection limit given to the adapter and shown in the header counter.
     */
    private int mMaxPicSize;
    /**
     * Index of the album now shown; it is passed to the popup each time the popup opens.
     */
    private int lastAlbumIndex=0;

    public static final String ADD_IMG_URLS = "add_img_urls";
    private AlbumSelectorPopupWindow mAlbumPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPhotoAdapter != null) {
            mPhotoAdapter.onDestory();
        }
        ThreadUtil.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMUtils pause and resume calls are paired by the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    private void initViews() {
        mTitle.setText("所有照片");
        mHeadRight.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        // When has_add_pre_clear is true the whole max_pic_size is available; otherwise the
        // pictures the caller already holds count against the limit.
        boolean hasAddPreClear = i.getBooleanExtra("has_add_pre_clear", false);
        // Example: without the flag, max_pic_size 8 and pic_size 3 leave a limit of 5; with
        // neither number extra present, the limit is 8.
        if (hasAddPreClear) {
            mMaxPicSize = i.getIntExtra("max_pic_size", 8);

        } else {
            // 代表之前是有图片的  需要减去之前图片的size
            mMaxPicSize = i.getIntExtra("max_pic_size", 8) - i.getIntExtra("pic_size", 0);
        }
        // Both counters start at zero because nothing has been selected yet.
        mHeadRight.setText("完成(0/" + mMaxPicSize + ")");
        mPreview.setText("预览(0)");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoAdapter = new SelectorPhotoAdapter(this, mShowImgPaths, new SelectorPhotoAdapter.PhotoSelectListener()
        {
            @Override
            public void onSizeChanged(int selectSize) {
                // Example: selecting 2 photos with a limit of 5 shows 完成(2/5) in the header and
                // 预览(2) on the preview button.
                mHeadRight.setText("完成(" + selectSize + "/" + mMaxPicSize + ")");
                mPreview.setText("预览(" + selectSize + ")");
            }
        }, mMaxPicSize);
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    private void initData() {
        mPhotoStoreLoader = new PhotoStoreLoader();
        // Album scanning runs off the UI thread; only the view update is posted back with
        // runOnUiThread, because views may only be touched on that thread.
        ThreadUtil.executeMore(new Runnable()
        {
            @Override
            public void run() {
                mPhotoStoreLoader.loadAllAlbums(AlbumListActivity.this);
                mAlbumList = mPhotoStoreLoader.getAlbumList();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        // Shows the first album by default, when the device has any albums.
                        if (!mAlbumList.isEmpty()) {
                            showOneAlbum(0);
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_album_select)
    public void clickAlbumSelect(View v) {
        // The popup is created once and reused, so its listener always routes the chosen position
        // to showOneAlbum.
        if (mAlbumPopupWindow == null) {
            mAlbumPopupWindow = new AlbumSelectorPopupWindow(this, new AlbumSelectorPopupWindow.SelectorListener() {
                @Override
                public void onSelected(int pos) {
                    showOneAlbum(pos);
                }
            });
        }
        // lastAlbumIndex tells the popup which album is currently shown.
        mAlbumPopupWindow.showAsDropDown(v, mAlbumList,lastAlbumIndex);
    }

    private void showOneAlbum(int pos) {
        // Stored first, so the next time the popup opens it marks this album.
        lastAlbumIndex=pos;
        AlbumVO entity = mAlbumList.get(pos);
        mAlbumSelect.setText(entity.getAlbumName());
        mTitle.setText(entity.getAlbumName());
        // The loader looks photos up by album name, and the result replaces the adapter's whole
        // list with the chosen album's paths.
        mShowImgPaths = mPhotoStoreLoader.getPhotoListByName(entity.getAlbumName());
        mPhotoAdapter.setDataList(mShowImgPaths);
    }

    @OnClick(R.id.header_right)
    public void clickHeadRight(View v) {
        // putExtra stores this ArrayList as a Serializable, and the caller reads it back under
        // ADD_IMG_URLS.
        ArrayList<String> imgUrls = mPhotoAdapter.getSelectPhotoPathList();
        // With an empty selection the activity stays open and shows a prompt instead of returning
        // an empty result.
        if (imgUrls.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra(ADD_IMG_URLS, imgUrls);
            setResult(RESULT_OK, intent);
            finishAnim();
        } else {
            T.showShort("请先选择照片");
        }
    }

    @OnClick(R.id.tv_preview)
    public void clickPreview(View v) {
        ArrayList<String> imgUrls = mPhotoAdapter.getSelectPhotoPathList();
        if (imgUrls.size() > 0) {
            Intent intent = new Intent(AlbumListActivity.this, PhotoDelActivity.class);
            // Preview opens at the first selected photo.
            intent.putExtra("index", 0);
            intent.putExtra("img_urls", imgUrls);
            startActivity(intent);
        } else {
            T.showShort("请先选择照片");
        }
    }

    @OnClick(R.id.header_left)
    public void clickTopLeftCancel(View v) {
        finishAnim();
    }

    public void finishAnim() {
        finish();
        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with the in_from_left and out_to_right slide.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
