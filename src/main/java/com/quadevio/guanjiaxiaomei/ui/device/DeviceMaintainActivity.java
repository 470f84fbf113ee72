/*
 * Shows one device's details and records a repair, a maintenance, or a loss report for it. The
 * device and the repair flag come from intent extras (see navTo). Status and rating are chosen
 * through one shared options popup, and isClickStatus says which list a selection refers to. On
 * save the form goes into params. When online, images are uploaded and submitData2Server posts the
 * form with Volley. When offline, or when the post fails, insertDeviceMaintain stores it as a
 * local draft. Presenter callbacks fill the status list and the step guidance, and cache status
 * and rating lists in the local database on a background thread.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.WBStep;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceOperatorDetailsAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceMaintainPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceMaintainView;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备维护
 */
public class DeviceMaintainActivity extends BasePicActivity2 implements DeviceMaintainView{
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;

    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;

    @BindView(R.id.tv_device_level)
    TextView mTvDeviceLevel;

    /**
     * Holds the images the user attaches to this record. It is driven by mImgAdapter from the base
     * activity.
     */
    @BindView(R.id.noScrollgridview)
    MyGridView mGridView;//维护图片

    /**
     * Shows the reference images for the maintenance steps. It is filled in getStepList, and
     * tapping an image opens a browser over imgs.
     */
    @BindView(R.id.gv_device_imag)
    NoScrollGridView gv_device_imag; //步骤图片

    /**
     * Hidden when offline, or when the step callback brings no step text.
     */
    @BindView(R.id.ll_content_step)
    LinearLayout ll_content_step;

    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;

    @BindView(R.id.tv_device_use_time)
    TextView mTvDeviceUseTime;

    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;

    @BindView(R.id.tv_device_last_time)
    TextView mTvDeviceLastTime;

    @BindView(R.id.tv_add_draft)
    TextView mTvDraft;

    @BindView(R.id.tv_choose_device_status)
    TextView mTvChooseDeviceStatus;

    @BindView(R.id.tv_choose_device_level)
    TextView mTvChooseDeviceLevel;

    @BindView(R.id.tv_device_code)
    TextView tv_device_code;

    @BindView(R.id.tv_maintenance_step_content)
    TextView mStep;

    @BindView(R.id.content)
    EditText mContent;

    /**
     * Toggles loss mode. The same view is bound by ButterKnife and also given a plain click
     * listener in onCreate.
     */
    @BindView(R.id.header_right)
    TextView mHeadRight;

    @BindView(R.id.btn_save)
    Button mBtnSave;

    /**
     * Shown only when the device's beLost flag is 1.
     */
    @BindView(R.id.iv_device_lost)
    ImageView iv_device_lost;


    @BindView(R.id.rl_choose_device_level)
    RelativeLayout rl_choose_device_level;

    @BindView(R.id.rl_choose_device_status)
    RelativeLayout rl_choose_device_status;

    /**
     * One popup serves both pickers. Each open replaces its rows, and isClickStatus is set
     * beforehand so the selection listener knows whether option1 indexes statusList or levelList.
     */
    private OptionsPopupWindow pwOptionsSortCondition;

    private DeviceMaintainPresenter mMaintainPresenter;

    /**
     * Read from the is_repair extra, defaulting to true. It picks the title, the operateType sent
     * to the server and the draft's operation name.
     */
    private boolean isRepair;//是否是维修

    /**
     * The device being edited, taken from the devie_info extra. initdata skips the detail views
     * when it is null.
     */
    private DeviceVO devie_info;

    private DeviceDBManager mDeviceDBManager;

    /**
     * True while in loss mode. It hides both pickers, switches the save URL and skips status and
     * rating validation.
     */
    private boolean isLostActivity = false;

    /**
     * The picker rows are built from this list in the same order, so a selected row index maps
     * straight back to an entry here.
     */
    private List<DeviceStatusVO> statusList = new ArrayList<>();//所有设备状态

    /**
     * Filled only from the local database the first time the rating picker opens with the list
     * empty.
     */
    private ArrayList<String> levelList = new ArrayList<>();

    private boolean isClickStatus;//判断点击的是设备状态还是设备评级

    /**
     * Kept across saves. Each save overwrites the keys it puts, and keys not put again keep their
     * earlier values.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Set in clickSaveButton. It is then read by submitData2Server for the post and by
     * insertDeviceMaintain for the draft.
     */
    private String postUrl;

    /**
     * Step image URLs from getStepList. The same list is passed to the adapter and to the image
     * browser.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private DeviceOperatorDetailsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the presenter and database manager
        // must exist before initdata, which uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_maintain);
        // This local params is the window's layout params. It shadows the form-params field.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        ButterKnife.bind(this);
        // Both key presses and the header's left button go through clickLeftBack, so the first
        // press can just leave loss mode.
        setSwipeBackEnable(false);
        mHeadRight.setVisibility(View.VISIBLE);//默认显示
        mMaintainPresenter = new DeviceMaintainPresenter(this);
        mDeviceDBManager = DeviceDBManager.init();
        devie_info = (DeviceVO)getIntent().getSerializableExtra("devie_info");
        isRepair = getIntent().getBooleanExtra("is_repair",true);
        setTitle(isRepair ? "设备维修" : "设备保养");
        RippleUtil.init(mBtnSave);
        // The image picker adapter comes from the base activity and must be attached before any
        // image is chosen.
        mGridView.setAdapter(mImgAdapter);//初始化图片选择器
        initdata();
        initListener();
        initpwOptions();
        mHeadRight.setText("报失");
        mHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips loss mode. The label, the title and the picker visibility follow
                // the new value.
                isLostActivity = !isLostActivity;
                mHeadRight.setText(isLostActivity ? "取消" : "报失");
                if(isLostActivity){
                    setTitle("设备报失");
                }else{
                    setTitle(isRepair ? "设备维修" : "设备保养");
                }
                // Status and rating do not apply to a loss report, so both pickers are hidden.
                rl_choose_device_status.setVisibility(isLostActivity ? View.GONE : View.VISIBLE);
                rl_choose_device_level.setVisibility(isLostActivity ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLeftBack();
            }
        });
    }

    private void initListener() {
        gv_device_imag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the image browser at the tapped position over the full step image list.
                // The 5 is passed through unchanged.
                BrowseUtil.imageBrower(DeviceMaintainActivity.this, position, 5,
                        imgs);
            }
        });
    }

    /**
     * Fills the detail views from devie_info, then loads the status, rating and step data.
     */
    private void initdata(){

        if(devie_info != null){
            mTvDeviceName.setText(devie_info.typeAndName);
            mTvDeviceModel.setText("型号:"+devie_info.getModel());
            mTvDeviceBrand.setText("厂家:"+devie_info.getFactory());
            mTvDeviceUseTime.setText("使用时间:"+devie_info.getUseDateText());
            tv_device_code.setText("编号:"+devie_info.getCode());
            // An empty lastOperateTime puts "无" into the weibao_time format instead of the time.
            if("".equals(devie_info.lastOperateTime)){
                mTvDeviceLastTime.setText(String.format(getString(R.string.weibao_time),"无"));
            }else{
                mTvDeviceLastTime.setText(String.format(getString(R.string.weibao_time),devie_info.lastOperateTime));
            }
            mTvDeviceLevel.setText(devie_info.getLevel());
            mTvDeviceStatus.setText(devie_info.getStatusName());
            // A device that is already scrapped starts with the rating picker hidden, matching the
            // rule in the popup listener.
            if("报废".equals(devie_info.getStatusName())){
                rl_choose_device_level.setVisibility(View.GONE);
            }
            mTvChooseDeviceStatus.setText(devie_info.getStatusName());
            mTvChooseDeviceLevel.setText(devie_info.getLevel());
            // beLost 1 shows the marker and 0 hides it. Any other value leaves the layout's
            // default visibility.
            if(devie_info.beLost == (byte)1){//已报失
                iv_device_lost.setVisibility(View.VISIBLE);
            }else if(devie_info.beLost == (byte)0){
                iv_device_lost.setVisibility(View.GONE);
            }
        }
        // Online, the three presenter requests answer through getAllDeviceStatus,
        // getAllDeviceLevel and getStepList. Offline, the cached status list is fed directly into
        // getAllDeviceStatus, and a toast appears if the cache is empty.
        if(App.getApp().isNetworkConnected()){
            mMaintainPresenter.getAllDeviceStatus();
            mMaintainPresenter.getAllDeviceLevel();
            // The zone id is turned into a string and parsed back to an Integer for the presenter.
            mMaintainPresenter.getStepList(Integer.valueOf(String.valueOf(LoginUtils.getInstance().getZoneId())),devie_info.getType(),devie_info.getName());
        }else{
            ll_content_step.setVisibility(View.GONE);
            List<DeviceStatusVO> items = mDeviceDBManager.queryDeviceStatusList();
            if(items != null && items.size() > 0 ){
                getAllDeviceStatus(items);
            }else{
                T.showShort(MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is always consumed, so the system never handles it directly.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            clickLeftBack();
            flag = true;
        }else{
            flag =  super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    //处理返回键
    private void clickLeftBack(){
        // With loss mode on, back only restores the normal form. Otherwise the screen closes, and
        // the current connectivity is passed to finishAnim.
        if(isLostActivity){
            isLostActivity = false;
            rl_choose_device_status.setVisibility(View.VISIBLE);
            rl_choose_device_level.setVisibility(View.VISIBLE);
            mHeadRight.setText("报失");
            setTitle(isRepair ? "设备维修" : "设备保养");
        }else{
            finishAnim(App.getApp().isNetworkConnected());
        }
    }

    @OnClick(R.id.tv_add_draft)
    public void jumpToDraft(View view){
        Intent intent = new Intent(this,DraftListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_device_history)
    public void click2MaintainHistory(View v){
        // History is online only. Offline, a toast appears instead.
        if(App.getApp().isNetworkConnected()){
            DeviceUseRecordActivity.navTo(this,devie_info);
        }else{
            T.showShort("网络出现波动，请检查您的网络...");
        }
    }


    @OnClick(R.id.rl_choose_device_status)
    public void clickChooseDeviceStatus(View v){
        // Marks the popup for status before it opens, so the selection listener writes to the
        // status text.
        isClickStatus  = true;
        Utils.hideKeyBoard(this, v);
        // Falls back to the cached database list when neither the presenter nor initdata has
        // filled statusList yet.
        if(statusList.size() == 0){
            List<DeviceStatusVO> deviceStatusList = mDeviceDBManager.queryDeviceStatusList();
            statusList.addAll(deviceStatusList);
        }
        if(statusList != null && statusList.size() > 0){
            ArrayList<String> list = new ArrayList<>();
            for(int i = 0; i<statusList.size();i++){
                list.add(statusList.get(i).getText());
            }
            pwOptionsSortCondition.setPicker(list);
            // Selection resets to the first row on every open. It does not follow the currently
            // shown status.
            pwOptionsSortCondition.setSelectOptions(0);
            pwOptionsSortCondition.showAtLocation(rl_choose_device_status, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.rl_choose_device_level)
    public void clickChooseDeviceLevel(View v){
        Utils.hideKeyBoard(this, v);
        isClickStatus  = false;
        // Loaded once from the database. Later opens reuse the same list.
        if(levelList.size() == 0){
            List<DeviceLevelVO> deviceStatusListVOs= mDeviceDBManager.queryDeviceLevelList();
            for(DeviceLevelVO deviceLevelVO : deviceStatusListVOs){
                levelList.add(deviceLevelVO.getValue());
            }
        }
        pwOptionsSortCondition.setPicker(levelList);
        pwOptionsSortCondition.setSelectOptions(0);
        pwOptionsSortCondition.showAtLocation(rl_choose_device_status, Gravity.BOTTOM, 0, 0);
    }

    //提交保存事件
    @OnClick(R.id.btn_save)
    public void clickSaveButton(View v){
        // Loss mode posts to the loss endpoint. Otherwise it posts to the combined maintain/repair
        // endpoint.
        if(isLostActivity){
            postUrl = StringUtils.url("equipment/lossEquipment.do");
        }else{
            postUrl = StringUtils.url("equipment/maintainRepairEquipment.do");
        }
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        params.put("equipmentId",String.valueOf(devie_info.getId()));
        // operateType follows isRepair even when a loss report is being sent.
        params.put("operateType",String.valueOf(isRepair ? "REPAIR" : "MAINTAIN"));
        // Outside loss mode a status is required. A rating is also required unless the status is
        // the scrapped one. Either missing value shows a toast and returns before anything is
        // sent.
        if(!isLostActivity){ //报失时不需要状态和评级
            String status = mTvChooseDeviceStatus.getText().toString().trim();
            if(StringUtils.isEmpty(status)){
                T.showShort("请选择设备状态");
                return;
            }else{
                // The shown text is turned back into its code. For example, status text "A" with
                // entry ("A", "3") sends "3", and an unmatched text sends "".
                params.put("status",getStatusCodeByName(status));
                if(!"报废".equals(status)){
                    String level = mTvChooseDeviceLevel.getText().toString().trim();
                    if(StringUtils.isEmpty(level)){
                        T.showShort("请选择设备评级");
                        return;
                    }else{
                        params.put("level",level);
                    }
                }
            }
        }
        params.put("content",mContent.getText().toString().trim());
        if (App.getApp().isNetworkConnected()) {
            // Proceeds only when no local images are pending or compression for mImageType has
            // finished. Otherwise it shows an error and nothing is sent.
            if ((getLocalDensityImgSize() == 0) || getDensitySuccess(mImageType)) {
                // Disables the button so the form is sent once. Both Volley callbacks in
                // submitData2Server enable it again.
                mBtnSave.setClickable(false);
                postImage2Server();
            } else {
                showError("", "图片压缩未完成");
            }
        } else {
            // Offline saves go straight to a draft with the params and URL built above.
            insertDeviceMaintain();
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                // Routes taps on the attachment grid to the base handler as image type 1, using
                // mImgAdapter.
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() { }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        if(serverUrls != null && serverUrls.size() > 0){
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images",urls);
        }
        VolleyManager.RequestPost(postUrl,"device_maintain", params, new VolleyInterface(DeviceMaintainActivity.this) {
            @Override
            public void onMySuccess(String result) {
                try{
                    hideLoading();
                    // Uploaded local files are deleted before the response is checked, so they are
                    // gone even when the server rejects the record.
                    delUploadFile();
                    JSONObject obj = new JSONObject(result);
                    // On a success code it posts the device-list and task-detail refresh events
                    // and closes. Otherwise it shows the server's msg.
                    if(StringUtils.isResponseOK(obj.optString("code"))){
                        RxBus.getDefault().postEvent("rx_bux_device_manager_refresh_event");
                        RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
                        finishAnim(true);
                    }else {
                        T.showShort(obj.optString("msg"));
                    }
                }catch (JSONException e){
                    // A response that is not JSON is only logged. The screen stays open and the
                    // button is enabled again.
                    L.e(e.getMessage());
                }
                mBtnSave.setClickable(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                // A failed request is kept as a draft with the same URL and params rather than
                // lost.
                insertDeviceMaintain();
                mBtnSave.setClickable(true);
                L.e(error.getMessage());
            }
        });

    }

    /**
     * Saves a snapshot of the current submission to the draft database, then shows the draft link.
     */
    private void insertDeviceMaintain(){
        DraftDeviceVO draft = new DraftDeviceVO();
        draft.typeAndName = devie_info.typeAndName;
        draft.model = devie_info.model;
        draft.deviceCode = devie_info.code;
        draft.location = devie_info.installLocation;
        // Images are included only when urlMap holds an entry for mImageType.
        if(urlMap.get(mImageType) != null){
            draft.images =  getDensityUrls(mImageType);
        }
        draft.operaName = isRepair ? "设备维修" : "设备保养";
        // params is serialized now, so later edits to the map do not change this draft.
        draft.postParams = GsonUtils.toJson(params);
        draft.postUrl = postUrl;
        draft.zoneId = LoginUtils.getInstance().getZoneId();
        DraftDbManager.init().insertDraftDevice(draft);
        mTvDraft.setText("无网络,信息已保存到草稿箱点击查看!");
        mTvDraft.setVisibility(View.VISIBLE);
        T.showShort("无网络,已保存到草稿箱");
    }
    /**
     * Linear search of statusList for the first entry whose text equals name. Returns its value,
     * or "" when there is no match or the list is empty.
     */
    private String getStatusCodeByName(String name){
        String status = "";
        if(statusList != null && statusList.size() > 0){
            for (DeviceStatusVO s: statusList) {
                if(name.equals(s.getText())){
                    status = s.getValue();
                    break;
                }
            }
        }
        return status;
    }

    @Override
    public void showLoading() { }

    @Override
    public void hideLoading() { }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }



    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        UMUtils.onResume(this,getLocalClassName());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy. The manager reference is also dropped
        // so the cache threads below can still finish.
        mMaintainPresenter.onDestroy();
        mDeviceDBManager = null;
        super.onDestroy();
    }

    /**
     * The extra keys here are the ones onCreate reads back.
     */
    public static void navTo(Context c, DeviceVO deviceVO, boolean isRepair) {
        Intent intent = new Intent(c, DeviceMaintainActivity.class);
        intent.putExtra("devie_info", deviceVO);
        intent.putExtra("is_repair", isRepair);
        c.startActivity(intent);
    }

    @Override
    public void getAllDeviceStatus(final List<DeviceStatusVO> deviceList) {
        // The list is replaced rather than appended, so repeated callbacks do not duplicate picker
        // rows.
        statusList.clear();
        statusList.addAll(deviceList);
        // Only fresh online data rewrites the cache. When initdata passes cached items offline,
        // the write is skipped, and an empty list never clears the cache.
        if (App.getApp().isNetworkConnected()) {
            if (deviceList.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The delete and insert run in order on one background thread, so the
                        // database work stays off the UI thread.
                        mDeviceDBManager.deleteAllStatus();
                        mDeviceDBManager.insertDeviceStatusList(deviceList);
                    }
                }).start();
            }
        }
    }

    @Override
    public void getAllDeviceLevel(List<String> deviceList) {
        // Wraps each rating string in a DeviceLevelVO only for the cache. levelList itself is not
        // changed here.
        final List<DeviceLevelVO> levelVOList = new ArrayList<>();
        for(String level : deviceList){
            DeviceLevelVO deviceLevelVO = new DeviceLevelVO();
            deviceLevelVO.setValue(level);
            levelVOList.add(deviceLevelVO);
        }
        if (App.getApp().isNetworkConnected()) {
            if (deviceList.size()  > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mDeviceDBManager.deleteAllLevel();
                        mDeviceDBManager.insertDeviceLevelList(levelVOList);
                    }
                }).start();
            }
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initpwOptions() {
        // Creates the shared popup. Its listener picks the target list from isClickStatus.
        pwOptionsSortCondition = new OptionsPopupWindow(this);
        pwOptionsSortCondition
                .setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int options3, int option4) {
                        if (isClickStatus) {
                            if(statusList != null && statusList.size() > 0){
                                // option1 is the row index. It is valid here because the rows were
                                // built from statusList in the same order.
                                String statusText = statusList.get(option1).getText();
                                // Choosing the scrapped status hides the rating picker, and
                                // clickSaveButton then skips the rating too.
                                if("报废".equals(statusText)){
                                    rl_choose_device_level.setVisibility(View.GONE);
                                }else{
                                    rl_choose_device_level.setVisibility(View.VISIBLE);
                                }
                                mTvChooseDeviceStatus.setText(statusText);
                            }
                        } else {
                            if(levelList != null && levelList.size() > 0) {
                                mTvChooseDeviceLevel.setText(levelList.get(option1));
                            }
                        }
                    }
                });
    }

    @Override
    public void getStepList(WBStep step) {
        // Shows the step text block only when the text is non-empty, and hides it otherwise.
        if((step.getStepText()) != null && StringUtils.isNotEmpty(step.getStepText())){
            ll_content_step.setVisibility(View.VISIBLE);
            mStep.setText(step.getStepText());
        }else{
            ll_content_step.setVisibility(View.GONE);
        }
        // The step image list is replaced each time.
        imgs.clear();
        imgs.addAll(step.getStepImg());
        if(imgs.size() > 0){
            // The adapter is created and attached once. Later calls just hand it the refreshed
            // list, and an empty list leaves the adapter untouched.
            if(mAdapter==null){
                mAdapter = new DeviceOperatorDetailsAdapter(this);
                gv_device_imag.setAdapter(mAdapter);
            }
            mAdapter.setData(imgs);
        }
    }
}
