/*
 * Screen for recording an incoming package: the user enters a tracking number, picks an express
 * company and a house, and supplies the recipient's phone and name, optionally from lists fetched
 * for that house or phone. onCreate builds the BagInputPresenter and asks it for the initial data,
 * which comes back through initBagInput to fill the company picker and the feature tag rows.
 * Requests made to the presenter come back through the BagInputView callbacks getExpressContact,
 * getHasMobileEnter and inputBagResult. Saving validates locally first, then asks for the phone
 * check with the submit flag set, and only getHasMobileEnter sends the record.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagCompany;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagFeature;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInit;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.ExpressContact;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.bag.adapter.StringAdapter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.BagInputPresenter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagInputView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.grid.ListViewForScrollView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 录件活动
 */
public class BagInputInfoActivity extends BaseProgressActivity implements BagInputView {

    @BindView(R.id.et_bag_num)
    ClearEditText mEtBagNum;
    /* 快递公司 */
    @BindView(R.id.tv_express_company)
    TextView mTvexpressCompany;
    @BindView(R.id.et_bag_phone_num)
    ClearEditText mEtPhoneNum;
    @BindView(R.id.et_contact)
    ClearEditText mEtNames;
    /* 快递属性View */
    @BindView(R.id.ll_bag_features_view)
    FlowLayout mBagFeatureView;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    /* 电话列表 */
    @BindView(R.id.lv_phone_list)
    ListViewForScrollView mPhoneList;
    /* 姓名列表 */
    @BindView(R.id.lv_names_list)
    ListViewForScrollView mNameList;
    @BindView(R.id.iv_name_arrow_icon)
    ImageView mNameIcon;
    @BindView(R.id.iv_phone_arrow_icon)
    ImageView mPhoneIcon;

    /* 业主电话 */
    private List<String> mPhones;
    /* 业主名称 */
    private List<String> mNames;

    /**
     * Inflates each feature tag's TextView in initBagInput.
     */
    private LayoutInflater mInflater;
    /* key=分组，value=编码 */
    private Map<Integer, String> featureCode;

    /**
     * Created in onCreate. Every request this screen makes goes through it, and onDestroy passes
     * the teardown on to it.
     */
    private BagInputPresenter mInputPresenter;

    /* 快递公司选择 */
    private OptionsPopupWindow mBagCompanyWindow;
    /**
     * Id of the selected company. It starts as the one in BagInit and is replaced when the picker
     * selects another; clickSaveBabInput refuses to save while it is 0 or below.
     */
    private int mCompanyId;
    /* 用于存放 key=公司名字，value=公司id的map*/
    private Map<String, Integer> mBagCompanyMaps;
    /* 用于围城key为名字的集合 */
    private ArrayList<String> mBagCompanyNames;
    /* 楼盘类别弹出框 */
    private HousePopupWindow mHouseWindow;

    /**
     * Both adapters are created lazily on the first contact result that carries names or phones,
     * and are reused after that with only their data list changing. Giving an adapter a null list
     * is how its dropdown is collapsed.
     */
    private StringAdapter mPhoneAdapter;
    private StringAdapter mNameAdapter;

    /**
     * House picked in the popup or reported by a contact lookup. 0 means none, and the arrow
     * handlers fall back to a house lookup only when it is above 0.
     */
    private int mHouseId;

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_input_info);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        // Must run after setContentView so the views exist; the listeners set below use bound
        // fields such as mTvHouseName and mEtPhoneNum.
        ButterKnife.bind(this);
        setTitle("录件");

        mInflater = LayoutInflater.from(this);
        setRightImg(R.drawable.ic_lishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BagInputInfoActivity.this, BagInputHistoryActivity.class));
            }
        });

        mInputPresenter = new BagInputPresenter(this);
        // The company list and feature groups arrive later in initBagInput. Until then
        // mBagCompanyWindow is null and the company row opens nothing.
        mInputPresenter.initBagInput();

        mHouseWindow = new HousePopupWindow(this);
        // Picking a house stores its id, shows its address and requests contacts for it, which
        // lands in getExpressContact.
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                mHouseId = houseId;
                mTvHouseName.setText(address);
                mInputPresenter.getExpressContact(houseId);
            }
        });

        // Any editor action, whatever its id, checks the typed phone without submitting. Returning
        // true consumes the action.
        mEtPhoneNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mInputPresenter.getHasMobileEnter(mEtPhoneNum.getText().toString(), false);
                return true;
            }
        });

        // Losing focus runs the same check, so leaving the phone field by tapping elsewhere also
        // triggers it.
        mEtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mInputPresenter.getHasMobileEnter(mEtPhoneNum.getText().toString(), false);
                }
            }
        });
    }

    /**
     * Drops both cached lists and empties whichever adapters exist. This collapses the dropdowns,
     * and because mNames and mPhones are now null, the arrow handlers fetch contacts again instead
     * of toggling.
     */
    private void hideList() {
        mNames = null;
        if (mNameAdapter != null) {
            mNameAdapter.setDataList(mNames);
        }
        mPhones = null;
        if (mPhoneAdapter != null) {
            mPhoneAdapter.setDataList(mPhones);
        }
    }

    /**
     * 初始化快递投递
     *
     * @param init 信息
     */
    @Override
    public void initBagInput(BagInit init) {
        // The default company is shown even when companyList is empty. In that case no picker is
        // built and clickChooseCompany shows nothing.
        mCompanyId = init.companyId;
        mTvexpressCompany.setText(init.companyName);
        if (init.companyList != null && init.companyList.size() > 0) {
            mBagCompanyNames = new ArrayList<>(init.companyList.size());
            // Names are the lookup key, so two companies with the same name keep only the later id
            // while both names appear in the picker, and selecting either gives that id.
            mBagCompanyMaps = new HashMap<>(init.companyList.size());
            for (BagCompany company : init.companyList) {
                mBagCompanyNames.add(company.companyName);
                mBagCompanyMaps.put(company.companyName, company.companyId);
            }
            mBagCompanyWindow = new OptionsPopupWindow(this);
            mBagCompanyWindow.setPicker(mBagCompanyNames);
            mBagCompanyWindow.setSelectOptions(0);
            mBagCompanyWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int index, int option2, int options3, int option4) {
                    // index is the picker row, which follows the order of mBagCompanyNames.
                    String compName = mBagCompanyNames.get(index);
                    mCompanyId = mBagCompanyMaps.get(compName);
                    mTvexpressCompany.setText(compName);
                }
            });
        }

        if (init.featureGroupList != null && init.featureGroupList.size() > 0) {
            // Grouping keeps the order in which each group first appears. For example, features in
            // groups 2, 1, 2 give two rows: group 2 with two tags, then group 1 with one.
            Map<Integer, List<BagFeature>> group = new LinkedHashMap<>();
            // 进行分组
            for (BagFeature f : init.featureGroupList) {
                List<BagFeature> fList = group.get(f.group);
                if (fList == null) {
                    fList = new ArrayList<>();
                    group.put(f.group, fList);
                }
                fList.add(f);
            }

            // A fresh map each time, and removeAllViews drops rows from any earlier call, so tags
            // and selected codes from two inits never mix.
            featureCode = new LinkedHashMap<>(group.size());
            mBagFeatureView.removeAllViews();
            for (Map.Entry<Integer, List<BagFeature>> entry : group.entrySet()) {

                final List<BagFeature> features = entry.getValue();
                TagFlowLayout tabFlow = new TagFlowLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                tabFlow.setLayoutParams(params);
                // At most one tag per row, so featureCode holds at most one code per group.
                tabFlow.setMaxSelectCount(1);
                tabFlow.setAdapter(new TagAdapter<BagFeature>(features) {
                    @Override
                    public View getView(FlowLayout parent, int position, BagFeature f) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text_view, tabFlow, false);
                        tv.setText(f.name);
                        return tv;
                    }
                });
                tabFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // Every feature in this list shares one group, so the first one's group is
                        // the key. The old entry is removed before the selection is put, so
                        // deselecting leaves the group absent. Because the map is a LinkedHashMap,
                        // a group that is re-selected moves to the end: picking groups 1 then 2
                        // and then changing 1 orders the codes as 2, 1.
                        BagFeature f0 = features.get(0);
                        featureCode.remove(f0.group);
                        Iterator<Integer> it = selectPosSet.iterator();
                        while (it.hasNext()) {
                            BagFeature f = features.get(it.next());
                            featureCode.put(f.group, f.code);
                        }
                    }
                });
                mBagFeatureView.addView(tabFlow);
            }
        }
    }

    /**
     * 获取快递联系人信息
     *
     * @param result 信息
     */
    @Override
    public void getExpressContact(Result<ExpressContact> result) {
        // A non-OK response does nothing beyond hiding the keyboard. An OK one overwrites mHouseId
        // and the house label with the contact's house, whether the lookup was by house or by
        // phone.
        Utils.hideKeyBoard(this, mEtPhoneNum);
        if (StringUtils.isResponseOK(result.code)) {
            ExpressContact contact = result.data;
            mHouseId = contact.houseInfoId;
            mTvHouseName.setText(contact.houseName);
            // A null or empty names list leaves the previous mNames and adapter content in place.
            if (contact.names != null && contact.names.size() > 0) {
                mNames = contact.names;

                if (mNames != null) {
                    if (mNameAdapter == null) {
                        mNameAdapter = new StringAdapter(this);
                        mNameList.setAdapter(mNameAdapter);
                    }
                    mNameAdapter.setDataList(mNames);
                    mNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping a name moves focus to the name field, fills it, and
                            // collapses the list by giving the adapter null. mNames stays set, so
                            // the arrow can reopen the list.
                            mEtNames.setFocusable(true);
                            mEtNames.setFocusableInTouchMode(true);
                            mEtNames.requestFocus();
                            mEtNames.findFocus();
                            mEtNames.setText(mNames.get(position));
                            mNameAdapter.setDataList(null);
                            mNameIcon.setImageResource(R.drawable.arrow_bottom_gray);
                        }
                    });
                }
            }
            if (contact.mobiles != null && contact.mobiles.size() > 0) {
                mPhones = contact.mobiles;
                // The first mobile fills the phone field only when the field is blank, putting the
                // cursor at its end and running the non-submit check on it. A phone the user
                // already typed is not overwritten.
                if (StringUtils.isEmpty(mEtPhoneNum.getText().toString().trim())) {
                    mEtPhoneNum.setText(mPhones.get(0));
                    mEtPhoneNum.setSelection(mPhones.get(0).length());
                    mInputPresenter.getHasMobileEnter(mPhones.get(0), false);
                }
                if (mPhones != null) {
                    if (mPhoneAdapter == null) {
                        mPhoneAdapter = new StringAdapter(this);
                        mPhoneList.setAdapter(mPhoneAdapter);
                    }
                    mPhoneAdapter.setDataList(mPhones);
                    mPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing a phone fills the field, checks it without submitting and
                            // collapses the list, in the same way as the name list.
                            mEtPhoneNum.setText(mPhones.get(position));
                            mEtPhoneNum.setSelection(mPhones.get(position).length());
                            mInputPresenter.getHasMobileEnter(mPhones.get(position), false);
                            mPhoneAdapter.setDataList(null);
                            mPhoneIcon.setImageResource(R.drawable.arrow_bottom_gray);
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.iv_phone_arrow_icon)
    public void clickShowPhoneList(View v) {
        // With a cached list and adapter the arrow toggles: a non-empty adapter is emptied and the
        // icon points down, an empty one is refilled and points up. Otherwise it fetches contacts
        // by the typed phone first, else by house when mHouseId is above 0, else does nothing.
        Utils.hideKeyBoard(this, v);
        if (mPhones != null && mPhoneAdapter != null) {
            if (mPhoneAdapter.getCount() > 0) {
                mPhoneAdapter.setDataList(null);
                mPhoneIcon.setImageResource(R.drawable.arrow_bottom_gray);
            } else {
                mPhoneAdapter.setDataList(mPhones);
                mPhoneIcon.setImageResource(R.drawable.arrow_top_gray);
            }
        } else {
            String mobile = mEtPhoneNum.getText().toString().trim();
            if (StringUtils.isNotEmpty(mobile)) {
                mInputPresenter.getExpressContact(mobile);
            } else if (mHouseId > 0) {
                mInputPresenter.getExpressContact(mHouseId);
            }
        }
    }

    @OnClick(R.id.iv_name_arrow_icon)
    public void clickShowNameList(View v) {
        // Same toggle and fetch as clickShowPhoneList but for the names list. The fetch still goes
        // by phone or house, never by the typed name.
        Utils.hideKeyBoard(this, v);
        if (mNames != null && mNameAdapter != null) {
            if (mNameAdapter.getCount() > 0) {
                mNameAdapter.setDataList(null);
                mNameIcon.setImageResource(R.drawable.arrow_bottom_gray);
            } else {
                mNameAdapter.setDataList(mNames);
                mNameIcon.setImageResource(R.drawable.arrow_top_gray);
            }
        } else {
            String mobile = mEtPhoneNum.getText().toString().trim();
            if (StringUtils.isNotEmpty(mobile)) {
                mInputPresenter.getExpressContact(mobile);
            } else if (mHouseId > 0) {
                mInputPresenter.getExpressContact(mHouseId);
            }
        }
    }

    /**
     * 保存录入快递: 校验
     * 1> 快递号是否有输入(不能为空)
     * 2> 快递公司是否已选择
     * 3> 手机号是否已输入(不能为空)
     *
     * @param v
     */
    @OnClick(R.id.bt_save_submit)
    public void clickSaveBabInput(View v) {
        Utils.hideKeyBoard(this, v);
        String mobile = mEtPhoneNum.getText().toString().trim();
        String orderNum = mEtBagNum.getText().toString().trim();
        // Checks run in this order and only the first failure is shown. Passing all three does not
        // save yet: it requests the phone check with the submit flag true, and getHasMobileEnter
        // does the save.
        if (StringUtils.isEmpty(orderNum)) {
            T.showShort("请填写快递单号");
        } else if (mCompanyId <= 0) {
            T.showShort("请选择快递公司");
        } else if (StringUtils.isEmpty(mobile)) {
            T.showShort("请填写收件人手机号");
        } else {
            mInputPresenter.getHasMobileEnter(mobile, true);
        }
    }

    @Override
    public void getHasMobileEnter(Integer count, boolean hasSubmit) {
        // A count above 0 lets the flow continue. A count of 0 or less shows the blocking dialog
        // whether or not hasSubmit is set.
        if (count > 0) {
            if (hasSubmit) {
                String mobile = mEtPhoneNum.getText().toString().trim();
                String orderNum = mEtBagNum.getText().toString().trim();
                String contact = mEtNames.getText().toString().trim();
                // Feature codes are joined in featureCode's order with a comma after each. For
                // example {1:"A", 2:"B"} gives "A,B,", which is passed to StringUtils.subLastChar
                // with ","; with no tags selected the code stays empty.
                StringBuilder sb = new StringBuilder();
                if (featureCode != null) {
                    for (Map.Entry<Integer, String> entry : featureCode.entrySet()) {
                        sb.append(entry.getValue()).append(",");
                    }
                }

                String code = sb.toString();
                if (StringUtils.isNotEmpty(code)) {
                    code = StringUtils.subLastChar(code, ",");
                }

                mInputPresenter.bagInput(orderNum, mCompanyId, mobile, contact,
                        mHouseId, code);
            } else if (null == mPhones || mPhones.size() == 0) {
                hideList();
                mInputPresenter.getExpressContact(mEtPhoneNum.getText().toString());
            }
        } else {
            DialogHelper.showBaseDialog(this, "提示", "业主要求送件上门，不能录件", "我知道了", new DialogHelper.ConfirmClickListener() {
                @Override
                public void clickConfirm(Dialog d) {
                    // Dismissing clears the tracking number, house, name, phone and cached lists,
                    // but keeps the selected company and feature tags.
                    d.dismiss();
                    hideList();
                    mEtBagNum.setText("");
                    mHouseId = 0;
                    mTvHouseName.setText("");
                    mEtNames.setText("");
                    mEtPhoneNum.setText("");
                }
            });
        }
    }

    @OnClick(R.id.iv_scan_bag_code)
    public void clickScanBagCode(View v) {
        Utils.hideKeyBoard(this, v);
        TianLuoUtil.jumpToScan(this);
    }

    @OnClick(R.id.rl_choose_express_company)
    public void clickChooseCompany(View v) {
        Utils.hideKeyBoard(this, v);
        // The tapped row takes focus before the picker opens, so if the phone field had focus, its
        // focus-loss check runs.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.findFocus();
        // Null until initBagInput has received a non-empty company list.
        if (mBagCompanyWindow != null) {
            mBagCompanyWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.rl_choose_house)
    public void clickChooseHouse(View v) {
        Utils.hideKeyBoard(this, v);
        if (mHouseWindow != null) {
            mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void inputBagResult(Result result) {
        // On success result.data is shown as the number to write on the package. Confirming clears
        // the form the same way as the blocking dialog, keeping the company and the feature tags.
        // On failure result.msg is shown.
        if (StringUtils.isResponseOK(result.code)) {
            DialogHelper.showBaseDialog(this, "编号: " + result.data, "请将此编号写在快递包裹上", "确定", new DialogHelper.ConfirmClickListener() {
                @Override
                public void clickConfirm(Dialog d) {
                    hideList();
                    mEtBagNum.setText("");
                    mHouseId = 0;
                    mTvHouseName.setText("");
                    mEtNames.setText("");
                    mEtPhoneNum.setText("");
                    d.dismiss();
                }
            });
        } else {
            T.showShort(result.msg);
        }
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // The code argument is not used; only the message is logged and shown.
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter tear down before the base class runs its own onDestroy.
        if (mInputPresenter != null) {
            mInputPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scan started by clickScanBagCode comes back under SCAN_REQUEST_CODE, and its
        // "result" extra fills the order number.
        if (RESULT_OK == resultCode) {
            if (null != data) {
                switch (requestCode) {
                    case TianLuoUtil.SCAN_REQUEST_CODE:
                        String scanResult = data.getStringExtra("result");
                        mEtBagNum.setText(scanResult);
                        break;
                }
            }
        }
        // Always forwarded, including after the scan case, so the base class sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
