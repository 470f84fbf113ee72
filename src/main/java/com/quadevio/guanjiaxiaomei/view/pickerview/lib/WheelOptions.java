/*
 * Fills up to four wheels from nested lists. setPicker stores the lists and fills wheel 0, then
 * refreshFrom fills each later wheel from itemsOf, which picks a sublist using the selections of
 * the wheels before it. With linkage on, a change on any of the first three wheels refills and
 * resets every wheel after it. A level whose list is missing is hidden.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.lib;

import android.view.View;

import com.quadevio.guanjiaxiaomei.R;

import java.util.List;

/**
 * 最多四级的联动选择：第一级变了，后面各级换成它下面的数据并回到第一项
 */
public class WheelOptions {

    private final View view;
    /**
     * Taken from the ids options1 to options4, so the given view must contain all four.
     */
    private final WheelView[] wheels = new WheelView[4];
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private List<? extends List<? extends List<? extends List<?>>>> mOptions4;
    private boolean linkage;
    public int screenheight;

    public WheelOptions(View view) {
        this.view = view;
        wheels[0] = (WheelView) view.findViewById(R.id.options1);
        wheels[1] = (WheelView) view.findViewById(R.id.options2);
        wheels[2] = (WheelView) view.findViewById(R.id.options3);
        wheels[3] = (WheelView) view.findViewById(R.id.options4);
        // Only the first three wheels get listeners, since the fourth has no level after it; level
        // + 1 is the first wheel to refill.
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (linkage) {
                        refreshFrom(level + 1);
                    }
                }
            });
        }
    }

    public View getView() {
        return view;
    }

    public void setPicker(List<?> optionsItems) {
        setPicker(optionsItems, null, null, null, false);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, null, linkage);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        setPicker(options1Items, options2Items, options3Items, null, linkage);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items,
                          List<? extends List<? extends List<? extends List<?>>>> options4Items, boolean linkage) {
        this.linkage = linkage;
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mOptions4 = options4Items;
        wheels[0].setAdapter(new WheelView.ListAdapter(options1Items));
        // Wheel 0 goes back to its first entry before the later levels are chosen from it.
        wheels[0].setCurrentItem(0);
        refreshFrom(1);
    }

    /** 从第 level 级起按前面的选中项重新填数据 */
    private void refreshFrom(int level) {
        // Order matters: wheel i is refilled and reset before itemsOf reads its selection for
        // wheel i + 1.
        for (int i = level; i < 4; i++) {
            List<?> items = itemsOf(i);
            // A null list hides the wheel, and its replaced adapter shows one blank entry.
            wheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
            wheels[i].setAdapter(new WheelView.ListAdapter(items));
            // Without linkage the old index is kept, and the wheel clamps it to the new list.
            if (linkage) {
                wheels[i].setCurrentItem(0);
            }
        }
    }

    private List<?> itemsOf(int level) {
        int i1 = wheels[0].getCurrentItem();
        int i2 = wheels[1].getCurrentItem();
        int i3 = wheels[2].getCurrentItem();
        switch (level) {
            case 1:
                if (mOptions2 == null) {
                    return null;
                }
                // With linkage the sublist follows the selection: options2 = [[a, b], [c]] with
                // wheel 0 on 1 gives [c]. Without linkage, every later level shows the first
                // sublist.
                return linkage ? (List<?>) safe(mOptions2, i1) : mOptions2.isEmpty() ? null : mOptions2.get(0);
            case 2:
                if (mOptions3 == null) {
                    return null;
                }
                return linkage ? (List<?>) safe(safe(mOptions3, i1), i2) : (List<?>) safe(safe(mOptions3, 0), 0);
            case 3:
                if (mOptions4 == null) {
                    return null;
                }
                return linkage ? (List<?>) safe(safe(safe(mOptions4, i1), i2), i3) : (List<?>) safe(safe(safe(mOptions4, 0), 0), 0);
            default:
                return mOptions1;
        }
    }

    /**
     * Returns null for a null list or an out-of-range index, so a missing branch at any depth
     * hides the wheel instead of throwing.
     */
    private static Object safe(Object list, int index) {
        List<?> l = (List<?>) list;
        return l == null || index < 0 || index >= l.size() ? null : l.get(index);
    }

    public void setLabels(String label1, String label2, String label3, String label4) {
        String[] labels = {label1, label2, label3, label4};
        for (int i = 0; i < 4; i++) {
            // A null label leaves that wheel's label as it was.
            if (labels[i] != null) {
                wheels[i].setLabel(labels[i]);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public int[] getCurrentItems() {
        int[] current = new int[4];
        for (int i = 0; i < 4; i++) {
            // Hidden wheels are read too.
            current[i] = wheels[i].getCurrentItem();
        }
        return current;
    }

    public void setCurrentItems(int option1, int option2, int option3, int option4) {
        int[] options = {option1, option2, option3, option4};
        wheels[0].setCurrentItem(option1);
        for (int i = 1; i < 4; i++) {
            // With linkage, each later wheel is refilled for the selections just set before its
            // own index is applied, so option2 indexes the list under option1. The wheel clamps
            // indices that are out of range.
            if (linkage) {
                List<?> items = itemsOf(i);
                wheels[i].setAdapter(new WheelView.ListAdapter(items));
            }
            wheels[i].setCurrentItem(options[i]);
        }
    }
}
