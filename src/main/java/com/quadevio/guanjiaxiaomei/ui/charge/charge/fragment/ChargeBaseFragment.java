package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.ui.base.BaseFragment;

import butterknife.ButterKnife;

/**
 * Base of the screens that the charge activities switch between: inflates getContentView() and
 * binds its views. contentView is that root (popups anchor on it); width and height are the
 * screen's, in pixels, for sizing popups.
 */
public abstract class ChargeBaseFragment extends BaseFragment {
    protected View contentView;
    protected int width;
    protected int height;

    public abstract int getContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        contentView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, contentView);
        // Read on every view creation, so width and height follow the screen size at that time,
        // e.g. after a rotation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        return contentView;
    }

    /**
     * The host activity owns the title.
     */
    @Override
    protected void setTitle(String title, String title2) {
    }
}
