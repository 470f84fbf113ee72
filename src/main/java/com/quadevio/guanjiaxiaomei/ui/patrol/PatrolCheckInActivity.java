/*
 * Runs the patrol check-in screen in one of two modes, chosen by an intent flag: a live patrol,
 * where QR scans mark route points as done, or a read-only view of a past patrol log. Point lists
 * come from the presenter or, for a live patrol, from a per-task ACache entry. Every path ends in
 * getPatrolList, which fills the list, draws the map overlays and starts step counting and the
 * timer. Scans mutate mPointDatas and the ordered set mPointLocation, and that set is what save
 * and end requests send. A successful end clears the cache and stops further saving.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolBtnVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolCacheVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolPointVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.SaveTempPointVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.stepapi.StepService;
import com.quadevio.guanjiaxiaomei.stepapi.UpdateUiCallBack;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.patrol.adapter.PatrolRouteAdapter;
import com.quadevio.guanjiaxiaomei.ui.patrol.mvp.PatrolPresenter;
import com.quadevio.guanjiaxiaomei.ui.patrol.mvp.view.PatrolView;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.ui.subpic.MissionActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.AcceptedComplaintActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskChooseActivity;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.TimeView;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 巡更签到
 */
public class PatrolCheckInActivity extends BaseProgressActivity implements PatrolView, BDLocationListener {

    /**
     * Intent extra keys shared by the two navTo overloads and onCreate.
     */
    private static final String IS_FROM_PATROL = "is_from_patrol";
    private static final String TASK_ID = "task_id";
    private static final String PATROL_LOG_ID = "patrol_Log_Id";

    @BindView(R.id.header_left)
    View mHeaderLeft;

    @BindView(R.id.header_right)
    TextView mHeaderRight;

    @BindView(R.id.rl_history_top)
    RelativeLayout mHistoryTop;

    @BindView(R.id.iv_Patrol_icon)
    CircleImageView mPatrolUser;

    @BindView(R.id.tv_history_status)
    TextView mHistoryStatus;

    @BindView(R.id.tv_history_name)
    TextView mHistoryName;

    @BindView(R.id.tv_history_start)
    TextView mHistoryStart;

    @BindView(R.id.tv_history_end)
    TextView mHistoryEnd;

    @BindView(R.id.map_patrol)
    MapView mMapView;

    @BindView(R.id.ll_patrol_layout)
    LinearLayout mPatrolLayout;

    @BindView(R.id.tv_patrol_route)
    TextView mPatrolRoute;

    @BindView(R.id.lv_patrol_list)
    ListView mPatrolList;

    @BindView(R.id.ll_bottom_view)
    LinearLayout bottomBtnView;

    @BindView(R.id.btn_scan_code)
    Button mPatrolBtn;

    @BindView(R.id.btn_publish_task)
    Button mPublish;

    @BindView(R.id.tv_step_count)
    TextView tvStepCount;

    @BindView(R.id.tv_time_count)
    TimeView tvTimeCount;

    private PatrolPresenter mPatrolPresenter;

    /**
     * True for a live patrol and false for viewing a past log; onCreate reads it with a default of
     * true, so an intent without the extra opens a live patrol.
     */
    private boolean isFromPatrol;

    /**
     * Route points in list order; scans mutate them in place (time, timestamp, isDone,
     * isUnNormal), and the whole list is written into the cache.
     */
    private List<PatrolPointVO> mPointDatas;

    private PatrolRouteAdapter mRouteAdapter;

    /**
     * Request code that onActivityResult matches against the scanner's result.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    private BaiduMap mBaiduMap;

    private LocationClient mLocationClient;

    /**
     * Latest fix from onReceiveLocation; both stay 0 until the first fix arrives, which the scan
     * check treats as a location failure because it tests for values <= 0.
     */
    private double latiCurrent;
    private double longaCurrent;

    /**
     * Zone coordinate as "lng,lat"; it is used to centre the map and is copied into the cache.
     */
    private String mLocation;

    private ACache mCache;

    /**
     * 0 while progress may still be saved and 1 after a successful end request; isSave() reads it,
     * and a cached copy restores it.
     */
    private int isStopPatrol = 0;

    /**
     * Done points, held in the TreeSet's ordering with equal elements collapsed; that order is the
     * polyline's order and the order of the submitted detail list.
     */
    private TreeSet<PatrolPointVO> mPointLocation = new TreeSet<>();

    /**
     * Task id from the intent, or -1 if the extra is absent; it is part of the cache key.
     */
    private int taskID;

    /**
     * Log id of the patrol shown, set in getPatrolList; it keys the stored start time in AppConfig
     * and is sent with every save and end request.
     */
    private int patrolLogId;

    private Dialog mChooseDialog;

    /**
     * Largest allowed distance between the device and a scanned point, fetched by getDistance; it
     * keeps its default of 0 until the response arrives.
     */
    private double mDistance;

    /**
     * Steps sent with save and end requests; seeded from the server for the user's own log with
     * status 0, then overwritten by the step service callback.
     */
    private int mStepCount;
    private int status;
    /**
     * Set when a viewed log belongs to the logged-in user; it selects the second branch in
     * onServiceConnected.
     */
    private boolean isSelf;
    /**
     * Result of bindService, so onDestroy only unbinds a connection that was actually bound.
     */
    private boolean isBind = false;

    /**
     * Button descriptors from the server: the first labels the scan button and the second reveals
     * the publish button; they are cached with the progress.
     */
    private List<PatrolBtnVO> mBtnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_check_in);
        // Views must be bound before the listener, text and visibility calls below, or those
        // fields would still be null.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        // The left header saves progress, broadcasts the "com.gj.patrol.finish" action, stores the
        // elapsed time and closes, the same tail that patrolEndResult runs on success.
        mHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTempPointToServer();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.gj.patrol.finish");
                sendBroadcast(intent);
                //记录本次巡更用时
                long time = AppConfig.getInstance().getTime(patrolLogId + "");
                // Elapsed milliseconds since the start time stored for this log; for example, a
                // start stored 600000 ms ago saves 600000 through setTimeFinish.
                long timeCount = (System.currentTimeMillis() - time);
                AppConfig.getInstance().setTimeFinish(timeCount, patrolLogId + "");
                finishAnim();
            }
        });
        setSwipeBackEnable(false);
        setTitle("巡更");
        mHeaderRight.setText("巡更完毕");
        mPatrolPresenter = new PatrolPresenter(this);

        // The map must be ready first, because the cached branch below calls getPatrolList
        // synchronously, and that adds overlays to mBaiduMap.
        initBaiduMap();

        isFromPatrol = getIntent().getBooleanExtra(IS_FROM_PATROL, true);
        taskID = getIntent().getIntExtra(TASK_ID, -1);

        // Cache per cache name and task; for taskID 7 the name ends in "_7", and bindEvent builds
        // the same name to clear it.
        mCache = ACache.get(PatrolCheckInActivity.this, "patrol_cache_" + StringUtils.getCacheName() + "_" + taskID);

        if (isFromPatrol) {
            PatrolCacheVO cache = (PatrolCacheVO) mCache.getAsObject("cache");
            // A cached copy is used only if it has at least one point; otherwise the presenter
            // fetches the route, and its answer comes back through getPatrolList.
            if (cache != null && cache.mPointDatas != null && cache.mPointDatas.size() > 0) {
                PatrolVO vo = new PatrolVO();
                vo.patrolRouteName = cache.lineName;
                vo.patrolLogId = cache.patrolLogId;
                vo.patrolPoints = cache.mPointDatas;
                vo.zoneCoordinate = cache.zoneCoordinate;
                vo.buttons = cache.buttons;

                // The stop flag must be restored before getPatrolList, which checks isSave() to
                // decide whether to start the step service and the live timer.
                isStopPatrol = cache.isStopPatrol;
                getPatrolList(vo);
            } else {
                mPatrolPresenter.goPatrolling(taskID, LoginUtils.getInstance().getZoneId());
            }
        } else {
            // History mode hides the end control and the bottom buttons and shows the header
            // block; the log id defaults to -1 if the extra is missing.
            mHeaderRight.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            bottomBtnView.setVisibility(View.GONE);
            int patrolLogId = getIntent().getIntExtra(PATROL_LOG_ID, -1);
            mHistoryTop.setVisibility(View.VISIBLE);
            mPatrolPresenter.getPatrolDetail(patrolLogId);
        }

        bindEvent();

        //注册home键
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        checkGpsOpenOrPermissions();

        // Runs in both modes, although only scans in live mode compare against the fetched
        // threshold.
        getDistance();
    }

    /**
     * Stores the server's "data" number as mDistance only when the response code passes
     * isResponseOK; network errors are ignored, and offline no request is made, so mDistance keeps
     * its previous value.
     */
    private void getDistance() {
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("patrol/gpsLength.do?"), "distance", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if (StringUtils.isResponseOK(code)) {
                            mDistance = jsonObject.optDouble("data");
                        }
                    } catch (JSONException e) {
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

    /**
     * Passes patrolLogId to StepService, binds so that conn receives the binder, and also starts
     * the service; isBind records whether binding succeeded.
     */
    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        intent.putExtra("patrolLogId", patrolLogId);
        isBind = this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    /**
     * Listens on "rx_bus_clear_patrol_task_event" for Integer task ids and clears the cache of
     * each id received, which can be a task other than this screen's.
     */
    private void bindEvent() {
        Subscription obsSubs = RxBus.getDefault()
                .registOnUiThread("rx_bus_clear_patrol_task_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof Integer;
                    }
                })
                .cast(Integer.class)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                }).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer id) {
                        // The local mCache shadows the field; the name follows the same scheme as
                        // onCreate, but with the id from the event.
                        ACache mCache = ACache.get(PatrolCheckInActivity.this, "patrol_cache_" + StringUtils.getCacheName() + "_" + id);
                        if (mCache != null)
                            mCache.clear();
                    }
                });

        addRxBus(obsSubs);
    }

    /**
     * Writes only while isSave() holds; the route name is read back from the displayed text, and
     * the entry is stored under "cache" with a lifetime argument of 43200.
     */
    private void saveCache() {
        if (isSave()) {
            PatrolCacheVO cache = new PatrolCacheVO();
            cache.isStopPatrol = isStopPatrol;
            cache.mPointDatas = mPointDatas;
            cache.patrolLogId = patrolLogId;
            cache.zoneCoordinate = mLocation;
            cache.buttons = mBtnList;
            cache.lineName = mPatrolRoute.getText().toString().trim();
            mCache.put("cache", cache, 43200);
        }
    }

    private void initBaiduMap() {
        // Removes the map view's child at index 1 and hides the zoom buttons; the zoom of 17 lies
        // within the 15 to 21 limits set below.
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        //获取百度地图
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图的放大比例
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));

        mBaiduMap.setMaxAndMinZoomLevel(21f, 15f);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        UiSettings mMapSettings = mBaiduMap.getUiSettings();
        //指南针
        mMapSettings.setCompassEnabled(false);
        //3d地图
        mMapSettings.setOverlookingGesturesEnabled(false);
    }

    /**
     * High-accuracy mode with GPS on and bd09ll coordinates; this activity is the listener, and
     * onDestroy unregisters it and stops the client.
     */
    private void initBaiduLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//设置返回值的坐标类型。
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    /**
     * Location starts only when the permissions are granted and the GPS provider is enabled;
     * otherwise the settings screen opens, and since this method is only called from onCreate,
     * location is not started on return.
     */
    private void checkGpsOpenOrPermissions() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).build(), new AcpListener() {
            @Override
            public void onGranted() {
                LocationManager locationManager = (LocationManager) PatrolCheckInActivity.this.getSystemService(LOCATION_SERVICE);
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gps) {
                    initBaiduLocation();
                } else {
                    T.showShort("GPS没有打开,请打开GPS定位");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                T.showShort("无法定位,请开启定位功能");
            }
        });

    }

    /**
     * Only latitude and longitude are kept; the other fields of the fix are not read.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        latiCurrent = location.getLatitude();
        longaCurrent = location.getLongitude();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Progress reaches the cache whenever the system saves instance state, under the same
        // isSave() condition.
        saveCache();
        super.onSaveInstanceState(outState);
    }


    @OnClick(R.id.btn_scan_code)
    public void clickOpenScan(View v) {
        //打开二维码
        Intent intent = new Intent(PatrolCheckInActivity.this, MipcaActivityCapture.class);
        // The scanner's result returns to onActivityResult under SCANNIN_GREQUEST_CODE.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    @OnClick(R.id.header_right)
    public void clickPatrolEnd(View v) {
        // Online with points missing, a dialog asks first; online with every point done, the
        // request is sent at once; offline, a dialog's confirm only writes the cache.
        if (App.getApp().isNetworkConnected()) {
            //如果巡更没有完成(有点漏巡了)，让用户选择是否结束本次巡更
            if (!isPatrolEnd()) {
                DialogHelper.showBaseDialog(
                        this, "确认",
                        "巡更点没有走完，确认终止?",
                        "继续巡更", "异常终止",
                        new TianLuoDialog.OnButtonClickListener() {
                            @Override
                            public void clickConfirm(TianLuoDialog dialog) {
                                // This choice only dismisses the dialog and posts the task-list
                                // refresh event; the patrol stays open.
                                dialog.dismiss();
                                RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                            }

                            @Override
                            public void clickCancel(TianLuoDialog dialog) {
                                // This choice submits the end request even with points still not
                                // done.
                                patrolEnd();
                                dialog.dismiss();
                            }
                        });
            } else {
                patrolEnd();
            }
        } else {
            DialogHelper.showBaseDialog(
                    this,
                    "本次巡更完毕",
                    "请到有网络的地方，点击\"巡更完毕\"按钮，上传巡更记录",
                    "确定",
                    new DialogHelper.ConfirmClickListener() {
                        @Override
                        public void clickConfirm(Dialog d) {
                            //保存数据到本地
                            saveCache();
                        }
                    }
            );
        }
    }

    /**
     * 巡更是否走完
     */
    private boolean isPatrolEnd() {
        // Returns false as soon as any point has isDone 0; an empty list returns true.
        boolean isPatrolEnd = true;
        for (PatrolPointVO vo : mPointDatas) {
            if (vo.isDone == 0) {
                isPatrolEnd = false;
                break;
            }
        }
        return isPatrolEnd;
    }

    /**
     * 结束巡更
     */
    private void patrolEnd() {
        // Builds {"patrolLogId": id, "patrolPointPatrolDetail": [...]} from mPointLocation only,
        // in set order, the same payload as saveTempPointToServer; the presenter's reply arrives
        // in patrolEndResult.
        List<SaveTempPointVo> temp = new ArrayList<>();
        for (PatrolPointVO point : mPointLocation) {
            temp.add(new SaveTempPointVo(point.id, point.time, point.isUnNormal));
        }
        Map<String, Object> map = new HashMap<>(2);
        map.put("patrolLogId", patrolLogId);
        map.put("patrolPointPatrolDetail", temp);
        mPatrolPresenter.patrolEnd(this, GsonUtils.toJson(map), taskID, mStepCount);
    }

    /**
     * On success the cache and scanned set are cleared and the stop flag is set before the dialog,
     * so a later back press finds nothing left to save.
     */
    @Override
    public void patrolEndResult(Result result) {
        if (StringUtils.isResponseOK(result.code)) {
            mCache.clear();
            isStopPatrol = 1;
            mPointLocation.clear();
            DialogHelper.showBaseDialog(this, "提示", "本次巡更完毕", "确定", new DialogHelper.ConfirmClickListener() {
                @Override
                public void clickConfirm(Dialog d) {
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
                    d.dismiss();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("com.gj.patrol.finish");
                    sendBroadcast(intent);
                    //记录本次巡更用时
                    long time = AppConfig.getInstance().getTime(patrolLogId + "");
                    long timeCount = (System.currentTimeMillis() - time);
                    AppConfig.getInstance().setTimeFinish(timeCount, patrolLogId + "");
                    finishAnim();
                }
            });

        } else {
            // On failure the server message is shown and no state changes, so the cache and the
            // scanned set remain for a retry.
            DialogHelper.showBaseDialog(this, "提示", result.msg, "确定", new DialogHelper.ConfirmClickListener() {
                @Override
                public void clickConfirm(Dialog d) {
                    d.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        //码格式 id_xxx，取下划线前的id
                        Bundle bundle = data.getExtras();
                        String result = bundle.getString("result");
                        // The text before the first underscore becomes the point id, so "12_A3"
                        // gives 12; a missing or non-numeric part throws and falls into the catch
                        // below.
                        int id = Integer.parseInt(result.split("_")[0]);
                        long timeStamp = System.currentTimeMillis();
                        String time = DateUtil.timeToString(timeStamp, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                        String index = "";
                        boolean isScan = false;
                        String latlng = "";
                        // Stops at the first point whose id matches; an unknown id changes nothing
                        // and shows no success message, but the completion check below still runs.
                        for (PatrolPointVO v : mPointDatas) {
                            if (id == v.id) {
                                // Only the first scan of a point records its time and runs the
                                // location check; a repeat scan keeps the original time but still
                                // marks it done and adds it to the set again.
                                if (StringUtils.isEmpty(v.time)) {
                                    // Points without a coordinate skip the distance check, leaving
                                    // isUnNormal at its previous value.
                                    if (StringUtils.isNotEmpty(v.coordinate)) {
                                        if (longaCurrent <= 0 || (latiCurrent <= 0)) {
                                            T.showShort("定位失败");
                                            //2:定位失败  1:超出范围  0:正常
                                            v.isUnNormal = 2;
                                        } else {
                                            //设置打卡点与当前位置的相对距离
                                            String[] local = v.coordinate.split(",");
                                            double lat = Double.parseDouble(local[1]);
                                            double lng = Double.parseDouble(local[0]);
                                            LatLng gp1 = new LatLng(lat, lng);
                                            LatLng gp2 = new LatLng(latiCurrent, longaCurrent);
                                            double distance = DistanceUtil.getDistance(gp1, gp2);
                                            // Only a strictly greater distance counts as out of
                                            // range; a distance equal to mDistance is recorded as
                                            // normal.
                                            if (distance > mDistance) {
                                                T.showShort("打卡点不在打卡范围内");
                                                v.isUnNormal = 1;
                                            } else {
                                                v.isUnNormal = 0;
                                            }
                                        }
                                    }
                                    v.time = time;
                                    v.timestamp = (timeStamp);
                                    isScan = true;
                                    latlng = v.coordinate;
                                }
                                v.isDone = (1);
                                index = v.index + "";
                                mPointLocation.add(v);
                                break;
                            }
                        }

                        // Redraws only after a first scan: a red dot is added over the grey one,
                        // and the whole polyline is added again as a new overlay.
                        if (isScan) {
                            mRouteAdapter.setData(mPointDatas);
                            if (StringUtils.isNotEmpty(latlng))
                                setBaiduMapDotOverlay(latlng, true, index);

                            setBaiduMapLineOverlay();

                            T.showShort("签到成功");
                        }

                        // Runs after every parsed scan, including repeats; when all points are
                        // done it ends automatically online, or offers the cache save offline.
                        if (isPatrolEnd()) {
                            //如果网络是好的，直接结束本次巡更
                            if (App.getApp().isNetworkConnected()) {
                                patrolEnd();
                            } else {
                                DialogHelper.showBaseDialog(
                                        this,
                                        "本次巡更完毕",
                                        "请到有网络的地方，点击\"巡更完毕\"按钮，上传巡更记录",
                                        "确定",
                                        new DialogHelper.ConfirmClickListener() {
                                            @Override
                                            public void clickConfirm(Dialog d) {
                                                //保存数据到本地
                                                saveCache();
                                            }
                                        }
                                );
                            }
                        }

                    } catch (Exception e) {
                        L.e(e.toString());
                        T.showShort("二维码错误，请重新扫码");
                    }
                }
            }
        }
        // Every result, including other request codes, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取巡更点列表
     */
    @Override
    public void getPatrolList(PatrolVO patrolVO) {
        // A null value is ignored; otherwise the list, the map and the counters are set up from
        // it.
        if (patrolVO != null) {
            initPatrolMap();
            // initPatrolMap sets the default scan button text first, so a server-supplied button
            // name applied by initBottomBtn replaces it.
            initBottomBtn(patrolVO.buttons);
            mPatrolLayout.setVisibility(View.VISIBLE);
            mPatrolRoute.setText(patrolVO.patrolRouteName);
            mPointDatas = patrolVO.patrolPoints;
            patrolLogId = patrolVO.patrolLogId;
            // The adapter is created on the first call only; later calls reuse it and just replace
            // its data.
            if (mRouteAdapter == null) {
                mRouteAdapter = new PatrolRouteAdapter(PatrolCheckInActivity.this, isFromPatrol);
                mPatrolList.setAdapter(mRouteAdapter);
            }
            mRouteAdapter.setData(mPointDatas);

            mLocation = patrolVO.zoneCoordinate;
            // Needs a comma and two parts; the first part is passed as x and the second as y, and
            // setMapLocation builds LatLng(y, x).
            if (StringUtils.isNotEmpty(mLocation) && mLocation.contains(",")) {
                String[] local = mLocation.split(",");
                if (local.length > 1)
                    setMapLocation(Double.parseDouble(local[0]), Double.parseDouble(local[1]));
            }

            // Adds a dot per point that has a coordinate, red if done and grey otherwise, labelled
            // with its index; done points are gathered into mPointLocation before the polyline is
            // drawn.
            if (mPointDatas.size() > 0) {
                for (int i = 0; i < mPointDatas.size(); i++) {
                    PatrolPointVO pointVO = mPointDatas.get(i);
                    String coordinate = pointVO.coordinate;
                    if (StringUtils.isNotEmpty(coordinate))
                        setBaiduMapDotOverlay(coordinate, pointVO.isDone == 1, pointVO.index + "");
                    if (pointVO.isDone == 1)
                        mPointLocation.add(pointVO);
                }
                setBaiduMapLineOverlay();
            }
            if (isSave()) {
                if (isSupportStepCountSensor(PatrolCheckInActivity.this)) {
                    //启动计步服务
                    setupService();
                } else {
                    T.showShort("该设备不支持计步");
                }
                // The start time stored for this log lets a reopened patrol resume its timer; for
                // example, a start 125000 ms ago gives reStart(125); with none stored, now is
                // saved as the start.
                long time = AppConfig.getInstance().getTime(patrolLogId + "");

                if (time > 0) {
                    long showTime = (System.currentTimeMillis() - time);
                    tvTimeCount.reStart(showTime / 1000);
                } else {
                    tvTimeCount.setTime(0);
                    AppConfig.getInstance().setTime(System.currentTimeMillis(), patrolLogId + "");
                }
            } else {
                //当前用户与服务端的步数统计
                if (patrolVO.userId == LoginUtils.getInstance().getUserId()) {
                    isSelf = true;
                    // Status 0 is handled as a log without an end time: the server's step count
                    // seeds mStepCount, and the timer runs from the server's start time.
                    if (patrolVO.status == 0) {
                        mStepCount = patrolVO.stepCount;
                        status = patrolVO.status;
                        if (isSupportStepCountSensor(PatrolCheckInActivity.this)) {
                            //启动计步服务
                            setupService();
                        } else {
                            T.showShort("该设备不支持计步");
                        }

                        if (StringUtils.isNotEmpty(patrolVO.startTime)) {
                            // The start string carries the "开始：" label before the date; only the
                            // text after the label is parsed.
                            long startTime = StringUtils.dateToStrLong(patrolVO.startTime.split("开始：")[1]);
                            long time = (System.currentTimeMillis() - startTime);
                            tvTimeCount.reStart(time / 1000);
                        }
                    } else {
                        // For "1234步" the length is 5 and the spans cover indices 0 to 4, so only
                        // the digits get the large size and the colour, and the unit character
                        // keeps its default style.
                        String str = patrolVO.stepCount + "步";
                        int startIndex = 0;
                        int endIndex = str.length();
                        SpannableStringBuilder style = new SpannableStringBuilder(str);
                        style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(45, PatrolCheckInActivity.this), false), startIndex, endIndex - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a4a4a")), startIndex, endIndex - 1,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvStepCount.setText(style);

                        String[] split = patrolVO.startTime.split("开始：");
                        String[] end = patrolVO.endTime.split("结束：");

                        long startTime = StringUtils.dateToStrLong(split[1]);
                        // Duration is end minus start in milliseconds; reStart followed by stop
                        // shows a fixed value.
                        long time = (StringUtils.dateToStrLong(end[1]) - startTime);

                        tvTimeCount.reStart(time / 1000);
                        tvTimeCount.stop();
                    }
                } else {
                    // Another user's log shows the server's step count in the same styled format,
                    // and nothing is bound to the step service.
                    String str = patrolVO.stepCount + "步";
                    int startIndex = 0;
                    int endIndex = str.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(45, this), false), startIndex, endIndex - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a4a4a")), startIndex, endIndex - 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvStepCount.setText(style);

                    // With status 0 the time since start is shown and then frozen; otherwise the
                    // start-to-end duration is shown.
                    if (patrolVO.status == 0) {
                        long startTime = StringUtils.dateToStrLong(patrolVO.startTime.split("开始：")[1]);
                        long time = (System.currentTimeMillis() - startTime);
                        tvTimeCount.reStart(time / 1000);
                        tvTimeCount.stop();
                    } else {
                        String[] split = patrolVO.startTime.split("开始：");
                        String[] end = patrolVO.endTime.split("结束：");

                        long startTime = StringUtils.dateToStrLong(split[1]);
                        long time = StringUtils.dateToStrLong(end[1]) - startTime;

                        tvTimeCount.reStart(time / 1000);
                        tvTimeCount.stop();
                    }
                }
            }
        }
    }

    /**
     * Applies only in live mode with at least one button: the first name labels the scan button,
     * and a second entry reveals the publish button with its name.
     */
    private void initBottomBtn(List<PatrolBtnVO> buttons) {
        mBtnList = buttons;
        if (isFromPatrol && mBtnList != null && mBtnList.size() > 0) {
            mPatrolBtn.setText(mBtnList.get(0).buttonName);
            if (mBtnList.size() > 1) {
                mPublish.setVisibility(View.VISIBLE);
                mPublish.setText(mBtnList.get(1).buttonName);
            }
        }
    }

    @OnClick(R.id.btn_publish_task)
    public void clickShowChoosePublishDialog(View v) {
        //显示对话窗口，选择发起事务的类型
        if (mChooseDialog == null) {
            mChooseDialog = new Dialog(this, R.style.mask_dialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_publish_view, null);

            dialogView.findViewById(R.id.btn_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseDialog.dismiss();
                    //任务
                    MissionActivity.navTo(PatrolCheckInActivity.this);
                }
            });

            dialogView.findViewById(R.id.btn_baoxiu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseDialog.dismiss();
                    //报修
                    TaskChooseActivity.navTo(PatrolCheckInActivity.this, "", "", false);
                }
            });

            dialogView.findViewById(R.id.btn_baoshi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseDialog.dismiss();
                    //报事
                    SubmitActivity.navTo(PatrolCheckInActivity.this, "报事", "输入报事内容", StringUtils.url("postThing/launch.do"),
                            "", 160, "POST_THING_PUBLISH");
                }
            });

            dialogView.findViewById(R.id.btn_tousui).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseDialog.dismiss();
                    //投诉
                    AcceptedComplaintActivity.navTo(PatrolCheckInActivity.this, 2);
                }
            });

            dialogView.findViewById(R.id.btn_biaoyang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseDialog.dismiss();
                    //表扬
                    AcceptedComplaintActivity.navTo(PatrolCheckInActivity.this, 1);
                }
            });

            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseDialog.dismiss();
                }
            });
            mChooseDialog.setContentView(dialogView);
            mChooseDialog.setCanceledOnTouchOutside(true);
            // Anchored at the bottom centre, offset by 20 on y, with a width of AppConfig's
            // reported width minus 40.
            mChooseDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = mChooseDialog.getWindow().getAttributes();
            lp.y = 20;
            lp.width = AppConfig.getInstance().getAndroidWidth() - 40;
            mChooseDialog.getWindow().setAttributes(lp);
        }

        mChooseDialog.show();
    }

    /**
     * 获取巡更详情
     */
    @Override
    public void getPatrolDetail(PatrolDetailVO detailVO) {
        // Fills the history header, maps the detail onto a PatrolVO and reuses getPatrolList for
        // the list, the map and the counters.
        GUtils.get().loadImage(PatrolCheckInActivity.this, detailVO.patrolLog.avatarUrl, mPatrolUser);
        mHistoryName.setText(detailVO.patrolLog.userInfo);
        mHistoryStart.setText(detailVO.patrolLog.startTime);
        mHistoryEnd.setText(detailVO.patrolLog.endTime);
        mHistoryStatus.setText(detailVO.patrolLog.statusName);

        PatrolVO patrolVO = new PatrolVO();
        patrolVO.patrolRouteName = detailVO.patrolLog.patrolRouteName;
        patrolVO.patrolPoints = detailVO.patrolPoints;
        patrolVO.zoneCoordinate = detailVO.zoneCoordinate;
        patrolVO.patrolLogId = detailVO.patrolLog.id;
        patrolVO.userId = detailVO.userId;
        patrolVO.stepCount = detailVO.stepCount;
        patrolVO.startTime = detailVO.patrolLog.startTime;
        patrolVO.endTime = detailVO.patrolLog.endTime;
        patrolVO.status = detailVO.patrolLog.status;
        getPatrolList(patrolVO);

        // mPointLocation was only needed to draw the polyline inside getPatrolList, so it is
        // emptied afterwards.
        mPointLocation.clear();
    }

    private void setBaiduMapLineOverlay() {
        // Draws only with at least two done points that have coordinates; each call adds a new
        // overlay, and earlier lines stay on the map.
        if (mPointLocation.size() > 1) {
            List<LatLng> points = new ArrayList<>();
            for (PatrolPointVO vo : mPointLocation) {
                if (StringUtils.isEmpty(vo.coordinate))
                    continue;
                String[] local = vo.coordinate.split(",");
                points.add(new LatLng(Double.parseDouble(local[1]), Double.parseDouble(local[0])));
            }
            if (points.size() < 2)
                return;
            OverlayOptions ooPolyline = new PolylineOptions().color(Color.RED).width(5)
                    .points(points);
            mBaiduMap.addOverlay(ooPolyline);
        }
    }

    /**
     * Dot of radius 12 with a white index label at the same spot; the coordinate is "lng,lat",
     * like the points, and a malformed string throws.
     */
    private void setBaiduMapDotOverlay(String coordinate, boolean isPatrol, String index) {
        String[] local = coordinate.split(",");
        double lat = Double.parseDouble(local[1]);
        double lng = Double.parseDouble(local[0]);
        LatLng point = new LatLng(lat, lng);
        OverlayOptions option = new DotOptions().center(point).radius(12).color(isPatrol ? Color.RED : Color.parseColor("#8a8a8a"));
        mBaiduMap.addOverlay(option);

        OverlayOptions textOption = new TextOptions()
                .fontSize(19)
                .fontColor(Color.WHITE)
                .text(index)
                .position(point);

        mBaiduMap.addOverlay(textOption);
    }

    /**
     * x is the longitude and y the latitude; animates to that centre at zoom 17.
     */
    private void setMapLocation(double x, double y) {
        LatLng point = new LatLng(y, x);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(17f)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);

    }

    private void initPatrolMap() {
        // The end control appears only in live mode, while the map is shown in both modes.
        if (isFromPatrol) {
            mHeaderRight.setVisibility(View.VISIBLE);
        }
        mMapView.setVisibility(View.VISIBLE);
        mPatrolBtn.setText("扫码签到");
    }

    /**
     * Live mode shows and follows the service's count; the user's own non-live log first shows the
     * server's count, then follows the service; otherwise the binder is not used.
     */
    ServiceConnection conn = new ServiceConnection() {
        /** 获取服务对象时的操作 */
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (isSave()) {
                final StepService stepService = ((StepService.StepBinder) service).getService();
                String str = stepService.getStepCount() + "步";
                int startIndex = 0;
                int endIndex = str.length();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(45, PatrolCheckInActivity.this), false), startIndex, endIndex - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a4a4a")), startIndex, endIndex - 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvStepCount.setText(style);
                //注册callback
                stepService.registerCallback(new UpdateUiCallBack() {
                    @Override
                    public void updateUi(int stepCount) {
                        String str = stepService.getStepCount() + "步";
                        int startIndex = 0;
                        int endIndex = str.length();
                        SpannableStringBuilder style = new SpannableStringBuilder(str);
                        style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(45, PatrolCheckInActivity.this), false), startIndex, endIndex - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a4a4a")), startIndex, endIndex - 1,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvStepCount.setText(style);
                        // mStepCount is read back from the service, not from the callback's
                        // argument, and is what save and end requests send.
                        mStepCount = stepService.getStepCount();
                    }
                });
            } else {
                if (isSelf) {
                    final StepService stepService = ((StepService.StepBinder) service).getService();
                    String str = mStepCount + "步";
                    int startIndex = 0;
                    int endIndex = str.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(45, PatrolCheckInActivity.this), false), startIndex, endIndex - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a4a4a")), startIndex, endIndex - 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvStepCount.setText(style);
                    //注册callback
                    stepService.registerCallback(new UpdateUiCallBack() {
                        @Override
                        public void updateUi(int stepCount) {
                            String str = stepService.getStepCount() + "步";
                            int startIndex = 0;
                            int endIndex = str.length();
                            SpannableStringBuilder style = new SpannableStringBuilder(str);
                            style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(45, PatrolCheckInActivity.this), false), startIndex, endIndex - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a4a4a")), startIndex, endIndex - 1,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvStepCount.setText(style);
                            mStepCount = stepService.getStepCount();
                        }
                    });
                }
            }
        }

        /** 与服务断开连接时的操作 */
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 监听Home键点击
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" marks a Home press, which saves
        // progress the same way as Back; registered in onCreate and unregistered in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    saveTempPointToServer();
                } //home key
            }
        }
    };


    /**
     * Sends the same payload as patrolEnd plus mStepCount to saveTempPatrol, then writes the local
     * cache; does nothing once stopped or in history mode.
     */
    private void saveTempPointToServer() {
        if (isSave()) {
            List<SaveTempPointVo> temp = new ArrayList<>();
            for (PatrolPointVO point : mPointLocation) {
                temp.add(new SaveTempPointVo(point.id, point.time, point.isUnNormal));
            }
            Map<String, Object> map = new HashMap<>(2);
            map.put("patrolLogId", patrolLogId);
            map.put("patrolPointPatrolDetail", temp);
            mPatrolPresenter.saveTempPatrol(this, GsonUtils.toJson(map), mStepCount);
            saveCache();
        }
    }

    private boolean isSave() {
        // Saving is allowed only in live mode and before a successful end request sets
        // isStopPatrol to 1.
        return isFromPatrol && (isStopPatrol == 0);
    }

    @Override
    protected void onPause() {
        // The map view is given the activity's pause and resume so it follows the screen's
        // lifecycle.
        mMapView.onPause();
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's receiver registration; the service is unbound only if binding
        // succeeded, and the location client exists only if GPS checks passed.
        unregisterReceiver(mHomeKeyEventReceiver);
        mMapView.onDestroy();
        if (isBind) {
            unbindService(conn);
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Presenter errors are logged and shown with the message text only; the code is not used.
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        // Progress is saved before the superclass handles Back.
        saveTempPointToServer();
        super.onBackPressed();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * 判断是否拥有计步传感器
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isSupportStepCountSensor(Context context) {
        // Either a step counter or a step detector sensor is enough for the step service to be
        // started.
        SensorManager sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        // 获取传感器类型来得到相应的传感器
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        return countSensor != null || detectorSensor != null;
    }

    /**
     * The task id is narrowed to int because onCreate reads it with getIntExtra; values outside
     * int range change under the cast.
     */
    public static void navTo(Context context, boolean isFromPatrol, long taskId) {
        Intent intent = new Intent(context, PatrolCheckInActivity.class);
        intent.putExtra(IS_FROM_PATROL, isFromPatrol);
        intent.putExtra(TASK_ID, (int) taskId);
        context.startActivity(intent);
    }

    /**
     * Opens the read-only view of a finished or ongoing log; onCreate fetches its detail by this
     * id.
     */
    public static void navTo(Context context, int patrolLogId) {
        Intent intent = new Intent(context, PatrolCheckInActivity.class);
        intent.putExtra(IS_FROM_PATROL, false);
        intent.putExtra(PATROL_LOG_ID, patrolLogId);
        context.startActivity(intent);
    }
}
