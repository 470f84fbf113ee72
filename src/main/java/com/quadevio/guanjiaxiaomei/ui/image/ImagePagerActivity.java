/*
 * Shows one or more images in a swipeable pager, with the image source chosen by the IMAGE_TYPE
 * extra: a single URL, an array of file paths, a list of bitmaps, a local id, or a list of URLs.
 * Each case installs an anonymous BaseCommFragAdapter whose count() sizes the pager and whose
 * item() builds the matching detail fragment for a position. A text indicator shows
 * "current/total". It is hidden when no start index was passed, and it is updated by a page-change
 * listener. The current page is saved in the instance state so onCreate can restore it after
 * recreation.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.image.adapter.BaseCommFragAdapter;
import com.quadevio.guanjiaxiaomei.ui.image.view.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {
	/**
	 * Bundle key under which onSaveInstanceState stores the current page for onCreate to read
	 * back.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String IMAGE_TYPE = "image_type";
	public static final String IMAGE_PATHS = "image_paths";
	public static final String IMAGE_ID = "image_id";
	/**
	 * Source codes read from IMAGE_TYPE; an intent without that extra falls back to TYPE_URL, and
	 * an unknown code leaves the pager without an adapter.
	 */
	public static final int TYPE_URL = 1;
	public static final int TYPE_PATHS = 2;
	public static final int TYPE_BITMAPS = 3;
	public static final int TYPE_LOCAL = 4;
	public static final int TYPE_URLS = 5;

	private HackyViewPager mPager;
	private TextView indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		int type = getIntent().getIntExtra(IMAGE_TYPE, TYPE_URL);

		// -1 marks "no start index supplied" and later decides whether the indicator is shown at
		// all.
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, -1);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView)findViewById(R.id.indicator);

		switch (type) {
		case TYPE_URL:
			final String url = getIntent().getStringExtra(EXTRA_IMAGE_URLS);

			BaseCommFragAdapter madapter2 = new BaseCommFragAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment item(int position) {
					return ImageDetailFragment.newInstance(url);
				}

				@Override
				public int count() {
					// A single URL always yields a one-page pager.
					return 1;
				}
			};
			mPager.setAdapter(madapter2);
			break;

		case TYPE_PATHS:
			final String[] path = getIntent().getStringArrayExtra(IMAGE_PATHS);
			BaseCommFragAdapter madapter3 = new BaseCommFragAdapter(getSupportFragmentManager()) {
				@Override
				public int count() {
					// A missing path array gives an empty pager instead of failing here.
					return path == null ? 0 : path.length;
				}

				@Override
				public Fragment item(int position) {

					String path1 = path[position];
					return ImageDetailPathFragment.newInstance(path1);
				}

			};
			mPager.setAdapter(madapter3);
			break;
		case TYPE_BITMAPS:
			// The bitmaps are read from the "bitmaps" key directly rather than through one of the
			// public extra constants.
			final ArrayList<Bitmap> bitmaps = getIntent().getExtras().getParcelableArrayList("bitmaps");
			BaseCommFragAdapter madapter4 = new BaseCommFragAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment item(int position) {
					assert bitmaps != null;
					Bitmap bitmap = bitmaps.get(position);
					return ImageDetailBitmapFragment.newInstance(bitmap);
				}

				@Override
				public int count() {
					return bitmaps == null ? 0 : bitmaps.size();
				}
			};
			mPager.setAdapter(madapter4);
			break;

		case TYPE_LOCAL:
			// With no IMAGE_ID extra the id defaults to 0.
			final int id = getIntent().getIntExtra(IMAGE_ID, 0);
			BaseCommFragAdapter madapter5 = new BaseCommFragAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment item(int position) {
					return ImageDetailLocalFragment.newInstance(id);
				}

				@Override
				public int count() {
					return 1;
				}
			};
			mPager.setAdapter(madapter5);
			break;

		case TYPE_URLS:
			// The URL list comes from the "urls" key, and each element is cast to String when its
			// page is built.
			final ArrayList urls = getIntent().getExtras().getParcelableArrayList("urls");
			assert urls != null;
			// With exactly one URL there is nothing to count, so the indicator is hidden
			// regardless of the start index.
			if(urls.size() == 1){
				indicator.setVisibility(View.GONE);
			}
			BaseCommFragAdapter madapter6 = new BaseCommFragAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment item(int position) {
					String url = (String) urls.get(position);
					return ImageDetailFragment.newInstance(url);
				}

				@Override
				public int count() {
					return urls.size();
				}
			};
			mPager.setAdapter(madapter6);
			break;

		default:
			break;
		}

		if(pagerPosition == -1) {
			indicator.setVisibility(View.GONE);
		} else {
			// Starts the text at page 1 of the adapter's count. The listener below is registered
			// before setCurrentItem, so a jump to another page can rewrite it.
			CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
			indicator.setText(text);
		}

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// ViewPager positions are 0-based, so page 2 of 5 arrives as 1 and is shown as
				// "2/5".
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}
		});

		if (savedInstanceState != null) {
			// A restored position overrides the intent's index, so rotation keeps the page the
			// user was on.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the page shown right now, not the index the activity was started with.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
