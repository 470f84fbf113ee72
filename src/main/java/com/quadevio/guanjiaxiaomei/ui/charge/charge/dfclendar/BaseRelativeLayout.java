/*
 * Base class for calendar item views. Each constructor chains to the three-argument one, which
 * inflates the subclass's getLayout() into this view as its child and then binds Butter Knife
 * fields to that content.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * A calendar item view that fills itself from getLayout() and binds its views.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        ButterKnife.bind(this);
    }

    /**
     * Called from the base constructor before subclass fields are set, so it must return a
     * constant layout id and must not read instance state.
     */
    protected abstract int getLayout();
}
