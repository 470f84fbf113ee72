/*
 * Shows a full-width popup inflated from pw_options; its wheels are run by a WheelOptions, and the
 * picker, selection, label and cyclic setters only forward to it. Call setPicker before
 * setSelectOptions, because with linkage the indices are applied to the lists under the earlier
 * choices. Submit reports all four wheel indices to the listener, and both buttons close the
 * popup.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.ScreenInfo;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelOptions;

import java.util.List;

/**
 * 底部弹出的选项选择器（一到三级联动），确定后回调选中的下标
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    private final WheelOptions mWheelOptions;
    private final View mBtnSubmit;
    private OnOptionsSelectListener mSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, int option4);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, outside-touchable and focusable, so the popup takes key input and reacts to
        // taps outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        setFocusable(true);
        View root = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        mBtnSubmit = root.findViewById(R.id.btnSubmit);
        mBtnSubmit.setOnClickListener(this);
        root.findViewById(R.id.btnCancel).setOnClickListener(this);
        mWheelOptions = new WheelOptions(root.findViewById(R.id.optionspicker));
        // screenheight is filled only when the context is an Activity, since ScreenInfo needs one.
        if (context instanceof Activity) {
            mWheelOptions.screenheight = new ScreenInfo((Activity) context).getHeight();
        }
        setContentView(root);
    }

    public void setPicker(List<?> optionsItems) {
        mWheelOptions.setPicker(optionsItems);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, boolean linkage) {
        mWheelOptions.setPicker(options1Items, options2Items, linkage);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        mWheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
    }

    public void setSelectOptions(int option1) {
        // Levels not given are set to index 0.
        mWheelOptions.setCurrentItems(option1, 0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        mWheelOptions.setCurrentItems(option1, option2, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mWheelOptions.setCurrentItems(option1, option2, option3, 0);
    }

    public void setLabels(String label1, String label2, String label3) {
        // null for the fourth wheel leaves its label unchanged.
        mWheelOptions.setLabels(label1, label2, label3, null);
    }

    public void setCyclic(boolean cyclic) {
        mWheelOptions.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel, or submit with no listener set, only closes the popup.
        if (v == mBtnSubmit && mSelectListener != null) {
            int[] items = mWheelOptions.getCurrentItems();
            mSelectListener.onOptionsSelect(items[0], items[1], items[2], items[3]);
        }
        dismiss();
    }
}
