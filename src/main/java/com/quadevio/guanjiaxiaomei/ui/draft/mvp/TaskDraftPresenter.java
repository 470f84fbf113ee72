/*
 * Sends saved drafts to the server with Volley POST requests and reports each outcome to a
 * DraftView. Task drafts go through addBizLabel, which posts the chosen labels first and only on a
 * success code rebuilds the draft's saved parameters, adds check items and calls uploadTask
 * against the draft's saved URL. Device drafts are posted directly by uploadDraftDevice. A
 * successful upload asks the view to delete the draft by its key; a failed one shows an error
 * through the view or a toast.
 */
package com.quadevio.guanjiaxiaomei.ui.draft.mvp;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.HashMap;
import java.util.Map;

public class TaskDraftPresenter implements IPresenter {
    private DraftView mDraftView;
    public TaskDraftPresenter(DraftView draftView) {
        mDraftView = draftView;
    }

    /**
     * The key identifies the local draft and is passed through to uploadTask so the view can
     * remove the right entry after the second request succeeds.
     */
    public void addBizLabel(final DraftListActivity act, final DraftTaskVO task, final long key) {
        Map<String, String> map = new HashMap<>(5);
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        map.put("bizId", String.valueOf(task.draftId));
        map.put("bizType", task.bizType);
        map.put("operateType", task.operateType);
        map.put("labels", task.getCheckLabelStr());
        // The label group is filled with the same operateType value as operateType itself.
        map.put("labelGroup", task.operateType);

        VolleyManager.RequestPost(StringUtils.url("label/addBizLabel.do"),
                "add_biz_label", map, new VolleyInterface(act) {
            @Override
            public void onMySuccess(String response) {
                Result<Boolean> result = GsonUtils.parse(response, new TypeToken<Result<Boolean>>() { }.getType());
                if (StringUtils.isResponseOK(result.code)) {
                    // The task's saved post parameters are stored as a JSON object string and
                    // parsed back into a fresh map for the upload request.
                    Map<String, String> map = GsonUtils.parse(task.postParams, new TypeToken<Map<String, String>>() { }.getType());

                    String checkItem = task.getCheckStandardJson();
                    if (StringUtils.isNotEmpty(checkItem))
                        map.put("checkItems", checkItem);

                    uploadTask(act, task.postUrl, map, task.remoteImg, key);
                } else {
                   mDraftView.showError("", result.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                // Network failures show a fixed connection message instead of the Volley error
                // text, which is only logged.
                mDraftView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }

    /**
     * 上传任务草稿
     */
    public void uploadTask(final DraftListActivity act, String postUrl, Map<String, String> map,
                           String remoteImg, final long key) {
        // 任务上传时添加上传成功后返回的图片列表
        if (!"[]".equals(remoteImg) && StringUtils.isNotEmpty(remoteImg))
            map.put("images", remoteImg);
        // Callers pass a map that this method adds images to, so the caller's map is changed.
        L.e("draft_task_upload", "接口地址: " + postUrl + " ," + " 上传后图片地址: " + remoteImg);
        VolleyManager.RequestPost(postUrl, "post_upload_draft_task", map, new VolleyInterface(act) {
            @Override
            public void onMySuccess(String response) {
                Result result = GsonUtils.parse(response, new TypeToken<Result>() { }.getType());
                // A response code of "000094" is handled the same as a success code, so the draft
                // is removed in that case as well.
                if (StringUtils.isResponseOK(result.code) || "000094".equals(result.code)) {
                    mDraftView.uploadSuccessDeleteByKey(key, false);
                } else {
                    T.showShort(result.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Unlike addBizLabel, transport errors here are routed to ErrorHandler with the
                // view.
                ErrorHandler.handleError(mDraftView, error);
            }
        });
    }

    /**
     * 绑定设备草稿提交
     */
    public void uploadDraftDevice(final DraftListActivity act, DraftDeviceVO device, String remoteImg, final long key) {
        // Images are added only when remoteImg is non-empty and not "[]", so a draft whose uploads
        // returned an empty JSON array posts without an images field.
        Map<String, String> params = GsonUtils.parse(device.postParams,
                new TypeToken<Map<String, String>>() { }.getType());

        if (StringUtils.isNotEmpty(remoteImg) && !"[]".equals(remoteImg))
            params.put("images", remoteImg);

        VolleyManager.RequestPost(device.postUrl, "post_draft_devcie", params, new VolleyInterface(act) {
            @Override
            public void onMySuccess(String response) {
                // The draft is deleted only when the response body carries a success code.
                Result result = GsonUtils.parse(response, new TypeToken<Result>() { }.getType());
                if (StringUtils.isResponseOK(result.code)) {
                    // The view is told false for isAllComplete, leaving any all-done check to the
                    // view.
                    mDraftView.uploadSuccessDeleteByKey(key, false);
                } else {
                    mDraftView.showError("", result.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ErrorHandler.handleError(mDraftView, error);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
