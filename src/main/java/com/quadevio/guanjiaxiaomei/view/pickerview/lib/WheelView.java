/*
 * Turns a NumberPicker into a list wheel. setAdapter turns the items, with the label appended,
 * into displayed strings over values 0 to count - 1, so the value is the item index. User value
 * changes are forwarded to every listener added.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：一列可滚动选择的文字（用系统的 NumberPicker 实现），可加单位标签、可循环
 */
public class WheelView extends NumberPicker {

    private WheelAdapter mAdapter;
    private String mLabel;
    private final List<OnWheelChangedListener> mChangedListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus off the picker's inner text field, so entries can't be typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener l : mChangedListeners) {
                    l.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // At least one entry is kept, so an empty or null adapter shows a single blank row.
        String[] values = new String[Math.max(1, count)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            String item = adapter.getItem(i);
            values[i] = mLabel == null ? item : item + mLabel;
        }
        // Keeps the current index, clamped to the new last one: index 30 becomes 27 when the list
        // shrinks to 28 items.
        int current = Math.min(getValue(), values.length - 1);
        // Clearing the displayed values first lets min and max change freely; the new array is set
        // only once the range fits it.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, current));
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setLabel(String label) {
        mLabel = label;
        if (mAdapter != null) {
            // Rebuilds every string so the new label shows.
            setAdapter(mAdapter);
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        if (mAdapter != null) {
            setAdapter(mAdapter); // its list may have been refilled since, as a menu's is before it shows
        }
        // Clamps to the current range, so 40 becomes 27 for a 28-item list.
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangedListeners.add(listener);
    }

    /** 列表数据的适配器，显示每项的 toString() */
    public static class ListAdapter implements WheelAdapter {
        private final List<?> mItems;

        public ListAdapter(List<?> items) {
            mItems = items;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty; getItem uses String.valueOf, so a null entry shows as
            // null.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public String getItem(int index) {
            return String.valueOf(mItems.get(index));
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (int i = 0; i < getItemsCount(); i++) {
                max = Math.max(max, getItem(i).length());
            }
            return max;
        }
    }
}
