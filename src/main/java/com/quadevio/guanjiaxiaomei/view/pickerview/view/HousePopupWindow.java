/*
 * Popup picker for choosing a house address on cascading wheels of block (苑), building (幢), unit
 * (单元) and room (室). The constructor requests the zone's house data from HousePopupPresenter when
 * online. getHouseInfos, the HousePopupView callback, turns the returned HouseInfosVO into the
 * nested optionList1..4 and hands them to WheelOptions. On submit, the wheel indexes are mapped
 * back to names, the house id is searched in yuanList, and both the address text and the id go to
 * the listener. setHouseId moves the wheels to a known house and is remembered so each later load
 * reselects it; dismiss tears down the presenter.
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
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.house.House;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseBlockVO;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseBuild;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseCode;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfosVO;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.other.NumListComparator;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.ScreenInfo;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelOptions;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.HousePopupPresenter;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp.HousePopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HousePopupWindow extends PopupWindow implements View.OnClickListener, HousePopupView {
    /**
     * Tags set on the two buttons so onClick can tell them apart.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    /**
     * Parallel cascade: optionList2.get(a) lists the second-wheel items under optionList1.get(a),
     * optionList3.get(a).get(b) lists those under that pair, and optionList4 goes one level
     * deeper. In the three-level layout optionList4 stays empty.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> optionList2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> optionList3 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> optionList4 = new ArrayList<>();

    private Button mBtnSubmit, mBtnCancel;
    private WheelOptions mWheelOptions;
    private View mRootView;
    private OnOptionsSelectListener mSelectListener;
    /**
     * block_id to show alone. -1, the one-argument constructor's value, keeps every block, and the
     * filter is used only in the four-level layout.
     */
    private int mYuanId;
    /**
     * Blocks from the last load. getHouseId and setHouseId search it, and showAtLocation treats
     * null or empty as not yet loaded.
     */
    private ArrayList<HouseBlockVO> yuanList;
    private HousePopupPresenter mHousePresenter;
    /**
     * Copied from getHasBlock on each load; true selects the three-level layout built from the
     * first block alone.
     */
    private boolean hasNotYuan;
    /**
     * Last id given to setHouseId. A positive value is reselected after every load, and 0 means
     * none.
     */
    private int oldHouseId;

    public HousePopupWindow(Context context) {
        this(context, -1);
    }

    /**
     * The context must be an Activity, since it is cast for ScreenInfo.
     */
    public HousePopupWindow(Context context, int filterYuanId) {
        super(context);
        mYuanId = filterYuanId;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // setOutsideTouchable depends on a background drawable being set, and the empty
        // BitmapDrawable supplies one.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        setFocusable(true);

        mRootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        mBtnSubmit = (Button) mRootView.findViewById(R.id.btnSubmit);
        mBtnSubmit.setTag(TAG_SUBMIT);
        mBtnCancel = (Button) mRootView.findViewById(R.id.btnCancel);
        mBtnCancel.setTag(TAG_CANCEL);
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // ----滚轮布局
        final View optionspicker = mRootView.findViewById(R.id.optionspicker);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        mWheelOptions = new WheelOptions(optionspicker);
        mWheelOptions.screenheight = screenInfo.getHeight();

        mHousePresenter = new HousePopupPresenter(this);
        // Data is requested here only when online; if offline, showAtLocation requests it again
        // later.
        if (App.getApp().isNetworkConnected())
            mHousePresenter.getHouseInfo(LoginUtils.getInstance().getZoneId());

        setContentView(mRootView);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // No data means no popup. This call only requests the data again, or toasts when offline,
        // and returns without showing. The caller therefore has to call showAtLocation again once
        // data has loaded.
        if (yuanList == null || yuanList.size() == 0) {
            if (App.getApp().isNetworkConnected())
                mHousePresenter.getHouseInfo(LoginUtils.getInstance().getZoneId());
            else
                T.showShort("网络链接异常，请检查网络后重试");
        } else {
            update();
            // A popup already on screen is only updated, not shown a second time.
            if (!this.isShowing()) {
                super.showAtLocation(parent, gravity, x, y);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        mWheelOptions.setCyclic(cyclic);
    }

    /**
     * Both buttons close the popup. Submit first reports the selection, but only when a listener
     * is set.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT) && mSelectListener != null) {
            int[] optionsCurrentItems = mWheelOptions.getCurrentItems();
            // Four indexes are always passed; in the three-level layout selectOption ignores the
            // fourth.
            selectOption(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], optionsCurrentItems[3]);
        }
        dismiss();
    }

    /**
     * Maps wheel indexes to names through the parallel lists and builds the address text, for
     * example 3幢2单元101室 in the three-level layout. It then looks up the house id, which stays -1
     * when no room matches.
     */
    private void selectOption(int options1, int option2, int options3, int option4) {
        // Nothing is reported before a load has filled the lists.
        if (optionList1 == null || optionList1.size() == 0)
            return;

        String addressName;
        int id;

        if (hasNotYuan) {
            String zhuangName = optionList1.get(options1);
            String danyuanName = optionList2.get(options1).get(option2);
            String fanhaoName = optionList3.get(options1).get(option2).get(options3);
            // In the three-level layout getHouseId's slots shift: building, unit and room go in
            // the first three and the fourth is empty.
            id = getHouseId(zhuangName, danyuanName, fanhaoName, "", hasNotYuan);
            addressName = zhuangName + "幢" + danyuanName+"单元" + fanhaoName + "室";
        } else {
            String yuanName = optionList1.get(options1);
                String zhuangName = optionList2.get(options1).get(option2);
                String danyuanName = optionList3.get(options1).get(option2).get(options3);
                String fanhaoName = optionList4.get(options1).get(option2).get(options3).get(option4);
                id = getHouseId(yuanName, zhuangName, danyuanName, fanhaoName, hasNotYuan);
                addressName = yuanName + "苑" + zhuangName + "幢" + danyuanName+"单元" + fanhaoName + "室";
        }
        mSelectListener.onOptionsSelect(addressName, id);
    }

    /**
     * Follows yuanList one name per level and returns the house_id of the first room whose
     * door_num matches, or -1. The four-level layout passes block, building, unit and room and
     * searches the blocks by name. The three-level layout passes building, unit and room and
     * searches only the first block.
     */
    private int getHouseId(String yuanName, String zhuangName, String danyuanName, String fanhaoName,boolean hasNotYuan) {
        int houseID = -1;
        if (hasNotYuan) {
            Map<String, House> block_data = yuanList.get(0).getBlackData();
            Set<Map.Entry<String, House>> es = block_data.entrySet();
            // The labelled break leaves every nested loop at the first hit.
            l_label:
            for (Map.Entry<String, House> h : es) {

                if (yuanName.equals(h.getKey())) {
                    Map<String, HouseBuild> house_data = h.getValue().getHouseBuilds();
                    Set<Map.Entry<String, HouseBuild>> hbS = house_data.entrySet();
                    for (Map.Entry<String, HouseBuild> hb : hbS) {
                        if (zhuangName.equals(hb.getKey())) {
                            List<HouseCode> houseCodeS = hb.getValue().build_data;
                            for (HouseCode hc : houseCodeS) {
                                if (danyuanName.equals(hc.door_num)) {
                                    houseID = hc.house_id;
                                    break l_label;
                                }
                            }
                        }
                    }

                }
            }
        } else {
            yuan_label:
            for (HouseBlockVO hbk : yuanList) {
                if (yuanName.equals(hbk.getBlockName())) {
                    Map<String, House> block_data = hbk.getBlackData();
                    Set<Map.Entry<String, House>> es = block_data.entrySet();
                    for (Map.Entry<String, House> h : es) {

                        if (zhuangName.equals(h.getKey())) {
                            Map<String, HouseBuild> house_data = h.getValue().getHouseBuilds();
                            Set<Map.Entry<String, HouseBuild>> hbS = house_data.entrySet();
                            for (Map.Entry<String, HouseBuild> hb : hbS) {
                                if (danyuanName.equals(hb.getKey())) {
                                    List<HouseCode> houseCodeS = hb.getValue().build_data;
                                    for (HouseCode hc : houseCodeS) {
                                        if (fanhaoName.equals(hc.door_num)) {
                                            houseID = hc.house_id;
                                            break yuan_label;
                                        }
                                    }
                                }
                            }

                        }

                    }
                    // only the first block with a matching name is searched
                    break;
                }
            }
        }
        return houseID;
    }

    /**
     * Rebuilds all option lists from a fresh load, resets the wheels to the first items, then
     * reselects any remembered house. The lists are cleared first because each load appends to the
     * same instances.
     */
    @Override
    public void getHouseInfos(HouseInfosVO houseInfosVO) {
        hasNotYuan = houseInfosVO.getHasBlock();
        optionList1.clear();
        optionList2.clear();
        optionList3.clear();
        optionList4.clear();

        yuanList = houseInfosVO.getHouseBlockVOs();
        // The three-level layout uses the first block only. Its buildings fill wheel one, and
        // units keep the map's iteration order, whereas the four-level layout sorts them.
        if (houseInfosVO.getHasBlock()) {
            Map<String, House> block_data = yuanList.get(0).getBlackData();
            Set<Map.Entry<String, House>> es = block_data.entrySet();
            for (Map.Entry<String, House> dongEntry : es) {
                optionList1.add(dongEntry.getKey());
            }
            // Sorting before the children are built keeps optionList2 and optionList3 aligned with
            // the sorted names, since children are added in the same loop order.
            Collections.sort(optionList1, new NumListComparator());

            for (String key : optionList1) {
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                Map<String, HouseBuild> house_data = block_data.get(key).getHouseBuilds();
                Set<Map.Entry<String, HouseBuild>> hbS = house_data.entrySet();
                for (Map.Entry<String, HouseBuild> entry : hbS) {
                    options2Items_01.add(entry.getKey());
                    ArrayList<String> codes = entry.getValue().getDoorNum();
                    options3Items_01.add(codes);
                }
                optionList2.add(options2Items_01);
                optionList3.add(options3Items_01);
            }
            mWheelOptions.setPicker(optionList1, optionList2, optionList3, null, true);
            mWheelOptions.setLabels("幢","单元", "室", null);
            mWheelOptions.setCurrentItems(0, 0, 0, 0);
        } else {
            //不为-1说明是要查询一个小区的数据
            if (-1 < mYuanId) {
                // Blocks with another block_id are skipped. If none matches, optionList1 stays
                // empty, the wheels get empty lists and selectOption reports nothing.
                for (HouseBlockVO bvo : yuanList) {
                    if (mYuanId == bvo.block_id) {
                        optionList1.add(bvo.getBlockName());
                        Map<String, House> block_data = bvo.getBlackData();
                        ArrayList<String> dongNameList = new ArrayList<>();
                        ArrayList<ArrayList<String>> danyuanNameList = new ArrayList<>();
                        ArrayList<ArrayList<ArrayList<String>>> fanhaoNameList = new ArrayList<>();

                        Set<Map.Entry<String, House>> es = block_data.entrySet();
                        for (Map.Entry<String, House> dongEntry : es) {
                            dongNameList.add(dongEntry.getKey());
                        }
                        // Buildings are ordered by NumListComparator and units by natural String
                        // order. Children are then read in the sorted order so every index lines
                        // up.
                        Collections.sort(dongNameList, new NumListComparator());
                        for (String key : dongNameList) {
                            ArrayList<String> danyuanList = new ArrayList<>();
                            ArrayList<ArrayList<String>> fanhaolist = new ArrayList<>();

                            Map<String, HouseBuild> house_data = block_data.get(key).getHouseBuilds();
                            Set<Map.Entry<String, HouseBuild>> hbS = house_data.entrySet();
                            for (Map.Entry<String, HouseBuild> entry : hbS) {
                                danyuanList.add(entry.getKey());
                            }
                            // Natural String order is lexicographic, so a unit named 10 sorts
                            // before one named 2.
                            Collections.sort(danyuanList);
                            for (String dKey : danyuanList) {
                                ArrayList<String> codes = house_data.get(dKey).getDoorNum();
                                fanhaolist.add(codes);
                            }
                            danyuanNameList.add(danyuanList);
                            fanhaoNameList.add(fanhaolist);
                        }
                        optionList2.add(dongNameList);
                        optionList3.add(danyuanNameList);
                        optionList4.add(fanhaoNameList);
                    }
                }
            } else {
                // Without a filter every block becomes a first-wheel entry, in yuanList order,
                // nested the same way as above.
                for (HouseBlockVO bvo : yuanList) {

                    optionList1.add(bvo.getBlockName());
                    Map<String, House> block_data = bvo.getBlackData();
                    ArrayList<String> dongNameList = new ArrayList<>();
                    ArrayList<ArrayList<String>> danyuanNameList = new ArrayList<>();
                    ArrayList<ArrayList<ArrayList<String>>> fanhaoNameList = new ArrayList<>();

                    Set<Map.Entry<String, House>> es = block_data.entrySet();
                    for (Map.Entry<String, House> dongEntry : es) {
                        dongNameList.add(dongEntry.getKey());
                    }
                    Collections.sort(dongNameList, new NumListComparator());
                    for (String key : dongNameList) {
                        ArrayList<String> danyuanList = new ArrayList<>();
                        ArrayList<ArrayList<String>> fanhaolist = new ArrayList<>();

                        Map<String, HouseBuild> house_data = block_data.get(key).getHouseBuilds();
                        Set<Map.Entry<String, HouseBuild>> hbS = house_data.entrySet();
                        for (Map.Entry<String, HouseBuild> entry : hbS) {
                            danyuanList.add(entry.getKey());
                        }
                        Collections.sort(danyuanList);
                        for (String dKey : danyuanList) {
                            ArrayList<String> codes = house_data.get(dKey).getDoorNum();
                            fanhaolist.add(codes);
                        }
                        danyuanNameList.add(danyuanList);
                        fanhaoNameList.add(fanhaolist);
                    }

                    optionList2.add(dongNameList);
                    optionList3.add(danyuanNameList);
                    optionList4.add(fanhaoNameList);
                }
            }
            mWheelOptions.setPicker(optionList1, optionList2, optionList3, optionList4, true);
            mWheelOptions.setLabels("苑", "幢","单元",  "室");

            mWheelOptions.setCurrentItems(0, 0, 0, 0);
        }

        // setCurrentItems has just reset the wheels, so a positive id from an earlier setHouseId
        // call is applied again to the new lists.
        if(oldHouseId > 0){
            setHouseId(oldHouseId);
        }
    }

    /**
     * Moves the wheels to the given house. It first finds the house's block, building, unit and
     * room names in yuanList, then turns each name into an index within the option lists. The id
     * is stored before anything else, so when no data has loaded yet the call returns early and
     * getHouseInfos applies it later.
     */
    public void setHouseId(int houseId) {
        oldHouseId = houseId;
        if(yuanList == null) {
            return;
        }

        // Holds the block, building, unit and room names at 0..3. tempName[3] stays null when the
        // id is not found, and then the wheels are left as they are.
        String[] tempName = new String[4];
        label:
        for (int i = 0, iSize = yuanList.size(); i < iSize; i++) {
            Map<String, House> block_data = yuanList.get(i).block_data;
            // Blocks or buildings without data are skipped rather than failing the search.
            if (block_data == null) {
                continue;
            }
            Set<Map.Entry<String, House>> es = block_data.entrySet();
            for (Map.Entry<String, House> e : es) {
                House house = e.getValue();
                Map<String, HouseBuild> hb = house.house_data;
                if (hb == null) {
                    continue;
                }

                Set<Map.Entry<String, HouseBuild>> hbEntry = hb.entrySet();
                for (Map.Entry<String, HouseBuild> me : hbEntry) {
                    List<HouseCode> list = me.getValue().build_data;
                    for (int j = 0, lSize = list.size(); j < lSize; j++) {
                        HouseCode code = list.get(j);
                        if (houseId == code.house_id) {
                            tempName[0] = yuanList.get(i).getBlockName();
                            tempName[1] = e.getKey();
                            tempName[2] = me.getKey();
                            tempName[3] = code.door_num;
                            // The first occurrence of the id in iteration order wins.
                            break label;
                        }
                    }
                }
            }
        }
        
        // Each level is matched by name only inside the parent chosen at the level above, and the
        // first match wins.
        if(tempName.length>0 && tempName[3] != null){
            // A name that is not found leaves its index at 0.
            int[] tempIndex = new int[4];//0,0,0,0
            // In the three-level layout optionList1 holds buildings, so tempName[1..3] are matched
            // against wheels one to three and the block name is not used.
            if (hasNotYuan) {
                for (int i = 0; i < optionList1.size(); i++) {
                    if (tempName[1].equals(optionList1.get(i))) {
                        tempIndex[1] = i;
                        break;
                    }
                }

                lab:
                for (int i = tempIndex[1], s = Math.min(i + 1, optionList2.size()); i < s; i++) {
                    ArrayList<String> arr = optionList2.get(i);
                    for (int j = 0; j < arr.size(); j++) {
                        if (tempName[2].equals(arr.get(j))) {
                            tempIndex[2] = j;
                            break lab;
                        }
                    }
                }

                l:
                for (int i = tempIndex[1], s = Math.min(i + 1, optionList3.size()); i < s; i++) {
                    ArrayList<ArrayList<String>> arr2 = optionList3.get(i);
                    // The room is looked up only in the room list of the chosen building and unit.
                    for (int j = tempIndex[2], s2 = Math.min(j + 1, arr2.size()); j < s2; j++) {
                        ArrayList<String> arr1 = arr2.get(j);
                        for (int k = 0, s1 = arr1.size(); k < s1; k++) {
                            if (tempName[3].equals(arr1.get(k))) {
                                tempIndex[3] = k;
                                break l;
                            }
                        }
                    }
                }

            } else {
                for (int i = 0; i < optionList1.size(); i++) {
                    if (tempName[0].equals(optionList1.get(i))) {
                        tempIndex[0] = i;
                        break;
                    }
                }

                lab:
                for (int i = tempIndex[0], s = Math.min(i + 1, optionList2.size()); i < s; i++) {
                    ArrayList<String> arr = optionList2.get(i);
                    for (int j = 0; j < arr.size(); j++) {
                        if (tempName[1].equals(arr.get(j))) {
                            tempIndex[1] = j;
                            break lab;
                        }
                    }
                }

                l:
                for (int i = tempIndex[0], s = Math.min(i + 1, optionList3.size()); i < s; i++) {
                    ArrayList<ArrayList<String>> arr2 = optionList3.get(i);
                    for (int j = tempIndex[1], s2 = Math.min(j + 1, arr2.size()); j < s2; j++) {
                        ArrayList<String> arr1 = arr2.get(j);
                        for (int k = 0, s1 = arr1.size(); k < s1; k++) {
                            if (tempName[2].equals(arr1.get(k))) {
                                tempIndex[2] = k;
                                break l;
                            }
                        }
                    }
                }
                // The room is searched only under the chosen block, building and unit, and each
                // outer bound allows at most one pass.
                l:
                for (int i = tempIndex[0], s = Math.min(i + 1, optionList4.size()); i < s; i++) {
                    ArrayList<ArrayList<ArrayList<String>>> arr3 = optionList4.get(i);
                    for (int j = tempIndex[1], s3 = Math.min(j + 1, arr3.size()); j < s3; j++) {
                        ArrayList<ArrayList<String>> arr2 = arr3.get(j);
                        for (int k = tempIndex[2], s2 = Math.min(k + 1, arr2.size()); k < s2; k++) {
                            ArrayList<String> arr1 = arr2.get(k);
                            for (int l11 = 0, s1 = arr1.size(); l11 < s1; l11++) {
                                if (tempName[3].equals(arr1.get(l11))) {
                                    tempIndex[3] = l11;
                                    break l;
                                }
                            }
                        }
                    }
                }
            }

            if (hasNotYuan) {
                // The three-level indexes shift down one wheel, with 0 for the unused fourth
                // wheel.
                mWheelOptions.setCurrentItems(tempIndex[1], tempIndex[2], tempIndex[3], 0);
            } else {
                mWheelOptions.setCurrentItems(tempIndex[0], tempIndex[1], tempIndex[2], tempIndex[3]);
            }
        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Errors appear as a short toast of msg; errCode is not used.
     */
    @Override
    public void showError(String errCode, String msg) {
        T.showShort(msg);
    }

    @Override
    public void dismiss() {
        // Each call to dismiss, including the one in onClick, calls the presenter's onDestroy
        // first.
        if (mHousePresenter != null) {
            mHousePresenter.onDestroy();
        }
        super.dismiss();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        mSelectListener = optionsSelectListener;
    }

    /**
     * Receives the composed address text and the matched house id, which is -1 when no room
     * matched.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(String address, int houseId);
    }
}
