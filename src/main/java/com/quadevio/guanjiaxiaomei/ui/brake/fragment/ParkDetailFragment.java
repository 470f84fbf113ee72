/*
 * Shows one parking space's details. The park ID and type arrive as fragment arguments, a
 * ParkInfoPresenter fetches the record, and the presenter calls back into showParkInfoDetail or
 * showTemParkDetail, both of which funnel into showData to fill the bound views. parkType decides
 * which rows appear and which charge screen the charge action opens. Data is fetched again when
 * the fragment is un-hidden or when setNewInstance supplies new IDs. The last record shown is kept
 * in mDetail for the charge and edit actions in onClick.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.activity.HouseInfoDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter.ParkInfoPresenter;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.ParkInfoView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeBaseFragment;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 车位详情界面
 */
public class ParkDetailFragment extends ChargeBaseFragment implements ParkInfoView, View.OnClickListener {
    @BindView(R.id.tv_time_expire)
    TextView tvTimeExpire;
    @BindView(R.id.layout_warn)
    RelativeLayout layoutWarn;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_park_type)
    TextView tvParkType;
    @BindView(R.id.tv_edit_park)
    TextView tvEditPark;
    @BindView(R.id.iv_edit_park)
    ImageView ivEditPark;
    @BindView(R.id.tv_house_num)
    TextView tvHouseNum;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.layout_car_num)
    LinearLayout layoutCarNum;
    @BindView(R.id.tv_remark_hire)
    TextView tvRemarkHire;
    @BindView(R.id.layout_remark_hire)
    LinearLayout layoutRemarkHire;
    @BindView(R.id.tv_remark_sale)
    TextView tvRemarkSale;
    @BindView(R.id.layout_remark_sale)
    LinearLayout layoutRemarkSale;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_own_type)
    TextView tvOwnType;


    private ParkInfoPresenter mPresenter;
    /**
     * Read from the arguments in onViewCreated and replaced by setNewInstance. A parkType of 0 or
     * 1 selects different fields in showData and a different charge screen in onClick.
     */
    private Integer parkId;
    private Integer parkType;

    /**
     * Most recent record passed to showData. onClick reads it, and the click listeners are
     * attached in showData right after it is set.
     */
    private ParkInfoDetailDO mDetail;


    @Override
    public int getContentView() {
        return R.layout.fragment_park_detail;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a bundle lacking either key loads with 0
        // for that value.
        Bundle bundle = getArguments();
        parkId = bundle.getInt("parkId");
        parkType = bundle.getInt("parkType");
        // The presenter must exist before getData, which dereferences it. Results come back
        // through the ParkInfoView callbacks below.
        mPresenter = new ParkInfoPresenter(this);
        getData();
    }


    /**
     * 获取数据
     */
    private void getData() {
        mPresenter.getParkInfo(parkId, parkType);
    }

    /**
     * 设置新的实例数据
     */
    public void setNewInstance(Integer parkingId, Integer parkType) {
        this.parkId = parkingId;
        this.parkType = parkType;
        getData();
    }

    /**
     * Stores both values in the argument bundle so onViewCreated can read them back. putInt
     * unboxes the Integer arguments, so passing null throws a NullPointerException.
     */
    public static ParkDetailFragment getInstance(Integer parkingId, Integer parkType) {
        ParkDetailFragment parkDetailFragment = new ParkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("parkId", parkingId);
        bundle.putInt("parkType", parkType);
        parkDetailFragment.setArguments(bundle);
        return parkDetailFragment;
    }


    /**
     * For a regular park response, the rent and sale remark rows show only when parkType is 0 and
     * are hidden for any other type.
     */
    @Override
    public void showParkInfoDetail(ParkInfoDetailDO detailDO) {
        layoutRemarkHire.setVisibility(parkType == 0 ? View.VISIBLE : View.GONE);
        layoutRemarkSale.setVisibility(parkType == 0 ? View.VISIBLE : View.GONE);
        showData(detailDO);
    }


    /**
     * For a temporary park response, the remark rows are hidden whatever parkType is.
     */
    @Override
    public void showTemParkDetail(ParkInfoDetailDO detailDO) {
        layoutRemarkHire.setVisibility(View.GONE);
        layoutRemarkSale.setVisibility(View.GONE);
        showData(detailDO);
    }

    /**
     * Fills every bound view from the record. Most null strings are replaced by an empty string
     * before setText.
     */
    private void showData(ParkInfoDetailDO detailDO) {
        mDetail = detailDO;
        // A publicEndState of 0 shows the warning bar with the record's prompt message; any other
        // value hides the bar.
        if (detailDO.getPublicEndState() == 0) {
            layoutWarn.setVisibility(View.VISIBLE);
            tvTimeExpire.setText(detailDO.getPublicPromptMessage());
        } else {
            layoutWarn.setVisibility(View.GONE);
        }
        tvHouseNum.setText(detailDO.getPublicOwenrName() != null ? detailDO.getPublicOwenrName() : "");
        // parkType 1 takes the temporary object type name; any other value takes the owner type.
        if (parkType == 1) {
            tvOwnType.setText(detailDO.getTemporaryObjTypeName() != null ? detailDO.getTemporaryObjTypeName() : "");
        } else {
            tvOwnType.setText(detailDO.getOwnerType() != null ? detailDO.getOwnerType() : "");
        }

        tvParkName.setText(detailDO.getPublicName());
        tvParkType.setVisibility(parkType == 0 ? View.VISIBLE : View.GONE);
        tvContactName.setText(detailDO.getPublicContact() != null ? detailDO.getPublicContact() : "");
        tvContactPhone.setText(detailDO.getPublicContactMobile() != null ? detailDO.getPublicContactMobile() : "");
        // Builds the plate list with each plate preceded by a space. For example, a list of "A1"
        // and "B2" gives " A1 B2", while a null list leaves the text empty.
        String car = "";
        if (detailDO.getPublicCar() != null) {
            for (int i = 0; i < detailDO.getPublicCar().size(); i++) {
                car += " " + detailDO.getPublicCar().get(i);
            }
        }
        tvCarNum.setText(car);
        tvRemarkHire.setText(detailDO.getRentRemark() != null ? detailDO.getRentRemark() : "");
        tvRemarkSale.setText(detailDO.getSellRemark() != null ? detailDO.getSellRemark() : "");
        // Listeners are attached here, after mDetail has been assigned, and onClick relies on that
        // order.
        tvCharge.setOnClickListener(this);
        tvEditPark.setOnClickListener(this);
        ivEditPark.setOnClickListener(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //hidden是false时显示碎片
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_charge:
                Intent intent = new Intent(getActivity(), ChargeHomeActivity.class);
                // Opens ChargeHomeActivity as a bill-only charge for this parking estate. parkType
                // 0 passes the ChargeSelectFragment tag, and any other type passes
                // AddNewChargeFragment.
                intent.putExtra("fragment_from_tag", parkType == 0 ? "ChargeSelectFragment" : "AddNewChargeFragment");
                intent.putExtra("isOnlyBill", true);
                intent.putExtra("estateType", "PARKING");
                intent.putExtra("estateId", parkId);
                intent.putExtra("parkType", parkType);
                intent.putExtra("ownName", mDetail.getPublicOwenrName());
                startActivity(intent);
                startAnim();
                break;
            // The edit text and the edit icon both go to the host's edit screen. The cast requires
            // the hosting activity to be a HouseInfoDetailActivity, otherwise it throws a
            // ClassCastException.
            case R.id.tv_edit_park:
            case R.id.iv_edit_park://修改车位
                ((HouseInfoDetailActivity) getActivity()).change2EditPark(parkId, parkType, mDetail);
                break;
        }
    }
}
