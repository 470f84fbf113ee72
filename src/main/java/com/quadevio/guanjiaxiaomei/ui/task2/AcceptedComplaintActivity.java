/*
 * Screen for recording a complaint (type 2) or a praise (any other type) against either a
 * department or chosen people. onCreate reads the type and an optional house, and asks
 * AcceptedPresenter for departments and the house phone; the presenter answers through
 * getDepartments and getMobileByHouseId. The user picks one department tile or people from
 * PeopleChooseActivity, then sets time, address, content and images, while setSubmitStyle
 * recolours the button as these inputs change. clickSubmit validates and confirms, then calls the
 * inherited postImage2Server. submitData2Server posts the form and, on success, opens the new
 * task's detail page and closes this screen.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.DepartView;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.AcceptedPresenter;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受理投诉、表扬
 */
public class AcceptedComplaintActivity extends BasePicActivity2 implements DepartView {

    @BindView(R.id.flow_depart_layout)
    GridLayout mGridLayout;

    @BindView(R.id.tv_accepted_obj)
    TextView mAccetpedPerson;

    @BindView(R.id.tv_names_sections)
    TextView mSelectedNames;

    @BindView(R.id.tv_time)
    TextView mTime;

    @BindView(R.id.tv_address)
    EditText mAddress;

    @BindView(R.id.et_content)
    EditText mContent;

    @BindView(R.id.gv_imgs)
    NoScrollGridView mImgs;

    @BindView(R.id.btn_accepted)
    Button mSubmit;

    @BindView(R.id.et_phone_num)
    public  EditText mPhoneNum;

    @BindView(R.id.tv_house_name)
    public  TextView mHouseName;


    //投诉、表扬
    private int type;

    private AcceptedPresenter mAcceptedPersenter;

    /**
     * This is true after people come back from the picker and false after any department tap. It
     * decides which target clickSubmit validates and which objectType is sent.
     */
    private boolean isPerson = false;

    /**
     * Holds the "ids" string returned by the picker and is sent as userIdStr. It is empty when no
     * people are chosen.
     */
    private String personIds = "";//受理对象
    /**
     * -1 means no department is selected, and setSubmitStyle tests for exactly this value.
     */
    private int departID = -1;

    /**
     * The same code starts the people picker and identifies its result in onActivityResult.
     */
    public static final int REQUEST_CODE = 9999;

    private static final String TYPE = "type";

    private OptionsPopupWindow pwOptionsTime;
    private HousePopupWindow mHouseWindow;

    /**
     * 0 means no house is chosen. A positive id makes the phone number mandatory and adds
     * ownerHouseInfoId to the request.
     */
    private int mHouseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_complaint);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        // A missing extra defaults to 2, the complaint form. Every other value shows the praise
        // texts and is also sent unchanged as operateType.
        type = getIntent().getIntExtra(TYPE, 2);
        setTitle(type == 2 ? "受理投诉" : "受理表扬");
        mSubmit.setText(type == 2 ? "受理投诉" : "受理表扬");
        mAccetpedPerson.setText(type == 2 ? "投诉个人" : "表扬个人");
        mContent.setHint(type == 2 ? R.string.text_tousu_hint : R.string.text_biaoyang_hint);
        setLeftBack();
        mAcceptedPersenter = new AcceptedPresenter(this);
        // Department tiles are built later, when the presenter calls getDepartments.
        mAcceptedPersenter.getDepartments(LoginUtils.getInstance().getZoneId());
        int houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        String houseName = getIntent().getStringExtra("houseName");
        // Only a positive houseInfoId, which comes from the four-argument navTo, pre-fills the
        // house. The phone for that house is then fetched and filled in by getMobileByHouseId.
        if(houseInfoId > 0){
            mHouseName.setText(houseName);
            mHouseId = houseInfoId;
            mAcceptedPersenter.getMobileByHouseId(mHouseId);
        }
        initViews();
    }

    private String submitURL = StringUtils.url("appraisal/acceptAppraisalV2.do");

    private void initViews(){
        // "现在" works as a marker that submitData2Server replaces with the current time when the
        // form is posted.
        mTime.setText("现在");
        initTimeWheel();

        mImgs.setAdapter(mImgAdapter);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The button is recoloured on every edit so it reflects whether content now exists.
            @Override
            public void afterTextChanged(Editable editable) {
                //输入框改变内容
                setSubmitStyle();
            }
        });


        mHouseWindow = new HousePopupWindow(this);
        // Choosing a house replaces mHouseId and fetches its phone again. When that phone arrives
        // it overwrites whatever was typed in mPhoneNum.
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseInfoId) {
                mHouseName.setText(address);
                mHouseId = houseInfoId;
                mAcceptedPersenter.getMobileByHouseId(mHouseId);
            }
        });
    }

    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouseNum(View view){
        Utils.hideKeyBoard(this, view);
        mHouseWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    @Override
    public void getMobileByHouseId(MobileVO mobile){
        // Moving the caret to the end means further typing appends to the fetched number.
        mPhoneNum.setText(mobile.mobile);
        mPhoneNum.setSelection(mobile.mobile.length());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on resume so the button colour matches images or selections that changed
        // while the screen was in the background.
        setSubmitStyle();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * 初始化时间选择器
     */
    private void initTimeWheel() {
        //选项选择器
        pwOptionsTime = new OptionsPopupWindow(this);

        //选项1
        final ArrayList<String> options1Items = new ArrayList<>();
        // There is one hour list per day entry. Index 0 holds today's slots so far, and every
        // later index shares the same full-day list object.
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

        options1Items.add("今天");
        // Adds entries for i = 1 to 29, which gives 30 day options with "今天" first.
        for(int i=1;i<30;i++){
            options1Items.add(DateUtil.getBeforeOrAfterDate(i).toString());
        }
        // Today's slots stop at the current half hour. At 14:40 this yields 00:00 through 14:30,
        // and at 14:10 it yields 00:30 through 14:00; "现在" is then appended last.
        ArrayList<String> options2Items_0 =getPeriodHour(new ArrayList<String>(), DateUtil.getNowHour(), DateUtil.getNowMin());
        options2Items_0.add("现在");
        // With 23 and 59 the minute branch raises the count to 24, giving 48 slots from 00:00 to
        // 23:30.
        ArrayList<String> options2Items_1 = getPeriodHour(new ArrayList<String>(), 23, 59);
        for(int i=0;i<options1Items.size();i++){
            if(i == 0){
                options2Items.add(options2Items_0);
            }else{
                options2Items.add(options2Items_1);
            }
        }
        pwOptionsTime.setPicker(options1Items, options2Items, true);
        // Preselects today and its last slot, "现在", which matches the initial mTime text.
        pwOptionsTime.setSelectOptions(0, options2Items_0.size()-1);
        pwOptionsTime.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                //返回的分别是各级别的选中位置
                try {
                    if(options1Items.size() == 0){
                        return;
                    }
                    String day = options1Items.get(options1);
                    // Today's date carries a trailing space, so day+time reads "yyyy-MM-dd HH:mm",
                    // the same pattern submitData2Server builds for "现在".
                    if("今天".equals(day)){
                        day = DateUtil.getNowDate("yyyy-MM-dd ");
                    }else{
                        day = DateUtil.getBeforeOrAfterDate(true,options1).toString();
                    }
                    String time = options2Items.get(options1).get(option2);
                    // Choosing "现在" keeps the marker instead of a concrete time, so the time is
                    // only fixed at submit.
                    if("现在".equals(time)){
                        mTime.setText("现在");
                    }else{
                        mTime.setText(day+time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(AcceptedComplaintActivity.this, view);
                pwOptionsTime.showAtLocation(mTime, Gravity.BOTTOM,0,0);
            }
        });
    }

    /**
     * 按半小时划分时间段
     */
    private ArrayList<String> getPeriodHour(ArrayList<String> arrayList,int min,int max){
        // min is used as an hour count and max as a minute. A minute of 30 or more adds one hour
        // and makes each pair start at ":00"; otherwise each pair starts at ":30". Each pass
        // appends two slots, either i:00 and i:30 or i:30 and (i+1):00. For example, hour 5 with
        // minute 10 gives 00:30, 01:00, … 04:30, 05:00.
        String suffix;

        if(max>=30 && max<60){
            min++;
            suffix = "00";
        }else{
            suffix="30";
        }

        for(int i=0;i<min;i++){
            // Hours below 10 get a leading zero. j can reach 10 when i is 9, and the inner check
            // then formats it without one.
            if(i<10){
                String minHour = "0"+i+":"+suffix;
                arrayList.add(minHour);
                int j;
                // When the first slot ends in :30, the second belongs to the next hour, hence j =
                // i + 1.
                if("00".equals(suffix)){
                    suffix = "30";
                    j = i;
                }else{
                    suffix = "00";
                    j = i + 1;
                }
                if(!"24:00".equals(minHour)){
                    if(j<10){
                        minHour = "0"+j+":"+suffix;
                    }else{
                        minHour = ""+j+":" + suffix;
                    }
                    arrayList.add(minHour);

                    // Flipping back restores the starting suffix, so every pass uses the same
                    // pairing.
                    if("00".equals(suffix)){
                        suffix = "30";
                    }else{
                        suffix = "00";
                    }
                }
            }else{
                String minHour = i+":"+suffix;
                arrayList.add(minHour);
                int j;
                if("00".equals(suffix)){
                    suffix = "30";
                    j = i;
                }else{
                    suffix = "00";
                    j = i + 1;
                }
                if(!"24:00".equals(minHour)){
                    minHour = j+":" + suffix;
                    arrayList.add(minHour);

                    if("00".equals(suffix)){
                        suffix = "30";
                    }else{
                        suffix = "00";
                    }
                }
            }


        }
        return arrayList;
    }

    /**
     * 选择处理人
     */
    public void clickSelectedPerson(View v){
        // Passes the current personIds and departID along to the picker; its result comes back to
        // onActivityResult under REQUEST_CODE.
        PeopleChooseActivity.navTo(this,false,personIds,"attrCanBeComplaintPraise",String.valueOf(departID),false,REQUEST_CODE);
        startAnim();
    }

    /**
     * 提交
     */
    public void clickSubmit(View v){
        // Checks run in order: a person or department target, then content or at least one image,
        // then a phone when a house is set. The first failure shows a toast and returns.
        if(isPerson){//个人
            if(StringUtils.isEmpty(personIds)){
                T.showShort(type == 2 ? "请选择投诉个人" : "请选择表扬个人");
                return ;
            }
        }else{//部门
            if(departID < 1){
                T.showShort(type == 2 ? "请选择投诉部门" : "请选择表扬部门");
                return ;
            }
        }
        String content = mContent.getText().toString().trim();
        int count = getImgSize(mImageType);
        if(TextUtils.isEmpty(content) && count <= 0){
            T.showShort(type == 2 ? "请填写投诉原因" : "请填写表扬原因");
            return;
        }

        String phone = mPhoneNum.getText().toString().trim();
        if(mHouseId > 0 && StringUtils.isEmpty(phone)){
            T.showShort("请输入电话号码!");
            return;
        }

        DialogHelper.showDialog(this, type == 2 ? "受理投诉 ?" : "受理表扬 ?", "取消", "确定", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog dialog) {
                // Uploads only when getLocalDensityImgSize is 0 or getDensitySuccess reports true
                // for mImageType. The button is disabled first so that it cannot trigger a second
                // upload.
                if(getLocalDensityImgSize() == 0
                        || getDensitySuccess(mImageType)){
                    mSubmit.setClickable(false);
                    postImage2Server();
                }else{
                    showError("","图片压缩未完成");
                }
                dialog.dismiss();
            }

            @Override
            public void clickCancel(Dialog dialog) {
                mSubmit.setClickable(true);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        delUploadFile();
        String content = mContent.getText().toString().trim();
        Map<String,String> params = new ArrayMap<>();
        // departID and personIds are both sent whatever objectType is, so a request with no
        // department carries "-1".
        params.put("executorId",String.valueOf(LoginUtils.getInstance().getUserId()));
        params.put("zoneId",String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("operateType",String.valueOf(type));
        params.put("objectType",isPerson?"PERSON":"DEPARTMENT");
        params.put("zoneCategoryIdStr",String.valueOf(departID));
        params.put("userIdStr",personIds);
        String time = mTime.getText().toString().trim();
        //选择"现在"时取当前时间(yyyy-MM-dd HH:mm)
        if("现在".equals(time)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = simpleDateFormat.format(System.currentTimeMillis());
        }
        // happenTime carries whatever DateUtil.getTimeStamp returns for the "yyyy-MM-dd HH:mm"
        // text.
        params.put("happenTime",DateUtil.getTimeStamp(time));
        String address = mAddress.getText().toString().trim();
        // A 70-character address is sent as its first 59 characters; addresses of 60 or fewer
        // characters pass unchanged.
        if(address.length() > 60){
            address = address.substring(0,59);
        }
        params.put("happenAddress",address);
        params.put("content",content);
        if(mHouseId > 0){
            params.put("ownerHouseInfoId",String.valueOf(mHouseId));
        }
        String phone  = mPhoneNum.getText().toString().trim();
        if(StringUtils.isNotEmpty(phone)){
            params.put("contactNumber",mPhoneNum.getText().toString().trim());
        }
        // Images go as one JSON array string, and the key is left out when the list is null or
        // empty.
        if(serverUrls != null && serverUrls.size()>0){
            String images = GsonUtils.toJson(serverUrls);
            params.put("images",images);
        }
        // The button stays disabled until the request ends; every failure path below enables it
        // again.
        mSubmit.setClickable(false);
        VolleyManager.RequestPost(submitURL, "submit_accept_complaint", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    hideLoading();
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    // On success, the id in "data" opens the task detail page with a COMPLAIN or
                    // PRAISE tag. finish() then removes this form from the back stack.
                    if(StringUtils.isResponseOK(code)){
                        notityTo();
                        RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
                        T.showShort(type == 2?"投诉成功":"表扬成功");
                        String s = type == 2 ? "COMPLAIN" : "PRAISE";
                        TaskDetailActivity.navTo(AcceptedComplaintActivity.this,new TaskIntent(object.optLong("data"),s));
                        startAnim();
                        finish();
                    }else{
                        T.showShort(object.optString("msg"));
                        mSubmit.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSubmit.setClickable(true);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                setFailed(getResources().getString(R.string.progress_post_fail));
                L.e(error.getMessage());
                mSubmit.setClickable(true);
            }
        });
    }

    /**
     * 主页消息 事件接受通知
     */
    private void notityTo(){
        // The request runs only when App reports a network connection; otherwise only a toast is
        // shown.
        String url = new StringBuilder().append("workbench/callPublish?").toString();
        if(App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(com.quadevio.guanjiaxiaomei.util.StringUtils.urlManager(url), "shou_zhi", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    try{
                        JSONObject object = new JSONObject(result);
                        String code = object.optString("code");
                        if (StringUtils.isResponseOK(code)) {
                            // The data object is read but nothing uses it.
                            object.optJSONObject("data");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onMyError(VolleyError error) {
                    T.showShort("服务器开小差");
                }
            });
        }else{
            T.showShort("网络不给力");
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isEnd, View view) {
                initClickImgListener(position, isEnd, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {

    }

    /**
     * 设置提交按钮图形状态
     */
    private void setSubmitStyle(){
        String content = mContent.getText().toString().trim();
        int count = getImgSize(mImageType);
        // Grey when there is neither content nor an image, or when no department is set and no
        // people are chosen; blue otherwise. Unlike clickSubmit, it ignores isPerson and the phone
        // rule.
        if(!(StringUtils.isNotEmpty(content) || count > 0)
                || ((-1 == departID) && !StringUtils.isNotEmpty(personIds))){
            mSubmit.setBackgroundColor(getResources().getColor(R.color.tab_default_color));
        }else{
            mSubmit.setBackgroundColor(getResources().getColor(R.color.base_blue));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent is ignored, which leaves the previous choice in
        // place.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK
                && data != null){
            // Choosing people does not clear departID or the highlighted tile. isPerson alone
            // decides what clickSubmit checks and what objectType says.
            isPerson = true;
            personIds = data.getStringExtra("ids");
            String names = data.getStringExtra("names");
            mSelectedNames.setText(TextUtils.isEmpty(names) ? "请选择" : names);
            setSubmitStyle();
        }
    }

    @Override
    public void getDepartments(final List<DepartmentVO> departments){
        // A null or empty list leaves the grid as it was.
        if(departments == null || departments.size() <= 0){
            return ;
        }
        mGridLayout.removeAllViews();
        for(final DepartmentVO depart : departments){
            final TextView tv = createDepartTV(depart.categoryName);
            mGridLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a tile first resets every tile's look and every hasSelected flag,
                    // so at most one department is selected, and it drops any chosen people.
                    // Tapping the selected tile again deselects it and sets departID back to -1.
                    if(!depart.hasSelected){
                        clearDepartSeledted();
                        for(int i=0;i<departments.size();i++){
                            DepartmentVO departmentVO = departments.get(i);
                            departmentVO.hasSelected = false;
                        }
                        depart.hasSelected = true;
                        tv.setBackgroundResource(R.drawable.shape_reac_radius_4_blue_bg);
                        tv.setTextColor(getResources().getColor(R.color.white));
                        mSelectedNames.setText("");
                        departID = depart.categoryId;
                        personIds = "";
                        isPerson = false;
                        setSubmitStyle();
                    }else{
                        clearDepartSeledted();
                        depart.hasSelected = false;
                        mSelectedNames.setText("");
                        departID = -1;
                        personIds = "";
                        isPerson = false;
                        setSubmitStyle();
                    }

                }
            });
        }
    }

    private TextView createDepartTV(String text){

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);

        tv.setTextSize(14);
        tv.setTextColor(getResources().getColor(R.color.black_3));
        tv.setBackgroundResource(R.drawable.shape_white_stock_blue_reac_bg);


        // Each tile is a quarter of the screen minus its 10-pixel left and right margins, so four
        // fit per row. On a 1080-pixel screen the width is 250, and 250 + 20 = 270 = 1080 / 4.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = ((screenWidth) / 4) -20;

        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = width;
        lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
        lp.setMargins(10, 12, 10, 12);
        tv.setLayoutParams(lp);
        tv.setPadding(5,12,5,12);
        tv.setText(text);
        return tv;
    }

    private void clearDepartSeledted(){
        // Every child is cast to TextView, so the grid must hold only tiles from createDepartTV.
        for(int i=0;i<mGridLayout.getChildCount();i++){
            TextView child = (TextView)mGridLayout.getChildAt(i);
            child.setBackgroundResource(R.drawable.shape_white_stock_blue_reac_bg);
            child.setTextColor(getResources().getColor(R.color.black_3));
        }
        // This also resets the selection, so the tap handler must set departID after calling this
        // method.
        departID = -1;
    }


    @Override
    protected void onDestroy() {
        // Releases the presenter created in onCreate.
        mAcceptedPersenter.onDestroy();
        super.onDestroy();
    }

    /**
     * This overload omits houseInfoId, so onCreate reads 0 and leaves the house empty.
     */
    public static void navTo(Context context,int type){
        Intent intent = new Intent(context,AcceptedComplaintActivity.class);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }

    public static void navTo(Context context,int type, int houseInfoId, String houseName){
        Intent intent = new Intent(context,AcceptedComplaintActivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra("houseInfoId", houseInfoId);
        intent.putExtra("houseName", houseName);
        context.startActivity(intent);
    }
}
