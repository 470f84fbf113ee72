/*
 * RadioGroup that lays its buttons out in a row when inflated from XML.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 分段选择（一组横排的单选按钮）
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructor sets HORIZONTAL; the one-argument constructor keeps
        // RadioGroup's default orientation.
        setOrientation(HORIZONTAL);
    }
}
