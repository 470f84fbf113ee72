/*
 * Shows a single-wheel popup listing the current zone's stores and reports the chosen store name
 * and id to a listener. The constructor builds the picker and asks the presenter for the store
 * list. The presenter replies through getStoreList, which keeps the raw list and fills the wheel
 * labels. showAtLocation shows the popup only once stores are loaded and otherwise requests them
 * again. On submit, the selected label is mapped back to a store id by name, and every dismiss
 * calls onDestroy on the presenter.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.ScreenInfo;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelOptions;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.StorePopupPresenter;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.StorePopupView;

import java.util.ArrayList;

public class StorePopupWindow extends PopupWindow implements View.OnClickListener, StorePopupView {

    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";

    private Context mContext;
    private View mRootView;

    private Button mBtnSubmit, mBtnCancel;

    WheelOptions mWheelOptions;
    private OnOptionsSelectListener mSelectListener;

    private StorePopupPresenter mStorePopupPresenter;

    /**
     * Store names in the same order as storeList; these are the labels on the single wheel.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();
    private ArrayList<StoreNameVo> storeList;

    public StorePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);

        mRootView = LayoutInflater.from(context).inflate(R.layout.pw_options,
                null);
        mBtnSubmit = (Button) mRootView.findViewById(R.id.btnSubmit);
        mBtnSubmit.setTag(TAG_SUBMIT);
        mBtnCancel = (Button) mRootView.findViewById(R.id.btnCancel);
        mBtnCancel.setTag(TAG_CANCEL);
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        View optionspicker = mRootView.findViewById(R.id.optionspicker);
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        mWheelOptions = new WheelOptions(optionspicker);
        mWheelOptions.screenheight = screenInfo.getHeight();

        mStorePopupPresenter = new StorePopupPresenter(this);
        initParkList();
        setContentView(mRootView);
    }

    private void initParkList() {
        // Requests the current zone's stores; the answer arrives through getStoreList.
        mStorePopupPresenter.geStoreList(LoginUtils.getInstance().getZoneId());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // With no stores loaded, the call only re-requests and returns, and nothing is shown.
        if (storeList == null || storeList.size() == 0) {
            initParkList();
            return;
        }
        update();//刷新弹窗状态
        if (!isShowing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    public void setCyclic(boolean cyclic) {
        mWheelOptions.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (mSelectListener != null) {
                int[] optionsCurrentItems = mWheelOptions.getCurrentItems();
                // Only the first index is read by selectOption; the others are passed along
                // unused.
                selectOption(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], optionsCurrentItems[3]);
            }
            // The popup closes even without a listener, so the choice is dropped.
            dismiss();
        }
    }

    /**
     * The id comes from a name match over all stores with no early exit, so if two stores share a
     * name the later one's id wins; with no match it stays 0.
     */
    private void selectOption(int options1, int option2, int options3, int option4) {
        if (optionList1 == null || optionList1.size() == 0) return;
        String parkName;
        int parkId;
        parkName = optionList1.get(options1);
        parkId = 0;
        for (StoreNameVo name : storeList) {
            if (parkName.equals(name.storeName)) {
                parkId = name.storeId;
            }
        }
        mSelectListener.onOptionsSelect(parkName, parkId);
    }

    @Override
    public void getStoreList(ArrayList<StoreNameVo> list) {
        // Replaces the list on each reply and rebuilds the labels from scratch; unlike the parking
        // popups, the wheel position is not reset here.
        storeList = list;
        optionList1.clear();
        for (StoreNameVo name : storeList) {
            optionList1.add(name.storeName);
        }
        // Single-wheel form of setPicker, with no second level.
        mWheelOptions.setPicker(optionList1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Only the message is shown; the code is ignored.
        T.showShort(msg);
    }

    @Override
    public void dismiss() {
        if (mStorePopupPresenter != null) {
            mStorePopupPresenter.onDestroy();
        }
        super.dismiss();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener OnOptionsSelectListener) {
        this.mSelectListener = OnOptionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String parkName, int parkId);
    }
}
