/*
 * Screen for editing a parking space: its contact name and mobile, house, remarks and a variable
 * list of car plate rows. onViewCreated reads parkId, parkType and a ParkInfoDetailDO from the
 * arguments written by getInstance, then initView wires the click handlers and showData fills the
 * fields and car rows. Each car row is tracked in four parallel lists (edits, deletes,
 * viewHolders, addCarViews) whose indexes must match the row's position in layoutAddCarView. Save
 * reads those rows and sends them through EditParkPresenter, which reports back through the
 * AddParkView callbacks. setNewStance reuses the screen for another record by clearing the fields
 * and rows, then calling showData again.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.activity.HouseInfoDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter.EditParkPresenter;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.AddParkView;
import com.quadevio.guanjiaxiaomei.ui.brake.widget.SelectAnnPopWindow;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeBaseFragment;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.DpUtil;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

public class EditParkFragment extends ChargeBaseFragment implements AddParkView {

    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_park_type)
    TextView tvParkType;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_mobile)
    EditText etContactMobile;
    @BindView(R.id.layout_add_car_view)
    LinearLayout layoutAddCarView;
    @BindView(R.id.layout_add_car)
    RelativeLayout layoutAddCar;
    @BindView(R.id.et_remark_sent)
    EditText etRemarkSent;
    @BindView(R.id.layout_remark_hire)
    LinearLayout layoutRemarkHire;
    @BindView(R.id.et_remark_sell)
    EditText etRemarkSell;
    @BindView(R.id.layout_remark_sell)
    LinearLayout layoutRemarkSell;
    @BindView(R.id.cancel_park)
    TextView cancelPark;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_choose_house)
    RelativeLayout layoutChooseHouse;

    /**
     * Filled from the arguments or from setNewStance; a missing Bundle key reads as 0.
     */
    private Integer parkId;
    /**
     * Picks the mode: 0 shows the type label and the remark blocks and saves through editPark; any
     * other value hides the remarks, shows the cancel action and saves through editTemPark.
     */
    private Integer parkType;
    private ParkInfoDetailDO mDetail;
    private List<View> addCarViews;
    /**
     * Only ever incremented, and each new car row takes the value as its view id, so the first row
     * added gets id 1.
     */
    private int carViewNum = 0;
    /**
     * Car plate inputs, in the same order as the rows on screen.
     */
    private List<EditText> edits;
    private List<ImageView> deletes;
    private EditParkPresenter mPresenter;
    /**
     * Scratch list rebuilt from edits on every save, then joined by getCarString.
     */
    private List<String> cars;

    private SelectAnnPopWindow popWindow;
    private View mView;
    /**
     * Starts from the detail's house id and is replaced when a house is picked in the popup; it is
     * sent only on the type 0 save.
     */
    private int houseInfoId;

    @Override
    public int getContentView() {
        return R.layout.fragment_edit_park;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        Bundle bundle = getArguments();
        // getArguments must carry the keys written by getInstance. initView has to run before
        // showData because showData adds rows into the lists that initView creates.
        parkId = bundle.getInt("parkId");
        parkType = bundle.getInt("parkType");
        mDetail = (ParkInfoDetailDO) bundle.getParcelable("detail");
        mPresenter = new EditParkPresenter(this);
        initView();
        showData();

    }


    private List<CarViewHolder> viewHolders;

    private void initView() {
        edits = new ArrayList<>();
        viewHolders = new ArrayList<>();
        deletes = new ArrayList<>();
        addCarViews = new ArrayList<>();
        cars = new ArrayList<>();
        layoutAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCarView();
            }
        });

        layoutChooseHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The house picker opens only when parkType is not 1. Of its callbacks, only
                // selectHouseInfo acts: it stores the chosen id and shows the chosen code.
                if (parkType != 1) {
                    popWindow = new SelectAnnPopWindow(getActivity(), mView,2);
                    popWindow.setSelectParkListener(new SelectAnnPopWindow.SelectParkListener() {
                        @Override
                        public void back() {

                        }

                        @Override
                        public void selectEstate(String estateType, Integer estateId) {

                        }

                        @Override
                        public void selectHouseInfo(String houseCode, Integer houseId) {
                            houseInfoId = houseId;
                            tvHouseName.setText(houseCode);
                        }

                        @Override
                        public void showError(String msg) {

                        }

                        @Override
                        public void selectCustom(String estateType, String estateCustom) {

                        }
                    });
                }
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Collects the trimmed text of every car row in row order, including blank rows as
                // empty strings.
                cars.clear();
                if (edits.size() != 0) {
                    for (int i = 0; i < edits.size(); i++) {

                        cars.add(edits.get(i).getText().toString().trim());
                    }
                }

                // Type 0 also sends the remarks, the chosen house id and a fixed label string.
                // mDetail must be non-null here because its public zone id is read on both paths.
                if (parkType == 0) {
                    mPresenter.editPark(parkId, mDetail.getPublicZoneId(), etContactName.getText().toString().trim(),
                            etContactMobile.getText().toString().trim(), LoginUtils.getInstance().getUserId(), parkType,
                            getCarString(), "私家", houseInfoId, etRemarkSent.getText().toString().trim(),
                            etRemarkSell.getText().toString().trim());
                } else {
                    mPresenter.editTemPark(parkId, mDetail.getPublicZoneId(), etContactName.getText().toString().trim(),
                            etContactMobile.getText().toString().trim(), LoginUtils.getInstance().getUserId(), parkType,
                            getCarString());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup only exists once the house picker was opened, so it is released only if it was
        // created.
        if(popWindow != null) {
            popWindow.destory();
        }
    }

    /**
     * Joins cars with commas and no trailing comma; for example ["A1","B2"] gives "A1,B2" and
     * ["A1"] gives "A1". An empty list returns null instead of an empty string.
     */
    private String getCarString() {
        String carString = "";
        if (cars.size() == 0) {
            carString = null;
        } else {
            for (int i = 0; i < cars.size(); i++) {
                if (i != cars.size() - 1) {
                    carString = carString + cars.get(i) + ",";
                } else {
                    carString = carString + cars.get(i);
                }
            }
        }
        return carString;
    }

    /**
     * Makes the car list visible and appends a 50dp row with a 1px top margin. The pixel height
     * comes from DpUtil.dip2px for the current activity.
     */
    private void addCarView() {
        layoutAddCarView.setVisibility(View.VISIBLE);
        carViewNum++;
        final View carView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_car_num, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DpUtil.dip2px(getActivity(), 50.0F));
        lp.setMargins(0, 1, 0, 0);
        carView.setLayoutParams(lp);
        // The id only tags the row; deletion finds a row by object identity, not by this id.
        carView.setId(carViewNum);
        layoutAddCarView.addView(carView);
        getCarViewInstance(carView);
    }

    /**
     * Appends the row's input, delete icon, holder and view to the four lists at the same index.
     * The delete handler captures the row view itself, so it still finds the right row after
     * earlier rows have been removed.
     */
    private void getCarViewInstance(final View addView) {
        CarViewHolder vh = new CarViewHolder();
        vh.id = addView.getId();
        vh.et_input_car = (EditText) addView.findViewById(R.id.et_car_num);
        vh.iv_delete = (ImageView) addView.findViewById(R.id.iv_delete);
        vh.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarView(addView);
            }
        });
        deletes.add(vh.iv_delete);
        edits.add(vh.et_input_car);
        viewHolders.add(vh);
        addCarViews.add(addView);
    }

    public static class CarViewHolder {
        private int id = -1;
        private EditText et_input_car;
        private ImageView iv_delete;
    }

    /**
     * Finds the row's index by reference in addCarViews and removes that index from every list and
     * from the layout. This relies on addView having appended rows in the same order as the lists;
     * for example, deleting the second of three rows removes index 1 everywhere. A view that is
     * not found changes nothing.
     */
    private void deleteCarView(View deleteView) {
        if (deleteView != null) {
            int iIndex = -1;
            for (int i = 0; i < addCarViews.size(); i++) {
                if (addCarViews.get(i) == deleteView) {
                    iIndex = i;
                    break;
                }
            }
            if (iIndex >= 0) {
                addCarViews.remove(iIndex);
                edits.remove(iIndex);
                deletes.remove(iIndex);
                viewHolders.remove(iIndex);
                layoutAddCarView.removeViewAt(iIndex);
            }
        }
    }

    private void showData() {
        // Fills every field from mDetail and replaces null strings with empty text, so the views
        // never show the word null.
        houseInfoId = mDetail.getHouseInfoId();

        // The type label and both remark blocks show only for type 0, while the cancel action
        // shows only for the other types.
        tvParkType.setVisibility(parkType == 0 ? View.VISIBLE : View.GONE);
        tvParkName.setText(mDetail.getPublicName() != null ? mDetail.getPublicName() : "");
        tvHouseName.setText(mDetail.getPublicOwenrName() != null ? mDetail.getPublicOwenrName() : "");
        cancelPark.setVisibility(parkType == 0 ? View.GONE : View.VISIBLE);
        cancelPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog();
            }
        });
        layoutRemarkHire.setVisibility(parkType == 0 ? View.VISIBLE : View.GONE);
        layoutRemarkSell.setVisibility(parkType == 0 ? View.VISIBLE : View.GONE);
        etRemarkSent.setText(mDetail.getRentRemark() != null ? mDetail.getRentRemark() : "");
        etRemarkSell.setText(mDetail.getSellRemark() != null ? mDetail.getSellRemark() : "");
        etContactName.setText(mDetail.getPublicContact() != null ? mDetail.getPublicContact() : "");
        etContactMobile.setText(mDetail.getPublicContactMobile() != null ? mDetail.getPublicContactMobile() : "");

        // Adds one row per stored plate first and then fills them, so edits.get(i) lines up with
        // plate i. When no plates are stored, one empty row is added so there is always an input.
        if (mDetail.getPublicCar().size() != 0) {
            for (int i = 0; i < mDetail.getPublicCar().size(); i++) {
                addCarView();
            }
            for (int i = 0; i < mDetail.getPublicCar().size(); i++) {
                edits.get(i).setText(mDetail.getPublicCar().get(i));
            }
        } else {
            addCarView();
        }

    }

    /**
     * Confirmation dialog for cancelling the space. Cancel only dismisses it, while confirm
     * dismisses it and asks the presenter to withdraw the space using the detail's public id and
     * the logged-in zone and user ids.
     */
    private void Dialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.mask_dialog);
        LinearLayout popView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null);
        LinearLayout li_confirm = (LinearLayout) popView.findViewById(R.id.li_confirm);
        li_confirm.setPadding(40, 0, 40, 0);
        TextView title = (TextView) popView.findViewById(R.id.win_title);
        TextView cannel = (TextView) popView.findViewById(R.id.win_cannel);
        popView.findViewById(R.id.tv_more).setVisibility(View.GONE);
        title.setText("确认注销车位？");
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) popView.findViewById(R.id.win_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.withDrawTemPark(mDetail.getPublicId(), LoginUtils.getInstance().getZoneId(), LoginUtils.getInstance().getUserId(), parkType);
            }
        });
        // The content view is set after show(). The window width is then set from the window
        // attributes to AppConfig's android width minus 50, for example 1080 becomes 1030.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(popView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = AppConfig.getInstance().getAndroidWidth() - 50;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void editSuccess() {
        ((HouseInfoDetailActivity) getActivity()).onBackPressed();
    }

    @Override
    public void getAllPark(List<HouseCarItemDO> allParks) {

    }

    @Override
    public void hasParking(boolean hasPark) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Presenter errors are shown as a short toast with the server message; the code is not used.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    /**
     * After a successful withdraw, a fixed toast is shown and finishAnim closes the screen.
     */
    @Override
    public void withDrawSuccess() {
        T.showShort("已成功注销");
        finishAnim();
    }

    /**
     * Must be called after onViewCreated, because clearData touches the bound views and the lists
     * initView creates. The old rows are removed before showData adds rows for the new detail.
     */
    public void setNewStance(Integer parkId, Integer parkType, ParkInfoDetailDO detaile) {
        clearData();
        this.parkId = parkId;
        this.parkType = parkType;
        mDetail = detaile;
        showData();
    }

    /**
     * Resets the visible inputs and all four row lists. It does not reset carViewNum, so new rows
     * keep counting up their ids.
     */
    private void clearData() {
        tvHouseName.setText("");
        etRemarkSell.setText("");
        etRemarkSent.setText("");
        etContactName.setText("");
        etContactMobile.setText("");
        edits.clear();
        viewHolders.clear();
        addCarViews.clear();
        deletes.clear();
        // keep the car rows on screen in step with the cleared lists
        layoutAddCarView.removeAllViews();
    }

    /**
     * The argument keys written here are the ones onViewCreated reads back. parkId and parkType
     * are unboxed for putInt, so they must not be null.
     */
    public static EditParkFragment getInstance(Integer parkId, Integer parkType, ParkInfoDetailDO detail) {
        EditParkFragment fragment = new EditParkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("parkId", parkId);
        bundle.putInt("parkType", parkType);
        bundle.putParcelable("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

}
