/*
 * A TagFlowLayout subclass with only the two constructors, so layout, selection limits and
 * listeners behave exactly as in TagFlowLayout.
 */
package com.quadevio.guanjiaxiaomei.view.flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 房屋标签的流式布局（与 TagFlowLayout 相同的选择方式）
 */
public class HouseHoldTagFlowLayout extends TagFlowLayout {

    public HouseHoldTagFlowLayout(Context context) {
        super(context);
    }

    public HouseHoldTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
