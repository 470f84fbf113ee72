/*
 * Shows an editable form of house details for one house id. On start it fetches a list of field
 * descriptions from the server and turns each one into a row in a single container. Each row
 * writes its input back into its bean in mData. The field type picks the widget: free text, a
 * number, a date picker, a choice list, photos with remarks, or a row that adds phone rows. Saving
 * first goes through the base class image upload. submitData2Server then checks some counts,
 * builds a code-to-value map from mData, the joined phones, the house id and the image list, and
 * posts it; a success closes the screen.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldEditAndAddEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseInfoEditActivity extends BasePicActivity2 {


    @BindView(R.id.ll_household_edit_container)
    LinearLayout llHouseholdEditContainer;
    @BindView(R.id.btn_save)
    Button btnSave;

    private Context mContext;
    /**
     * Form fields for the save POST: houseInfoId and codeAndValues.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Field code to value, sent as one JSON string. It is a field kept across saves, so each save
     * overwrites keys instead of starting from an empty map.
     */
    private Map<String, String> addOrModifyPOS = new HashMap<>();//家属名称手机号等
    /**
     * Row order and list order stay matched: view index i holds mData.get(i) until a row is
     * deleted or a phone row is added; a phone row goes just before its add row in both.
     */
    private ArrayList<HouseHoldEditAndAddEntity.EditAddBean> mData;
    /**
     * Zero when the intent carries no houseInfoId extra.
     */
    private int houseInfoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_indo_edit);
        StatusBarUtils.setStatusBar(this);
        // Must run before RippleUtil.init, because btnSave stays null until the views are bound.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("房屋基本信息");
        RippleUtil.init(btnSave);

        mContext = this;

        if (getIntent() != null) {
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        }

        // The form rows are built only after the layout request succeeds.
        getLayout();
    }


    /**
     * Loads the field list for houseInfoId and builds the form from it. A failed request or an
     * unreadable reply closes the screen.
     */
    private void getLayout() {
        if (App.getApp().isNetworkConnected()) {
            // When offline, only a message appears and the form stays empty.
            VolleyManager.RequestGet(StringUtils.url("house/modifyLayout.do?houseInfoId=" + houseInfoId),
                    "get_layout",
                    new VolleyInterface(mContext) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optJSONArray gives null when "data" is missing, and the screen
                                // is then closed with a message.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray == null) {
                                    T.showShort("加载失败");
                                    finish();
                                    return;
                                }
                                Gson gson = new Gson();
                                // Gson builds an ArrayList for a List type, which is why the cast
                                // holds. mData is filled only here.
                                mData = (ArrayList<HouseHoldEditAndAddEntity.EditAddBean>) gson.fromJson(jsonArray.toString(), new TypeToken<List<HouseHoldEditAndAddEntity.EditAddBean>>() {
                                }.getType());
                                showView();
                            } catch (JSONException e) {
                                L.e(e.getMessage());
                                T.showShort("加载失败");
                                finish();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            L.e(error.getMessage());
                            T.showShort("加载失败");
                            finish();
                        }
                    });
        } else {
            T.showShort("请检查网络");
        }
    }

    /**
     * Inflates one row per bean, in mData order, and appends it, so at first each view index
     * matches its list index. Each case makes visible only the views its type uses. It also wires
     * listeners that write input back into the bean that row was built from.
     */
    private void showView() {
        //动态获取布局，根据类型显示
        for (int i = 0; i < mData.size(); i++) {
            View child = LayoutInflater.from(mContext).inflate(R.layout.activity_base_household_edit_add_layout, null);
            TextView tv_text_left = child.findViewById(R.id.tv_text_left);
            TextView tv_add_phone = child.findViewById(R.id.tv_add_phone);
            TextView tv_eumn = child.findViewById(R.id.tv_eumn);
            EditText etEdit = child.findViewById(R.id.et_edit);
            EditText et_remarks = child.findViewById(R.id.et_remarks);
            ImageView ivDelete = child.findViewById(R.id.iv_delete);
            NoScrollGridView gv_imgs = child.findViewById(R.id.gv_imgs);
            RelativeLayout rl_title_container = child.findViewById(R.id.rl_title_container);

            // Final so the listeners below can capture it. Each listener updates this bean object,
            // not an index, so later inserts into mData do not send input to the wrong bean.
            final HouseHoldEditAndAddEntity.EditAddBean entity = mData.get(i);
            tv_text_left.setText(entity.getText());
            switch (entity.getType()) {
                case 1:
                    etEdit.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(entity.getValue())) {//没有值
                        etEdit.setHint(entity.getTip());
                    } else {
                        etEdit.setText(entity.getValue());
                    }
                    // Only editable rows get a watcher. A locked row keeps its server value in the
                    // bean, so save sends it back unchanged.
                    if (entity.getEdit() == 1) {//edit = 1 可改；edit != 1 不可改
                        etEdit.setFocusableInTouchMode(true);
                        etEdit.setFocusable(true);
                        etEdit.requestFocus();
                        etEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Stores the trimmed text, so input of only spaces becomes an
                                // empty value.
                                entity.setValue(editable.toString().trim());
                            }
                        });
                    } else {
                        etEdit.setFocusable(false);
                        etEdit.setFocusableInTouchMode(false);
                    }

                    // An addOrDelete of 0 hides the delete icon; any other value shows it.
                    ivDelete.setVisibility(entity.getAddOrDelete() == 0 ? View.GONE : View.VISIBLE);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row leaves the screen, but its bean stays in mData with an empty
                            // value. Save therefore still sends this code, as empty, instead of
                            // dropping it.
                            llHouseholdEditContainer.removeView(child);
                            entity.setValue("");
                        }
                    });
                    break;
                case 2:
                    etEdit.setVisibility(View.VISIBLE);
                    // Allows digit-only input. In this type the length field is read as the
                    // largest count allowed, not as a character count.
                    etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (StringUtils.isEmpty(entity.getValue())) {//没有值
                        etEdit.setHint(entity.getTip());
                    } else {
                        etEdit.setText(entity.getValue());
                    }
                    if (entity.getEdit() == 1) {//edit = 1 可改；edit != 1 不可改
                        etEdit.setFocusableInTouchMode(true);
                        etEdit.setFocusable(true);
                        etEdit.requestFocus();
                        etEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String s = editable.toString().trim();
                                if (StringUtils.isNotEmpty(s)) {
                                    // Only digits can be typed here; a number too long for int is
                                    // treated as over the limit. Going over the length
                                    // limit only shows a warning; the value is still stored.
                                    int num;
                                    try {
                                        num = Integer.parseInt(s);
                                    } catch (NumberFormatException e) {
                                        num = Integer.MAX_VALUE;
                                    }
                                    // For example, with length 6, typing 8 shows the warning and
                                    // typing 6 does not.
                                    if (num > entity.getLength()) {
                                        T.showShort("数量不能大于" + entity.getLength());
                                    }
                                }
                                entity.setValue(editable.toString().trim());
                            }
                        });
                    } else {
                        etEdit.setFocusable(false);
                        etEdit.setFocusableInTouchMode(false);
                    }

                    ivDelete.setVisibility(entity.getAddOrDelete() == 0 ? View.GONE : View.VISIBLE);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            llHouseholdEditContainer.removeView(child);
                            entity.setValue("");
                        }
                    });
                    break;
                case 3://date
                    etEdit.setVisibility(View.VISIBLE);
                    // Not focusable, so a tap fires the click listener and opens the picker
                    // instead of a keyboard.
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    etEdit.setHint(entity.getTip());
                    // One picker per date row, created once and reused on every tap.
                    TimePopupWindow mPubTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
                    mPubTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            //设置格式
                            DateFormat mDateByDayFormat = new SimpleDateFormat(entity.getTimeType());
                            String time = mDateByDayFormat.format(date);
                            etEdit.setText(time);
                            entity.setValue(time);
                        }
                    });
                    etEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //显示日期选择
                            mPubTimeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    });
                    break;
                case 4:
                    tv_eumn.setVisibility(View.VISIBLE);
                    tv_eumn.setText(entity.getValue());//如果已经有值，设置默认显示值
                    final OptionsPopupWindow pwOptions = new OptionsPopupWindow(mContext);
                    pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                            // options1 is an index into optionalValue, so the stored value is the
                            // text of the chosen option.
                            entity.setValue(entity.getOptionalValue().get(options1));
                            tv_eumn.setText(entity.getOptionalValue().get(options1));//设置显示值
                        }
                    });
                    tv_eumn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pwOptions.setPicker(entity.getOptionalValue());
                            // The picker opens on the first option each time, not on the current
                            // value.
                            pwOptions.setSelectOptions(0);
                            pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    });
                    break;
                case 5:
                    // Photo rows hide the title bar, and the bean's value holds the remarks text.
                    rl_title_container.setVisibility(View.GONE);
                    gv_imgs.setVisibility(View.VISIBLE);//照片选择
                    // Uses the adapter inherited from the base class instead of making a new one
                    // for this row.
                    gv_imgs.setAdapter(mImgAdapter);
                    et_remarks.setVisibility(View.VISIBLE);
                    et_remarks.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            entity.setValue(editable.toString().trim());
                        }
                    });
                    break;
                case 7:
                    tv_add_phone.setVisibility(View.VISIBLE);
                    tv_text_left.setVisibility(View.GONE);
                    tv_add_phone.setText(entity.getText());
                    //新增的电话行依次插入到此行之前
                    final int[] insertIndex = {i};
                    tv_add_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Here addOrDelete counts how many more phone rows may be added. For
                            // example, 2 allows two taps, after which taps do nothing. Removing a
                            // phone row does not raise the count again.
                            if (entity.getAddOrDelete() > 0) {
                                final HouseHoldEditAndAddEntity.EditAddBean bean = new HouseHoldEditAndAddEntity.EditAddBean();
                                // The MOBILE code puts this bean into the phone join on save.
                                bean.setCode("MOBILE");
                                final View phoneChild = LayoutInflater.from(mContext).inflate(R.layout.activity_base_household_edit_add_layout, null);
                                ((TextView) phoneChild.findViewById(R.id.tv_text_left)).setText("联系电话");
                                EditText etNum = phoneChild.findViewById(R.id.et_edit);
                                etNum.setVisibility(View.VISIBLE);

                                // The add row's length caps how many characters a phone number may
                                // have.
                                InputFilter[] filters = {new InputFilter.LengthFilter(entity.getLength())};
                                etNum.setFilters(filters);
                                etNum.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        bean.setValue(editable.toString().trim());
                                    }
                                });
                                ImageView imageView = phoneChild.findViewById(R.id.iv_delete);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        llHouseholdEditContainer.removeView(phoneChild);
                                        // The bean stays in mData after clearing, so it still adds
                                        // an empty entry followed by a comma to the joined phones.
                                        bean.setValue("");
                                    }
                                });
                                // indexOfChild finds the add row's current position, so the new
                                // row lands right above it even after earlier inserts or removals.
                                llHouseholdEditContainer.addView(phoneChild, llHouseholdEditContainer.indexOfChild(child));
                                // The new bean goes into mData just before this row's bean, so
                                // the MOBILE join on save includes it.
                                mData.add(insertIndex[0], bean);
                                entity.setAddOrDelete(entity.getAddOrDelete() - 1);
                                // Moves the slot past the new bean, since the add row's own bean
                                // has shifted down by one.
                                insertIndex[0]++;
                            }
                        }
                    });

                    break;
            }
            // Appended at the end, so the first layout follows mData order.
            llHouseholdEditContainer.addView(child);
        }
    }

    @OnClick(R.id.btn_save)
    public void submit(View view) {
        if (App.getApp().isNetworkConnected()) {
            // Goes on when getLocalDensityImgSize returns 0 or getDensitySuccess is true for
            // mImageType. Otherwise an error is shown and nothing is sent.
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
    protected void submitData2Server(int type, final List<ServerImgVo> serverImgVos) {
        String mobile = "";
        for (int i = 0; i < mData.size(); i++) {
            HouseHoldEditAndAddEntity.EditAddBean editAddBean = mData.get(i);

            if ("MOBILE".equals(editAddBean.getCode())) {
                // Each phone adds its value and then a comma. For example, values A and B give
                // "A,B,".
                mobile = mobile + mData.get(i).getValue() + ",";
            }
            // Limits these counts to two characters, so at most 99. A null value passes unchecked.
            if (("OLD_NUM".equals(editAddBean.getCode()) || "YOUNG_NUM".equals(editAddBean.getCode())) && editAddBean.getValue() != null && editAddBean.getValue().length() > 2) {
                T.showShort("老人小孩数量不能大于99");

                hideLoading();
                return;
            }

            // Parsed the same way as the number row. An unparsable value counts as MAX_VALUE and
            // fails. With length 6, "7" fails and "6" passes.
            if ("PERSON_NUM".equals(editAddBean.getCode())) {
                if (StringUtils.isNotEmpty(editAddBean.getValue())) {
                    int num;
                    try {
                        num = Integer.parseInt(editAddBean.getValue());
                    } catch (NumberFormatException e) {
                        num = Integer.MAX_VALUE;
                    }
                    if (num > editAddBean.getLength()) {
                        T.showShort("居住人数不能大于" + editAddBean.getLength());
                        hideLoading();
                        return;
                    }

                }
            }

            // A later bean with the same code overwrites an earlier one. A single MOBILE value put
            // here is replaced by the full join after the loop.
            addOrModifyPOS.put(editAddBean.getCode(), editAddBean.getValue());
        }

        addOrModifyPOS.put("MOBILE", mobile);//设置家人电话
        addOrModifyPOS.put("HOUSE_INFO_ID",houseInfoId + "");//设置房屋id
        if (serverImgVos != null && serverImgVos.size() > 0) {
            String imgs =  GsonUtils.toJson(serverImgVos);
            addOrModifyPOS.put("IMAGES", imgs);
            delUploadFile();
        } else {
            // Because the map lives across saves, this drops an image list left from an earlier
            // attempt.
            addOrModifyPOS.remove("IMAGES");
        }

        // The whole map travels as one JSON string inside the form params.
        String codeAndValues = GsonUtils.toJson(addOrModifyPOS);

        params.put("houseInfoId", houseInfoId + "");
        params.put("codeAndValues", codeAndValues);

        VolleyManager.RequestPost(StringUtils.url("house/modifyInfo.do"), "remove_yezhu", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a success code closes the screen. Otherwise the server's msg is shown,
                    // and the user can save again.
                    if (StringUtils.isResponseOK(json.optString("code"))) {
                        T.showShort("编辑成功");

                        finish();
                    } else {
                        T.showShort(json.optString("msg"));
                    }
                    // Loading is cleared on every path that ends the save, success or not.
                    hideLoading();
                } catch (JSONException e) {
                    L.e(e.getMessage());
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
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {

            @Override
            public void clickImgItem(int position, boolean isShowAlbum, View view) {
                // Passes type 1 and the inherited adapter to the base class click handler.
                initClickImgListener(position, isShowAlbum, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {

    }

    /**
     * Starts this screen for one house. The extra name must match the one read in onCreate.
     */
    public static void navTo(Context context, int houseInfoId) {
        Intent intent = new Intent(context, HouseInfoEditActivity.class);
        intent.putExtra("houseInfoId", houseInfoId);
        context.startActivity(intent);
    }
}
