/*
 * Shows a paged list of guard items, filtered by a type the user picks from a header dialog, and
 * loads pages through GuardListPresenter. The presenter reports back through getGuardList,
 * showLoading, hideLoading and showError. mType and mPageNum are the shared state. The first load,
 * pull-to-refresh, a type change and the RxBus list event each request page 1, and load-more
 * requests the next page. The "添加" popup opens PublishDiscussActivity, whose successful submit
 * posts the RxBus event that reloads page 1 here. Tapping an item opens its detail screen.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.guard.adapter.GuardHomeAdapter;
import com.quadevio.guanjiaxiaomei.ui.guard.mvp.GuardListPresenter;
import com.quadevio.guanjiaxiaomei.ui.guard.mvp.view.GuardListView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.dialog.MenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GuardHomeListActivity extends BaseProgressActivity implements GuardListView{
    @BindView(R.id.header_title)
    TextView mHeadView;
    private AlertDialog  mHeadDialog;
    private GuardListPresenter mGuardPresenter;
    @BindView(R.id.rv_guard_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.guard_list)
    ListView mListView;
    private GuardHomeAdapter mHomeAdapter;
    /**
     * The position of each label is the type value sent to the presenter, so index 0, "全部",
     * matches the initial mType of 0 and the initial header text.
     */
    private String[] mHeadText = {"全部","议事","专题","爆料"};
    private int mPageNum =1;
    private int mType=0;
    private MenuPopupWindow mHeadRightPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_home_list);
        StatusBarUtils.setStatusBar(this);
        // Binding must follow setContentView so the views exist, and it must precede the mHeadView
        // calls below and initViews.
        ButterKnife.bind(this);
        setLeftBack();
        mGuardPresenter = new GuardListPresenter(this);
        Drawable leftDraw = getResources().getDrawable(R.drawable.bt_xiala2x);
        mHeadView.setCompoundDrawablesWithIntrinsicBounds(leftDraw, null, null, null);
        mHeadView.setCompoundDrawablePadding(4);
        mHeadView.setText("全部");
        setRight("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeadRightPopup(v);
            }
        });
        initViews();
        // Without a network the first page is never requested; the list stays empty until a
        // refresh or the RxBus event triggers a load.
        if (App.getApp().isNetworkConnected()) {
            mGuardPresenter.getGuardHomeList(mType, mPageNum);

        }else{
            T.showShort("网络异常,请检查网络");
        }
        bindEvent();

    }

    //刷新数据
    private void bindEvent(){
        Subscription rxSubscription;
        // Listens for the event string that PublishDiscussActivity posts after a successful
        // submit, and reloads page 1 of the current type. The subscription is handed to addRxBus
        // in the base activity.
        rxSubscription = RxBus.getDefault().registOnUiThread("rx_bus_commetn_suncess_refresh_list_event")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mPageNum=1;
                        mGuardPresenter.getGuardHomeList(mType, mPageNum);
                    }
                });
        addRxBus(rxSubscription);

    }

    private void initViews(){
        mRefreshView.setPullRefreshEnable(true);
        // lastRefreshTime is an inherited field that showLoading updates from the refresh view.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mHomeAdapter = new GuardHomeAdapter(this);
        mListView.setAdapter(mHomeAdapter);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNum =1;
                // Offline, no request is made, so neither hideLoading nor showError will stop the
                // spinner; stopRefresh is called directly instead.
                if (App.getApp().isNetworkConnected()) {
                    mGuardPresenter.getGuardHomeList(mType, mPageNum);
                }else{
                    T.showShort("网络异常,请检查网络");
                    mRefreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is bumped before the request and rolled back in showError if it fails;
                // getGuardList later overwrites it with the page the server returns.
                mPageNum++;
                mGuardPresenter.getGuardHomeList(mType, mPageNum);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter can return null for a position, and that tap is ignored.
                GuardHomeVO guard = mHomeAdapter.getItem(position);
                if (guard != null ){
                    if (App.getApp().isNetworkConnected()){
                        GuardHomeDetailActivity.navTo(GuardHomeListActivity.this, guard.type,guard.id);
                        startAnim();
                    }else{
                        T.showShort("网络异常,请检查网络");
                    }
                }
            }
        });
    }

    @Override
    public void getGuardList(Page<GuardHomeVO> page) {
        // The page number the server reports replaces the local counter, so the next load-more
        // continues from it; for example, a response for page 3 makes the next onLoadMore request
        // page 4.
        mPageNum = page.pageNum;
        // Load-more stays enabled only while hasNextPage equals 1; any other value disables it.
        mRefreshView.setPullLoadEnable(page.hasNextPage==1?true:false);
        mRefreshView.setLoadComplete(true);
        // Page 1 replaces the list, so the adapter is cleared before the new data is passed to
        // setData; later pages are passed without clearing.
        if (mPageNum == 1 && mHomeAdapter!=null){
            mHomeAdapter.clear();
        }
        mHomeAdapter.setData(page.data);
    }

    @Override
    public void showLoading() {
        reShowWait();
        // Stores the view's last refresh time in lastRefreshTime, which initViews passes to
        // restoreLastRefreshTime.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        dismiss();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError(String code, String msg) {
        // Undoes the increment from onLoadMore so a retry asks for the same page; a failed load
        // from page 2 to 3 sets the counter back to 2, and a failed page 1 stays at 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        dismiss();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
    }

    @OnClick(R.id.header_title)
    public void clickHeadShowChoose(View view){
        // The dialog is built once; mType sets its checked item only at that point.
        if (mHeadDialog == null){
            mHeadDialog = new  AlertDialog.Builder(this).setTitle("").setSingleChoiceItems(mHeadText, mType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing the type already shown only closes the dialog; a new type resets to
                    // page 1 and reloads.
                    if (mType != which){
                        mPageNum=1;
                        mType = which;
                        mHeadView.setText(mHeadText[which]);
                        mGuardPresenter.getGuardHomeList(mType, mPageNum);
                    }
                    dialog.dismiss();
                }
            }).create();
        }
        mHeadDialog.show();

    }

    private void showHeadRightPopup(View view){
        // The popup is built once with a single entry, and a tap on it opens an empty publish
        // form. It passes id 0, so no source item is sent.
        if (mHeadRightPopup == null){
            List<String> list = new ArrayList<>(2);
            list.add("发布议事");
            mHeadRightPopup = new MenuPopupWindow(this, R.color.base_blue, R.color.white);
            mHeadRightPopup.setPopupDatas(list);
            mHeadRightPopup.setOnItemPopupClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PublishDiscussActivity.navTo(GuardHomeListActivity.this, "","",false,0,"");
                    startAnim();
                    mHeadRightPopup.dismiss();
                }
            });

        }
        mHeadRightPopup.showDown(view);

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown, and the null check covers teardown
        // before it was created.
        if (mGuardPresenter != null)mGuardPresenter.onDestroy();
        super.onDestroy();
    }

    public static void navTo(Context context) {
        Intent intent = new Intent(context, GuardHomeListActivity.class);
        context.startActivity(intent);
    }
}
