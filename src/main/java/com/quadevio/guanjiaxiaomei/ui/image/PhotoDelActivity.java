/*
 * Full-screen viewer for the image URLs passed in "img_urls", opened at the "index" extra. A
 * delete button removes the current image from the GalleyAdapter and posts its file name on the
 * RxBus. The indicator is refreshed and the pager steps back one page. mPageNum tracks the
 * selected page and is shared by the page listener, the delete handler and the indicator. The
 * activity finishes when the list becomes empty.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.ui.image.adapter.GalleyAdapter;
import com.quadevio.guanjiaxiaomei.ui.image.transf.ZoomOutPageTransformer;
import com.quadevio.guanjiaxiaomei.ui.image.view.HackyViewPager;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;

/**
 * 图片查看器，可删除当前图片
 */
public class PhotoDelActivity extends FragmentActivity {
    @BindView(R.id.tv_del_indicator)
    public TextView indicator;

    @BindView(R.id.view_pager)
    public HackyViewPager mViewPager;

    // 页面的索引下标
    private int mPageNum;

    /**
     * The adapter receives the same mImgUrls reference that the delete handler later reads and
     * size-checks.
     */
    private GalleyAdapter mGalleyAdapter;

    private ArrayList<String> mImgUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_del);
        ButterKnife.bind(this);

        Intent i = getIntent();
        mImgUrls = i.getStringArrayListExtra("img_urls");
        mGalleyAdapter = new GalleyAdapter(this, mImgUrls);
        mViewPager.setAdapter(mGalleyAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        // Defaults to the first image when no index extra is given.
        mPageNum = i.getIntExtra("index", 0);
        setIndicator(mPageNum);
        //设置首先显示的图片位置
        mViewPager.setCurrentItem(mPageNum);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageNum) {
                mPageNum = pageNum;
                setIndicator(mPageNum);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 点击"返回"，不作任何处理
     * @param v
     */
    @OnClick(R.id.bt_top_enter)
    public void clickTopCancel(View v) {
        finish();
    }

    /**
     * 点击"删除"，将图片移除，并通过rxbus发出删除事件
     * @param v
     */
    @OnClick(R.id.bt_top_del)
    public void clickTopDel(View v){
        if (mImgUrls != null) {
            // mPageNum is kept in step by onPageSelected, so this is the image currently on
            // screen.
            String path = mImgUrls.get(mPageNum);
            if (StringUtils.isNotEmpty(path)) {
                // Keeps the text after the last '/', e.g. "/sdcard/pics/a.jpg" becomes "a.jpg".
                // With no '/', lastIndexOf gives -1, so the whole string is used.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                RxBus.getDefault().postEvent("rx_bus_preview_pic_del_event", fileName);
            }
            // The removal runs even when the path is empty, in which case no event is posted.
            mGalleyAdapter.remove(path);

            if (mImgUrls.size() == 0) {
                finish();
            } else {
                // Uses the old index against the new size. Deleting page 4 of 4 leaves 3, and
                // index 4 > 3 falls back to 3, giving "3/3".
                setIndicator(mPageNum);
                // 索引回退
                mPageNum--;
                // Deleting the first image would drive the index to -1, so it is clamped to 0.
                if (mPageNum < 0) mPageNum = 0;
                mViewPager.setCurrentItem(mPageNum, true);
            }
        }
    }

    /**
     * 显示页面索引。比如1/4，2/4...
     * @param position
     */
    private void setIndicator(int position) {
        int index = position + 1;
        CharSequence title;
        if (mImgUrls != null) {
            // When position + 1 exceeds the size, the raw position is shown instead. For example,
            // position 3 with 3 images shows "3/3" rather than "4/3".
            title = getString(R.string.viewpager_indicator, index <= mImgUrls.size() ? index : position, mImgUrls.size());
        } else {
            // A missing URL list shows "0/0".
            title = getString(R.string.viewpager_indicator, 0, 0);
        }
        indicator.setText(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
