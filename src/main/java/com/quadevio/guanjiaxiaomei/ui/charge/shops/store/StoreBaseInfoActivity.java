/*
 * Shows a store's basic information. onCreate binds views, reads the store id from the intent
 * extra "id" (0 when absent) and asks StoreBasePresenter for the info. The presenter answers
 * through getStoreBaseInfo, which fills the remark, one key/value row per param and an image grid
 * whose URLs are also collected for the image browser. The title bar's right button opens
 * StopDateActivity with type STOP_BUSIN, and the edit button opens StoreBaseInfoEditActivity; both
 * pass the store id. A bus event closes the screen, and onDestroy calls the presenter's onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.NameImgVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBaseVo;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.StopDateActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter.NameImgGridAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StoreBasePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreBaseView;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class StoreBaseInfoActivity extends BaseProgressActivity implements StoreBaseView{

    @BindView(R.id.ll_store_base_info)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.gv_list)
    GridView mGridView;

    private StoreBasePresenter mBasePresenter;
    private NameImgGridAdapter mGridAdapter;
    private int mStoreId;

    /**
     * URLs in the same order as the grid's items, so a grid position also indexes this list.
     */
    private ArrayList<String> images=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_base_info);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);

        setLeftBack();
        setTitle("店家基本信息");
        // mStoreId is read when the button is clicked, not when the listener is built, so it sees
        // the id assigned below.
        setRight("休业", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StoreBaseInfoActivity.this,
                        StopDateActivity.class)
                        .putExtra("type", "STOP_BUSIN")
                        .putExtra("id", mStoreId));
            }
        });

        mBasePresenter = new StoreBasePresenter(this);
        // Must be set before the request on the next line, which sends this id.
        mStoreId = getIntent().getIntExtra("id",0);
        mBasePresenter.getStoreBaseInfo(mStoreId);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the tapped image's index in images because both the adapter and
                // images come from baseInfo.imgs in order.
                BrowseUtil.imageBrower(StoreBaseInfoActivity.this,position,5,images);
            }
        });
        bindEvent();
    }

    // Closes this screen when the finish event is posted on the bus
    private void bindEvent() {
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_store_base_info_finish_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        finishAnim();
                    }
                });
        addRxBus(subscribe);
    }


    @Override
    public void getStoreBaseInfo(StoreBaseVo baseInfo) {
        mTvRemark.setText(baseInfo.remark);
        // Clearing first keeps a repeated delivery from stacking rows; adding at index i keeps the
        // rows in param order.
        mLinearLayout.removeAllViews();
        if (baseInfo.params != null && baseInfo.params.size() > 0) {
            int size = baseInfo.params.size();
            for (int i = 0; i < size; i++) {
                KvVO vo = baseInfo.params.get(i);
                RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(this)
                        .inflate(R.layout.kv_list_item_view, null);
                ((TextView) rootView.findViewById(R.id.tv_key)).setText(vo.text);
                ((TextView) rootView.findViewById(R.id.tv_value)).setText(vo.value);
                mLinearLayout.addView(rootView, i);
            }
        }


        // With null or empty imgs no adapter is set here, and images stays as it was.
        if(baseInfo.imgs != null && baseInfo.imgs.size()>0){
            mGridAdapter=new NameImgGridAdapter(this,baseInfo.imgs);
            mGridView.setAdapter(mGridAdapter);
            for(NameImgVO stroeIme:baseInfo.imgs){
                images.add(stroeIme.imgUrl);
            }
        }
    }


    @OnClick(R.id.bt_store_base_info_edit)
    public void clickEditStoreBaseInfo(View v) {
        startActivity(new Intent(this, StoreBaseInfoEditActivity.class).putExtra("id", mStoreId));
    }


    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down, so no later result reaches
        // this activity's views.
        mBasePresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Left empty, so the presenter's loading calls have no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only msg is passed on; code is unused here.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }
}
