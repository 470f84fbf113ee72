/*
 * Shows the unread meters of one batch and group, and uploads the readings the user has typed in.
 * The batch and group ids travel through the fragment arguments. The presenter loads the list in
 * onActivityCreated and again whenever setSearchParams changes the filters, and calls back
 * getUnReadMeterList with rows for the adapter. On upload, the adapter's pending rows become a
 * JSON payload. On success, the uploaded tables are dropped from the adapter and from the local
 * meter store, and a bus event is posted.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterInputVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterUploadCacheVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.UnReadMeterAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.UnReadMeterPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.UnReadMeterView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.recyline.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 未抄分组表: 录入读数(输入后存入本地缓存), 点击上传提交已录入的读数
 */
public class UnReadMeterFragment extends Fragment implements UnReadMeterView {

    private RecyclerView mRecyclerView;
    private UnReadMeterAdapter mUnReadAdapter;
    private UnReadMeterPresenter mUnReadPresenter;
    private MeterDBManager mMeterDBManager;

    /**
     * Read from the arguments in onCreate; they stay 0 if no arguments were set.
     */
    private int mBatchId;
    private int mGroupId;
    private String hasUnusual; // 是否有异常
    private String tabName; // 表编号

    /**
     * The ids are stored in the arguments rather than in fields, so the system can restore them
     * when it recreates the fragment.
     */
    public static UnReadMeterFragment getInstance(int batchId, int groupId) {
        UnReadMeterFragment fragment = new UnReadMeterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BATCH_ID", batchId);
        bundle.putInt("GROUP_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBatchId = bundle.getInt("BATCH_ID");
            mGroupId = bundle.getInt("GROUP_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_read_meter_view, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_un_read_list);
        view.findViewById(R.id.btn_upload_read_meter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadReadMeter();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter, store and adapter are created here, so setSearchParams and the upload
        // button both depend on this having run.
        mUnReadPresenter = new UnReadMeterPresenter(this);
        mMeterDBManager = MeterDBManager.init();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mUnReadAdapter = new UnReadMeterAdapter(getActivity(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mRecyclerView.setAdapter(mUnReadAdapter);
        // The first load uses whatever filters are set, which are null before any call to
        // setSearchParams.
        mUnReadPresenter.getMeterListByGroup(mBatchId, mGroupId, 0, hasUnusual, tabName);
    }

    /**
     * Call this only after onActivityCreated, because it uses the presenter created there. The
     * filters are also kept in fields, which onActivityCreated reads if the view is created again.
     */
    public void setSearchParams(String hasUnusual, String tabName) {
        this.hasUnusual = hasUnusual;
        this.tabName = tabName;
        mUnReadPresenter.getMeterListByGroup(mBatchId, mGroupId, 0, hasUnusual, tabName);
    }

    /**
     * 上传已录入的读数
     */
    private void uploadReadMeter() {
        // 让正在输入的输入框失去焦点, 保存其读数
        mRecyclerView.clearFocus();
        // This must come after clearFocus, so the reading being typed is already in the pending
        // list.
        List<MeterItemVO> waitList = mUnReadAdapter.getWaitUploadList();
        // If nothing has been typed, no request is sent and the user is only prompted.
        if (waitList.size() == 0) {
            T.showShort("请先录入抄表读数");
            return;
        }
        // Each row keeps only the period id, table id, new reading and its write time; for
        // example, three typed rows give a JSON array of three objects.
        List<MeterUploadCacheVO> uploadData = new ArrayList<>(waitList.size());
        for (MeterItemVO m : waitList) {
            uploadData.add(new MeterUploadCacheVO(m.periodId, m.tableId, m.recentNum, m.thisWriteTime));
        }
        mUnReadPresenter.uploadBatchReadMeterList(mBatchId, GsonUtils.toJson(uploadData), getActivity());
    }

    @Override
    public void getUnReadMeterList(List<MeterItemVO> meterItems) {
        mUnReadAdapter.setListData(meterItems);
    }

    @Override
    public void batchUploadSuccess(String tableJson) {
        // The uploaded tables are read back from the JSON returned with success. Only the tables
        // listed there are removed from the adapter and from the cached readings for this batch.
        List<MeterInputVO> uploaded = GsonUtils.parse(tableJson, new TypeToken<List<MeterInputVO>>() {}.getType());
        // If parsing yields null, nothing is removed, yet the success toast and the refresh event
        // still follow.
        if (uploaded != null) {
            mUnReadAdapter.removeUploadSuccess(uploaded);
            for (MeterInputVO m : uploaded) {
                mMeterDBManager.removeMeter(mBatchId, m.tableId);
            }
        }
        T.showShort("上传成功");
        // 已抄列表刷新
        RxBus.getDefault().postEvent("rx_bus_refresh_modify_meter_list_event");
    }

    @Override
    public void showError(String errorCode, String msg) {
        T.showShort(msg);
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's pending requests before the fragment goes away.
        if (mUnReadPresenter != null) mUnReadPresenter.onDestroy();
        super.onDestroy();
    }
}
