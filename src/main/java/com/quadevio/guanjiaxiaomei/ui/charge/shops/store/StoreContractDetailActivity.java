/*
 * Shows one store contract: its code, one row per rented store, and a grid of contract images that
 * open in an image browser when tapped. onCreate binds the views, reads the contract id from the
 * intent and asks ContractDetailPresenter for the detail, which comes back through getContract.
 * The image URLs collected in getContract back the grid's tap handler. The stop button hands the
 * same contract id to StopDateActivity. An RxBus event lets other screens close this one.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.store.Contract;
import com.quadevio.guanjiaxiaomei.data.entitys.store.NameImgVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.StopDateActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter.NameImgGridAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.ContractDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ContractDetailView;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class StoreContractDetailActivity extends BaseProgressActivity implements ContractDetailView {
    @BindView(R.id.ll_store_contract_list) LinearLayout mContractLayout;
    @BindView(R.id.tv_contract_num) TextView mContractNum;
    @BindView(R.id.gl_contract_imgs) NoScrollGridView mContractImgLayout;
    @BindView(R.id.bt_contract_stop) Button mBtnContractStop;
    private ContractDetailPresenter mDetailPresenter;
    private NameImgGridAdapter mGridAdapter;
    private int mContractId;
    /**
     * URLs taken from contract.imgs in the same order as the grid adapter's items, so a tapped
     * grid position indexes the matching URL.
     */
    private ArrayList<String> images = new ArrayList<>();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_contract_detail);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("合同详情");
        // Falls back to 0 when the launching intent carries no "id" extra.
        mContractId = getIntent().getIntExtra("id", 0);
        mDetailPresenter = new ContractDetailPresenter(this);
        mDetailPresenter.getStoreContractDetail(mContractId);
        mContractImgLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position selects the starting image within images.
                BrowseUtil.imageBrower(StoreContractDetailActivity.this,position, 5, images);
            }
        });
        bindEvent();
    }

    private void bindEvent(){
        // When another screen posts the finish event, this screen closes with its exit animation.
        // The subscription is handed to addRxBus on the base activity.
        Subscription subscribe =  RxBus.getDefault().registOnUiThread("rx_bus_store_contract_detail_finish_event").subscribe
                (new Action1<Object>() {
                    @Override public void call(Object o) {
                        finishAnim();
                    }
                });
        addRxBus(subscribe);
    }

    @Override public void getContract(Contract contract) {
        mContractNum.setText(contract.contractCode);
        // When the list is null or empty, the layout is left as it was and keeps any rows from an
        // earlier result.
        if(contract.rentList!=null&&contract.rentList.size()>0) {
            // Clearing first stops a repeated result from stacking duplicate rows.
            mContractLayout.removeAllViews();
            for (int j = 0, rentSize = contract.rentList.size(); j < rentSize; j++) {
                Contract.Rent rent = contract.rentList.get(j);
                LinearLayout rentView = (LinearLayout) LayoutInflater.from(StoreContractDetailActivity.this)
                        .inflate(R.layout.store_contract_rent_item_view, null);
                // Store name in blue, followed by the overdue text in red only when that text is
                // non-empty; for example, a name with empty overdue text yields only the blue
                // part. The result is HTML, which is why Html.fromHtml is applied below.
                String title = StringUtils.textColorFormat(Color.parseColor("#00a8f1"), rent.storeName) + (StringUtils
                        .isEmpty(rent.overdue) ? "" : StringUtils.textColorFormat(Color.parseColor("#F43531"), rent
                        .overdue));
                ((TextView) rentView.findViewById(R.id.tv_contract_rent_name)).setText(Html.fromHtml(title));
                ((TextView) rentView.findViewById(R.id.tv_store_rent_area)).setText(rent.rentArea);
                ((TextView) rentView.findViewById(R.id.tv_store_rent_time)).setText(rent.rentTime);
                ((TextView) rentView.findViewById(R.id.tv_store_wuye_pay_time)).setText(rent.propertyPayTime);

                mContractLayout.addView(rentView);
            }
        }
        if(contract.imgs!=null&&contract.imgs.size()>0) {
            // A new adapter replaces any earlier one each time images arrive.
            mGridAdapter = new NameImgGridAdapter(StoreContractDetailActivity.this, contract.imgs);
            mContractImgLayout.setAdapter(mGridAdapter);
            for(NameImgVO stroeIme:contract.imgs){
                images.add(stroeIme.imgUrl);
            }
        }
    }

    /**
     * Hands the contract id and the type "stop_contract" to StopDateActivity.
     */
    @OnClick({ R.id.bt_contract_stop }) public void lickBtnContractStop(View view) {
        startActivity(new Intent(this, StopDateActivity.class)
                .putExtra("id", mContractId)
                .putExtra("type", "stop_contract")
        );
    }

    @Override public void showLoading() {

    }

    @Override protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mDetailPresenter.onDestroy();
        super.onDestroy();
    }

    @Override public void hideLoading() {

    }

    @Override public void showError(String code, String msg) {
        // Only the message is shown; the code is not used.
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
    }

    @Override protected void onPause() {
        super.onPause();
        // Paired with UMUtils.onResume below, reporting the screen under its local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
