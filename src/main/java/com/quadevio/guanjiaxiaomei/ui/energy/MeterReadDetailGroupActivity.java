/*
 * Shows the groups of one meter-reading batch in a two-column grid, keeps the local reading cache
 * in step with the server, and drives completing or exporting the batch. Each onResume asks the
 * presenter for the batch detail. getMeterBatchDetailGroup then sets the title and button and
 * fills the grid. When the device is online, it also either uploads the cached readings that are
 * waiting or pulls the batch's server cache into MeterDBManager. A successful upload deletes the
 * uploaded rows and asks for the detail again. The isFinish flag, set from the detail and from
 * getCompleteMeterBatch, picks the button text, the button action and which activity a group click
 * opens.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckResultVo;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterUploadCacheVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.MeterReadDetailGroupAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterReadDetailGroupPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.ReadDetailGroupView;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.recyline.DividerGridItemDecoration;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 抄表记录 - 表计抄表结果分组
 *
 */
public class MeterReadDetailGroupActivity extends BaseProgressActivity implements ReadDetailGroupView {

    /**
     * Comes from the BATCH_ID extra and is 0 when the extra is absent. It is used in every
     * presenter and cache call.
     */
    private int mBatchId;
    private String mMeterType;
    private MeterDBManager mMeterDBManager;
    private boolean isFinish; //批次是否完成抄表
    private String batchTitle;

    private MeterReadDetailGroupPresenter mGroupPresenter;
    private MeterReadDetailGroupAdapter mGroupAdapter;

    @BindView(R.id.rv_meter_read_group_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_finish_read_meter)
    CornerTextView mBtnComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_read_detail_group);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setSwipeBackEnable(false);
        setLeftBack();

        Intent intent = getIntent();
        mBatchId = intent.getIntExtra("BATCH_ID", 0);
        // Read under the key MATER_TYPE, spelled as written, and passed to both the adapter and
        // the detail query.
        mMeterType = intent.getStringExtra("MATER_TYPE");

        mGroupPresenter = new MeterReadDetailGroupPresenter(this);
        mMeterDBManager = MeterDBManager.init();

        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(DensityUtil.dip2px(this, 12)));
        mGroupAdapter = new MeterReadDetailGroupAdapter(this, mMeterType, mBatchId);
        mRecyclerView.setAdapter(mGroupAdapter);

        mGroupAdapter.setOnItemClickListener(new MeterReadDetailGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                MeterBatchGroupVO groupVO = mGroupAdapter.getItem(pos);
                clickGroupItem2Activity(groupVO);
            }
        });
    }

    @Override
    protected void onResume() {
        //每次回到界面时刷新分组数据
        mGroupPresenter.getMeterBatchDetailGroup(mBatchId, mMeterType);
        super.onResume();
    }

    /**
     * 获取批次的分组数据
     * @param batchGroups 批次详情及分组统计
     */
    @Override
    public void getMeterBatchDetailGroup(MeterBatchDetailVO batchGroups) {
        isFinish = (1 == batchGroups.isFinished);
        batchTitle = batchGroups.name;
        setTitle(batchGroups.name);
        mBtnComplete.setText(isFinish ? "导出抄表记录" : "完成本批次抄表");

        mGroupAdapter.setListData(batchGroups.groupCountDTO);
        // When offline, only the grid and button are refreshed; neither the upload nor the cache
        // pull runs.
        if (App.getApp().isNetworkConnected()) {
            List<MeterItemVO> cacheMeterList = mMeterDBManager.getWaitUploadMeterCache(mBatchId, -1);
            // A finished batch, or an empty waiting cache, pulls server data into the local cache;
            // otherwise the waiting readings are uploaded first. For example, an unfinished batch
            // with 3 waiting rows uploads them, and the pull happens on a later detail response
            // once no waiting rows remain.
            if (isFinish || cacheMeterList.size() == 0) {
                mGroupPresenter.getCacheDataByBatch(mBatchId); //拉取一下批次缓存数据
            } else {
                //将本地缓存的抄表数据批量上传
                List<MeterUploadCacheVO> uploadData = new ArrayList<>(cacheMeterList.size());
                for (MeterItemVO vo :
                        cacheMeterList) {
                    // A cached row is sent only if it has both a reading and a read time; rows
                    // missing either are left out of the upload.
                    if (StringUtils.isNotEmpty(vo.recentNum) && StringUtils.isNotEmpty(vo.thisWriteTime)) {
                        uploadData.add(new MeterUploadCacheVO(vo.periodId, vo.tableId, vo.recentNum, vo.thisWriteTime));
                    }
                }
                // The list is sent as JSON. uploadCacheSuccess parses a JSON list of
                // MeterUploadCacheVO to decide which cached rows to delete.
                mGroupPresenter.batchUploadCacheMeterList(GsonUtils.toJson(uploadData), this);

            }
        }
    }


    @Override
    public void getBatchCacheData(Map<String, MeterListVO> map) {
        // Flattens every map value, unread rows first and then read rows, into one list; the map
        // keys are ignored.
        List<MeterItemVO> cacheList = new ArrayList<>();
        for (Map.Entry<String, MeterListVO> entry : map.entrySet()) {
            MeterListVO vo = entry.getValue();
            cacheList.addAll(vo.notWriteTables);
            cacheList.addAll(vo.writeTables);
        }
        mMeterDBManager.insertMeterListCache(cacheList);
    }

    @Override
    public void uploadCacheSuccess(String json) {
        // Each parsed entry's periodId and tableId name a cached row to delete. A null parse skips
        // the deletions but still runs the cleanup below.
        List<MeterUploadCacheVO> uploadData = GsonUtils.parse(json, new TypeToken<List<MeterUploadCacheVO>>(){}.getType());
        if (uploadData != null) {
            for (MeterUploadCacheVO vo : uploadData) {
                mMeterDBManager.removeMeter(vo.periodId, vo.tableId);
            }
        }
        // 上传后，删除本地非待抄表状态的数据
        mMeterDBManager.removeAlredyReadMeter(mBatchId);
        // Asking again re-enters getMeterBatchDetailGroup. That pulls the server cache once no
        // waiting rows remain, or uploads again if some are still waiting.
        mGroupPresenter.getMeterBatchDetailGroup(mBatchId, mMeterType);
    }

    /**
     * 点击分组列表项跳转到对应的分组Activity
     * @param groupVO 被点击的分组
     */
    private void clickGroupItem2Activity(MeterBatchGroupVO groupVO) {
        if (groupVO != null) {
            // A finished batch opens the read-only result list, otherwise the reading screen
            // opens. Both get the same three extras, which MeterReadCompResultListActivity reads
            // under these keys.
            Intent intent = new Intent(this, isFinish ? MeterReadCompResultListActivity.class : MeterReadingActivity.class);
            intent.putExtra("BATCH_ID", mBatchId)
                    .putExtra("GROUP_ID", groupVO.groupId)
                    .putExtra("TITLE", batchTitle);
            startActivity(intent);
            startAnim();
        }
    }

    /**
     * 完成本批次/导出抄表按钮点击事件
     */
    @OnClick(R.id.btn_finish_read_meter)
    public void clickBtnFinishMeterBatch(View view) {
        // Clicks within 1500 ms of the last one on this view are dropped, so one tap cannot start
        // two checks or two exports.
        if (XClickUtil.isFastDoubleClick(view, 1500)) {
            return;
        }

        if (isFinish) {
            //导出本期抄表记录
            StringBuilder url = new StringBuilder(StringUtils.url("energy/v2/exportEnergyOfPeriod?periodId="));
            url.append(mBatchId);
            Utils.CopyText(this, url.toString());
            T.showShort("已复制到剪贴板, 请粘贴到浏览器下载");
        } else {
            // 点击完成本批次按钮的处理 → 检查本批次用量是否存在异常
            mGroupPresenter.checkBatchComplete(mBatchId);
        }
    }

    @Override
    public void getCheckBatchResult(final BatchCheckResultVo result) {
        // An abnormal-usage warning adds one confirmation in front of the normal flow. Cancelling
        // it ends the flow without sending any request.
        if (result.hasUnNormal == 1) { //存在异常
            DialogHelper.showBaseDialog(this, "", "本期用量存在异常，确定要提交吗？", "确定提交", "再检查看看", new TianLuoDialog.OnButtonClickListener() {
                @Override
                public void clickConfirm(TianLuoDialog dialog) {
                    dialog.dismiss();
                    shwoCheckDialog(result);
                }

                @Override
                public void clickCancel(TianLuoDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            shwoCheckDialog(result);
        }

    }

    private void shwoCheckDialog(BatchCheckResultVo result) {
        // With no unread meters, one confirmation leads to completion. Otherwise the server's text
        // is shown and a second confirmation follows, so a batch with abnormal usage and unread
        // meters needs three confirmations before completeMeterReadBatch runs.
        if (result.hasNoWrite == 0) {
            //本批次无待抄
            DialogHelper.showBaseDialog(this, "", "全部抄表完成，确认数据无误吗？", "确定提交", "再检查看看", new TianLuoDialog.OnButtonClickListener() {
                @Override
                public void clickConfirm(TianLuoDialog dialog) {
                    dialog.dismiss();
                    mGroupPresenter.completeMeterReadBatch(mBatchId);
                }

                @Override
                public void clickCancel(TianLuoDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            //本批次有待抄
            DialogHelper.showBaseDialog(this, "", result.text, "不抄了，提交", "继续抄表", new TianLuoDialog.OnButtonClickListener() {
                @Override
                public void clickConfirm(TianLuoDialog dialog) {
                    dialog.dismiss();
                    showConfirmSubmitDialog3();
                }

                @Override
                public void clickCancel(TianLuoDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 本批次存在待抄的表时，再次确认是否完成本批次
     */
    private void showConfirmSubmitDialog3() {
        DialogHelper.showBaseDialog(this, "", "提交后就不能修改了，确定吗？", "确定提交", "再核对看看", new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {
                dialog.dismiss();
                mGroupPresenter.completeMeterReadBatch(mBatchId);
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void getCompleteMeterBatch(int isFinish) {
        // Any value other than 1 leaves the flag and the button unchanged. On success, the posted
        // event tells subscribers listening for it to refresh their energy list.
        if (1 == isFinish) {
            MeterReadDetailGroupActivity.this.isFinish = true;
            mBtnComplete.setText("导出抄表记录");
            RxBus.getDefault().postEvent("rx_bus_refresh_meter_energy_list_event");
        }
    }


    /**
     * Both loading callbacks are left empty, so this screen shows no progress indicator for its
     * requests.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        if (mGroupPresenter != null) mGroupPresenter.onDestroy();
        ThreadUtil.close(); //停止线程池
        super.onDestroy();
    }
}
