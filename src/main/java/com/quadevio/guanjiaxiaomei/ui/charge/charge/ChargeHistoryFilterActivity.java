/*
 * Edits the filter for the charge-history list and returns it to the caller as JSON. `initViews`
 * restores a previous filter from the "charge_filter" extra, hides rows according to the
 * prepayment and from-resident flags, asks the presenter for payment methods and product types,
 * and sets up the time, house and option popups. Each picker row stores its id in `mChooseViewId`
 * before opening the shared `mOptionsWindow`, so the single select listener knows which text view
 * to fill. `clickFilterSuccess` reads every field back into a map, turns display names into codes
 * and ids, and finishes with `RESULT_OK`. Payee choice goes through `PeopleChooseActivity` and
 * comes back in `onActivityResult`.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayMethod;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeFilterPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeFilterView;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 收费记录筛选
 */
public class ChargeHistoryFilterActivity extends BaseProgressActivity implements ChargeFilterView {
    /**
     * Request code for the payee picker; `onActivityResult` handles only results that carry it.
     */
    private static final int FILTER_REQUEST_CODE = 0x112;

    /**
     * Bound in `onCreate` by `ButterKnife.bind` and nulled when the bindings are cleared.
     */
    @BindView(R.id.header_right)TextView mHeadRight;
    @BindView(R.id.tv_filter_type)TextView mTvType;
    @BindView(R.id.tv_filter_house_num)TextView mTvHouseNum;
    @BindView(R.id.tv_filter_matter)TextView tvMatter;
    @BindView(R.id.tv_filter_invoice)TextView mTvInvoice;
    @BindView(R.id.tv_filter_receipt)TextView mTvReceipt;
    @BindView(R.id.et_filter_invoice_num)ClearEditText mEtInvoiceNum;
    @BindView(R.id.et_filter_receipt_num)ClearEditText mEtReceiptNum;
    @BindView(R.id.tv_filter_payee_name)TextView mTvPayeeName;
    @BindView(R.id.tv_filter_pay_start_time)ClearTextView mTvStartTime;
    @BindView(R.id.tv_filter_pay_end_time)ClearTextView mtvEndTime;
    @BindView(R.id.tv_filter_pay_content)ClearEditText mEtPayContent;
    @BindView(R.id.tv_filter_note)ClearEditText mEtNote;
    @BindView(R.id.tv_filter_payee_type)TextView mTvPayeeType;

    /**
     * Set by `clickTimeChoose` just before the time popup opens, then read by the popup's listener
     * to decide whether the chosen date is a start or an end.
     */
    private boolean hasStartTime = true;//是否选择开始时间
    private TimePopupWindow mTimeWindow;//时间控件
    private DateFormat mDateFormat;//日期转换器
    private boolean hasPrePayment;//是否有预收
    /**
     * A value of 0 means no payee is chosen; only values above 0 are written to the result.
     */
    private int mPayeeId;//收款人id
    private HousePopupWindow mHouseWindow;//房屋地址
    private ArrayList<String> mFilterTypes;
    /**
     * The single options listener branches on this id; any id it does not match falls into the
     * payee-type branch.
     */
    private int mChooseViewId;
    private OptionsPopupWindow mOptionsWindow;
    /**
     * A value of 0 means no house is chosen; it is filled from the incoming filter or from the
     * house popup.
     */
    private int mHouseNum;
    private ArrayList<String> mInvoicesTypes;
    private ArrayList<String> mreceiptTypes;
    private ChargeFilterPresenter mFilterPresenter;
    private ArrayList<String> mPayMethodNames;
    /**
     * Presenter list with a "全部" entry added at index 0, parallel to `mPayMethodNames`, so a
     * picker index addresses both lists.
     */
    private List<PayMethod> mPayMethods;
    /**
     * True when opened from the resident side, which shows the matter row instead of the type and
     * house rows.
     */
    private boolean hasFromResi;
    /**
     * Presenter list with a "全部" entry of id 0 at index 0, parallel to `mProTypeNames`.
     */
    private List<ProTypeVO> mProTypeList;
    private ArrayList<String> mProTypeNames;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_history_filter);
        // Binding has to follow `setContentView`, because the required views must already be in
        // the layout.
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("收费记录");
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        hasPrePayment = intent.getBooleanExtra("has_pre_payment",false);
        hasFromResi = intent.getBooleanExtra("has_from_resident", false);
        String filterJson = intent.getStringExtra("charge_filter");
        // The keys read below are the ones `clickFilterSuccess` writes, so a filter round-trips
        // through this screen; if the result is null, no field is pre-filled.
        HashMap<String, String> filterData = (HashMap<String, String>) GsonUtils.parse(filterJson, new TypeToken<HashMap<String, String>>(){}.getType());
        if (filterData != null) {
            String type = filterData.get("charge_type");//收费类型
            String houseName = filterData.get("charge_house_name");//房屋
            String houseNum = filterData.get("charge_house_num");//房屋num
            String invoice = filterData.get("charge_has_invoice");//发票号
            String receipt = filterData.get("charge_has_receipt");//收据号
            String payerName = filterData.get("charge_payee_name");//收款人名称
            String payeeId = filterData.get("charge_payee_id");//收款人id
            String start = filterData.get("charge_start");//开始时间
            String end = filterData.get("charge_end");//结束时间
            String invoiceNum = filterData.get("charge_invoice_num");//发票
            String receiptNum = filterData.get("charge_receipt_num");//收据
            String content = filterData.get("charge_pay_content");//收费内容
            String note = filterData.get("charge_note");//备注
            String payeeType = filterData.get("charge_payee_type");//收款类型
            String proName = filterData.get("charge_product_name");//事项

            // In prepayment mode the type, invoice, payee-name, invoice-number, content and note
            // rows are hidden and not filled; the fields after this block are filled in both
            // modes.
            if (hasPrePayment) {
                //预收
                findViewById(R.id.rl_filter_type).setVisibility(View.GONE);
                findViewById(R.id.rl_filter_has_invoice).setVisibility(View.GONE);
                findViewById(R.id.rl_filter_payee_name).setVisibility(View.GONE);
                findViewById(R.id.rl_filter_invoice_num).setVisibility(View.GONE);
                findViewById(R.id.rl_filter_charge_content).setVisibility(View.GONE);
                findViewById(R.id.rl_filter_note).setVisibility(View.GONE);
            } else {
                // An empty or missing value shows "全部", the same text that reset and the pickers
                // use for no restriction.
                mTvType.setText(StringUtils.isEmpty(type)?"全部":type);
                mTvInvoice.setText(StringUtils.isEmpty(invoice)?"全部":invoice);
                mTvPayeeName.setText(StringUtils.isEmpty(payerName)?"全部":payerName);
                mEtInvoiceNum.setText(invoiceNum);
                mEtPayContent.setText(content);
                mEtNote.setText(note);
                if (StringUtils.isNotEmpty(payeeId)) {
                    // The id string must be a plain integer, or `Integer.valueOf` throws
                    // `NumberFormatException`.
                    mPayeeId = Integer.valueOf(payeeId);
                }
            }
            mTvHouseNum.setText(StringUtils.isEmpty(houseName)?"全部":houseName);
            tvMatter.setText(StringUtils.isEmpty(proName)?"全部":proName);
            mTvReceipt.setText(StringUtils.isEmpty(receipt)?"全部":receipt);
            mTvStartTime.setText(start);
            mtvEndTime.setText(end);
            mEtReceiptNum.setText(receiptNum);
            mTvPayeeType.setText(StringUtils.isEmpty(payeeType)?"全部":payeeType);
            if (StringUtils.isNotEmpty(houseNum)) {
                mHouseNum = Integer.valueOf(houseNum);
            }

        } else if (hasPrePayment) {
            //预收
            findViewById(R.id.rl_filter_type).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_has_invoice).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_payee_name).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_invoice_num).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_charge_content).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_note).setVisibility(View.GONE);
        }

        // Runs after the prepayment block, so the visibility it sets for the type row replaces the
        // one set above.
        if (hasFromResi) {
            findViewById(R.id.rl_filter_matter).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_filter_house_num).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_type).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_filter_matter).setVisibility(View.GONE);
            findViewById(R.id.rl_filter_type).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_filter_house_num).setVisibility(View.VISIBLE);
        }


        // Both requests finish through the `getPayMethods(List)` and `getProductTypeList(List)`
        // callbacks below, which fill the picker lists.
        mFilterPresenter = new ChargeFilterPresenter(this);
        mFilterPresenter.getPayMethods();
        mFilterPresenter.getProductTypeList();
        mTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // The same pattern formats the displayed dates and parses them again in `DateUtil.margin`,
        // so both time fields always hold this format.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date) {
                String time = mDateFormat .format(date);
                // A new start date clears the end date, so that every end date is checked against
                // the current start.
                if (hasStartTime) {
                    mTvStartTime.setText(time);
                    mtvEndTime.setText("");
                } else {
                    //如果是结束时间 就要判断是否和开始时间间隔超过一个月
                    String start = mTvStartTime.getText().toString().trim();
                    if (StringUtils.isEmpty(start)) {
                        T.showShort("请先选择开始时间");
                    } else {
                        // A margin of 31 is accepted and 32 is rejected; on rejection, or when no
                        // start date is set, the end field keeps its old text.
                        long between = DateUtil.margin(mDateFormat, start, time);
                        if (between > 31){
                            T.showShort("时间间隔不能超过一个月");
                        } else {
                            mtvEndTime.setText(time);
                        }
                    }
                }
            }
        });

        mHouseWindow = new HousePopupWindow(this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            // The address is only shown; `mHouseNum` is what `clickFilterSuccess` sends as
            // "charge_house_num".
            @Override public void onOptionsSelect(String address, int houseNum) {
                mTvHouseNum.setText(address);
                mHouseNum = houseNum;
            }
        });

        mOptionsWindow = new OptionsPopupWindow(this);
        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // `options1` is an index into whichever list was passed to `setPicker` before the
                // popup opened.
                if (mChooseViewId == R.id.rl_filter_type) {
                    if (mFilterTypes != null || mFilterTypes.size() > 0) {
                        String s = mFilterTypes.get(options1);
                        mTvType.setText(s);
                    }
                } else if (mChooseViewId == R.id.rl_filter_has_invoice) {
                    if (mInvoicesTypes != null || mInvoicesTypes.size() > 0) {
                        String s = mInvoicesTypes.get(options1);
                        mTvInvoice.setText(s);
                    }
                } else if (mChooseViewId == R.id.rl_filter_has_receipt) {
                    if (mreceiptTypes != null || mreceiptTypes.size() > 0) {
                        String s = mreceiptTypes.get(options1);
                        mTvReceipt.setText(s);
                    }
                } else if (mChooseViewId== R.id.rl_filter_matter) {
                    // The matter branch requires a non-empty list before it indexes into it.
                    if (mProTypeNames != null && mProTypeNames.size() > 0) {
                        tvMatter.setText(mProTypeNames.get(options1));
                    }
                }
                else {
                    // Reached for `rl_filter_payee_type` and for any other id not matched above.
                    if (mPayMethodNames != null && mPayMethodNames.size() > 0) {
                        String s = mPayMethodNames.get(options1);
                        mTvPayeeType.setText(s);
                    }
                }
            }
        });
    }

    /**
     * Intentionally empty; only `hideLoading` acts, by dismissing the progress display.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String errCode, String errMsg) {
        T.showShort(errMsg);
        L.e(errMsg);
    }

    @Override
    public void getPayMethods(List<PayMethod> payModels) {
        mPayMethods = payModels;

        PayMethod all = new PayMethod();
        all.code = "";
        all.name = "全部";
        mPayMethods.add(0, all);

        // Names are rebuilt from scratch on every callback, so a repeated load does not duplicate
        // entries in `mPayMethodNames`.
        mPayMethodNames = new ArrayList<>(mPayMethods.size());
        for (PayMethod payMethodModel : mPayMethods) {
            mPayMethodNames.add(payMethodModel.name);
        }
    }

    @Override
    public void getProductTypeList(List<ProTypeVO> proTypeVOs) {
        mProTypeList = proTypeVOs;

        ProTypeVO model = new ProTypeVO();
        model.productName = "全部";
        model.productTypeId = 0;
        mProTypeList.add(0, model);

        mProTypeNames = new ArrayList<>(mProTypeList.size());
        for (ProTypeVO proTypeVO : mProTypeList) {
            mProTypeNames.add(proTypeVO.productName);
        }
    }

    @OnClick(R.id.rl_filter_matter)
    public void clickFilterMatter(View v) {
        Utils.hideKeyBoard(this, v);
        if (mProTypeNames == null || mProTypeNames.isEmpty()) {
            mFilterPresenter.getProductTypeList();
        } else {
            mChooseViewId = v.getId();
            mOptionsWindow.setPicker(mProTypeNames);
            mOptionsWindow.setSelectOptions(0);
            mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Puts every visible field back to its default and clears both ids. The invoice and receipt
     * number fields are cleared as well.
     */
    @OnClick(R.id.btn_reset)
    public void clickReSet(View v) {
        //清空重置账单列表界面搜索框数据
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");
        Utils.hideKeyBoard(this, v);
        mTvType.setText("全部");
        mTvHouseNum.setText("全部");
        mTvInvoice.setText("全部");
        mTvReceipt.setText("全部");
        mTvPayeeName.setText("全部");

        mTvStartTime.setText("");
        mtvEndTime.setText("");

        mEtPayContent.setText("");
        mEtNote.setText("");
        mEtInvoiceNum.setText("");
        mEtReceiptNum.setText("");
        mTvPayeeType.setText("全部");
        tvMatter.setText("全部");

        // With both ids at 0, the next submit writes null for "charge_payee_id" and
        // "charge_house_num".
        mPayeeId = 0;
        mHouseNum = 0;
    }

    @OnClick({R.id.header_right, R.id.btn_filter_success})
    public void clickFilterSuccess(View v) {
        String start = mTvStartTime.getText().toString().trim();
        String end = mtvEndTime.getText().toString().trim();
        String type = mTvType.getText().toString().trim();
        String houseNum = mTvHouseNum.getText().toString().trim();
        String invoice = mTvInvoice.getText().toString().trim();
        String receipt = mTvReceipt.getText().toString().trim();
        String payerName = mTvPayeeName.getText().toString().trim();
        String invoiceNum = mEtInvoiceNum.getText().toString().trim();
        String receiptNum = mEtReceiptNum.getText().toString().trim();
        String content = mEtPayContent.getText().toString().trim();
        String note = mEtNote.getText().toString().trim();
        String payeeType = mTvPayeeType.getText().toString().trim();
        String proName = tvMatter.getText().toString().trim();

        HashMap<String, String> filterData = new HashMap<>(17);
        // In prepayment mode these keys are left out of the map entirely, not set to null.
        if (!hasPrePayment) {
            filterData.put("charge_type",type);
            filterData.put("charge_has_invoice",invoice);
            filterData.put("charge_payee_name",payerName);
            // Blank or unset values are stored as null rather than as empty strings.
            filterData.put("charge_payee_id",mPayeeId > 0 ? String.valueOf(mPayeeId) : null);
            filterData.put("charge_pay_content", StringUtils.isEmpty(content) ? null : content);
            filterData.put("charge_note",StringUtils.isEmpty(note)? null : note);
            filterData.put("charge_invoice_num",StringUtils.isEmpty(invoiceNum) ? null : invoiceNum);
        }

        // From the resident side, the map gets the matter name and id instead of the house name
        // and number, and the reverse otherwise.
        if (hasFromResi) {
            filterData.put("charge_product_name", proName);
            int proId = getProTypeIdByName(proName);
            // The product id is written as an empty string when it is 0, unlike the null used for
            // the other missing ids.
            filterData.put("charge_pro_id", proId > 0 ? String.valueOf(proId) : "");
        } else {
            filterData.put("charge_house_name",houseNum);
            filterData.put("charge_house_num",mHouseNum > 0 ? String.valueOf(mHouseNum) : null);
        }

        filterData.put("charge_has_receipt",receipt);
        filterData.put("charge_start",StringUtils.isEmpty(start)?null:start);
        filterData.put("charge_end",StringUtils.isEmpty(end)? null : end);
        filterData.put("charge_receipt_num",StringUtils.isEmpty(receiptNum)? null : receiptNum);
        filterData.put("charge_payee_type",payeeType);
        // "全部" maps to the empty code, and a name not found in the list gives null.
        filterData.put("charge_payee_code",getPayTypeCode(payeeType));
        Intent intent = new Intent();
        String json = GsonUtils.toJson(filterData);
        // The extra key matches the one `initViews` reads, so the caller can reopen this screen
        // with the returned filter.
        intent.putExtra("charge_filter",json);
        setResult(RESULT_OK,intent);
        finishAnim();
    }

    //根据名字获取收费方式code
    private String getPayTypeCode(String typeName){
        // Linear search by display name; if two methods share a name, the first one wins, and
        // before the list loads the result is null.
        if (StringUtils.isNotEmpty(typeName) && mPayMethods != null) {
            for (PayMethod payModel : mPayMethods) {
                if (typeName.equals(payModel.name)) {
                    return payModel.code;
                }
            }
        }
        return null;
    }

    //根据名字获取事项id
    private int getProTypeIdByName(String proName) {
        // Same name lookup for products; it returns 0 when nothing matches or the list is not
        // loaded yet.
        if (StringUtils.isNotEmpty(proName) && mProTypeList != null) {
            for (ProTypeVO proTypeVO : mProTypeList) {
                if (proName.equals(proTypeVO.productName)) {
                    return proTypeVO.productTypeId;
                }
            }
        }
        return 0;
    }

    @OnClick(R.id.rl_filter_house_num)
    public void ckickChooseHouseNum(View v) {
        Utils.hideKeyBoard(this, v);
        // The house popup reports back through the listener set in `initViews`, which updates both
        // the text and `mHouseNum`.
        mHouseWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
    }

    @OnClick(R.id.rl_filter_type)
    public void clickChooseFilterType(View v) {
        Utils.hideKeyBoard(this, v);
        //选择筛选类型
        mChooseViewId = v.getId();
        // The fixed choice list is built once and reused on later opens.
        if (mFilterTypes == null || mFilterTypes.size() == 0){
            String[] type = {"全部","物业收费","其他收费"};
            mFilterTypes = createOptionPiker(type);
        }
        mOptionsWindow.setPicker(mFilterTypes);
        // The wheel always opens on index 0, not on the value currently shown.
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
    }

    @OnClick(R.id.rl_filter_has_invoice)
    public void clickChooseInvoceNum(View v) {
        Utils.hideKeyBoard(this, v);
        //选择发票
        mChooseViewId = v.getId();
        if (mInvoicesTypes == null || mInvoicesTypes.size() == 0){
            String[] type = {"全部","无发票号","有发票号"};
            mInvoicesTypes = createOptionPiker(type);
        }
        mOptionsWindow.setPicker(mInvoicesTypes);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
    }

    @OnClick(R.id.rl_filter_has_receipt)
    public void clickChooseReceiptNum(View v) {
        Utils.hideKeyBoard(this, v);
        //选择收据
        mChooseViewId = v.getId();
        if (mreceiptTypes == null || mreceiptTypes.size() == 0){
            String[] type = {"全部","无收据号","有收据号"};
            mreceiptTypes = createOptionPiker(type);
        }
        mOptionsWindow.setPicker(mreceiptTypes);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
    }

    @OnClick(R.id.rl_filter_payee_type)
    public void clickChoosePyeeTyp(View v) {
        Utils.hideKeyBoard(this, v);
        mChooseViewId = v.getId();
        // `mChooseViewId` is set before the reload, but the popup opens only once the names are
        // loaded.
        if (mPayMethodNames == null || mPayMethodNames.size() <= 0) {
            mFilterPresenter.getPayMethods();
        } else {
            mOptionsWindow.setPicker(mPayMethodNames);
            mOptionsWindow.setSelectOptions(0);
            mOptionsWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
        }
    }

    //根据数据创建option
    private ArrayList<String> createOptionPiker(String[] optionData) {
        // Copies the array in order, so picker indexes match the array's positions.
        ArrayList<String> optionList = new ArrayList<>(optionData.length);
        for (int i = 0; i < optionData.length; i++) {
            optionList.add(optionData[i]);
        }
        return optionList;
    }

    @OnClick({R.id.tv_filter_pay_start_time, R.id.tv_filter_pay_end_time})
    public void clickTimeChoose(View v) {
        Utils.hideKeyBoard(this, v);
        //选择时间
        hasStartTime = v.getId() == R.id.tv_filter_pay_start_time;
        mTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_filter_payee_name)
    public void clickChoosePayName(View v) {
        Utils.hideKeyBoard(this, v);
        // Passes the current payee id as a string, or an empty string when none is chosen, so the
        // picker can show it selected.
        PeopleChooseActivity.navTo(this,
            true,
            true,
            String.valueOf(mPayeeId > 0 ? mPayeeId : ""),
            0L,
            "all",
            "",
            false,
            "收款人",
            FILTER_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing intent leaves the current payee unchanged.
        if (RESULT_OK == resultCode && data != null) {
            if (FILTER_REQUEST_CODE == requestCode) {
                String ids = data.getStringExtra("ids");
                if (StringUtils.isNotEmpty(ids)) {
                    // The payee id is taken from "ids"; an empty result shows "全部" and clears
                    // mPayeeId.
                    mPayeeId = Integer.valueOf(ids);
                } else {
                    mPayeeId = 0;
                }
                String names = data.getStringExtra("names");
                mTvPayeeName.setText(StringUtils.isEmpty(names) ? "全部" : names);
            }
        }
        // Called for every result, including ones this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View v) {
        Utils.hideKeyBoard(this, v);
        finishAnim();
    }

    @Override protected void onDestroy() {
        // The popups are dismissed before the activity goes away; the presenter is released only
        // if it was created.
        mTimeWindow.dismiss();
        mOptionsWindow.dismiss();
        if (mFilterPresenter != null) {
            mFilterPresenter.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired, using the same class name in both calls.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

}
