/*
 * Holds one task-type draft: its identity (id, userId, zoneId), the task fields the user edited,
 * the request to submit later (postUrl, postParams, images, remoteImg), and the check items and
 * labels. convertShowVO turns it into a DraftListItem for the list. getCheckLabelStr and
 * getCheckStandardJson serialize the selected labels and check items to JSON through GsonUtils. As
 * a ConvertInte, it is also Serializable.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.draft;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftTaskVO implements ConvertInte{

    /**
     * Both flags start false, and the full constructor sets them from its arguments.
     */
    public boolean isLeaveMsg = false;
    public boolean isSaveDraft = false;

    /*自增长主键id*/
    public Long id;
    //用户userId
    public int userId;
    //小区zoneId
    public int zoneId;

    /*task类字段*/
    //当前任务id
    public long draftId;
    //当前任务type
    public String bizType;
    //本次操作的名字
    public String operateType;
    //当前任务名称
    public String content;
    //检查结果
    public String checkResult;
    //用户输入的内容
    public String inputContent;
    //草稿时间
    public long draftTime;

    // 提交的数据
    public String postUrl;
    public String postParams;
    public List<String> images;
    public String remoteImg;
    public List<CheckItemVO> checkItemList;
    public List<CheckLabel> checkLabels;

    public String label;

    public DraftTaskVO() {
    }

    /**
     * Stores every argument as passed, and the lists are kept by reference without copying. The
     * argument order differs from the declaration order: isLeaveMsg and isSaveDraft come after
     * draftTime, so check positions when adding fields.
     */
    public DraftTaskVO(Long id, int userId, int zoneId, long draftId, String bizType, String operateType, String content, String checkResult, String inputContent, long draftTime, boolean isLeaveMsg, boolean isSaveDraft, String postUrl, String postParams, List<String> images, String remoteImg, List<CheckItemVO> checkItemList, List<CheckLabel> checkLabels, String label) {
        this.id = id;
        this.userId = userId;
        this.zoneId = zoneId;
        this.draftId = draftId;
        this.bizType = bizType;
        this.operateType = operateType;
        this.content = content;
        this.checkResult = checkResult;
        this.inputContent = inputContent;
        this.draftTime = draftTime;
        this.isLeaveMsg = isLeaveMsg;
        this.isSaveDraft = isSaveDraft;
        this.postUrl = postUrl;
        this.postParams = postParams;
        this.images = images;
        this.remoteImg = remoteImg;
        this.checkItemList = checkItemList;
        this.checkLabels = checkLabels;
        this.label = label;
    }

    /**
     * 对应草稿列表的展示
     */
    @Override
    public DraftListItem convertShowVO(long idAutoKey) {
        DraftListItem draft = new DraftListItem();

        // The list row's own key comes from the caller, and this draft's id becomes the row's
        // draftId. this.id is unboxed here, so it must be set before calling.
        draft.setId(idAutoKey);
        draft.setDraftId(this.id);
        //通用设置区域
        draft.tBizId = this.draftId;
        // Marks the row as TASK_TYPE (1), which DraftListItem.toString checks to print the task
        // form.
        draft.setDraftType(DraftType.TASK_TYPE);
        draft.tTaskContent = this.content;

        //草稿列表展示区域
        draft.tBizType = this.bizType;
        draft.tTaskContent = this.content;
        draft.mTime = this.draftTime;
        draft.tInputContent = this.inputContent;

        draft.tLabel = this.label;
        // The row shares this draft's images list object rather than a copy.
        draft.images = this.images;

        //设置 本次操作的名字
        StringBuilder sb = new StringBuilder("操作");
        // Builds the operation label. With operateType "完成" and checkResult "合格" it yields
        // "操作：完成检查结果：合格。", and with an empty checkResult it yields only "操作：完成". A null
        // operateType appends the text "null".
        sb.append("：").append(this.operateType);
        sb.append(StringUtils.isNotEmpty(this.checkResult) ? "检查结果：" : "");
        sb.append(StringUtils.isNotEmpty(this.checkResult) ? this.checkResult : "");
        sb.append(StringUtils.isNotEmpty(this.checkResult) ? "。" : "");

        draft.mOperateName = sb.toString();

        return draft;
    }

    /**
     * Returns "" only when checkLabels is null. Otherwise it collects the text of each label whose
     * isChecked equals 1 and serializes that list, so a non-null list with nothing checked still
     * goes to GsonUtils.toJson as an empty list.
     */
    public String getCheckLabelStr() {
        String result = "";
        if (this.checkLabels != null) {
            List<String> labels = new ArrayList<>(checkLabels.size());
            for (CheckLabel lab : checkLabels) {
                if (lab.isChecked == 1) {
                    labels.add(lab.text);
                }
            }
            result = GsonUtils.toJson(labels);
        }
        return result;
    }

    /**
     * Returns "" when checkItemList is null or empty. Otherwise it keeps the items whose checked
     * is non-null and at least 0 and serializes those whole objects; for example, checked values
     * null, -1, 0 and 2 keep the last two.
     */
    public String getCheckStandardJson() {
        String result = "";
        if (this.checkItemList != null && this.checkItemList.size() > 0) {
            List<CheckItemVO> checkItems = new ArrayList<>(checkItemList.size());
            for (CheckItemVO item : checkItemList) {
                // The null test must come first, because comparing a null checked with -1 would
                // unbox null and throw a NullPointerException.
                if (item.checked != null && item.checked > -1) {
                    checkItems.add(item);
                }
            }
            result = GsonUtils.toJson(checkItems);
        }
        return result;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<CheckLabel> getCheckLabels() {
        return checkLabels;
    }

    public void setCheckLabels(List<CheckLabel> checkLabels) {
        this.checkLabels = checkLabels;
    }

    public List<CheckItemVO> getCheckItemList() {
        return checkItemList;
    }

    public void setCheckItemList(List<CheckItemVO> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public String getRemoteImg() {
        return remoteImg;
    }

    public void setRemoteImg(String remoteImg) {
        this.remoteImg = remoteImg;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPostParams() {
        return postParams;
    }

    public void setPostParams(String postParams) {
        this.postParams = postParams;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    /**
     * The boolean accessors use the getIsX/setIsX pattern rather than isX.
     */
    public boolean getIsSaveDraft() {
        return isSaveDraft;
    }

    public void setIsSaveDraft(boolean isSaveDraft) {
        this.isSaveDraft = isSaveDraft;
    }

    public boolean getIsLeaveMsg() {
        return isLeaveMsg;
    }

    public void setIsLeaveMsg(boolean isLeaveMsg) {
        this.isLeaveMsg = isLeaveMsg;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getDraftId() {
        return this.draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
