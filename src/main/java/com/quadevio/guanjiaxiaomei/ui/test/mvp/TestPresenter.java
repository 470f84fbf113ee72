package com.quadevio.guanjiaxiaomei.ui.test.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.model.TestModel;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for TestView. It owns a TestModel and a CompositeSubscription that onDestroy releases.
 */
public class TestPresenter implements IPresenter {

    private TestView mTestView;
    private TestModel mTestModel;

    //存放订阅
    private CompositeSubscription mSubscriptions;

    public TestPresenter(TestView testView) {
        mTestView = testView;
        mSubscriptions = new CompositeSubscription();
        mTestModel = new TestModel();
    }

    /**
     * Takes the client version string and returns nothing.
     */
    public void isCanshow(String clientVersion) {
    }

    @Override
    public void onDestroy() {
        // Unsubscribes everything added to mSubscriptions. After this call the composite rejects
        // new subscriptions, so the presenter cannot be reused once destroyed.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}
