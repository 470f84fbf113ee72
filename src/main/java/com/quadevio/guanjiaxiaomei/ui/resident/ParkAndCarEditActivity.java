/*
 * Lets the user edit the parking spaces and licence plates attached to one house, then save them
 * to the server. initData fetches the house's current lists and deserialises them with Gson into
 * mParkListData and mCarListData. It then builds one row per entry in llHouseholdEditContainer,
 * with an add button after each section. Add and delete handlers keep those lists and three
 * position counters in step with the container's children. saveParkCarInfo joins the lists into
 * comma-separated strings and posts them. It returns early until initData has filled both lists.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ParkAndCarEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.ParkAndCarPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkAndCarEditActivity extends BaseProgressActivity {
    @BindView(R.id.ll_household_edit_container)
    LinearLayout llHouseholdEditContainer;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The activity itself, used for inflating rows and as the VolleyInterface context.
     */
    private Context mContext;
    /**
     * Reused across save taps. Each save overwrites the same three keys.
     */
    private Map<String, String> params = new HashMap<>();
    private int houseInfoId;

    /**
     * Each array holds a counter in slot [0] that the row handlers read and update. index[0] is
     * the number of parking rows, and also the container position of the parking add button, since
     * parking rows come first. layoutIndex[0] is the container position of the plate add button.
     * dataIndex[0] is the plate list size, where new plates are appended.
     */
    private int index[];
    private int layoutIndex[];
    private int dataIndex[];

    /**
     * Null until initData's response succeeds. After that, entries are added and removed together
     * with their rows.
     */
    private ArrayList<ParkAndCarEntity> mParkListData;
    private ArrayList<ParkAndCarEntity> mCarListData;
    /**
     * One popup is shared by every parking row. Each tap on a row's value replaces the popup's
     * select listener, so a choice goes to the row tapped last.
     */
    private ParkAndCarPopupWindow pwOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_and_car_edit);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("停车信息");
        mContext = this;
        // Without the extra, houseInfoId stays 0 and that value is used in both the fetch and the
        // save.
        if (getIntent() != null) {
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        }
        // pwOptions is read only inside row click handlers, so assigning it after these calls
        // still sets it before any tap can reach it.
        initData();
        getAllInfo();
        pwOptions = new ParkAndCarPopupWindow(this, ParkAndCarPopupWindow.ParkType.TYPE_TRANSFER);
    }

    private void initData() {
        // When offline, only a toast is shown. No rows are built, and the lists stay null, so save
        // returns early.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("house/parkingList.do?houseInfoId=" + houseInfoId)
                    , "post_list_get", new VolleyInterface(mContext) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (StringUtils.isResponseOK(object.optString("code"))) {
                                    JSONObject dataObject = object.optJSONObject("data");
                                    // If either key is absent, optJSONArray gives null and the
                                    // toString call below throws. The catch at the end only logs
                                    // it, so no rows are built.
                                    JSONArray carListArray = dataObject.optJSONArray("carList");
                                    JSONArray parkingListArray = dataObject.optJSONArray("parkingList");
                                    mCarListData = new Gson().fromJson(carListArray.toString(), new TypeToken<List<ParkAndCarEntity>>() {
                                    }.getType());
                                    mParkListData = new Gson().fromJson(parkingListArray.toString(), new TypeToken<List<ParkAndCarEntity>>() {
                                    }.getType());
                                    // 车位行在前，其后为添加车位按钮，再后为车牌行
                                    index = new int[]{mParkListData.size()};
                                    // Example with 2 parking entries and 3 plates: index 2,
                                    // layoutIndex 6, dataIndex 3. The children are then parking
                                    // rows at 0–1, the parking add button at 2, plate rows at 3–5
                                    // and the plate add button at 6.
                                    layoutIndex = new int[]{mCarListData.size() + mParkListData.size() + 1};
                                    dataIndex = new int[]{mCarListData.size()};
                                    if (mParkListData != null && mParkListData.size() > 0) {
                                        // Each parking row shows the entity's content. A pick from
                                        // the popup replaces only the entity's id, which is what
                                        // save sends.
                                        for (int i = 0; i < mParkListData.size(); i++) {
                                            final ParkAndCarEntity parkAndCarEntity = mParkListData.get(i);
                                            final View child = LayoutInflater.from(mContext).inflate(R.layout.park_and_car_layout, null);
                                            TextView textView = (TextView) child.findViewById(R.id.tv_car_park_type);
                                            final TextView textView2 = (TextView) child.findViewById(R.id.tv_park_car_value);
                                            ImageView imageView = (ImageView) child.findViewById(R.id.iv_car_park_delete);

                                            textView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    pwOptions.setOnoptionsSelectListener(new ParkAndCarPopupWindow.OnOptionsSelectListener() {
                                                        @Override
                                                        public void onOptionsSelect(String content, int id) {
                                                            parkAndCarEntity.setId(id);
                                                            textView2.setText(content);
                                                        }
                                                    });
                                                    pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                                }
                                            });

                                            textView.setText("车位");
                                            textView2.setText(parkAndCarEntity.getContent());

                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Removing a parking row shifts everything below it
                                                    // up one, so index and layoutIndex both drop.
                                                    // dataIndex is unchanged because the plate list is
                                                    // untouched.
                                                    llHouseholdEditContainer.removeView(child);
                                                    mParkListData.remove(parkAndCarEntity);
                                                    index[0]--;
                                                    layoutIndex[0]--;
                                                }
                                            });
                                            // Appending without a position keeps parking rows in
                                            // list order, ahead of the buttons added afterwards.
                                            llHouseholdEditContainer.addView(child);
                                        }
                                    }
                                    // The add_new_phone_num layout is reused as the parking add
                                    // button, and its text is left as the layout provides it.
                                    View buttonView = LayoutInflater.from(mContext).inflate(R.layout.add_new_phone_num, null);
                                    TextView addTextView = (TextView) buttonView.findViewById(R.id.tv_add_new);
                                    addTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A new entity gets no id here. Save still includes it
                                            // whether or not the user has picked from the popup.
                                            final ParkAndCarEntity parkAndCarEntity = new ParkAndCarEntity();
                                            final View child = LayoutInflater.from(mContext).inflate(R.layout.park_and_car_layout, null);
                                            TextView textView = (TextView) child.findViewById(R.id.tv_car_park_type);
                                            final TextView textView2 = (TextView) child.findViewById(R.id.tv_park_car_value);
                                            ImageView imageView = (ImageView) child.findViewById(R.id.iv_car_park_delete);

                                            textView.setText("车位");
                                            textView2.setText("请选择");

                                            textView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    pwOptions.setOnoptionsSelectListener(new ParkAndCarPopupWindow.OnOptionsSelectListener() {
                                                        @Override
                                                        public void onOptionsSelect(String content, int id) {
                                                            parkAndCarEntity.setId(id);
                                                            textView2.setText(content);
                                                        }
                                                    });
                                                    pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                                }
                                            });

                                            // While the counters stay in step, index[0] equals the
                                            // parking list size, so this appends.
                                            mParkListData.add(index[0], parkAndCarEntity);

                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    llHouseholdEditContainer.removeView(child);
                                                    mParkListData.remove(parkAndCarEntity);
                                                    index[0]--;
                                                    layoutIndex[0]--;
                                                }
                                            });
                                            // index[0] is the parking add button's current
                                            // position, so the row lands just above it and pushes
                                            // the button and all plate rows down one. From index 2
                                            // and layoutIndex 6, the row goes to 2, and the
                                            // counters become 3 and 7, again pointing at the two
                                            // buttons.
                                            llHouseholdEditContainer.addView(child, index[0]);
                                            index[0]++;
                                            layoutIndex[0]++;
                                        }
                                    });
                                    // Appended directly after the parking rows, at position
                                    // index[0].
                                    llHouseholdEditContainer.addView(buttonView);

                                    // Plate rows use an editable layout instead of the popup, and
                                    // write into the entity as the user types.
                                    if (mCarListData != null && mCarListData.size() > 0) {
                                        for (int i = 0; i < mCarListData.size(); i++) {
                                            final View child = LayoutInflater.from(mContext).inflate(R.layout.parking_edit_layout, null);
                                            TextView textView = (TextView) child.findViewById(R.id.tv_car_park_type);
                                            EditText editText = (EditText) child.findViewById(R.id.et_park_car_value);
                                            ImageView imageView = (ImageView) child.findViewById(R.id.iv_car_park_delete);
                                            final ParkAndCarEntity parkAndCarEntity = mCarListData.get(i);
                                            textView.setText("车牌号");
                                            editText.setText(parkAndCarEntity.getContent());
                                            editText.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // Content is stored trimmed after every edit, so
                                                    // save always sees the current text.
                                                    parkAndCarEntity.setContent(s.toString().trim());
                                                }
                                            });
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    llHouseholdEditContainer.removeView(child);
                                                    mCarListData.remove(parkAndCarEntity);
                                                    // Removing a plate row moves only the plate add
                                                    // button, so layoutIndex and dataIndex drop while
                                                    // index stays the same.
                                                    layoutIndex[0]--;
                                                    dataIndex[0]--;
                                                }
                                            });
                                            llHouseholdEditContainer.addView(child);
                                        }
                                    }

                                    // The second add button is relabelled for plates and appended
                                    // last, which puts it at layoutIndex[0].
                                    View parkIndexView = LayoutInflater.from(mContext).inflate(R.layout.add_new_phone_num, null);
                                    TextView parkTextView = (TextView) parkIndexView.findViewById(R.id.tv_add_new);
                                    parkTextView.setText("+ 添加新车牌");
                                    parkTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            final View child = LayoutInflater.from(mContext).inflate(R.layout.parking_edit_layout, null);
                                            TextView textView = (TextView) child.findViewById(R.id.tv_car_park_type);
                                            EditText editText = (EditText) child.findViewById(R.id.et_park_car_value);
                                            ImageView imageView = (ImageView) child.findViewById(R.id.iv_car_park_delete);
                                            final ParkAndCarEntity parkAndCarEntity = new ParkAndCarEntity();
                                            // dataIndex[0] is the plate list size, so the new
                                            // entity goes to the end of the plate list.
                                            mCarListData.add(dataIndex[0], parkAndCarEntity);
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    llHouseholdEditContainer.removeView(child);
                                                    mCarListData.remove(parkAndCarEntity);
                                                    layoutIndex[0]--;
                                                    dataIndex[0]--;
                                                }
                                            });

                                            editText.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    parkAndCarEntity.setContent(s.toString().trim());
                                                }
                                            });

                                            // layoutIndex[0] is the plate add button's position,
                                            // so the row sits directly above the button. Both
                                            // counters then advance past it.
                                            llHouseholdEditContainer.addView(child, layoutIndex[0]);
                                            layoutIndex[0]++;
                                            dataIndex[0]++;
                                        }
                                    });
                                    llHouseholdEditContainer.addView(parkIndexView);
                                } else {
                                    // On a non-success code, only the server's msg is shown and no
                                    // rows are built.
                                    T.showShort(object.optString("msg"));
                                }
                            } catch (Exception e) {
                                // Any parse or null error is only logged. Rows already added
                                // before the failure stay on screen.
                                e.printStackTrace();
                            }
                        }

                        // Request failures get no handling in this callback.
                        @Override
                        public void onMyError(VolleyError arg0) {
                        }
                    }
            );
        } else {
            T.showShort("请检查网络");
        }
    }
    // 获取所有车位信息
    private void getAllInfo() {
        if (App.getApp().isNetworkConnected()) {
            StringBuilder sb = new StringBuilder();
            sb.append("house/parkingListByZoneId.do?");
            VolleyManager.RequestGet(StringUtils.url(sb.toString()), "post_list_get", new VolleyInterface(mContext) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The query after the question mark is empty. A non-success code shows the
                        // server's msg, and parse failures are only logged.
                        if (StringUtils.isResponseOK(object.optString("code"))) {
                            object.optJSONObject("data");
                        } else {
                            T.showShort(object.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError arg0) {
                }
            });
        } else {
            T.showShort("请检查网络");
        }

    }
    //保存
    @OnClick(R.id.btn_save)
    public void saveParkCarInfo(View v) {
        params.put("houseInfoId", houseInfoId + "");
        String parkStr = "";
        // Nothing is saved until initData has finished successfully, because both lists are still
        // null until then.
        if (mParkListData == null || mCarListData == null) {
            return;
        }
        // Every parking entity's id is joined with a trailing comma, including rows never picked.
        // Ids 5 and 9 give "5,9,", and an empty list gives "".
        for (int i = 0; i < mParkListData.size(); i++) {
            ParkAndCarEntity p = mParkListData.get(i);
            parkStr += p.getId() + ",";
        }
        params.put("parkingList", parkStr);

        String carStr = "";
        // Plates whose content is empty are skipped. Contents "A1", "" and "B2" give "A1,B2,".
        for (int i = 0; i < mCarListData.size(); i++) {
            ParkAndCarEntity c = mCarListData.get(i);
            String carNum = c.getContent();
            if(StringUtils.isNotEmpty(carNum))
                carStr += c.getContent() + ",";
        }
        params.put("carList", carStr);

        // When offline, only a toast is shown. Nothing is posted and the screen stays open.
        if (App.getApp().isNetworkConnected()) {
            StringBuilder sb = new StringBuilder();
            sb.append("house/modifyParkingInfo.do?");
            // On a success code the screen closes. Otherwise the server's msg is shown and the
            // edits remain, so the user can save again.
            VolleyManager.RequestPost(StringUtils.url(sb.toString()), "post_list_get", params, new VolleyInterface(mContext) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (StringUtils.isResponseOK(object.optString("code"))) {
                            T.showShort("编辑成功");
                            finishAnim();
                        } else {
                            T.showShort(object.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError arg0) {
                }
            });
        } else {
            T.showShort("请检查网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismiss();
    }

    /**
     * The houseInfoId put here is the extra that onCreate reads.
     */
    public static void navTo(Context context, int houseInfoId) {
        context.startActivity(new Intent(context, ParkAndCarEditActivity.class).putExtra("houseInfoId", houseInfoId));
    }
}
