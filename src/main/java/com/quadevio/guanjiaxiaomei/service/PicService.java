/*
 * A started service with no work of its own: START_NOT_STICKY keeps it from being restarted after
 * it is killed, and binding returns null.
 */
package com.quadevio.guanjiaxiaomei.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 图片上传服务：选图界面打开时启动、关闭时停止，上传图片期间进程保持服务进程的优先级
 */
public class PicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
