/*
 * Android service that counts patrol steps from one hardware sensor. The sensor is registered once
 * in onCreate. Both starting and binding pass the intent to startPatrol, which resets the count
 * when patrolLogId changes. Each sensor event updates mStepCount and pushes it to the registered
 * callback.
 */
package com.quadevio.guanjiaxiaomei.stepapi;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * 计步服务
 * 用手机的计步传感器(优先计步器,其次步伐检测器)统计一次巡更走的步数,
 * 巡更记录(patrolLogId)改变时从0开始重新计数,每走一步回调一次界面。
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder mBinder = new StepBinder();
    private SensorManager mSensorManager;
    private UpdateUiCallBack mCallback;
    /**
     * -1 until an intent brings a patrolLogId; an intent without the extra keeps the current id,
     * so the count is not reset.
     */
    private int mPatrolLogId = -1;
    private int mStepCount;
    /** 计步器传感器的累计值是开机以来的总步数,记下本次开始时的值 */
    private float mCounterBase = -1;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Falls back to the step detector when there is no counter; with neither sensor, no
        // listener is registered and the count stays 0.
        if (sensor == null) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startPatrol(intent);
        // A restart after being killed brings a null intent, which startPatrol treats as the same
        // patrol.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startPatrol(intent);
        return mBinder;
    }

    private void startPatrol(Intent intent) {
        int patrolLogId = intent == null ? mPatrolLogId : intent.getIntExtra("patrolLogId", mPatrolLogId);
        if (patrolLogId != mPatrolLogId) {
            mPatrolLogId = patrolLogId;
            mStepCount = 0;
            // Setting the base to -1 makes the next counter reading the new zero point.
            mCounterBase = -1;
        }
    }

    public int getStepCount() {
        return mStepCount;
    }

    public void registerCallback(UpdateUiCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The first reading becomes the base: readings of 1520 and then 1535 give counts of 0
            // and then 15.
            if (mCounterBase < 0) {
                mCounterBase = event.values[0];
            }
            mStepCount = (int) (event.values[0] - mCounterBase);
        } else {
            // The detector fires once per step, so each event adds one.
            mStepCount++;
        }
        if (mCallback != null) {
            mCallback.updateUi(mStepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events after the service is gone, and dropping the callback
        // releases the screen it belongs to.
        mSensorManager.unregisterListener(this);
        mCallback = null;
        super.onDestroy();
    }
}
