/*
 * A process-wide event bus built on two RxJava 1 subjects: a PublishSubject for ordinary events
 * and a BehaviorSubject for sticky ones. Each is wrapped in SerializedSubject so concurrent posts
 * are delivered one at a time. Tagged posts wrap the tag and payload in an EventObject. The
 * tag-based register methods filter for that wrapper, keep only their tag, unwrap the payload and
 * deliver it on the Android main thread. A subscriber must register before a postEvent call,
 * because the publish subject keeps nothing for late subscribers.
 */
package com.quadevio.guanjiaxiaomei.common.rxbus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    /**
     * volatile makes a thread that skips the synchronized block still see a fully constructed
     * instance in double-checked locking.
     */
    private static volatile RxBus mDefaultInstance;

    private final Subject<Object, Object> rxBus;

    private final Subject<Object, Object> rxStickyBus;

    private RxBus() {
        rxBus = new SerializedSubject<>(PublishSubject.create());
        // BehaviorSubject keeps only the single latest item across all tags. For example, after
        // sticky posts for tags A then B, a new subscriber for A gets nothing until A is posted
        // again.
        rxStickyBus = new SerializedSubject<>(BehaviorSubject.create());
    }

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    public void postEvent(Object event) {
        rxBus.onNext(event);
    }

    public void postEvent(String tag, Object event) {
        EventObject mEventObject = new EventObject();
        mEventObject.setTag(tag);
        mEventObject.setEvent(event);
        rxBus.onNext(mEventObject);
    }

    /**
     * The tag doubles as the payload, so subscribers receive the tag string.
     */
    public void postEvent(String tag) {
        postEvent(tag, tag);
    }

    public void postStickyEvent(Object event) {
        rxBus.onNext(event);
    }

    public void postStickyEvent(String tag, Object event) {
        EventObject mEventObject = new EventObject();
        mEventObject.setTag(tag);
        mEventObject.setEvent(event);
        rxStickyBus.onNext(mEventObject);
    }

    public Observable<Object> toObservable() {
        return rxBus;
    }

    /**
     * Matches by type only, with no tag filter; subscribers are notified on the main thread.
     */
    public <T> Observable<T> registOnUiThread(final Class<T> eventType) {
        // Tagged posts arrive as EventObject wrappers, so this type filter sees the wrapper, not
        // the payload inside it.
        return rxBus.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object event) {
                return eventType.isInstance(event);
            }
        }).cast(eventType)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * onBackpressureDrop discards events the main thread cannot keep up with instead of buffering
     * them.
     */
    public Observable<Object> registOnUiThread(final String tag) {
        return rxBus.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof EventObject;
            }
        }).cast(EventObject.class).filter(new Func1<EventObject, Boolean>() {
            @Override
            public Boolean call(EventObject eventObject) {
                // An EventObject posted with a null tag makes this call throw, which ends the
                // subscription with an error.
                return eventObject.getTag().equals(tag);
            }
        }).map(new Func1<EventObject, Object>() {
            @Override
            public Object call(EventObject eventObject) {
                return eventObject.getEvent();
            }
        })
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> registStyickOnUiThread(final String tag) {
        return rxStickyBus.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof EventObject;
            }
        }).cast(EventObject.class).filter(new Func1<EventObject, Boolean>() {
            @Override
            public Boolean call(EventObject eventObject) {
                // Calling equals on the subscriber's tag means a null tag on a posted EventObject
                // is filtered out rather than throwing.
                return tag.equals(eventObject.getTag());
            }
        }).map(new Func1<EventObject, Object>() {
            @Override
            public Object call(EventObject eventObject) {
                return eventObject.getEvent();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
