/*
 * Shows locally saved drafts in a list and lets the user upload or delete one draft, or upload all
 * of them one after another. Each upload first checks whether the draft's images already have
 * server paths. If they do not, it posts the images through the base class, whose callbacks
 * submitData2Server and submitDataFileNotExist re-enter uploadDraft for the data step. The
 * presenter then sends the data and reports back through uploadSuccessDeleteByKey or showError.
 * mDraftList is the shared in-memory copy of the stored drafts: a success removes the item both
 * here and in the database, and upload-all always takes the next item from index 0.
 */
package com.quadevio.guanjiaxiaomei.ui.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftListItem;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftMapVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.draft.adapter.DraftAdapter;
import com.quadevio.guanjiaxiaomei.ui.draft.mvp.DraftView;
import com.quadevio.guanjiaxiaomei.ui.draft.mvp.TaskDraftPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务草稿列表
 */
public class DraftListActivity extends BasePicActivity2 implements DraftView {

    @BindView(R.id.lv_draft_list) ListView mListView;
    @BindView(R.id.ll_draft_empty) LinearLayout mLlDraftEmpty; //无草稿提示
    @BindView(R.id.header_right) TextView mHeaderRight; //头部右侧按钮
    private DraftDbManager mDbManager;
    /**
     * Loaded once in onCreate. Each successful upload or delete removes the matching item here as
     * well as in the database.
     */
    private List<DraftListItem> mDraftList; //任务草稿数据列
    private TaskDraftPresenter mDraftPersenter;
    private DraftAdapter mDraftAdapter;
    private SimpleDateFormat mDateFormat;
    /**
     * Keyed as draftId, underscore, draft type; for example, draftId 42 of a device draft gives
     * 42_2. Each upload pass stores the draft's local image list here, and a success or delete
     * removes the entry.
     */
    private Map<String, List<String>> waitUploadLocalImages = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_draft_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("草稿箱");
        mDraftPersenter = new TaskDraftPresenter(this);
        mDbManager = DraftDbManager.init();
        mDraftList = mDbManager.queryDraftList();
        mDraftAdapter = new DraftAdapter(this);
        mListView.setAdapter(mDraftAdapter);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The adapter is already created a few lines above, so initViews skips its null branch and
        // only hands the adapter the data.
        initViews();
        mDraftAdapter.setOnButtonClickListener(new DraftAdapter.OnButtonClickListener() {
            @Override
            public void clickUploadByKey(long key) {
                if (App.getApp().isNetworkConnected()) {
                    // For a single upload, isUploadAll is false, so success or failure only shows
                    // a message and does not move on to other drafts.
                    isUploadAll = false; //单个上传
                    uploadDraft(getDraftByKey(key));
                    showLoading();
                } else {
                    T.showShort("请打开您的网络");
                }
            }

            @Override
            public void clickDeleteByKey(long key) {
                showDelConfirmDialog(key);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DraftListItem draftItem = mDraftAdapter.getItem(position);
                if (null == draftItem) {
                    return;
                }
                // Only draftType 1 (task detail drafts) opens a screen; taps on other draft types
                // do nothing. The task key joins tBizType and tBizId with a plus sign.
                if (1 == draftItem.draftType) {//任务详情草稿箱
                    String taskKey = new StringBuilder(draftItem.tBizType).append("+").append(draftItem.tBizId).toString();
                    TaskDetailActivity.navTo(DraftListActivity.this,
                            new TaskIntent(draftItem.tBizId, draftItem.tBizType, taskKey));
                }
            }
        });
    }

    /**
     * 删除草稿确认
     *
     */
    private void showDelConfirmDialog(final long key) {
        DialogHelper.showBaseDialog(DraftListActivity.this, "确认", "确认删除", "确认", "取消",
                new TianLuoDialog.OnButtonClickListener() {
                    @Override
                    public void clickConfirm(TianLuoDialog dialog) {
                        dialog.dismiss();
                        isUploadAll = false; //单个删除
                        // Deletion reuses the success path. Passing true only switches the toast
                        // to the delete message, and isUploadAll is reset first so no further
                        // uploads start.
                        uploadSuccessDeleteByKey(key, true); //删除草稿
                    }

                    @Override
                    public void clickCancel(TianLuoDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (null != mDraftList && mDraftList.size() > 0) {
            mHeaderRight.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mLlDraftEmpty.setVisibility(View.GONE); //无草稿提示信息消失
            // The header button shows the remaining count, so three drafts give 全部上传(3). The
            // button and the list are hidden when the list is null or empty.
            mHeaderRight.setText("全部上传(" + mDraftList.size() + ")");
            if (mDraftAdapter == null) {
                mDraftAdapter = new DraftAdapter(this); //任务草稿适配器
                mListView.setAdapter(mDraftAdapter);
            }
            mDraftAdapter.setData(mDraftList); //任务草稿数据
        } else { //无草稿提示信息
            mHeaderRight.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mLlDraftEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAllHasPost, View v) {
                // Forwards image-item taps to the base-class handler with type 1 and the inherited
                // image adapter.
                initClickImgListener(position, isAllHasPost, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    public void submitDataFileNotExist(int key) {
        //文件不存在
        mDbManager.uploadImgSuccessClearImg((long) key); //删除草稿中图片信息
        uploadDraft(getDraftByKey((long) key));
    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // When getServerPathJson returns a non-empty value for this key, the draft's local image
        // record is cleared before uploadDraft runs the data step again by key.
        if (!StringUtils.isEmpty(getServerPathJson(key))) {
            //文件已经上传过
            mDbManager.uploadImgSuccessClearImg((long) key); //删除草稿中图片信息
        }

        //提交其他数据
        uploadDraft(getDraftByKey((long) key));
    }

    /**
     * 上传草稿信息(分为设备草稿与任务详情草稿)
     *
     * @param draft
     */
    private void uploadDraft(DraftListItem draft) {
        if (draft != null) {
            // draftType 1 is a task draft and 2 a device draft; any other value, or a null draft,
            // does nothing. draftId selects the database row, while id is the list key passed on
            // to the callbacks.
            switch (draft.draftType) {
                case 1:
                    uploadDraftTask(draft.draftId, draft.id);
                    break;
                case 2:
                    uploadDraftDevice(draft.draftId, draft.id);
                    break;
            }
        }
    }

    /**
     * 上传草稿设备
     *
     * @param key
     */
    private void uploadDraftDevice(long key, long draftId) {
        DraftDeviceVO uploadDraft = mDbManager.queryDraftDeviceByKey(key);

        if (uploadDraft != null) {

            String waitId = key + "_" + 2;
            waitUploadLocalImages.put(waitId, uploadDraft.images);

            //已上传的图片
            String remoteImg = getServerPathJson((int) draftId);
            // Images are posted only when there are no server paths yet and there are local
            // images. Otherwise the presenter uploads the device with whatever server path JSON
            // was found, even an empty one.
            if (StringUtils.isEmpty(remoteImg) && null != uploadDraft.images && uploadDraft.images
                    .size() > 0) {
                //need upload image
                String img_url = StringUtils.getUploadImgURL();
                postImage(img_url, uploadDraft.images, (int) draftId, null);
            } else {//任务草稿箱设备上传
                mDraftPersenter.uploadDraftDevice(this, uploadDraft, remoteImg, draftId);
            }
        }
    }

    /**
     * 上传草稿任务(Task - 任务详情)
     *
     * @param key
     */
    private void uploadDraftTask(long key, long draftId) {
        DraftTaskVO uploadTask = mDbManager.queryDraftTaskByKey(key);
        if (uploadTask != null) {
            String waitId = key + "_" + 1;
            waitUploadLocalImages.put(waitId, uploadTask.images);

            uploadTask.remoteImg = getServerPathJson((int) draftId);
            if (StringUtils.isEmpty(uploadTask.remoteImg) && null != uploadTask.images && uploadTask.images
                    .size() > 0) {
                String img_url = StringUtils.getUploadImgURL();
                postImage(img_url, uploadTask.images, (int) draftId, null);
            } else {
                // A task draft with checked labels goes through addBizLabel instead of the task
                // upload. Without labels, the stored postParams JSON is parsed into a string map
                // and sent to postUrl.
                if (StringUtils.isNotEmpty(uploadTask.getCheckLabelStr())) {
                    mDraftPersenter.addBizLabel(this, uploadTask, draftId);
                } else {//任务草稿上传
                    Map<String, String> map = (Map<String, String>) GsonUtils.parse(uploadTask.postParams, new TypeToken<Map<String, String>>() {
                    }.getType());
                    String checkItem = uploadTask.getCheckStandardJson();
                    if (StringUtils.isNotEmpty(checkItem)) {
                        // checkItems and exeTime are added on top of the saved parameters and
                        // replace any keys with the same name; exeTime is the draft time formatted
                        // as yyyy-MM-dd HH:mm:ss.
                        map.put("checkItems", checkItem);
                    }
                    map.put("exeTime", mDateFormat.format(uploadTask.draftTime));
                    mDraftPersenter.uploadTask(this, uploadTask.postUrl, map, uploadTask.remoteImg, draftId);
                }
            }
        }
    }

    /**
     * True while an upload-all run is active. A success then moves on to the next draft, and
     * errors after the first one are only logged.
     */
    private boolean isUploadAll = false; //是否全部上传
    /**
     * Counts errors seen while isUploadAll is true; showError shows a toast only when the count
     * equals 1.
     */
    int showMesCount = 0;

    @OnClick(R.id.header_right)
    public void clickUploadDraftAll(View v) {
        if (App.getApp().isNetworkConnected()) {
            if (null != mDraftList && mDraftList.size() > 0) {
                isUploadAll = true; //全部上传
                showLoading();
                // Only the first draft is started here. Each success callback starts the next one
                // from index 0, so drafts upload one at a time in list order.
                uploadDraft(mDraftList.get(0));
            }
        } else {
            T.showShort("请打开您的网络");
        }
    }

    /**
     * 上传成功或删除后,移除草稿(删除数据库数据、刷新列表)
     *
     * @param key
     */
    @Override
    public void uploadSuccessDeleteByKey(long key, boolean clearImgFile) {
        hideLoading();
        // A key that is not in the list skips removal but still refreshes the views and shows the
        // finish message.
        DraftMapVO uploadDraft = getDraftByKey(key);
        if (null != uploadDraft) {
            mDraftList.remove(uploadDraft);
            mDbManager.deleteDraft(key);//删除数据库信息
            RxBus.getDefault().postEvent("rx_bus_insert_or_del_draft_item_event", false); //刷新草稿信息
            //移除待上传图片记录
            if (waitUploadLocalImages.size() > 0) {
                String waitId = uploadDraft.draftId + "_" + uploadDraft.draftType;
                waitUploadLocalImages.remove(waitId);
            }
        }
        initViews(); //刷新视图
        // In upload-all, the list shrinks by one on each success, so index 0 is the next pending
        // draft. When the list is empty, the toast shows and the screen closes.
        if (isUploadAll) {//全部上传，任务没有完全上传完毕
            if (mDraftList.size() > 0) {
                uploadDraft(mDraftList.get(0));
            } else {
                T.showShort(clearImgFile ? "删除成功" : "上传完成");
                hideLoading();
                finishAnim(true);
            }
        } else {
            hideLoading();
            T.showShort(clearImgFile ? "删除成功" : "上传完成");
        }
    }

    /**
     * 通过草稿id 找草稿item
     *
     * @param key
     * @return
     */
    private DraftListItem getDraftByKey(long key) {
        DraftListItem find = null;
        // Linear search by list id. It returns null when nothing matches, which uploadDraft and
        // uploadSuccessDeleteByKey treat as nothing to do.
        for (DraftListItem item : mDraftList) {
            if (item.id == key) {
                find = item;
                break;
            }
        }
        return find;
    }

    @Override
    protected void onDestroy() {
        mDraftPersenter.onDestroy();
        hideLoading();
        mDbManager = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported under the same local class name, so the two calls pair up.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    public void showError(String code, String message) {
        hideLoading();
        // During upload-all, only the first error shows a toast and later ones go to the log. The
        // failed draft stays in the list, and no next upload is started.
        if (isUploadAll) {
            showMesCount++;
            if (1 == showMesCount) {
                T.showShort(message);
            } else {
                L.e("草稿箱上传: " + message);
            }
        } else {
            T.showShort(message);
        }
    }
}
