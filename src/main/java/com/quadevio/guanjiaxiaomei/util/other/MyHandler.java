/*
 * Handler bound to the main looper that forwards every message to a HandlerInterface.
 */
package com.quadevio.guanjiaxiaomei.util.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，消息交给 HandlerInterface 处理
 */
public class MyHandler extends Handler {

    private final HandlerInterface mInterface;

    public MyHandler(HandlerInterface handlerInterface) {
        // Messages are always handled on the main thread, whichever thread created this handler.
        super(Looper.getMainLooper());
        this.mInterface = handlerInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null interface, messages are silently dropped.
        if (mInterface != null) {
            mInterface.handleMessage(msg);
        }
    }
}
