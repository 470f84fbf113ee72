/*
 * Fetches and stores the task details that the home screen keeps in the local database, then
 * fetches their pictures. getCacheDetails posts the JSON from getMainCacheIds, with the current
 * zone id, to home/v4/batchDetail.do. It writes each returned TaskDetailVO through TaskDBManager
 * and then calls downloadDetailPic, which queues every picture URL that PicDBManager reports as
 * not cached. downPicUrl is the state these methods share: it holds the batch queued most
 * recently, and cancelDownloadPic, isDownloading and onDestroy act on that list. The view gets
 * showSuccess only when no picture is left to fetch; download progress goes to the caller's
 * DownloadListner.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.greendao.PicDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.CacheView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.down.DownloadListner;
import com.quadevio.guanjiaxiaomei.util.down.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 缓存管理者
 */
public class CachePresenter implements IPresenter {
    private CacheView mCacheView;
    private TaskDBManager mTaskDBManager;
    private PicDBManager mPicDBManager;
    private DownloadManager mDownloadManager;
    /**
     * Batch of picture URLs most recently handed to the download manager; it is replaced each time
     * downloadDetailPic finds pictures.
     */
    private List<String> downPicUrl = new ArrayList<>();

    public CachePresenter(CacheView v) {
        this.mCacheView = v;
        this.mTaskDBManager = TaskDBManager.init();
        this.mPicDBManager = PicDBManager.init();
        this.mDownloadManager = DownloadManager.getInstance();
    }

    /**
     * 首页缓存中的详情
     */
    public void getCacheDetails(final DownloadListner downloadListner) {
        // When this string is empty no request is sent, and neither the view nor the listener is
        // called.
        String jsonIds = mTaskDBManager.getMainCacheIds();
        if (StringUtils.isNotEmpty(jsonIds)) {
            Map<String, String> params = new HashMap<String, String>(1);
            params.put("needCacheDataJsonStr", jsonIds);
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            VolleyManager.RequestPost(StringUtils.url("home/v4/batchDetail.do"), "get_main_cache_details", params, new VolleyInterface(App.getApp()) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        Result<Map<String, TaskDetailVO>> root = GsonUtils.parse(result, new TypeToken<Result<Map<String, TaskDetailVO>>>() {
                        }.getType());
                        if (StringUtils.isResponseOK(root.code)) {
                            Map<String, TaskDetailVO> data = root.data;
                            // A successful answer with a null or empty map stores nothing, skips
                            // the picture step and reports nothing to the view.
                            if (data != null && data.size() > 0) {
                                int flag=0;
                                for (Map.Entry<String, TaskDetailVO> l : data.entrySet()) {
                                    TaskDetailVO taskDetailVO = l.getValue();
                                    // Each detail is stored under its map key, e.g. the entry "k1"
                                    // -> detail is inserted with onlyKey "k1".
                                    taskDetailVO.onlyKey = l.getKey();
                                    mTaskDBManager.insertTaskDetail(taskDetailVO);
                                    L.e("cache_test", "存成功第: " + flag++ + "条");
                                }
                                //收到了缓存详情就下载图片
                                downloadDetailPic(downloadListner);
                            }
                        } else {
                            mCacheView.showError("", root.msg);
                        }
                    } catch (Exception e) {
                        // Any exception thrown in the try block is reported as a parse error,
                        // including one from the inserts or the picture step.
                        e.printStackTrace();
                        mCacheView.showError("", "获取首页缓存详情失败,解析错误... ...");
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    mCacheView.showError("", "获取首页事务缓存失败..." + error.getMessage());
                }
            });
        }
    }

    /**
     * 下载详情的图片到本地
     */
    public void downloadDetailPic(DownloadListner downloadListner) {
        Set<String> urlSet = mPicDBManager.getNotCachePicList();
        if (urlSet != null && urlSet.size() > 0) {
            // The old list is cleared and the manager closed before the new batch is queued, so
            // downPicUrl holds only this batch.
            downPicUrl.clear();

            mDownloadManager.close();
            for (String s : urlSet) {
                downPicUrl.add(s);
                mDownloadManager.add(s, downloadListner);
            }
            mDownloadManager.download(downPicUrl);

        } else {
            // With nothing left to fetch, success is reported at once and the download manager is
            // not touched.
            mCacheView.showSuccess();
        }
    }

    /**
     * 不停止整个下载,暂停队列中的请求,已经在运行中的保持运行,直到结束(完成或者错误)
     */
    public void cancelDownloadPic() {
        if (mDownloadManager != null) {
            // Only the URLs in downPicUrl are passed to cancel, not every URL the manager knows.
            mDownloadManager.cancel(downPicUrl);
        }
    }

    /**
     * 从下载列表中移除url
     *
     * @param url
     */
    public void removeDownload(String url) {
        if (mDownloadManager != null) {
            mDownloadManager.remove(url);
        }
    }

    /**
     * 是否缓存中的事务需要下载图片
     */
    public boolean isDownloading() {
        // Returns false when there is no manager; otherwise the answer covers only the batch in
        // downPicUrl.
        return mDownloadManager != null ? mDownloadManager.isDownloading(downPicUrl) : false;
    }

    @Override
    public void onDestroy() {
        if (mDownloadManager != null) {
            // The batch is cancelled first and the manager closed after it.
            mDownloadManager.cancel(downPicUrl);
            mDownloadManager.close();
        }
    }
}
