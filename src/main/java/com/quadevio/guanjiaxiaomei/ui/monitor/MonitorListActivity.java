/*
 * Shows a paged list of cameras and opens a live view for the one tapped. onCreate builds the
 * presenter and calls init. monitorInit turns the received settings into an HTTPS address and logs
 * into VMSNetSDK; only after a LoginData success does it enable pull refresh and ask the presenter
 * for the camera list. getCameraList stores the returned page number and next-page flag, which the
 * refresh listener uses for pull refresh and load more. Tapping an item passes the camera's uuid
 * and name to MonitorVideoActivity.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.MonitorInitVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.monitor.adapter.MonitorListAdapter;
import com.quadevio.guanjiaxiaomei.ui.monitor.mvp.MonitorListPresenter;
import com.quadevio.guanjiaxiaomei.ui.monitor.mvp.view.MonitorListView;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 摄像机列表
 */
public class MonitorListActivity extends BaseProgressActivity implements MonitorListView {

    //初始化
    private MonitorListPresenter mListPresenter;

    private MonitorListAdapter mListAdapter;//列表适配器

    @BindView(R.id.rv_monitor_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_monitor_list)
    ListView mListView;

    /**
     * Last page number returned by the server. It starts at 1 for the first request after login
     * and is overwritten by every getCameraList callback.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_list);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);

        //初始化标题栏
        setTitle("摄像机列表");
        setLeftBack();
        setRight("注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnim();
            }
        });

        mListPresenter = new MonitorListPresenter(this);
        mListPresenter.init();

        // initViews must run after ButterKnife.bind, since it uses mRefreshView and mListView.
        initViews();

        //初始化adapter
        mListAdapter = new MonitorListAdapter(this);
        mListView.setAdapter(mListAdapter);
    }

    private void initViews() {
        // Pull refresh stays off until the SDK login in monitorInit succeeds, so no pull-refresh
        // request goes out before login.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);//恢复上次刷新时间
        mRefreshView.setMoveHeadWhenDisablePullRefresh(false);
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Null-checked because the adapter is only created at the end of onCreate, after
                // this listener is set.
                if (mListAdapter != null) {
                    mListAdapter.clear();
                }
                // Pull refresh always restarts at page 1 after clearing the items already shown.
                mListPresenter.getCameraList(1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Requests the page after the last one returned; getCameraList later replaces
                // pageNum with the server's page number.
                mListPresenter.getCameraList(pageNum + 1);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CameraVO camera = mListAdapter.getItem(position);
                start2MonitorVideo(camera.cameraUuid, camera.cameraName);
            }
        });
    }

    /**
     * 跳转到监控界面
     *
     * @param cameraUuid 摄像机系统编号
     */
    private void start2MonitorVideo(String cameraUuid, String cameraName) {
        Intent intent = new Intent(this, MonitorVideoActivity.class);
        // These extra keys must match the ones MonitorVideoActivity.onCreate reads with
        // getStringExtra.
        intent.putExtra("camera_sys_code", cameraUuid);
        intent.putExtra("camera_name", cameraName);
        startActivity(intent);
        startAnim();
    }

    /**
     * 监控系统初始化操作（获取监控系统的登录信息）
     *
     * @param initVO 监控系统初始化信息
     */
    @Override
    public void monitorInit(MonitorInitVO initVO) {
        String ipAddress = initVO.ipAddress;
        String port = initVO.port;
        ipAddress = "https://" + ipAddress + (StringUtils.isEmpty(port) ? "" : ":" + port);
        String userName = initVO.adminAccount;
        String password = initVO.adminPassword;
        // The device MAC address from AppConfig is sent along with the admin credentials at login.
        String macAddr = AppConfig.getInstance().getMacAddress();

        showLoading();

        //登录监控系统
        VMSNetSDK.getInstance().Login(ipAddress, userName, password, macAddr, new OnVMSNetSDKBusiness() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                // Only a LoginData result counts as success; any other object just hides the
                // loading state and requests nothing.
                if (o instanceof LoginData) {
                    mRefreshView.setPullRefreshEnable(true);
                    //请求获取摄像机列表
                    mListPresenter.getCameraList(pageNum);
                }
                super.onSuccess(o);
            }

            @Override
            public void onFailure() {
                hideLoading();
                T.showShort("获取登录信息失败");
                super.onFailure();
            }
        });
    }

    /**
     * 获取摄像机列表
     *
     * @param cameraList 分页摄像机列表数据
     */
    @Override
    public void getCameraList(Page<CameraVO> cameraList) {
        // A hasNextPage of 1 enables load more; any other value turns it off, so the last page
        // ends further load-more requests from the user.
        mRefreshView.setPullLoadEnable(cameraList.hasNextPage == 1);
        pageNum = cameraList.pageNum;
        mListAdapter.setData(cameraList.data);//设置摄像机列表数据
    }

    @Override
    public void showLoading() {
        // The current refresh time is saved before the wait dialog appears, and initViews restores
        // lastRefreshTime into the view.
        lastRefreshTime = mRefreshView.getLastRefreshTime();//获取上次刷新时间
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
        // Also ends any pull-refresh or load-more animation so neither stays spinning after a load.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
    }

    @Override
    public void showError(String code, String msg) {
        L.e(msg);
    }

    @Override
    protected void onDestroy() {
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
