/*
 * Shows a wheel picker of parking spaces for the current zone, choosing between rent and transfer
 * data, and reports the chosen name and id to a listener. The constructor builds the picker view
 * and asks a presenter for the list. The presenter answers through getParkList, which lays the
 * data out as one wheel of names or as two linked wheels of group and space. showAtLocation waits
 * for that data before showing. On submit, the wheel indexes are turned back into a label and an
 * id by matching names against the stored groups, and every dismiss calls onDestroy on the
 * presenter.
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
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkingVO;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.ScreenInfo;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelOptions;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.ParkPopupPresenter;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.ParkPopupView;

import java.util.ArrayList;

public class ParkSpacePopupWindow extends PopupWindow implements View.OnClickListener, ParkPopupView {
    /**
     * TYPE_RENT loads the rent list; any other value loads the transfer parking list.
     */
    public enum ParkType {
        TYPE_RENT,
        TYPE_TRANSFER;
    }
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";

    private Context mContext;
    private View mRootView;

    private Button mBtnSubmit, mBtnCancel;

    WheelOptions mWheelOptions;
    private OnOptionsSelectListener mSelectListener;

    private ParkType mParkType;
    private ParkPopupPresenter mParkPresenter;

    /**
     * First-wheel labels: group names in grouped mode, or all space names across all groups in
     * flat mode.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();
    /**
     * Per-group space names aligned by index with optionList1; used only when hasGroup is true.
     */
    private ArrayList<ArrayList<String>> optionList2 = new ArrayList<>();
    private ArrayList<ParkGroupVO> parkingList;
    /**
     * Decided from the first group alone in getParkList; it selects the wheel layout and the id
     * lookup path.
     */
    private boolean hasGroup = false;

    public ParkSpacePopupWindow(Context context, ParkType parkType) {
        super(context);
        this.mContext = context;
        this.mParkType = parkType;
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
        // Casting to Activity means a non-Activity Context throws a ClassCastException at
        // construction.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        mWheelOptions = new WheelOptions(optionspicker);
        mWheelOptions.screenheight = screenInfo.getHeight();

        mParkPresenter = new ParkPopupPresenter(this);
        // The request runs before the content view is set; its result arrives asynchronously
        // through getParkList.
        initParkList();
        setContentView(mRootView);
    }

    private void initParkList() {
        if (mParkType == ParkType.TYPE_RENT) {
            mParkPresenter.getRentParkList(LoginUtils.getInstance().getZoneId());
        } else {
            mParkPresenter.getTransferParkingList(LoginUtils.getInstance().getZoneId());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Until data has loaded, the call re-requests the list and returns without showing, so the
        // popup must be shown again later.
        if (parkingList == null || parkingList.size() == 0) {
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
        // The tag set in the constructor tells the buttons apart; anything but the cancel tag
        // counts as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (mSelectListener != null) {
                // Only the first two wheel indexes matter to selectOption; the remaining two are
                // passed along unused.
                int[] optionsCurrentItems = mWheelOptions.getCurrentItems();
                selectOption(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], optionsCurrentItems[3]);
            }
            // Dismisses even with no listener, in which case the selection is simply lost.
            dismiss();
        }
    }

    /**
     * Grouped example: group B with space 101 reports B101 and the id found under B. Flat mode
     * reports the label itself and searches every group for it.
     */
    private void selectOption(int options1, int option2, int options3, int option4) {
        if (optionList1 == null || optionList1.size() == 0) return;
        String parkName;
        int parkId;
        if (hasGroup) {
            String groupName = optionList1.get(options1);
            // optionList2 is index-aligned with optionList1, so the same first-wheel index selects
            // this group's names. The range check below also rejects a negative or too-large
            // second index.
            ArrayList<String> names = optionList2.get(options1);
            // A group without spaces reports nothing.
            if (option2 < 0 || option2 >= names.size()) return;
            String name = names.get(option2);
            parkId = getParkId(groupName, name);
            parkName = groupName + name;
        } else {
            parkName = optionList1.get(options1);
            parkId = getParkId("", parkName);
        }
        mSelectListener.onOptionsSelect(parkName, parkId);
    }

    /**
     * Collects group name plus space name for every space with this id; no match yields an empty
     * string, and duplicate ids are concatenated.
     */
    public String getParkNameByParkId(int id) {
        StringBuilder result = new StringBuilder();
        for (ParkGroupVO groupVO : parkingList) {
            for (ParkingVO parkingVO : groupVO.parkingList) {
                if (parkingVO.id == id) {
                    result.append(groupVO.groupName).append(parkingVO.parkingName);
                }
            }
        }
        return result.toString();
    }

    @Override
    public void getParkList(ArrayList<ParkGroupVO> parkList) {
        // The raw groups are kept so that ids can be recovered from labels later.
        parkingList = parkList;
        optionList1.clear();
        optionList2.clear();
        // Null or empty input clears the labels but leaves hasGroup and the wheel as they were.
        if (parkList != null && parkList.size() > 0) {
            // Only the first group's name is checked, so the entire list follows the grouped or
            // flat layout it implies.
            hasGroup = StringUtils.isNotEmpty(parkList.get(0).groupName);
            if (hasGroup) {
                for (ParkGroupVO target : parkList) {
                    optionList1.add(target.groupName);
                    ArrayList<String> parkNameList = new ArrayList<>();
                    for (ParkingVO parkingVO : target.parkingList) {
                        parkNameList.add(parkingVO.parkingName);
                    }
                    optionList2.add(parkNameList);
                }
                mWheelOptions.setPicker(optionList1, optionList2, null, null, true);
                // Each reload moves every wheel back to its first entry.
                mWheelOptions.setCurrentItems(0, 0, 0, 0);
            } else {
                for (ParkGroupVO target : parkList) {
                    for (ParkingVO parkingVO : target.parkingList) {
                        optionList1.add(parkingVO.parkingName);
                    }
                }
                mWheelOptions.setPicker(optionList1, null, null, null, true);
                mWheelOptions.setCurrentItems(0, 0, 0, 0);
            }
        }
    }

    /**
     * Looks up by name and returns 0 on no match. Grouped mode stops at the first group of that
     * name. In flat mode the break exits only the inner loop, so a duplicate name in a later group
     * overrides an earlier one.
     */
    private int getParkId(String groupName, String name) {
        int parkId = 0;
        if (hasGroup) {
            for (ParkGroupVO groupVO : parkingList) {
                if (groupName.equals(groupVO.groupName)) {
                    for (ParkingVO parkingVO : groupVO.parkingList) {
                        if (name.equals(parkingVO.parkingName)) {
                            parkId = parkingVO.id;
                            break;
                        }
                    }
                    break;
                }
            }
        } else {
            for (ParkGroupVO groupVO : parkingList) {
                for (ParkingVO parkingVO : groupVO.parkingList) {
                    if (name.equals(parkingVO.parkingName)) {
                        parkId = parkingVO.id;
                        break;
                    }
                }
            }
        }
        return parkId;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Shows only the message text; the code argument is not used.
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
    }

    @Override
    public void dismiss() {
        if (mParkPresenter != null) {
            mParkPresenter.onDestroy();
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
