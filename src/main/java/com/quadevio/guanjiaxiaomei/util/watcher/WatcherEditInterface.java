/*
 * Receives the current text of the input field it is bound to whenever that text changes.
 */
package com.quadevio.guanjiaxiaomei.util.watcher;

/**
 * 绑定在输入框上的数据：输入变化时接收输入内容
 */
public interface WatcherEditInterface {
    void setEditInput(String input);
}
