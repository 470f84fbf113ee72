/*
 * Shows the adjustment details for one record id as a flat RecyclerView list. The id comes from
 * the fragment arguments or from setNewInstance, and ChargeRecordPresenter is asked for the
 * details. The presenter answers through showAdjustDetailBean, which flattens the nested beans
 * into one list for AdjustDetailAdapter. Most other ChargeRecordView callbacks have empty bodies
 * here, and showError passes the message to T.showShort.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjustDetailModeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.BPaymentSubDetailDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.record.BSubDetailItemDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.AdjustDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeRecordView;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdjustDetailFragment extends ChargeBaseFragment implements ChargeRecordView{
    @BindView(R.id.adjust_detail)
    RecyclerView adjustDetailList;
    private ChargeRecordPresenter mPresenter;
    /**
     * Boxed id of the record whose adjustments are shown; set from the arguments when the view is
     * created or by setNewInstance.
     */
    private Integer id;

    @Override
    public int getContentView() {
        return R.layout.fragment_adjust_detail;
    }
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the key written by getInstance; getInt returns 0 when the key is absent.
        id=getArguments().getInt("id");
        mPresenter=new ChargeRecordPresenter(this);
        mPresenter.getAdjustDetail(id);
    }
    /**
     * Reloads an already shown fragment for another id; mPresenter is only created in
     * onViewCreated, so this must not run before the view exists.
     */
    public void setNewInstance(  Integer id){
        this.id=id;
        mPresenter.getAdjustDetail(id);
    }
    public AdjustDetailFragment(){

    }
    /**
     * Factory that stores id in the arguments; putInt unboxes it, so a null id throws
     * NullPointerException here.
     */
    public static AdjustDetailFragment getInstance(Integer id){
        AdjustDetailFragment fragment=new AdjustDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showPaymentData(PaymentDataBean paymentDataBean) {

    }

    @Override
    public void showRecordDetailBean(RecordDetailBean detailBean) {

    }

    @Override
    public void showAdjustDetailBean(List<AdjectDetailBean> adjectDetailBeans) {
        List<AdjustDetailModeBean> adjustDetailModeBeans=new ArrayList<>();
        // Null or empty input still falls through and builds an adapter over an empty list, so old
        // rows are replaced by an empty screen.
        if(adjectDetailBeans==null||adjectDetailBeans.size()==0){

        }else{
            for (int i=0;i<adjectDetailBeans.size();i++){
                adjectDetailBeans.get(i).setItemType(0);
                adjustDetailModeBeans.add(adjectDetailBeans.get(i));
                // A null or empty sub list only skips that level; the top bean has already been
                // added.
                if(adjectDetailBeans.get(i).getSubList()==null||adjectDetailBeans.get(i).getSubList().size()==0){
                }else{
                    for(int j=0;j<adjectDetailBeans.get(i).getSubList().size();j++){
                        adjectDetailBeans.get(i).getSubList().get(j).setItemType(1);
                        adjustDetailModeBeans.add(adjectDetailBeans.get(i).getSubList().get(j));
                        if(adjectDetailBeans.get(i).getSubList().get(j).getItems()==null||adjectDetailBeans.get(i).getSubList().get(j).getItems().size()==0){
                        }else{
                            for(int k=0;k<adjectDetailBeans.get(i).getSubList().get(j).getItems().size();k++){
                                adjectDetailBeans.get(i).getSubList().get(j).getItems().get(k).setItemType(2);
                                adjustDetailModeBeans.add(adjectDetailBeans.get(i).getSubList().get(j).getItems().get(k));
                            }
                        }

                    }
                }

            }
        }
        // A new adapter replaces the earlier one on every callback, so a reload through
        // setNewInstance shows only the new data.
        AdjustDetailAdapter adjustDetailAdapter= new AdjustDetailAdapter(adjustDetailModeBeans,getActivity());
        adjustDetailList.setAdapter(adjustDetailAdapter);
        adjustDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showChargeType(List<ChargeTypeObject> chargeTypeObjects) {

    }

    @Override
    public void getChargeObjects(Map object) {

    }


    @Override
    public void showPayWayList(List<PayWayBean> payWayBeans) {

    }

    @Override
    public void showSubjects(List<SubjectByZoneBean> result) {

    }

    @Override
    public void showSearchTypeList(List<SearchChargeObject> searchChargeObjects) {

    }

    @Override
    public void showSearchType(List<PayWayBean> list) {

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
}
