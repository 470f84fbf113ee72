/*
 * Shows a form for adding or editing one household, built at run time from a field layout that the
 * server returns. onCreate reads the house id, the house info id and the mode from the intent.
 * getLayout then fetches the layout, picks the person or the organization field list by the
 * entity's select type, and showView inflates one row per field into the container. Each row's
 * listeners write user input back into its field bean, so mData and mEntity hold the form's state.
 * submitData2Server gathers every field into one map, adds the uploaded images and posts it. In
 * add mode a successful save reloads an empty form for the next household.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldEditAndAddEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseHoldEditActivity extends BasePicActivity2 {
    private Context mContext;
    /**
     * These are the fields currently shown, in row order. It is the same list object as mEntity's
     * person or organization list (a cast, not a copy), so edits to its beans land in mEntity too.
     */
    private ArrayList<HouseHoldEditAndAddEntity.EditAddBean> mData;
    private HouseHoldEditAndAddEntity mEntity;
    @BindView(R.id.ll_household_edit_container)
    LinearLayout llHouseholdEditContainer;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Request parameters for the save call. They are cleared only after a successful add.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Maps each field code to its value and is sent as one JSON object. It is reused across save
     * attempts and cleared only after a successful add, so keys from a failed attempt stay until
     * they are overwritten.
     */
    private Map<String, String> addOrModifyPOS = new HashMap<>();
    /**
     * Index in both the container and mData where the next added phone row is inserted. showView
     * sets it to the index of the add-phone row, and phone adds and row deletes move it.
     */
    private int position = 0;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;
    @BindView(R.id.ll_main_contact)
    LinearLayout llMainContact;
    /**
     * Sent as HOUSE_INFO_ID on save. It is 0 when the extra is missing.
     */
    private int houseInfoId;
    /**
     * Compared against "add" and "edit". It decides the button text, the title, whether
     * HOUSEHOLD_ID is sent, and what follows a successful save.
     */
    private String type;
    /**
     * Used as householdId when loading the layout, and as HOUSEHOLD_ID when saving in edit mode.
     */
    private int house_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_hold_edit);
        StatusBarUtils.setStatusBar(this);
        // Binding has to come before btnSave is passed to RippleUtil and given its text, because
        // the field is null until then.
        ButterKnife.bind(this);
        setLeftBack();
        RippleUtil.init(btnSave);
        mContext = this;
        // If an extra is missing, the id stays 0 or type stays null. A null type shows the edit
        // labels but is not treated as "edit" when saving.
        if (getIntent() != null) {
            house_id = getIntent().getIntExtra("house_id", 0);
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
            type = getIntent().getStringExtra("type");
        }
        if ("add".equals(type)) {
            btnSave.setText("保存住户信息并添加下一个");
            setTitle("添加住户");
        } else {
            btnSave.setText("保存");
            setTitle("编辑住户");
        }
        getLayout();
    }

    /**
     * Loads the field layout for house_id. On success it stores it in mEntity, chooses mData and
     * builds the rows. Without a network it only shows a toast.
     */
    private void getLayout() {
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("householdV3/addOrModifyLayout.do" + "?householdId=" + house_id), "get_layout", new VolleyInterface(mContext) {
                @Override
                public void onMySuccess(String response) {
                    try {
                        JSONObject data = new JSONObject(response).optJSONObject("data");
                        mEntity = GsonUtils.parse(data.toString(), HouseHoldEditAndAddEntity.class);
                        // A select type other than these two leaves mData as it was before the
                        // call.
                        if ("PERSON".equals(mEntity.getSelectType())) {
                            mData = (ArrayList<HouseHoldEditAndAddEntity.EditAddBean>) mEntity.getPerson();
                        } else if ("ORGANIZATION".equals(mEntity.getSelectType())) {
                            mData = (ArrayList<HouseHoldEditAndAddEntity.EditAddBean>) mEntity.getOrganization();
                        }
                        showView();
                    } catch (JSONException e) {
                        L.e(e.getMessage());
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

    /**
     * Appends one row per mData entry to the container. It never removes existing rows, so every
     * caller that rebuilds clears the container first. It also sets the main-contact check image
     * from mainTact, where 1 means selected.
     */
    private void showView() {
        if (mEntity.getMainTact() == 1) {
            GUtils.get().loadImage(mContext, R.drawable.household_has_selected, iv_selected);
        } else {
            GUtils.get().loadImage(mContext, R.drawable.household_no_selected, iv_selected);
        }
        // Tapping the main-contact row flips mainTact between 1 and 0 on mEntity and swaps the
        // image. Each rebuild replaces this listener instead of adding another.
        llMainContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEntity.getMainTact() == 1) {
                    mEntity.setMainTact(0);
                    GUtils.get().loadImage(mContext, R.drawable.household_no_selected, iv_selected);
                } else {
                    mEntity.setMainTact(1);
                    GUtils.get().loadImage(mContext, R.drawable.household_has_selected, iv_selected);
                }
            }
        });
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                // Every row inflates the same layout holding all the widgets. The switch below
                // shows only the ones its field type needs, and a type it does not handle leaves a
                // row with just its label.
                final View child = LayoutInflater.from(mContext).inflate(R.layout.activity_base_household_edit_add_layout, null);
                TextView tv_text_left = (TextView) child.findViewById(R.id.tv_text_left);
                TextView tv_add_phone = (TextView) child.findViewById(R.id.tv_add_phone);
                final TextView tv_eumn = (TextView) child.findViewById(R.id.tv_eumn);
                final EditText etEdit = (EditText) child.findViewById(R.id.et_edit);
                EditText et_remarks = (EditText) child.findViewById(R.id.et_remarks);
                ImageView ivDelete = (ImageView) child.findViewById(R.id.iv_delete);
                NoScrollGridView gv_imgs = (NoScrollGridView) child.findViewById(R.id.gv_imgs);
                RelativeLayout rl_title_container = (RelativeLayout) child.findViewById(R.id.rl_title_container);
                final HouseHoldEditAndAddEntity.EditAddBean entity = mData.get(i);
                tv_text_left.setText(entity.getText());
                // Types handled: 1 text input, 2 number input, 3 date picker, 4 option picker, 5
                // image grid with remark, 7 add-phone button.
                switch (entity.getType()) {
                    case 1:
                        etEdit.setVisibility(View.VISIBLE);
                        // For text fields, length caps the number of characters that can be typed.
                        InputFilter[] filters = {new InputFilter.LengthFilter(entity.getLength())};
                        etEdit.setFilters(filters);
                        if (StringUtils.isEmpty(entity.getValue())) {
                            etEdit.setHint(entity.getTip());
                        } else {
                            etEdit.setText(entity.getValue());
                        }
                        // Only edit == 1 makes the input editable. Any other value makes it
                        // read-only while still showing the value.
                        if (entity.getEdit() == 1) {
                            etEdit.setFocusableInTouchMode(true);
                            etEdit.setFocusable(true);
                            etEdit.requestFocus();
                        } else {
                            etEdit.setFocusable(false);
                            etEdit.setFocusableInTouchMode(false);
                        }
                        etEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Every change is trimmed and stored in the bean, which
                                // submitData2Server later reads.
                                entity.setValue(editable.toString().trim());
                            }
                        });
                        // addOrDelete of 0 hides the delete icon. A delete removes the row from
                        // both the container and mData and moves the phone insertion index back by
                        // one.
                        ivDelete.setVisibility(entity.getAddOrDelete() == 0 ? View.GONE : View.VISIBLE);
                        ivDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                llHouseholdEditContainer.removeView(child);
                                mData.remove(entity);
                                position--;
                            }
                        });


                        break;
                    case 2:
                        etEdit.setVisibility(View.VISIBLE);
                        // For number fields, length is the highest allowed value, not a character
                        // count.
                        etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        if (StringUtils.isEmpty(entity.getValue())) {
                            etEdit.setHint(entity.getTip());
                        } else {
                            etEdit.setText(entity.getValue());
                        }
                        if (entity.getEdit() == 1) {
                            etEdit.setFocusableInTouchMode(true);
                            etEdit.setFocusable(true);
                            etEdit.requestFocus();
                        } else {
                            etEdit.setFocusable(false);
                            etEdit.setFocusableInTouchMode(false);
                        }
                        etEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String num = editable.toString().trim();
                                if (StringUtils.isNotEmpty(num)) {
                                    // Integer.parseInt throws on digits beyond int range, such as
                                    // a very long number; such a number is above the limit.
                                    try {
                                        int number = Integer.parseInt(num);
                                        if (number > entity.getLength()) {
                                            T.showShort("数量不能大于" + entity.getLength());
                                        }
                                    } catch (NumberFormatException e) {
                                        T.showShort("数量不能大于" + entity.getLength());
                                    }
                                }
                                // The value is stored even when it is over the limit, because the
                                // check above only shows a toast. For example, with length 5 an
                                // input of 7 warns but still saves "7".
                                entity.setValue(editable.toString().trim());
                            }
                        });
                        ivDelete.setVisibility(entity.getAddOrDelete() == 0 ? View.GONE : View.VISIBLE);
                        ivDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                llHouseholdEditContainer.removeView(child);
                                mData.remove(entity);
                                position--;
                            }
                        });
                        break;
                    case 3:
                        etEdit.setVisibility(View.VISIBLE);
                        // The input cannot take focus, so a tap opens the date picker instead of
                        // the keyboard.
                        etEdit.setFocusable(false);
                        etEdit.setFocusableInTouchMode(false);
                        if (StringUtils.isEmpty(entity.getValue())) {
                            etEdit.setHint(entity.getTip());
                        } else {
                            etEdit.setText(entity.getValue());
                        }
                        final TimePopupWindow mPubTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
                        mPubTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

                            @Override
                            public void onTimeSelect(Date date) {
                                // The picked date is formatted with the bean's timeType pattern
                                // and written to both the input and the bean.
                                DateFormat mDateByDayFormat = new SimpleDateFormat(entity.getTimeType());
                                String time = mDateByDayFormat.format(date);
                                etEdit.setText(time);
                                entity.setValue(time);
                            }
                        });
                        etEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPubTimeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                            }
                        });
                        break;
                    case 4:
                        tv_eumn.setVisibility(View.VISIBLE);
                        tv_eumn.setText(entity.getValue());
                        final OptionsPopupWindow pwOptions = new OptionsPopupWindow(mContext);
                        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int i, int i1, int i2, int i3) {
                                // choosing the household kind swaps the whole field set and rebuilds the form
                                if ("TYPE".equals(entity.getCode())) {
                                    // i is the chosen index into optionalValue. A label other than
                                    // the two handled here still clears and rebuilds the form with
                                    // the current list.
                                    String type = entity.getOptionalValue().get(i);
                                    if ("自然人".equals(type)) {
                                        mData = (ArrayList<HouseHoldEditAndAddEntity.EditAddBean>) mEntity.getPerson();
                                        mEntity.setSelectType("PERSON");
                                    } else if ("法人机构".equals(type)) {
                                        mData = (ArrayList<HouseHoldEditAndAddEntity.EditAddBean>) mEntity.getOrganization();
                                        mEntity.setSelectType("ORGANIZATION");
                                    }
                                    llHouseholdEditContainer.removeAllViews();
                                    showView();
                                } else {
                                    // For any row other than TYPE, the chosen option text becomes
                                    // the field's value.
                                    entity.setValue(entity.getOptionalValue().get(i));
                                }
                                tv_eumn.setText((CharSequence) entity.getOptionalValue().get(i));
                            }
                        });
                        tv_eumn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The options are reloaded and the selection reset to the first
                                // entry each time the picker opens; it does not start at the
                                // current value.
                                pwOptions.setPicker(entity.getOptionalValue());
                                pwOptions.setSelectOptions(0);

                                pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                            }
                        });
                        break;
                    case 5:
                        // This row hides its title bar and shows the image grid bound to the base
                        // class's mImgAdapter.
                        rl_title_container.setVisibility(View.GONE);
                        gv_imgs.setVisibility(View.VISIBLE);
                        gv_imgs.setAdapter(mImgAdapter);
                        String value = entity.getValue();
                        if (StringUtils.isNotEmpty(value)) {
                            // A saved value holds image urls joined by commas. For example, a
                            // value with two urls separated by one comma adds two entries to image
                            // group 1.
                            String[] lists = value.split(",");
                            // Saved images are loaded only when urlMap already has an entry for
                            // group 1.
                            if (urlMap.get(1) != null) {
                                for (String url : lists) {
                                    urlMap.get(1).addUrl(url);
                                }
                                adapterMap.get(1).setImgUrls(getUrls(1));
                            }
                        }
                        et_remarks.setVisibility(View.VISIBLE);
                        et_remarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // The remark is kept on mEntity rather than on the bean and is
                                // sent as REMARK.
                                mEntity.setRemark(editable.toString().trim());
                            }
                        });
                        if (StringUtils.isNotEmpty(mEntity.getRemark())) {
                            et_remarks.setText(mEntity.getRemark());
                        } else {
                            et_remarks.setHint(StringUtils.isEmpty(entity.getTip()) ? "请输入" : entity.getTip());
                        }

                        break;
                    case 7:
                        // row that inserts extra phone number fields above itself
                        tv_add_phone.setVisibility(View.VISIBLE);
                        tv_text_left.setVisibility(View.GONE);
                        tv_add_phone.setText(entity.getText());
                        // Records this row's index so new phone rows go directly above it. For
                        // example, with the add row at index 4 the first phone goes to 4, the add
                        // row moves to 5, and position becomes 5 for the next one.
                        position = i;
                        tv_add_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Here addOrDelete counts the phone rows still allowed. Each add
                                // lowers it by one and each delete of an added row raises it, and
                                // at 0 or below only the toast appears.
                                if (entity.getAddOrDelete() > 0) {
                                    // The new bean is set up as an editable text field with code
                                    // MOBILE, so submitData2Server collects it together with the
                                    // other phone numbers.
                                    final HouseHoldEditAndAddEntity.EditAddBean bean = new HouseHoldEditAndAddEntity.EditAddBean();
                                    bean.setCode("MOBILE");
                                    bean.setText("联系电话");
                                    bean.setAddOrDelete(10);
                                    bean.setType(1);
                                    bean.setEdit(1);
                                    bean.setLength(50);
                                    bean.setTip("请输入");
                                    final View phoneChild = LayoutInflater.from(mContext).inflate(R.layout.activity_base_household_edit_add_layout, null);
                                    TextView tvTextLeft = (TextView) phoneChild.findViewById(R.id.tv_text_left);
                                    tvTextLeft.setText("联系电话");
                                    EditText etNum = (EditText) phoneChild.findViewById(R.id.et_edit);
                                    etNum.setVisibility(View.VISIBLE);
                                    InputFilter[] filters = {new InputFilter.LengthFilter(entity.getLength())};
                                    etEdit.setFilters(filters);
                                    etNum.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            // The typed number is stored only in this new bean,
                                            // which was inserted into mData, so it is sent on
                                            // save.
                                            bean.setValue(editable.toString().trim());
                                        }
                                    });
                                    ImageView imageView = (ImageView) phoneChild.findViewById(R.id.iv_delete);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            llHouseholdEditContainer.removeView(phoneChild);
                                            mData.remove(bean);
                                            position--;
                                            entity.setAddOrDelete(entity.getAddOrDelete() + 1);
                                        }
                                    });
                                    // The row and its bean are inserted at the same index, which
                                    // keeps the container and mData in matching order for the
                                    // index-based inserts that follow.
                                    llHouseholdEditContainer.addView(phoneChild, position);
                                    mData.add(position, bean);
                                    entity.setAddOrDelete(entity.getAddOrDelete() - 1);
                                    position++;
                                } else {
                                    T.showShort("最多添加10个手机号码");
                                }
                            }
                        });
                        break;
                }
                llHouseholdEditContainer.addView(child);
            }
        }

    }

    /**
     * Starts the image upload only when getLocalDensityImgSize is 0 or getDensitySuccess holds for
     * mImageType. Otherwise it shows an error, and with no network it shows a toast.
     */
    @OnClick(R.id.btn_save)
    public void submit(View view) {
        if (App.getApp().isNetworkConnected()) {
            if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
                postImage2Server();
            } else {
                showError("", "图片压缩未完成");
            }
        } else {
            T.showShort("请检查网络");
        }
    }

    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // Nothing can be sent before the layout has loaded.
        if (mData == null || mEntity == null) {
            hideLoading();
            return;
        }
        String mobile = "";
        for (int i = 0; i < mData.size(); i++) {
            final HouseHoldEditAndAddEntity.EditAddBean editAddBean = mData.get(i);
            if ("NAME".equals(editAddBean.getCode())) {
                String name = mData.get(i).getValue();
                if (StringUtils.isEmpty(name)) {
                    T.showShort("请填写名字");
                    hideLoading();
                    return;
                }
            }

            // Non-empty phone values are joined, each followed by a comma. For example, two
            // numbers give "first,second," with a trailing comma.
            if ("MOBILE".equals(editAddBean.getCode())) {
                String value = mData.get(i).getValue();
                if (StringUtils.isNotEmpty(value)) {
                    mobile += mData.get(i).getValue() + ",";
                }
            }

            // A repeated code overwrites the earlier value, so several MOBILE beans would leave
            // only the last one here. That is why MOBILE is replaced below.
            addOrModifyPOS.put(editAddBean.getCode(), editAddBean.getValue());
        }
        // Replaces the per-bean MOBILE value with every collected number.
        addOrModifyPOS.put("MOBILE", mobile);
        addOrModifyPOS.put("MAIN_CONTACT", mEntity.getMainTact() + "");
        addOrModifyPOS.put("HOUSE_INFO_ID", houseInfoId + "");
        addOrModifyPOS.put("REMARK", mEntity.getRemark());
        if ("edit".equals(type)) {
            // Only edit mode names the household to change. Without it, the server gets a record
            // with no household id.
            addOrModifyPOS.put("HOUSEHOLD_ID", house_id + "");
        }

        if (serverUrls != null && serverUrls.size() > 0) {
            // Each returned file name gets a fixed base url prefixed in place before the list is
            // sent as JSON under IMAGES.
            for (int k = 0; k < serverUrls.size(); k++) {
                ServerImgVo serverImgVo = serverUrls.get(k);
                serverImgVo.file = "http://upload-bucket.example/" + serverImgVo.file;
            }
            String imgs = GsonUtils.toJson(serverUrls);
            addOrModifyPOS.put("IMAGES", imgs);
            delUploadFile();
        } else {
            // With no images, any IMAGES key left from an earlier attempt is dropped.
            addOrModifyPOS.remove("IMAGES");
        }
        final String json = GsonUtils.toJson(addOrModifyPOS);
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        // The single object is wrapped in brackets so the parameter is a JSON array holding one
        // element.
        params.put("addOrModifyPOS", "[" + json + "]");
        VolleyManager.RequestPost(StringUtils.url("householdV3/addOrModifyHousehold.do"), "remove_yezhu", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        // In add mode a success clears the rows and both maps and reloads the
                        // layout for the next household. Edit mode closes the screen instead.
                        if ("add".equals(type)) {
                            T.showShort("保存成功，可以继续添加");
                            llHouseholdEditContainer.removeAllViews();
                            params.clear();
                            addOrModifyPOS.clear();
                            getLayout();
                        } else {
                            T.showShort("编辑成功");
                            finish();
                        }

                    } else {
                        // On a non-OK code the server's msg is shown, and the form and maps keep
                        // their values so the user can retry.
                        T.showShort(obj.optString("msg"));
                    }
                    hideLoading();
                    hideLoading();
                } catch (JSONException e) {
                    L.e(e.getMessage());
                    hideLoading();
                    hideLoading();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                hideLoading();
            }
        });
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean flag, View view) {
                initClickImgListener(position, flag, view, 1, mImgAdapter);
            }
        };
    }

    /**
     * Opens this screen. The type argument is compared against "add" and "edit" elsewhere in this
     * class, and the ids default to 0 only when the extras are missing.
     */
    public static void navTo(Context context, int houseId, int houseInfoId, String type) {
        Intent intent = new Intent(context, HouseHoldEditActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("houseInfoId", houseInfoId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
