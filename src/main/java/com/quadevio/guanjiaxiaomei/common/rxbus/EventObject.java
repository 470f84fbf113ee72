/*
 * Pairs an event payload of any type with a string tag; both fields start null and are set through
 * setters.
 */
package com.quadevio.guanjiaxiaomei.common.rxbus;

/**
 * RxBus 带标签的事件
 */
public class EventObject {

    private String tag;
    private Object event;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }
}
