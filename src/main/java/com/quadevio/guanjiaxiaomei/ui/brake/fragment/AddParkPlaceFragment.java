/*
 * Registers a parking place for a house, with a contact name, a contact method and any number of
 * licence plates. The arguments carry the house code and id. Plate rows are added and removed at
 * runtime and tracked in four parallel lists that share one index. The presenter's callbacks drive
 * the choice flow: hasParking opens a dialog whose buttons set parkType, and getAllPark fills a
 * bottom popup grid from which one existing place is picked. Save checks both contact fields,
 * disables itself, then calls addPark or addTemPark depending on parkType. addSuccess or showError
 * enable it again.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.adapter.SelectHouseParkAdapter;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter.AddParkPresenter;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.AddParkView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeBaseFragment;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.DpUtil;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.popwindow.AnnPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption 添加车位
 */

public class AddParkPlaceFragment extends ChargeBaseFragment implements View.OnClickListener, AddParkView, SelectHouseParkAdapter.OnTvItemClick {
    /**
     * Set by AddParkPlaceFragment$$ViewBinder from the layout and nulled by its unbinder, so these
     * are only usable between those two calls.
     */
    @BindView(R.id.tv_park_place)
    TextView tvParkPlace;
    @BindView(R.id.layout_select_park)
    RelativeLayout layoutSelectPark;
    @BindView(R.id.tv_house_num)
    TextView tvHouseNum;
    @BindView(R.id.layout_select_house)
    RelativeLayout layoutSelectHouse;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_contact_type)
    EditText etContactType;
    @BindView(R.id.tv_add_new_car)
    TextView tvAddNewCar;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_add_car_view)
    LinearLayout layoutAddCarView; // 输入车牌父控件

    private String houseCode;
    private Integer houseId;
    private AddParkPresenter mPresenter;
    private View mView;
    private AnnPopWindow selectParkWindow;
    private Dialog mChooseType;
    /**
     * Id of the place confirmed in the popup. It stays 0 if nothing was confirmed, and addPark
     * sends it when parkType is 0.
     */
    private int parkId;
    /**
     * 0 means an existing place and 1 means a new one. The choice dialog buttons set it, and it
     * starts at 0.
     */
    private int parkType;
    private SelectHouseParkAdapter mAdapter;
    private RecyclerView tagList; // 车位列表
    /**
     * Last grid position clicked. It starts at 0, so confirming without a click takes the first
     * listed place.
     */
    private int selectPosition;

    /**
     * Incremented per added row and used as that row's view id, so the first row gets id 1, the
     * next 2, and so on.
     */
    private int carViewNum = 0; // 新加车位数量
    /**
     * edits, viewHolders, deletes and addCarViews are parallel: index i in each refers to the same
     * plate row.
     */
    private List<EditText> edits;
    private List<CarViewHolder> viewHolders; // 每一项车位viewHolder
    private List<ImageView> deletes; // 删除车位bt
    private List<View> addCarViews; // 新增加的车牌view
    /**
     * Scratch list that selectCars rebuilds on every call.
     */
    private List<String> cars = new ArrayList<>(); // 获取到的车牌
    /**
     * This exact list is handed to the adapter, so getAllPark refills it in place rather than
     * replacing it.
     */
    private List<HouseCarItemDO> allParks = new ArrayList<>();



    /**
     * houseId must not be null, because Bundle.putInt takes a primitive int and the argument is
     * unboxed.
     */
    public static AddParkPlaceFragment getInstance(String houseCode, Integer houseId) {
        AddParkPlaceFragment addParkPlaceFragment = new AddParkPlaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseCode", houseCode);
        bundle.putInt("houseId", houseId);
        addParkPlaceFragment.setArguments(bundle);
        return addParkPlaceFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_add_park_place;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        Bundle bundle = getArguments();
        houseCode = bundle.getString("houseCode");
        // getInt yields 0 when the key is absent.
        houseId = bundle.getInt("houseId");
        mPresenter = new AddParkPresenter(this);
        // The lists are created here, so setNewInstance, the click handlers and the row helpers
        // rely on onViewCreated having run first.
        edits = new ArrayList<>();
        viewHolders = new ArrayList<>();
        deletes = new ArrayList<>();
        addCarViews = new ArrayList<>();
        layoutSelectPark.setOnClickListener(this);
        layoutSelectHouse.setOnClickListener(this);
        tvAddNewCar.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        showData();
    }

    private void showData() {
        // Shows houseCode, or an empty string when it is null or empty.
        tvHouseNum.setText(houseCode == null || TextUtils.isEmpty(houseCode) ? "" : houseCode);
        addCarView();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_park: // 选择车位
                mPresenter.getHasParkingResult(LoginUtils.getInstance().getZoneId());
                break;
            case R.id.tv_save:
                // Contact is checked before contact type. Returning early leaves the save button
                // enabled.
                if (etContact.getText().toString().trim() == null || TextUtils.isEmpty(etContact.getText().toString().trim())) {
                    T.showShort("请填写联系人");
                    return;
                }
                if (etContactType.getText().toString().trim() == null || TextUtils.isEmpty(etContactType.getText().toString().trim())) {
                    T.showShort("请填写联系方式");
                    return;
                }
                // Stays disabled until addSuccess or showError runs, which blocks repeated
                // submissions while a request is pending.
                tvSave.setEnabled(false);
                // With parkType 0 the chosen parkId is sent. With 1, addTemPark is sent with no
                // place id.
                if (parkType == 0) { // 老停车位
                    mPresenter.addPark(parkId, LoginUtils.getInstance().getZoneId(), etContact.getText().toString().trim()
                            ,etContactType.getText().toString().trim(), LoginUtils.getInstance().getUserId()
                            , parkType, selectCars(), "私家", houseId);
                } else { // 新停车位
                    mPresenter.addTemPark(LoginUtils.getInstance().getZoneId(), etContact.getText().toString().trim()
                            ,etContactType.getText().toString().trim()
                            , LoginUtils.getInstance().getUserId(), parkType, selectCars(),houseId, "HOUSE_INFO");
                }
                break;
            case R.id.tv_add_new_car:
                addCarView();
                break;
        }
    }

    /**
     * 将车牌拼成字符串
     * @return
     */
    private String selectCars() {
        // Trimmed non-empty plates are joined with commas in row order. For example, rows "A1", ""
        // and " B2 " give "A1,B2". With no non-empty rows the result is null, not "".
        cars.clear();
        for (int i = 0; i < edits.size(); i++) {
            if (!(edits.get(i).getText().toString().trim() == null || TextUtils.isEmpty(edits.get(i).getText().toString().trim())))
                cars.add(edits.get(i).getText().toString().trim());
        }
        String carString = null;
        if (cars.size() ==0) return carString;
        carString = "";
        for (int i = 0; i < cars.size(); i++) {
            if (i != cars.size()-1) carString = carString + cars.get(i) + ",";
            else carString = carString + cars.get(i);
        }
        return carString;
    }

    /**
     * 点击按钮添加车牌框
     */
    private void addCarView() {
        layoutAddCarView.setVisibility(View.VISIBLE);
        carViewNum++;
        // The row is inflated without a parent, so its size is set explicitly: full width, 50dp
        // converted to pixels, and a 1px top margin.
        final View addView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_car_num, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DpUtil.dip2px(getActivity(), 50));
        params.setMargins(0, 1, 0, 0);
        addView.setLayoutParams(params);
        addView.setId(carViewNum);
        layoutAddCarView.addView(addView);
        getCarViewInstance(addView);
    }

    /**
     * 获得车牌框项里的控变量
     */
    private void getCarViewInstance(final View addView) {
        // Mirrors the row's view id into the holder, where it stays -1 if never set.
        CarViewHolder vh = new CarViewHolder();
        vh.id = addView.getId();
        vh.et_input_car = (EditText) addView.findViewById(R.id.et_car_num);
        vh.iv_delete = (ImageView) addView.findViewById(R.id.iv_delete);
        // The listener captures this row's view, so deletion finds it by identity rather than by
        // index or id.
        vh.iv_delete.setOnClickListener(new View.OnClickListener() { // 删除
            @Override
            public void onClick(View v) {
                deleteCarView(addView);
            }
        });
        // All four lists get their new entry in the same call, which keeps their indices aligned.
        deletes.add(vh.iv_delete);
        edits.add(vh.et_input_car);
        viewHolders.add(vh);
        addCarViews.add(addView);
    }

    /**
     * 点击删除按钮，删除当前车位框
     * @param deleteView
     */
    private void deleteCarView(View deleteView) {
        if (null != deleteView) {
            int iIndex = -1;
            // Matches by reference. A view that is no longer listed leaves iIndex at -1, so
            // nothing is removed.
            for (int i = 0; i < addCarViews.size(); i++) {
                if (addCarViews.get(i) == deleteView) {
                    iIndex = i;
                    break;
                }
            }
            if (iIndex >= 0) {
                // The same index is removed from every parallel list before the view leaves the
                // layout.
                addCarViews.remove(iIndex);
                edits.remove(iIndex);
                deletes.remove(iIndex);
                viewHolders.remove(iIndex);
                layoutAddCarView.removeView(deleteView);
            }
        }
    }

    /**
     * 将车位框项的信息封装进去
     */
    public static class CarViewHolder {
        private int id = -1;// 车位框的id
        private EditText et_input_car; // "请输入车牌号"
        private ImageView iv_delete; // 删除按钮
    }

    /**
     * Resets the lists and removes existing rows from layoutAddCarView; carViewNum is not
     * reset, so new rows keep getting distinct ids.
     */
    public void setNewInstance(String houseCode, Integer houseId) {
        // Needs the view to exist, since it touches layoutAddCarView and the lists. parkType,
        // parkId, the chosen place text and the contact fields keep their current values.
        this.houseCode = houseCode;
        this.houseId = houseId;
        layoutAddCarView.removeAllViews();
        edits.clear();
        viewHolders.clear();
        deletes.clear();
        addCarViews.clear();
        // showData then adds one fresh empty plate row.
        showData();
    }

    @Override
    public void addSuccess() {
        tvSave.setEnabled(true);
        T.showShort("添加成功");
        getActivity().onBackPressed();
    }

    @Override
    public void editSuccess() {

    }

    @Override
    public void withDrawSuccess() {

    }

    @Override
    public void getAllPark(List<HouseCarItemDO> items) {
        // Refilled in place so the adapter, which holds this list, sees the new items.
        allParks.clear();
        allParks.addAll(items);
        showSelectParkWindow();
    }

    /**
     * 选择是否有车位，是重新加车位，还是新加车位？
     * @param hasPark  true为有，否则为没有
     */
    @Override
    public void hasParking(boolean hasPark) {
        showChooseTypeDialog(hasPark);
    }

    private void showSelectParkWindow() {
        // The popup content is inflated anew on every call, while initRecycler reuses the same
        // adapter.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_select_tag, null);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setText("请选择车位");
        tagList = (RecyclerView) contentView.findViewById(R.id.tag_list);
        initRecycler();
        // The popup is built and shown in a runnable posted to the fragment's view. Its height is
        // three fifths of the inherited height field.
        mView.post(new Runnable() {
            @Override
            public void run() {
                selectParkWindow = new AnnPopWindow.PopupWindowBuilder(getContext())
                        .setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(WindowManager.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(android.R.style.Animation_Dialog)
                        .setOutsideTouchable(true)
                        .create()
                        .showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a position left over from an earlier, longer list.
                if (selectPosition < allParks.size()) {
                    tvParkPlace.setText(allParks.get(selectPosition).getName());
                    parkId = allParks.get(selectPosition).getId();
                }
                // selectParkWindow is only assigned inside the posted runnable, so it can still be
                // null here.
                if (selectParkWindow != null) selectParkWindow.dissmiss();
            }
        });
    }

    /**
     * 设置车位列表相关信息
     */
    private void initRecycler() {
        // Four columns per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        tagList.setLayoutManager(gridLayoutManager);
        // The adapter is created once and bound to allParks. notifyDataSetChanged then refreshes
        // it after a refill.
        if (mAdapter == null) {
            mAdapter = new SelectHouseParkAdapter(getActivity(), allParks);
            mAdapter.setOnTvItemClick(this);
        }
        tagList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onTvItemClick(View view, int position) {
        // Only records the position. The place is applied when the sure button is pressed.
        selectPosition = position;
    }

    private void showChooseTypeDialog(boolean hasPark) {
        // The dialog is built once and reused on later calls.
        if (mChooseType == null) {
            mChooseType = new Dialog(getActivity(), R.style.mask_dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_park_type, null);
            Button bt_take_pic = (Button) view.findViewById(R.id.btn_take_pic);
            Button bt_album_pic = (Button) view.findViewById(R.id.btn_album_pic);
            // The new-place button is shown only when hasPark is true.
            bt_album_pic.setVisibility(hasPark ? View.VISIBLE : View.GONE);
            Button bt_cancel = (Button) view.findViewById(R.id.btn_cancel);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseType.dismiss();
                }
            });
            bt_album_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { // 完全新增
                    // A new place: the place text is set directly, and no list is fetched.
                    parkType = 1;
                    tvParkPlace.setText("新泊位");
                    mChooseType.dismiss();
                }
            });
            bt_take_pic.setOnClickListener(new View.OnClickListener() { // 选取现有车位
                @Override
                public void onClick(View v) {
                    // An existing place: the house's places are requested, and the chosen one
                    // arrives through getAllPark and the popup.
                    parkType = 0;
                    mPresenter.getHouseAllPark(LoginUtils.getInstance().getZoneId());
                    mChooseType.dismiss();
                }
            });
            mChooseType.setContentView(view);
            mChooseType.setCanceledOnTouchOutside(true);
            mChooseType.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params;
            params = mChooseType.getWindow().getAttributes();
            // Places the dialog 20 pixels up from the bottom, at screen width minus 40.
            params.y = 20;
            params.width = AppConfig.getInstance().getAndroidWidth() - 40;
            mChooseType.getWindow().setAttributes(params);
        }
        mChooseType.show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Lets the user retry the save after a failed request.
        tvSave.setEnabled(true);
        T.showShort(msg);
    }
}
