/*
 * Image carousel: a ViewPager whose pages are ImageViews built from a list of URLs, with images
 * loaded by the supplied ImageLoader and taps reported by page index. setViewUrls replaces the
 * URLs, refreshes the pager, goes back to the first page and starts a Runnable that reposts
 * itself. While more than one URL exists, it moves forward one page every INTERVAL ms and wraps
 * from the last page to the first. Detaching from the window removes the pending Runnable.
 */
package com.quadevio.guanjiaxiaomei.view.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTopVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：多张时每4秒翻到下一张，点击回调位置
 */
public class BannerLayout extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int INTERVAL = 4000;

    private final ViewPager mPager;
    private final List<String> mUrls = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerItemClickListener mClickListener;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // With zero or one URL the Runnable stops reposting itself, and the loop stays ended
            // until setViewUrls posts it again.
            if (mUrls.size() > 1) {
                // Example with 3 URLs: pages go 0, 1, 2, then (2+1)%3 = 0, back to the first.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                // Pages created while no loader is set stay blank until they are recreated, so
                // setImageLoader should be called before setViewUrls.
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mUrls.get(position), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new
                // URLs also show on pages that already exist.
                return POSITION_NONE;
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mClickListener = listener;
    }

    public void setViewUrls(List<MainTopVO.BannerVO> banners) {
        // Any pending turn is cancelled first, so repeated calls do not stack several loops.
        removeCallbacks(mAutoPlay);
        mUrls.clear();
        if (banners != null) {
            for (MainTopVO.BannerVO banner : banners) {
                mUrls.add(banner.image);
            }
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        // Posted even for a single URL; in that case the Runnable simply stops on its first run.
        postDelayed(mAutoPlay, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop once the view leaves the window.
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
