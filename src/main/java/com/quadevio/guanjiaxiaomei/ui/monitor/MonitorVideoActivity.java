/*
 * Plays one camera's live stream from VMSNetSDK into a SurfaceView, with a full-screen toggle, a
 * stream-quality choice and a drag gesture that changes brightness. The camera code and the title
 * come from the Intent extras. Playback follows the surface: surfaceCreated calls start, which
 * runs startLiveOpt on a new Looper thread, and both surfaceDestroyed and onDestroy call stop. A
 * control layer appears on touch and is hidden by a delayed Handler message; the flags
 * isFullScreen, isControl and isPause are shared by these callbacks.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 摄像机监控
 */
public class MonitorVideoActivity extends BaseProgressActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Message code for the delayed hide of the control layer; refreshControlLayout is the only
     * place that sends it, always with a 5000 ms delay.
     */
    private static final int HIDE_CONTROL_LAYOUT = -1;

    private SurfaceView mSurfaceView;//监控surface
    private RelativeLayout controlLayout;//播放控制层
    private ImageView mFullScreen;//全屏控件
    private RelativeLayout mHeaderView;//标题栏
    private TextView mVideoStyle;//视频样式
    private PopupWindow mChooseView;//数据选择弹窗
    /**
     * Measured height of the quality popup. It is taken once, when the popup is built, and used to
     * place the popup above the quality text.
     */
    private int mPopupWidth;//弹出窗的高度

    /**
     * Set only in onConfigurationChanged, from the new orientation; fullScreen and smallScreen
     * leave it unchanged.
     */
    private boolean isFullScreen = false;//是否是横屏显示
    /**
     * Mirrors controlLayout's visibility; refreshControlLayout flips it, so each call toggles the
     * layer.
     */
    private boolean isControl = false;//播放控制层是否显示
    /**
     * Set in onPause, then cleared either in onResume, when the surface survived, or in
     * surfaceCreated.
     */
    private boolean isPause = false;//是否是暂停状态


    /**
     * Touch origin for the brightness drag. downY moves to each new MOVE position, so each step
     * adds only its own delta.
     */
    private float downY = 0;//按下的y轴坐标
    private float downX = 0;//按下的x轴坐标
    private float moveY = 0;//移动的y轴坐标

    private SurfaceHolder mHolder;
    private String mVideoSysCode;
    /**
     * Window brightness in the range 0 to 1, seeded from the system setting and changed by
     * setLight.
     */
    private float brightness = 0;
    private int currLight;

    /**
     * Background executor; preview start uses its own Looper thread instead, see start.
     */
    ExecutorService mThreadPools = Executors.newSingleThreadExecutor();
    /**
     * Looper of the current preview thread; the preview thread writes it and stop reads it on the
     * UI thread, hence volatile.
     */
    private volatile Looper mLiveLooper;
    /**
     * Stream quality passed to startLiveOpt (1 high, 2 standard, 3 smooth, as set in onClick); a
     * change only takes effect the next time start runs.
     */
    private int mStreamType = 1;//流的类型

    /**
     * Created on the UI thread, so handleMessage runs there and may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_CONTROL_LAYOUT) {//隐藏控制层
                // This toggle hides the layer if it is still visible when the 5 s delay ends.
                refreshControlLayout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_video);
        StatusBarUtils.setStatusBar(this);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("camera_name"));
        setLeftBack();

        // May be null or empty; start then does nothing, so no preview opens.
        mVideoSysCode = intent.getStringExtra("camera_sys_code");
        initView();
        initVideoSize();
        initSurface();
        setListener();

    }

    private void initView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);//初始化surfaceView
        controlLayout = (RelativeLayout) findViewById(R.id.control_layout);//初始化操作层

        mFullScreen = (ImageView) findViewById(R.id.iv_full_screen);//切换全屏控件
        mHeaderView = (RelativeLayout) findViewById(R.id.header_view);//初始化标题栏
        mVideoStyle = (TextView) findViewById(R.id.tv_video_style);//初始化视频样式
        mHolder = mSurfaceView.getHolder();//获取holder
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        initScreenLight();
        // isControl starts false, so this first call shows the layer and schedules its hide.
        refreshControlLayout();//初始化控制层
    }

    /**
     * 初始化屏幕亮度
     */
    private void initScreenLight() {
        try {
            // Falls back to 255 when the setting is missing. Example: a stored level of 128 gives
            // a brightness of 128 / 255 ≈ 0.50.
            currLight = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            brightness = currLight / 255f;
            // This writes a system setting. Any exception here, such as a missing permission to
            // write system settings, is only logged.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * 刷新播放器控制层
     */
    private void refreshControlLayout() {
        if (isControl) {//隐藏
            controlLayout.setVisibility(View.INVISIBLE);
            isControl = false;
        } else {//显示
            controlLayout.setVisibility(View.VISIBLE);
            isControl = true;
            // Removing a pending hide first restarts the 5000 ms countdown instead of queuing a
            // second message.
            mHandler.removeMessages(HIDE_CONTROL_LAYOUT);
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_LAYOUT, 5000);
        }
    }

    /**
     * 设置一些列事件
     */
    private void setListener() {
        mFullScreen.setOnClickListener(this);
        mVideoStyle.setOnClickListener(this);
        //surface的触摸事件
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        // Every touch-down toggles the control layer, whether or not a drag
                        // follows.
                        refreshControlLayout();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Brightness drags only work in full screen, and only when the touch began
                        // in the left half of the display.
                        if (isFullScreen) {
                            moveY = event.getY();
                            if (downX <= getWidth() / 2) {
                                setLight(downY - moveY);
                                downY = moveY;
                            }
                        }

                        break;
                }
                // Returning true consumes the gesture, so MOVE events keep arriving after DOWN.
                return true;
            }

        });
    }

    private void setLight(float vol) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dragging up by the full display width raises brightness by 1.0. Example: a 108 px upward
        // move on a 1080 px wide screen adds 0.1.
        brightness += vol / getWidth();
        if (brightness > 1) {
            brightness = 1.0f;
        } else if (brightness <= 0) {
            brightness = 0.004f;
        }

        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化surface
     */
    private void initSurface() {
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//后台缓冲
    }

    //监控预览开始
    private void start() {
        if (StringUtils.isNotEmpty(mVideoSysCode)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each preview gets its own thread with a Looper, likely for the SDK callbacks;
                    // loop() blocks until stop quits that Looper.
                    Looper.prepare();
                    mLiveLooper = Looper.myLooper();
                    // The first argument 1 matches the one stop passes to stopLiveOpt; mStreamType
                    // is read at this moment.
                    VMSNetSDK.getInstance().startLiveOpt(1, mVideoSysCode, mSurfaceView, mStreamType,
                            new OnVMSNetSDKBusiness() {
                                @Override
                                public void onFailure() {
                                    Log.e("log", "预览失败");
                                    super.onFailure();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    Log.e("log", "预览成功");
                                    super.onSuccess(o);
                                }
                            });
                    Looper.loop();
                }
            }).start();

        }
    }

    private void initVideoSize() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Gives a 10:6 frame from the display width, using integer division. Example: 1080 px
        // gives 108 * 6 = 648, and 1075 px gives 107 * 6 = 642.
        params.height = getWidth() / 10 * 6;
        mSurfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("TAG", "surfaceCreated");
        // Preview starts on every creation of the surface, since surfaceDestroyed stops it; after
        // a pause the flag is also cleared.
        if (!isPause) {
            start();
        } else {
            isPause = false;
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("TAG", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("TAG", "surfaceDestroyed");
        // Every destroyed surface ends the preview, and the next surfaceCreated starts a new one.
        stop();
    }

    @Override
    public void onClick(View v) {
        // Clearing isControl first makes refreshControlLayout show the layer and restart its 5 s
        // hide timer on any click.
        isControl = false;
        refreshControlLayout();//刷新控制层
        switch (v.getId()) {
            case R.id.iv_full_screen://全屏切换
                if (isFullScreen) {//全屏变竖屏
                    smallScreen();
                } else {//竖屏变全屏
                    fullScreen();
                }
                break;

            case R.id.tv_video_style://显示视频样式
                showVideoStyle(v);
                break;

            // Quality buttons from the popup reach this switch because showVideoStyle registers
            // this activity on every popup child.
            case R.id.tv_video_smooth://流畅
                mStreamType = 3;
                mVideoStyle.setText("流畅");
                mChooseView.dismiss();
                break;

            case R.id.tv_video_stand://标清
                mStreamType = 2;
                mVideoStyle.setText("标清");
                mChooseView.dismiss();
                break;

            case R.id.tv_video_high://高清
                mStreamType = 1;
                mVideoStyle.setText("高清");
                mChooseView.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 显示视频清晰度类型
     *
     * @param v 点击的控件
     */
    private void showVideoStyle(View v) {
        // The popup is built once and reused; later calls only reposition and show it.
        if (mChooseView == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.monitor_video_style_popup, null);
            //通过layout创建弹出窗。宽和高都包裹
            mChooseView = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mChooseView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mChooseView.setTouchable(true);
            mChooseView.setOutsideTouchable(true);
            //弹出窗的点击事件处理（判断点击到了哪个地址）
            int childViewSize = layout.getChildCount();
            for (int i = 0; i < childViewSize; i++) {
                layout.getChildAt(i).setOnClickListener(this);
            }
            //算出高
            layout.measure(0, 0);
            mPopupWidth = layout.getMeasuredHeight();
        }

        //获取v在窗口中的坐标
        int[] location = new int[2];
        mVideoStyle.getLocationInWindow(location);
        //以左下角的方式向上弹出
        int showY = location[1] - mPopupWidth - 26;
        mChooseView.showAtLocation(v, Gravity.NO_GRAVITY, location[0], showY);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both branches set isFullScreen before resizing, which keeps the check in onKeyDown in
        // step with the orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("TAG", "当前屏幕为横屏");
            isFullScreen = true;
            fullScreen();
            //横屏
        } else {
            Log.e("TAG", "当前屏幕为竖屏");
            isFullScreen = false;
            smallScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 全屏显示
     */
    private void fullScreen() {
        mHeaderView.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(params);
        mFullScreen.setImageResource(R.drawable.img_screen_narrow);
    }

    /**
     * 窗口显示
     */
    private void smallScreen() {
        mHeaderView.setVisibility(View.VISIBLE);
        // Only bits inside the mask change, so this call clears FLAG_FULLSCREEN.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = getWidth() / 10 * 6;
        mSurfaceView.setLayoutParams(params);
        mFullScreen.setImageResource(R.drawable.img_screen_enlarge);
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public int getWidth() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Returns the current width in pixels, so in landscape it is the longer side; the
        // brightness step and the frame height both follow it.
        return outMetrics.widthPixels;
    }

    public void stop() {
        boolean isStop = VMSNetSDK.getInstance().stopLiveOpt(1);
        // The field is read once into a local. Quitting this Looper lets the preview thread's loop
        // return, which ends that thread.
        Looper looper = mLiveLooper;
        if (looper != null) {
            looper.quit();
        }
        // stop can run twice, from surfaceDestroyed and then onDestroy; the toast shows only when
        // the SDK reports a stop.
        if (isStop) {
            Toast.makeText(this, "停止成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("TAG", "onDestroy");
        stop();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;
        // In full screen any key, back included, switches to portrait and returns false without
        // calling super, so the activity stays open.
        if (isFullScreen) {//切换竖屏
            smallScreen();
            isKeyDown = false;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    protected void onPause() {
        Log.e("TAG", "onPause");
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            // A surface that is still valid means surfaceCreated will not fire again, so the pause
            // flag is cleared here instead.
            if (mHolder.getSurface().isValid()) {
                isPause = false;
            }
        }
    }
}
