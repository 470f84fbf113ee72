/*
 * Registers a new shop rental contract as a stack of one to nine inflated row layouts, each
 * holding a shop, rented area, rent period and property-fee period, plus three photo grids and a
 * remark. Each row click handler first clears the tag on every row and tags its own with
 * CLICK_TAG. The presenter's replies and the picker callbacks then write into the first tagged
 * row, and isStoreRentStart or isPayStart picks the start or end field. Submitting validates every
 * row into params, waits for image compression, and then uploads through the base class. When
 * submitData2Server finds every image type fully uploaded, it adds the image lists and posts the
 * form.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.ContractRegPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ContractRegView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 商铺合同注册，主要负责管理合同续租注册信息
 */
public class StoreContractRegisterActivity extends BasePicActivity2 implements ContractRegView {
    /*根布局的view标记*/
    private static final String CLICK_TAG = "click_root_view_";
    /**
     * Serializable so the rows can go into the saved-instance Bundle, and its public fields are
     * also turned into the rentListJson array on submit. storeId is filled only at submit time, by
     * name lookup; a restored row carries 0.
     */
    public static class Store implements Serializable{

        public int storeId;
        public String storeName;//商铺名
        public String rentArea;//租用面积
        public String rentStartDate;//起租时间
        public String rentEndDate;//租期结束时间
        public String payStartDate;//物业费缴纳开始时间
        public String payEndDate;//物业费缴纳结束时间
    }
    //续租月份或商铺选择器
    private OptionsPopupWindow pwOptions;
    /**
     * Second picker, separate from pwOptions, whose choices are the property-fee dates the
     * presenter returns for the tagged row.
     */
    private OptionsPopupWindow payTimeOptions;
    //提交到服务器上的参数封装
    private Map<String,String> params;
    //选择的时间相关参数哦
    private boolean isStoreRentStart;
    /**
     * isStoreRentStart and isPayStart are set by the row click before a dialog opens, and read
     * when the selection arrives to decide between the start and end field.
     */
    private boolean isPayStart;

    @BindView(R.id.tv_delete_shop)
    TextView mBtnDelView;

    @BindView(R.id.tv_store_title)
    TextView mContractTitle;

    @BindView(R.id.ll_store_contract_reg_rent_layout)
    LinearLayout mLinearLayout;

    @BindView(R.id.et_remark)
    EditText mEtRemark;

    @BindView(R.id.gv_store_rent_contract)
    NoScrollGridView mStoreRentContract;

    @BindView(R.id.gv_tv_info_by_jia)
    NoScrollGridView mInfoByJia;

    @BindView(R.id.gv_other_info)
    NoScrollGridView mOtherInfo;

    /**
     * Adapters for image types 2 and 3; type 1 uses the inherited mImgAdapter.
     */
    private PicImgAdapter mGridAdapter2;
    private PicImgAdapter mGridAdapter3;


    @BindView(R.id.bt_store_contract_success)
    Button mBtnRegSuccess;

    //商铺信息
    private List<StoreNameVo> storeNameList;
    //选择器需要的数据列表
    private ArrayList<String> optionList1 = new ArrayList<String>();
    /**
     * Rebuilt from each getPayDateList reply; the picker's selected index is read back from this
     * list, so the two must stay in step.
     */
    private ArrayList<String> payTimeOptionList1 = new ArrayList<String>();
    //租用时间段
    private DatePickerDialog mTimeDialog;
    /**
     * A single date dialog is shared by every row; the tag and isStoreRentStart say which row and
     * field a picked date goes to.
     */
    private DatePickerDialog.OnDateSetListener dateListener;
    private Calendar mCalendar;
    /**
     * Shared format for every rent date here: parseDate, the end-after-start check and the
     * restored texts all assume yyyy-MM-dd.
     */
    private DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private ContractRegPresenter mRegPresenter;
    /**
     * Read from the "id" extra, 0 when absent, and sent as shopId.
     */
    private int mStoreId;
    /**
     * Endpoint of the final form post; images go up first through the base class.
     */
    private String postUrl =  StringUtils.url("store/addContractV2.do");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. Rows must exist before the title and presenter are set up, and
        // mCalendar must be set before initPopupWindow, whose DatePickerDialog reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_contract_register);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("登记新合同");
        // On recreation each saved Store becomes a prefilled row in its old position. A missing or
        // empty saved list still yields one blank row, so the form is never without a row.
        if (savedInstanceState != null) {
            ArrayList<Store> mSaveStores = (ArrayList<Store>) savedInstanceState.getSerializable("save_stores");
            mLinearLayout.removeAllViews();
            if (mSaveStores == null || mSaveStores.size() == 0) {
                mLinearLayout.addView(createRegInfoView(null),0);
            }else {
                for (int i = 0; i < mSaveStores.size(); i++) {
                    mLinearLayout.addView(createRegInfoView(mSaveStores.get(i)),i);
                }
            }
        }else {
            mLinearLayout.removeAllViews();
            mLinearLayout.addView(createRegInfoView(null),0);
        }
        Intent i = getIntent();
        mContractTitle.setText(i.getStringExtra("storeName"));
        mStoreId = i.getIntExtra("id",0);
        //初始化presenter
        mRegPresenter = new ContractRegPresenter(this);
        //获取商铺名
        mRegPresenter.getStoreNameList(LoginUtils.getInstance().getZoneId());
        // Assigned before initPopupWindow because that method reads YEAR, MONTH and DAY_OF_MONTH
        // from it to seed the dialog.
        mCalendar = GregorianCalendar.getInstance();

        initPopupWindow();
        initPicViews();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores a snapshot of every row's texts under "save_stores", the key onCreate reads back.
        outState.putSerializable("save_stores",getSaveStoreList());
        super.onSaveInstanceState(outState);
    }


    /**
     * Sets up three 4-column image grids, tied to base-class image types 1 (rent contract), 2 and
     * 3 by bindTypeAdapter. Types 2 and 3 reset the picture limit to 4 on each click before
     * handing the click to the base class with their type and adapter. Type 1's click handling
     * comes from getType1ItemClickListener.
     */
    private void initPicViews() {
        //商家提供的材料
        mInfoByJia.setNumColumns(4);
        mGridAdapter2 = new PicImgAdapter(this);
        mInfoByJia.setAdapter(mGridAdapter2);
        bindTypeAdapter(2, mGridAdapter2);
        mGridAdapter2.setImgItemClickListener(new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAddImg, View v) {
                setMaxPicSize(4);
                initClickImgListener(position, isAddImg, v, 2, mGridAdapter2);
            }
        });

        mOtherInfo.setNumColumns(4);
        mGridAdapter3 = new PicImgAdapter(this);
        mOtherInfo.setAdapter(mGridAdapter3);
        bindTypeAdapter(3, mGridAdapter3);
        mGridAdapter3.setImgItemClickListener(new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAddImg, View v) {
                setMaxPicSize(4);
                initClickImgListener(position, isAddImg, v, 3, mGridAdapter3);
            }
        });

        setMaxPicSize(4);
        mStoreRentContract.setNumColumns(4);
        mStoreRentContract.setAdapter(mImgAdapter);
        bindTypeAdapter(1, mImgAdapter);
    }

    /**
     * 初始化弹出框
     */
    private void initPopupWindow() {
        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // options1 indexes optionList1, which getStoreNamelist filled in the same order as
                // storeNameList.
                setChooseStoreName(optionList1.get(options1));
            }
        });

        payTimeOptions = new OptionsPopupWindow(this);
        payTimeOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                setChoosePayTime(payTimeOptionList1.get(options1));
            }
        });

         dateListener = new DatePickerDialog.OnDateSetListener() {
             //月份从 0 开始
             @Override
             public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                 // DatePicker months start at 0; the conversion to a text date is left to
                 // TianLuoUtil.
                 String time = TianLuoUtil.getTimeFromDateSet(year,month,dayOfMonth);
                 setStoreRentTime(time);
             }
         };
        // Seeded with today's date; each row click moves it to that row's current date by
        // updateDate before showing it.
        mTimeDialog = new DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, dateListener,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns {year, month, day} for updateDate. The month is 0-based as in Calendar, so March
     * gives 2. Empty or unparsable text, such as a row with no date yet, falls back to the current
     * date. Side effect: mCalendar is moved to that date.
     */
    private int[] parseDate(String dateString) {
        int[] temp = new int[3];
        try {
            mCalendar.setTime(mDateFormat.parse(dateString));
        } catch (ParseException e) {
            mCalendar.setTime(new Date());
        }
        temp[0] = mCalendar.get(Calendar.YEAR);
        temp[1] = mCalendar.get(Calendar.MONTH);
        temp[2] = mCalendar.get(Calendar.DAY_OF_MONTH);
        return temp;
    }


    /**
     * 初始化续租信息
     */
    private LinearLayout createRegInfoView(Store s) {
        // The lambdas below capture this view, so every handler knows its own row even after rows
        // are added or removed.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.store_contract_reg_rent_view, null);
        /*选择商铺*/
        view.findViewById(R.id.rl_choose_store_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mLinearLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
                    layout.setTag(null);
                }
                // Untag all rows then tag this one, so that getStoreAmount and setChooseStoreName
                // later write into exactly this row.
                view.setTag(CLICK_TAG);
                showChooseStoreNameView(v);
            }
        });

        /*租用开始时间*/
        view.findViewById(R.id.rl_store_rent_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mLinearLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
                    layout.setTag(null);
                }
                view.setTag(CLICK_TAG);
                // True makes setStoreRentTime write the start field and clear both fee dates.
                isStoreRentStart = true;

                Utils.hideKeyBoard(StoreContractRegisterActivity.this, v);
                TextView tvrentStart =  (TextView) view.findViewById(R.id.tv_store_rent_start);
                String rentStart = tvrentStart.getText().toString().trim();
                int[] date = parseDate(rentStart);
                mTimeDialog.updateDate(date[0], date[1], date[2]);
                mTimeDialog.show();
            }
        });

        /*租用结束时间*/
        view.findViewById(R.id.rl_store_rent_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mLinearLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
                    layout.setTag(null);
                }
                view.setTag(CLICK_TAG);
                // False makes setStoreRentTime check the picked date against this row's start date
                // before writing the end.
                isStoreRentStart = false;

                Utils.hideKeyBoard(StoreContractRegisterActivity.this, v);
                TextView tvRentASTime =  (TextView) view.findViewById(R.id.tv_store_rent_end);
                String rentEnd = tvRentASTime.getText().toString().trim();
                int[] date = parseDate(rentEnd);
                mTimeDialog.updateDate(date[0], date[1], date[2]);
                mTimeDialog.show();
            }
        });

        /*物业费开始*/
        view.findViewById(R.id.rl_store_wuye_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mLinearLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
                    layout.setTag(null);
                }
                view.setTag(CLICK_TAG);
                // The fee-start choices come from the presenter, computed from the rent period;
                // the reply opens payTimeOptions through getPayDateList.
                isPayStart = true;
                TextView startTime = (TextView) view.findViewById(R.id.tv_store_rent_start);
                TextView endTime = (TextView) view.findViewById(R.id.tv_store_rent_end);
                String rentStartTime = startTime.getText().toString();
                String rentEndTime = endTime.getText().toString();
                if (!StringUtils.isEmpty(rentEndTime) && !StringUtils.isEmpty(rentEndTime)){
                    mRegPresenter.getStorePaymtnDateList(rentStartTime,rentEndTime,"","");
                }else {
                    T.showShort("请先选择租用时间");
                }
            }
        });

        /*物业费结束*/
        view.findViewById(R.id.rl_store_wuye_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mLinearLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
                    layout.setTag(null);
                }
                view.setTag(CLICK_TAG);
                // The fee-end request passes the chosen fee start as well, so a fee start is
                // required first.
                isPayStart = false;
                TextView startTime = (TextView) view.findViewById(R.id.tv_store_rent_start);
                TextView endTime = (TextView) view.findViewById(R.id.tv_store_rent_end);
                String rentStartTime = startTime.getText().toString();
                String rentEndTime = endTime.getText().toString();
                if (!StringUtils.isEmpty(rentEndTime) && !StringUtils.isEmpty(rentEndTime)){
                    TextView wuYeSTime = (TextView) view.findViewById(R.id.tv_store_wuye_start);
                    String wuYeStartTime = wuYeSTime.getText().toString();
                    if (StringUtils.isNotEmpty(wuYeStartTime)){
                        mRegPresenter.getStorePaymtnDateList(rentStartTime,rentEndTime,wuYeStartTime,"");
                    }else {
                        T.showShort("请先选择物业费缴纳时间");
                    }
                }else {
                    T.showShort("请先选择租用时间");
                }
            }
        });

        // With s null the row stays blank; otherwise all six texts are restored. The shop amount
        // field is not part of Store and is not restored.
        if (s != null){
            //恢复已保存的数据
            ((TextView)view.findViewById(R.id.tv_store_num)).setText(s.storeName);
            ((TextView)view.findViewById(R.id.et_store_rent_area)).setText(s.rentArea);
            ((TextView)view.findViewById(R.id.tv_store_rent_start)).setText(s.rentStartDate);
            ((TextView)view.findViewById(R.id.tv_store_rent_end)).setText(s.rentEndDate);
            ((TextView)view.findViewById(R.id.tv_store_wuye_start)).setText(s.payStartDate);
            ((TextView)view.findViewById(R.id.tv_store_wuye_end)).setText(s.payEndDate);
        }
        return view;
    }

    /**
     * 添加合同登记信息
     */
    @OnClick(R.id.tv_add_shop)
    public void clickAddStoreView(View v){
        Utils.hideKeyBoard(this, v);
        mBtnDelView.setClickable(true);
        mBtnDelView.setBackgroundColor(Color.parseColor("#00a8f1"));
        // Caps the list at 9 rows; the tenth tap only shows a toast. Adding a row always makes
        // deletion possible again, so the delete button is re-enabled.
        if (mLinearLayout.getChildCount() < 9) {
            mLinearLayout.addView(createRegInfoView(null));
        } else {
            T.showShort("最多只能添加9个商铺");
        }
    }

    /**
     * 删除续租信息
     */
    @OnClick(R.id.tv_delete_shop)
    public void clickDeleteStoreView(View v){
        Utils.hideKeyBoard(this,v);
        int size = mLinearLayout.getChildCount();
        // Only the last row is removed, and never the only one. At one row the delete button is
        // made unclickable, and clickAddStoreView turns it back on.
        if (size > 1) {
            mLinearLayout.removeViewAt(size - 1);
            size--;
            if ( size <= 1){
                //只剩一项不能删除了
                mBtnDelView.setClickable(false);
                mBtnDelView.setBackgroundColor(Color.parseColor("#757575"));
            }
        }
    }

    @Override
    public void getStoreNamelist(List<StoreNameVo> nameList) {
        this.storeNameList = nameList;
        optionList1.clear();
        // Display names are copied in server order, so picker index i stays aligned with
        // storeNameList.get(i).
        for(StoreNameVo name : storeNameList) {
            optionList1.add(name.storeName);
        }
        pwOptions.setPicker(optionList1);
    }

    /**
     * 显示选择的商铺名
     */
    private void showChooseStoreNameView(View v) {
        Utils.hideKeyBoard(this, v);
        if (pwOptions != null) {
            // Always opens at the first shop, not at the row's current choice.
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /*设置租用时间*/
    private void setStoreRentTime(String rentTime) {
        // Updates only the first row tagged CLICK_TAG; any later tagged rows are skipped by the
        // break.
        int size = mLinearLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
            String tag = (String) layout.getTag();
            if (!CLICK_TAG.equals(tag)) {
                continue;
            }
            TextView startTime = (TextView) layout.findViewById(R.id.tv_store_rent_start);
            TextView endTime = (TextView) layout.findViewById(R.id.tv_store_rent_end);
            TextView wuyeStart = (TextView) layout.findViewById(R.id.tv_store_wuye_start);
            TextView wuyeEnd = (TextView) layout.findViewById(R.id.tv_store_wuye_end);
            // A new start date clears both fee dates, because they were derived from the old rent
            // period.
            if (isStoreRentStart) {
                startTime.setText(rentTime);
                wuyeStart.setText("");
                wuyeEnd.setText("");
            } else {
                if (StringUtils.isEmpty(startTime.getText())) {
                    T.showShort("请先选择租用开始时间");
                } else {
                    try {
                        long endTimeLong = mDateFormat.parse(rentTime).getTime();
                        long startTimeLong = mDateFormat.parse(startTime.getText().toString()).getTime();
                        // The end date must be strictly later: an end equal to the start is
                        // rejected and the end field is cleared.
                        if (endTimeLong > startTimeLong) {
                            endTime.setText(rentTime);
                            wuyeStart.setText("");
                            wuyeEnd.setText("");
                        } else {
                            T.showShort("只能选择开始租用时间以后的日期");
                            endTime.setText("");
                        }
                    } catch (ParseException e) {
                        L.e(e.toString());
                    }
                }
            }
            // Stops after the tagged row, whether or not a date was written.
            break;
        }
    }

    /*设置物业费时间*/
    private void setChoosePayTime(String s) {
        int size = mLinearLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
            String tag = (String) layout.getTag();
            if (!CLICK_TAG.equals(tag)) {
                continue;
            }
            // isPayStart was set by the fee click that opened the presenter request leading to
            // this picker.
            if (isPayStart){
                TextView tvLinearLayout = (TextView) layout.findViewById(R.id.tv_store_wuye_start);
                tvLinearLayout.setText(s);
            }else {
                TextView tvLinearLayout = (TextView) layout.findViewById(R.id.tv_store_wuye_end);
                tvLinearLayout.setText(s);
            }
            break;
        }
    }

    private void setChooseStoreName(String storeName) {
        // With duplicate names the first matching shop is the one whose amount is requested; its
        // reply goes to getStoreAmount.
        int len = storeNameList.size();
        for(int j = 0; j < len; j++) {
            StoreNameVo sn = storeNameList.get(j);
            if(storeName.equals(sn.storeName)) {
                /*查询所选商铺的信息*/
                mRegPresenter.getAmountByStore(sn.storeId);
                break;
            }
        }
        int size = mLinearLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
            String tag = (String) layout.getTag();
            // The name is written even if no matching shop was found above.
            if (CLICK_TAG.equals(tag)) {
                TextView tvLinearLayout = (TextView) layout.findViewById(R.id.tv_store_num);
                tvLinearLayout.setText(storeName);
                break;
            }
        }
    }

    @Override
    public void getStoreAmount(String amount) {
        // An empty amount leaves the row's amount field as it was, hidden or showing an earlier
        // value.
        if (StringUtils.isNotEmpty(amount)){
            int size = mLinearLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
                String tag = (String) layout.getTag();
                if (CLICK_TAG.equals(tag)) {
                    TextView mTVStoreAmount = (TextView) layout.findViewById(R.id.tv_store_amount);
                    mTVStoreAmount.setVisibility(View.VISIBLE);
                    mTVStoreAmount.setText(amount);
                    break;
                }
            }
        }
    }

    @Override
    public void getPayDateList(ArrayList<String> listString) {
        payTimeOptionList1.clear();
        // The list is replaced, not appended, so a stale choice from another row cannot remain.
        payTimeOptionList1.addAll(listString);
        payTimeOptions.setPicker(payTimeOptionList1);
        // The picker is opened here, after the data arrives, rather than in the click handler.
        Utils.hideKeyBoard(this,mLinearLayout);
        payTimeOptions.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击提交按钮
     */
    @OnClick(R.id.bt_store_contract_success)
    public void clickContractRegSuccess(View v){
    	/*注册成功 提交数据到 服务器上去*/
        int size = mLinearLayout.getChildCount();
        // Rows are checked top to bottom and the first empty field aborts with a toast, so nothing
        // is sent while any row is incomplete.
        List<Store> postStoreList = new ArrayList<Store>(size);
        for (int i = 0; i < size; i++) {
            Store s = new Store();
            LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
            //检验
            String storeName = ((TextView)layout.findViewById(R.id.tv_store_num)).getText().toString().trim();
            if (StringUtils.isEmpty(storeName)){
                T.showShort("请选择商铺号");
                return;
            }
            // storeId stays 0 when the shown name is not in storeNameList.
            for (StoreNameVo sn : storeNameList) {
                if (storeName.equals(sn.storeName)){
                    s.storeId = sn.storeId;
                    break;
                }
            }

            String rentArea = ((TextView)layout.findViewById(R.id.et_store_rent_area)).getText().toString().trim();
            if (StringUtils.isEmpty(rentArea)){
                T.showShort("请输入租用面积");
                return;
            }
            s.rentArea = rentArea;
            String rentStartTime = ((TextView)layout.findViewById(R.id.tv_store_rent_start)).getText().toString().trim();
            if (StringUtils.isEmpty(rentStartTime)){
                T.showShort("请选择租用开始时间");
                return;
            }
            s.rentStartDate = rentStartTime;
            String rentEndTime = ((TextView)layout.findViewById(R.id.tv_store_rent_end)).getText().toString().trim();
            if (StringUtils.isEmpty(rentEndTime)){
                T.showShort("请选择租用结束时间");
                return;
            }
            s.rentEndDate = rentEndTime;
            String wuYeStartTime = ((TextView)layout.findViewById(R.id.tv_store_wuye_start)).getText().toString().trim();
            if (StringUtils.isEmpty(wuYeStartTime)){
                T.showShort("请选择物业费缴纳开始时间");
                return;
            }
            s.payStartDate = wuYeStartTime;
            String wuYeEndTime = ((TextView)layout.findViewById(R.id.tv_store_wuye_end)).getText().toString().trim();
            if (StringUtils.isEmpty(wuYeEndTime)){
                T.showShort("请选择物业费缴纳结束时间");
                return;
            }
            s.payEndDate = wuYeEndTime;
            //检测完毕 填充数据
            postStoreList.add(s);
        }//for
        //填充数据到params上
       params = new HashMap<>(8);
        params.put("rentListJson",GsonUtils.toJson(postStoreList));
        params.put("zoneId",String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("shopId",String.valueOf(mStoreId));
        params.put("remark",mEtRemark.getText().toString().trim());

        // Blocks the submit while local images exist and any of the three types has not finished
        // compressing.
        if (getLocalDensityImgSize() != 0 && (!getDensitySuccess(1) || !getDensitySuccess(2) || !getDensitySuccess(3))){
            showError("","图片压缩未完成");
            return;
        }
        // The button stays disabled until a failure path in postImgNoNetWork or the post callbacks
        // turns it back on.
        mBtnRegSuccess.setClickable(false);
        SystemClock.sleep(500);
        // The base class uploads the images and then calls submitData2Server.
        postImage2Server();
    }

    //******************图片压缩提交上传信息******************
    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        // Type 1 clicks keep whatever picture limit is currently set; the type 2 and 3 handlers
        // set it to 4 themselves.
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAddImg, View v) {
                initClickImgListener(position, isAddImg, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
        // Re-enables submit when the image upload cannot start, so the user can retry.
        mBtnRegSuccess.setClickable(true);
    }

    @Override
    public void submitData2Server(int typeCacheCount, List<ServerImgVo> lastIndexUrls) {
        // Each type is ready when its compressed-image count equals its uploaded count, a null
        // list counting as 0. For example, 2 compressed and 1 uploaded means not ready. The form
        // is posted only when all three types are ready; otherwise this call does nothing.
        List<ServerImgVo> rentImgs = getServerImgList(1);
        List<ServerImgVo> rentOwnerImgs = getServerImgList(2);
        List<ServerImgVo> otherImgs = getServerImgList(3);
        boolean hastype1;
        if(urlMap.get(1).densityUrls.size()   == (rentImgs == null ? 0 : rentImgs.size())){
            hastype1 = true;
        }else {
            hastype1 = false;
        }

        boolean hastype2;
        if (urlMap.get(2).densityUrls.size() == (rentOwnerImgs == null ? 0 : rentOwnerImgs.size())){
            hastype2 = true;
        }else {
            hastype2 = false;
        }

        boolean hastype3;
        if (urlMap.get(3).densityUrls.size() == (otherImgs == null ? 0 : otherImgs.size())){
            hastype3 = true;
        }else {
            hastype3 = false;
        }

        if (hastype1 && hastype2 && hastype3){
            // Each type's http URLs and newly uploaded images are merged. A key is added only for
            // a non-empty list, so an empty type is omitted, not sent as an empty array.
            List<ServerImgVo> type1ImgList = mergeImageList(getHttpUrls(getUrls(1)), rentImgs);
            if(type1ImgList.size() > 0) {
                params.put("rentImgs", GsonUtils.toJson(type1ImgList));
            }

            List<ServerImgVo> type2ImgList = mergeImageList(getHttpUrls(getUrls(2)), rentOwnerImgs);
            if(type2ImgList.size() > 0) {
                params.put("rentOwnerImgs", GsonUtils.toJson(type2ImgList));
            }

            List<ServerImgVo> type3ImgList = mergeImageList(getHttpUrls(getUrls(3)), otherImgs);
            if(type3ImgList.size() > 0) {
                params.put("otherImgs", GsonUtils.toJson(type3ImgList));
            }

            VolleyManager.RequestPost(postUrl, "store_contract_reg", params, new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    StoreContractRegisterActivity.this.hideLoading();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // On success the uploaded local files are deleted, a refresh event for the
                        // store detail screen is posted, and the screen closes. On an error code
                        // the button is re-enabled and the server message is shown.
                        if (StringUtils.isResponseOK(obj.optString("code"))) {
                            StoreContractRegisterActivity.this.delUploadFile();
                            RxBus.getDefault().postEvent("rx_bus_store_detail_refresh_event");
                            StoreContractRegisterActivity.this.finishAnim(true);
                        } else {
                            mBtnRegSuccess.setClickable(true);
                            T.showShort(obj.optString("msg"));
                        }
                    } catch (JSONException e) {
                        mBtnRegSuccess.setClickable(true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    // Makes the button clickable again, as the other paths do.
                    mBtnRegSuccess.setClickable(true);
                    L.e(error.toString());
                }
            });
        }
    }

    /**
     * Captures the raw texts of every row, empty or not, for onSaveInstanceState; no validation
     * happens and storeId is not recorded.
     */
    private ArrayList<Store> getSaveStoreList() {
        ArrayList<Store> stores = new ArrayList<>();
        int size = mLinearLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            Store s = new Store();
            LinearLayout layout = (LinearLayout) mLinearLayout.getChildAt(i);
            s.storeName = ((TextView)layout.findViewById(R.id.tv_store_num)).getText().toString().trim();
            s.rentArea = ((EditText)layout.findViewById(R.id.et_store_rent_area)).getText().toString().trim();
            s.rentStartDate = ((TextView)layout.findViewById(R.id.tv_store_rent_start)).getText().toString().trim();
            s.rentEndDate = ((TextView)layout.findViewById(R.id.tv_store_rent_end)).getText().toString().trim();
            s.payStartDate = ((TextView)layout.findViewById(R.id.tv_store_wuye_start)).getText().toString().trim();
            s.payEndDate = ((TextView)layout.findViewById(R.id.tv_store_wuye_end)).getText().toString().trim();
            stores.add(s);
        }
        return stores;
    }

    //******************************生命周期回调********************************
    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showError(String code, String msg) {
        // The code argument is ignored; only the message is toasted.
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and closes any open picker or dialog before the window goes away.
        if (mRegPresenter != null) {
            mRegPresenter.onDestroy();
        }
        if (pwOptions != null) {
            pwOptions.dismiss();
        }
        if (mTimeDialog != null) {
            mTimeDialog.dismiss();
        }
        if (payTimeOptions != null){
            payTimeOptions.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMUtils is told about pause and resume under this activity's class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
