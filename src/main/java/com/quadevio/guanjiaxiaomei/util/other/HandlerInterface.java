/*
 * Callback that MyHandler forwards each message to, on the main thread.
 */
package com.quadevio.guanjiaxiaomei.util.other;

import android.os.Message;

/**
 * MyHandler 的消息回调
 */
public interface HandlerInterface {
    void handleMessage(Message msg);
}
