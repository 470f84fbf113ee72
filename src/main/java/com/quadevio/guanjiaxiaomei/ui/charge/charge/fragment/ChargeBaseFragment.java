package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.ui.base.BaseFragment;

import butterknife.ButterKnife;

/**
 * Base of the screens that the charge activities switch between: inflates getContentView() and
 * binds its views.
 */
public abstract class ChargeBaseFragment extends BaseFragment {

    public abstract int getContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The host activity owns the title.
     */
    @Override
    protected void setTitle(String title, String title2) {
    }
}
