/*
 * Lets the user enter any number of invoice and receipt numbers and submit them, either as a new
 * entry when type is 0 or as a modification otherwise. The arguments set by getInstance supply
 * uuid, type and an optional comma-separated prefill. onViewCreated reads them, runs initView, and
 * then adds one extra input row per prefilled value after the first. Every input box, fixed or
 * added, is registered in receiptEdits or acquittanceEdits. The submit listener reads those lists,
 * drops blank entries, and sends the result through ChargePayPresenter. The presenter answers
 * through the ChargePayView callbacks, and showReceiptSuccess closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.ReceiptPaymentBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargePayPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargePayView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 开发票、收据
 */
public class ReceiptChargeFragment extends ChargeBaseFragment implements ChargePayView {

    /**
     * These fields are assigned by ReceiptChargeFragment$$ViewBinder and nulled on unbind, so they
     * are package-private rather than private.
     */
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_time_charge)
    TextView tvTimeCharge;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.et_input_receipt)
    EditText etInputReceipt;
    @BindView(R.id.layout_add_receipt_view)
    LinearLayout layoutAddReceiptView;
    @BindView(R.id.add_receipt)
    TextView addReceipt;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_acquittance)
    TextView tvAcquittance;
    @BindView(R.id.et_input_acquittance)
    EditText etInputAcquittance;
    @BindView(R.id.layout_add_acquittance_view)
    LinearLayout layoutAddAcquittanceView;
    @BindView(R.id.add_acquittance)
    TextView addAcquittance;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.layout_add_acquittance)
    RelativeLayout layoutAddAcquittance;
    @BindView(R.id.submit_receipt)
    TextView submitReceipt;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_add_receipt)
    RelativeLayout layoutAddReceipt;
    /**
     * These are parallel lists that each addReceiptView or addAcquittanceView call extends by one
     * view and one holder.
     */
    private List<View> receiptViews;
    private List<View> acquittanceViews;
    private List<ReceiptViewHolder> receiptViewHolders;
    private List<AcquittanceViewHolder> acquittanceViewHolders;
    /**
     * Every invoice input box, in display order. Index 0 is always etInputReceipt, seeded by
     * initView, so added row n sits at index n.
     */
    private List<EditText> receiptEdits;
    private List<EditText> acquittanceEdits;
    /**
     * Rebuilt from the edit boxes on every submit tap.
     */
    private List<String> receipts = new ArrayList<>();
    private List<String> acquittances = new ArrayList<>();
    private ChargePayPresenter mPresenter;
    /**
     * Counts added rows, and each new row takes the counter as its view id, so rows get ids 1, 2,
     * 3 and so on.
     */
    private int receiptMark = 0;
    private int acquittanceMark = 0;
    private String uuid;
    /**
     * 0 selects the create path, which shows the time, uses the button text 完成开票 and calls
     * receiptPayment. Any other value selects the modify path.
     */
    private int type = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_receipt_charge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null here, which both getInstance methods ensure.
        uuid = bundle.getString("uuid");
        type = bundle.getInt("type");
        // initView has to run before the prefill below, because it creates receiptEdits and
        // acquittanceEdits and puts the fixed boxes at index 0.
        initView();
        if (bundle.getString("receipt") != null && !TextUtils.isEmpty(bundle.getString("receipt"))) {
            if (bundle.getString("receipt").contains(",")) {
                // For "A,B,C", the fixed box gets A and the loop adds two rows, filling index 1
                // with B and index 2 with C. This works because each addReceiptView appends
                // exactly one edit. String.split drops trailing empties, so "A,B," yields only two
                // values.
                etInputReceipt.setText(bundle.getString("receipt").split(",")[0]);
                for (int i = 1; i < bundle.getString("receipt").split(",").length; i++) {
                    addReceiptView();
                    receiptEdits.get(i).setText(bundle.getString("receipt").split(",")[i]);
                }

            } else {
                // A value without a comma goes whole into the fixed box, and no row is added.
                etInputReceipt.setText(bundle.getString("receipt"));
            }
        }
        // Prefills the receipt boxes the same way the invoice boxes are prefilled above.
        if (bundle.getString("acquittance") != null && !TextUtils.isEmpty(bundle.getString("acquittance"))) {
            if (bundle.getString("acquittance").contains(",")) {
                etInputAcquittance.setText(bundle.getString("acquittance").split(",")[0]);
                for (int i = 1; i < bundle.getString("acquittance").split(",").length; i++) {
                    addAcquittanceView();
                    acquittanceEdits.get(i).setText(bundle.getString("acquittance").split(",")[i]);
                }
            } else {
                etInputAcquittance.setText(bundle.getString("acquittance"));
            }
        }
        // The presenter is created before the submit listener, which needs it.
        mPresenter = new ChargePayPresenter(this);
        // Each tap appends one more invoice row.
        layoutAddReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReceiptView();
            }
        });
        layoutAddAcquittance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAcquittanceView();
            }
        });
        submitReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                // The lists are cleared first so that repeated taps do not resend values from an
                // earlier tap.
                receipts.clear();
                acquittances.clear();

                //遍历编辑框获取发票信息
                for (i = 0; i < receiptEdits.size(); i++) {
                    // Boxes that are empty or hold only spaces are skipped. For boxes "A", "  "
                    // and "B", receipts becomes [A, B], and it may end up empty.
                    if (receiptEdits.get(i).getText().toString().trim() == null || TextUtils.isEmpty(receiptEdits.get(i).getText().toString().trim())) {
                    } else {
                        receipts.add(receiptEdits.get(i).getText().toString().trim());
                    }
                }
                //遍历编辑框获取收据信息
                for (i = 0; i < acquittanceEdits.size(); i++) {
                    if (acquittanceEdits.get(i).getText().toString().trim() == null || TextUtils.isEmpty(acquittanceEdits.get(i).getText().toString().trim())) {
                    } else {
                        acquittances.add(acquittanceEdits.get(i).getText().toString().trim());
                    }
                }
                // On the create path the bean is serialized to JSON with Gson. Note that
                // acquittances go into the receipt list and receipts into the invoice list.
                if (type == 0) {
                    ReceiptPaymentBean bean = new ReceiptPaymentBean();
                    bean.setUuid(uuid);
                    bean.setReceiptList(acquittances);
                    bean.setInvoiceList(receipts);
                    mPresenter.receiptPayment(new Gson().toJson(bean));
                } else {
                    // Joins the values with commas and no trailing comma, so [A, B] gives "A,B"
                    // and an empty list gives "".
                    String receiptN = "";
                    for (i = 0; i < receipts.size(); i++) {
                        if (i != receipts.size() - 1) {
                            receiptN+=receipts.get(i) + ",";
                        }else {
                            receiptN+=receipts.get(i);
                        }
                    }
                    String acquittanceN = "";
                    for (i = 0; i < acquittances.size(); i++) {
                        if (i != acquittances.size() - 1) {
                            acquittanceN+=acquittances.get(i) + ",";
                        }else {
                            acquittanceN+=acquittances.get(i);
                        }
                    }
                    // uuid must parse as an int here, or Integer.parseInt throws
                    // NumberFormatException.
                    mPresenter.modifyReceipt(receiptN, acquittanceN, Integer.parseInt(uuid));
                }
            }
        });
    }

    private void initView() {
        // The time row, the time text and the button label all depend on type, which onViewCreated
        // reads before calling this.
        layoutTime.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        receiptViews = new ArrayList<>();
        acquittanceViews = new ArrayList<>();
        receiptViewHolders = new ArrayList<>();
        acquittanceViewHolders = new ArrayList<>();
        receiptEdits = new ArrayList<>();
        acquittanceEdits = new ArrayList<>();
        receiptEdits.add(etInputReceipt);
        acquittanceEdits.add(etInputAcquittance);
        submitReceipt.setText(type == 0 ? "完成开票" : "完成修改");
        tvTimeCharge.setText(TimeUtils.getTime());
        tvTimeCharge.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加发票布局
     */
    private void addReceiptView() {
        layoutAddReceiptView.setVisibility(View.VISIBLE);
        receiptMark++;
        // Inflating with a null parent and then adding the view appends the row to the end of the
        // container.
        View receiptView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_receipt, null);
        receiptView.setId(receiptMark);
        layoutAddReceiptView.addView(receiptView);
        getReceiptViewInstance(receiptView);
    }

    /**
     * 添加收据布局
     */
    private void addAcquittanceView() {
        layoutAddAcquittanceView.setVisibility(View.VISIBLE);
        acquittanceMark++;
        View acquittanceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_acquittance, null);
        acquittanceView.setId(acquittanceMark);
        layoutAddAcquittanceView.addView(acquittanceView);
        getAcquittanceViewInstance(acquittanceView);
    }

    // 获取发票每行的组件实例
    private void getReceiptViewInstance(View addView) {
        ReceiptViewHolder vh = new ReceiptViewHolder();
        vh.id = addView.getId();
        vh.et_input_receipt = (EditText) addView.findViewById(R.id.et_input_receipt);
        vh.et_input_receipt.setSaveEnabled(false);
        receiptEdits.add(vh.et_input_receipt);
        receiptViewHolders.add(vh);
        receiptViews.add(addView);
    }

    //获取收据每行的组件实例
    private void getAcquittanceViewInstance(View addView) {
        AcquittanceViewHolder vh = new AcquittanceViewHolder();
        vh.id = addView.getId();
        vh.et_input_acquittance = (EditText) addView.findViewById(R.id.et_input_acquittance);
        vh.et_input_acquittance.setSaveEnabled(false);
        acquittanceEdits.add(vh.et_input_acquittance);
        acquittanceViewHolders.add(vh);
        acquittanceViews.add(addView);
    }

    /**
     * No prefill is given, so onViewCreated finds the receipt strings null and leaves the boxes
     * empty.
     */
    public static ReceiptChargeFragment getInstance(String uuid, int type) {
        ReceiptChargeFragment fragment = new ReceiptChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * receipt and acquittance are comma-separated lists used to prefill the boxes, one value per
     * box.
     */
    public static ReceiptChargeFragment getInstance(String uuid, int type, String receipt, String acquittance) {
        ReceiptChargeFragment fragment = new ReceiptChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putInt("type", type);
        bundle.putString("receipt", receipt);
        bundle.putString("acquittance", acquittance);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The offline, QR code and pay-type callbacks of ChargePayView have empty bodies on this
     * screen.
     */
    @Override
    public void showOffeLineResult(String uuid) {

    }

    @Override
    public void showQrcodeResult(QrcodeResultBean resultBean) {

    }

    /**
     * On the create path it shows a toast and closes. Otherwise it first sets RESULT_OK with an
     * empty intent on the host activity before closing.
     */
    @Override
    public void showReceiptSuccess() {
        if (type == 0) {
            T.showShort("开票成功");
            finishAnim();
        } else {
            T.showShort("修改完成");
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishAnim();
        }

    }

    @Override
    public void showPayTypes(List<PayWayBean> list) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only the message is shown and the code is not used. The screen stays open, so the user can
     * tap submit again.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }


    // 发票编辑框每行的组件
    public static class ReceiptViewHolder {
        /**
         * Holds the row's view id, which stays -1 until getReceiptViewInstance copies it in.
         */
        private int id = -1;
        private EditText et_input_receipt;
    }

    //收据编辑框每行的组件
    public static class AcquittanceViewHolder {
        private int id = -1;
        private EditText et_input_acquittance;
    }
}
