/*
 * Shows a wheel picker of the current zone's parking spaces in a popup and reports the chosen name
 * and id to a listener. The constructor inflates the picker, creates a presenter and asks it for
 * either the rent or the household parking data. The presenter answers through getParkList, which
 * fills the wheel's option lists and keeps the raw groups in parkingList. showAtLocation only
 * shows the popup once that data is present. On submit, the wheel's current indexes are mapped
 * back through the option lists to a name and an id, and every dismiss also calls onDestroy on the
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
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.ScreenInfo;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelOptions;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.ParkPopupPresenter;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.ParkPopupView;

import java.util.ArrayList;

public class ParkAndCarPopupWindow extends PopupWindow implements View.OnClickListener, ParkPopupView {
    /**
     * Chooses which list the presenter loads: TYPE_RENT loads the rent list, and any other value
     * loads the household parking list.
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
     * Labels for the first wheel: group names when the data is grouped, otherwise every space name
     * from all groups in order.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();
    /**
     * Space names for each group, index-aligned with optionList1; filled only in grouped mode and
     * empty otherwise.
     */
    private ArrayList<ArrayList<String>> optionList2 = new ArrayList<>();
    private ArrayList<ParkGroupVO> parkingList;
    /**
     * Set from the first group's name in getParkList; it decides both the wheel layout and how ids
     * are looked up.
     */
    private boolean hasGroup = false;

    public ParkAndCarPopupWindow(Context context, ParkType parkType) {
        super(context);
        this.mContext = context;
        mParkType = parkType;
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
        // The context is cast to Activity, so passing any other kind of Context fails here with a
        // ClassCastException.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        mWheelOptions = new WheelOptions(optionspicker);
        mWheelOptions.screenheight = screenInfo.getHeight();

        mParkPresenter = new ParkPopupPresenter(this);
        // Starts loading at construction; results arrive later through getParkList, so the wheel
        // stays empty until then.
        initParkList();
        setContentView(mRootView);
    }

    private void initParkList() {
        if (mParkType == ParkType.TYPE_RENT) {
            mParkPresenter.getRentParkList(LoginUtils.getInstance().getZoneId());
        } else {
            mParkPresenter.getHouseHoldParkingList(LoginUtils.getInstance().getZoneId());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // With no data yet, this call only re-requests the list and returns without showing
        // anything; the caller must call again after the data arrives.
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
        // Both buttons get a tag in the constructor, and any tag other than cancel is treated as
        // submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (mSelectListener != null) {
                // Index 0 is the first wheel and index 1 the second; the other two are passed on
                // but selectOption does not use them.
                int[] optionsCurrentItems = mWheelOptions.getCurrentItems();
                selectOption(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], optionsCurrentItems[3]);
            }
            // The popup closes even when no listener is set, and the choice is then dropped.
            dismiss();
        }
    }

    /**
     * In grouped mode, group B with space 101 gives parkName B101 and that space's id. In flat
     * mode, the first wheel's label is the name, and its id is searched across all groups.
     */
    private void selectOption(int options1, int option2, int options3, int option4) {
        if (optionList1 == null || optionList1.size() == 0) return;
        String parkName;
        int parkId;
        if (hasGroup) {
            String groupName = optionList1.get(options1);
            // A group with no spaces has an empty name list, so nothing is reported.
            if (optionList2.get(options1).isEmpty()) return;
            String name = optionList2.get(options1).get(option2);
            parkId = getParkId(groupName, name);
            parkName = groupName + name;
        } else {
            parkName = optionList1.get(options1);
            parkId = getParkId("", parkName);
        }
        mSelectListener.onOptionsSelect(parkName, parkId);
    }

    /**
     * Scans every group for spaces with this id and joins the group name and space name. An
     * unmatched id gives an empty string, and several matches are appended one after another.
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
        // Keeps the raw list so ids can later be recovered from the chosen labels.
        parkingList = parkList;
        optionList1.clear();
        optionList2.clear();
        // On null or empty input the option lists end up empty, while hasGroup and the wheel keep
        // their earlier state.
        if (parkList != null && parkList.size() > 0) {
            // Only the first group is checked, so the whole list is laid out as grouped or flat
            // based on that one entry.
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
                // Resets every wheel to its first entry after each reload.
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
     * Matches by name, not by index, and returns 0 when nothing matches. Grouped mode stops at the
     * first group with that name. In flat mode the break leaves only the inner loop, so when two
     * groups hold the same space name, the later group's id wins.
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
        // Only the message is shown; the code is ignored.
        T.showShort(msg);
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
