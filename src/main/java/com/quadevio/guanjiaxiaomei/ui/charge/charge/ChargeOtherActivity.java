/*
 * Collects a payment that is not tied to a bill: an optional house, a charge type picked from a
 * tag list, an amount and optional content, which the pay button packs into a PayNoBillIntentVO
 * for ChoosePayTypeActivity. onCreate binds the views, reads the house from the intent, and asks
 * the presenter for charge types, which come back through getChargeType. It also fetches the
 * arrears tip for the current house. Picking a house refetches the tip and clearing it hides the
 * tip. The chosen type lives in mProductTypeName, mProductTypeCode and mProductId, which the tag
 * listener, reSetView and clickBtn2Pay share; two RxBus events reset the form or close the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayNoBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.PayOtherPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeTypeView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 其他收费
 */
public class ChargeOtherActivity extends BaseProgressActivity implements ChargeTypeView {
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.et_input_money)
    EditText mEtInputMoney;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.et_charge_content)
    EditText mEtContent;

    /**
     * Positions in the tag layout index straight into this list, so it must stay the list the
     * adapter was built from.
     */
    private List<ChargeTypeVO> mTypes;
    private String mProductTypeName;
    private String mProductTypeCode;
    private PayOtherPresenter mOtherPresenter;

    /**
     * 0 means no house is chosen; the value is sent unchanged both in the arrears query and in the
     * payment intent.
     */
    private int mHouseId;
    /**
     * 0 means no charge type is selected; clickBtn2Pay refuses to continue while it is 0 or less.
     */
    private int mProductId = 0;

    private HousePopupWindow mHousePopupWindow;

    @BindView(R.id.iv_clear_house)
    ImageView mIvClearHouse;
    @BindView(R.id.tv_arrears_tips)
    TextView tvArrearsTips;
    @BindView(R.id.ll_arrears_view)
    LinearLayout llArrearsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_other2);
        StatusBarUtils.setStatusBar(this);
        // Must follow setContentView, because binding looks the ids up in the inflated layout; the
        // @BindView fields are null until then.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("其他收费");
        setRight(getString(R.string.history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeHistoryActivity.navTo(ChargeOtherActivity.this, false);
            }
        });

        // Missing extras still pass this branch: mHouseId becomes 0, the name is set from a null
        // string and the clear icon is shown.
        if (getIntent() != null) {
            int houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
            String houseName = getIntent().getStringExtra("houseName");
            mHouseId = houseInfoId;
            mTvHouseName.setText(houseName);
            mIvClearHouse.setVisibility(View.VISIBLE);
        }

        mOtherPresenter = new PayOtherPresenter(this);
        // The reply arrives asynchronously through getChargeType, or through showError on failure.
        mOtherPresenter.getChargeTypes(LoginUtils.getInstance().getZoneId(), "");
        mHousePopupWindow = new HousePopupWindow(this);
        // Picking a house replaces mHouseId and reloads the arrears tip for it.
        mHousePopupWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                mHouseId = houseId;
                mTvHouseName.setText(address);
                mIvClearHouse.setVisibility(View.VISIBLE);
                initNotice();
            }
        });
        // Limits the amount to two decimal places as the user types.
        mEtInputMoney.addTextChangedListener(mTextWatcher);
        bindEvent();
        // Loads the tip for the house taken from the intent, which is 0 when none was passed.
        initNotice();
    }

    /**
     * Listens on two RxBus tags: one clears the form for a new charge and the other closes this
     * screen with its exit animation.
     */
    private void bindEvent() {
        Subscription mSubState = RxBus.getDefault()
                .registOnUiThread("rx_bus_init_charge_other_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object s) {
                        reSetView();
                    }
                });
        Subscription mSubQuitEvent = RxBus.getDefault()
                .registOnUiThread("rx_bus_finish_charge_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object s) {
                        finishAnim();
                    }
                });
        addRxBus(mSubState);
        addRxBus(mSubQuitEvent);
    }

    /**
     * Offline, it only shows a toast and sends no request, so the arrears view keeps its last
     * state.
     */
    private void initNotice() {
        if (App.getApp().isNetworkConnected()) {
            // The query is built by string concatenation with mHouseId. Only a successful reply
            // with non-empty data shows the arrears view. A successful reply with an empty tip
            // hides it, and a failed request leaves the view as it was.
            VolleyManager.RequestGet(StringUtils.url("askForPayment/getGjOweTip.do?houseInfoId=" + mHouseId), "post_list_get", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject jsonReq = new JSONObject(result);
                        if (StringUtils.isResponseOK(jsonReq.optString("code"))) {
                            String data = jsonReq.optString("data");
                            if (StringUtils.isNotEmpty(data)) {
                                llArrearsView.setVisibility(View.VISIBLE);
                                tvArrearsTips.setText(data);
                            } else {
                                llArrearsView.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-OK code shows the server's message and leaves the arrears view
                            // unchanged.
                            T.showShort(jsonReq.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {

                }
            });
        } else {
            T.showShort("请检查网络");
        }
    }

    @Override
    public void getChargeType(ChargeTypeListVO typeListVO) {
        mTypes = typeListVO.chargeTypeList;
        // With a null or empty list no adapter is set, so no type can be chosen and payment stays
        // blocked on mProductId being 0.
        if (mTypes != null && mTypes.size() > 0) {
            final LayoutInflater mInflater = LayoutInflater.from(this);
            mFlowLayout.setAdapter(new TagAdapter<ChargeTypeVO>(mTypes) {
                @Override
                public View getView(FlowLayout parent, int position, ChargeTypeVO type) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text_view,
                            mFlowLayout, false);
                    tv.setText(type.name);
                    return tv;
                }
            });

            // Copies the selected type into the three shared fields. If several positions are
            // selected, the one the iterator returns last wins. For example, a selection of {2}
            // takes the name, code and id from mTypes.get(2).
            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (selectPosSet.size() > 0) {
                        Iterator<Integer> it = selectPosSet.iterator();
                        while (it.hasNext()) {
                            ChargeTypeVO type = mTypes.get(it.next());
                            mProductTypeName = type.name;
                            mProductTypeCode = type.productTypeCode;
                            mProductId = type.productId;
                        }
                    } else {
                        mProductTypeName = "";
                        mProductTypeCode = "";
                        mProductId = 0;
                    }
                }
            });
        }
    }

    @Override
    public void getFaceToPay(FaceToPayBean faceToPayBean) {

    }

    @Override
    public void showQrcodeResult(QrcodeResultBean resultBean) {

    }

    /**
     * Clears the amount, content and chosen type but keeps the house and the arrears tip. Every
     * child of the flow layout is cast to TagView, so any other child type would throw a
     * ClassCastException.
     */
    private void reSetView() {
        mEtInputMoney.setText("");
        mEtContent.setText("");
        mProductTypeName = "";
        mProductTypeCode = "";
        mProductId = 0;
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            TagView child = (TagView) mFlowLayout.getChildAt(i);
            child.setChecked(false);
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

    //保留两位小数
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String temp = editable.toString();
            if (temp.contains(".")) {
                String[] item = temp.split("\\.");
                if (item.length > 1) {
                    if (item[1].length() > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 3);
                        // setText fires this watcher again, but the second pass sees only two
                        // decimals, so the recursion stops. setSelection then moves the cursor
                        // back to the end.
                        mEtInputMoney.setText(temp);
                        mEtInputMoney.setSelection(temp.length());
                    }
                }
            }
        }
    };

    @OnClick(R.id.iv_clear_house)
    public void clickClearHouse(View view) {
        Utils.hideKeyBoard(this, view);
        // Clearing hides the tip directly without a request; a later payment is sent with house id
        // 0.
        mHouseId = 0;
        mTvHouseName.setText("");
        mIvClearHouse.setVisibility(View.GONE);
        llArrearsView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_house_name)
    public void clickShowHouse(View view) {
        Utils.hideKeyBoard(this, view);
        // The result comes back through the select listener registered in onCreate.
        mHousePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_charge)
    public void clickBtn2Pay(View view) {
        Utils.hideKeyBoard(this, view);
        // The checks run in this order: non-blank amount, then a chosen type, then an amount
        // greater than zero. Each failure shows a toast and stops.
        String pay = mEtInputMoney.getText().toString().trim();
        if (StringUtils.isEmpty(pay)) {
            T.showShort("请输入金额");
            return;
        }
        if (mProductId <= 0) {
            T.showShort("请选择收费类型");
            return;
        }
        // Float.valueOf throws NumberFormatException on text such as "." that is not a number, so
        // that case is caught and rejected here. The empty check above only rules out blank input.
        try {
            if (Float.valueOf(pay) <= 0) {
                T.showShort("付款金额必须大于0");
                return;
            }
        } catch (NumberFormatException e) {
            T.showShort("请输入金额");
            return;
        }
        String address = mTvHouseName.getText().toString().trim();
        String contextInput = mEtContent.getText().toString().trim();
        // The description falls back to the type name when the content box is empty. The amount is
        // parsed again here, which cannot fail because the try block above already accepted it.
        PayNoBillIntentVO noBillIntentVO = new PayNoBillIntentVO(mProductId, StringUtils.isEmpty(contextInput) ? mProductTypeName : contextInput, Float.valueOf(pay));
        noBillIntentVO.mHouseId = mHouseId;
        // A blank house name is replaced by a fixed label.
        noBillIntentVO.mHouseAdd = StringUtils.isNotEmpty(address) ? address : "非小区住户";
        // Unlike the description, inputContent keeps the typed text even when it is empty.
        noBillIntentVO.inputContent = mEtContent.getText().toString().trim();
        noBillIntentVO.mFrom = CHARGE_FROM.FROM_OTHER;
        ChoosePayTypeActivity.nav2NoBill(this, noBillIntentVO);
        // This activity is not finished here; it closes when the rx_bus_finish_charge_event event
        // arrives.
        startAnim();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mOtherPresenter.onDestroy();
        super.onDestroy();
    }
}
