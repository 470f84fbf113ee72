/*
 * Gathers the data of one task detail. This covers identifiers and type title, the DetailTopVO
 * header, per-type TaskUniqueInfo blocks, check items, extra data, the quality result, a follow
 * value, adjustments, messages, operate buttons, work options, and an evaluation with label and
 * tip. Every field is public, and each getter and setter only returns or assigns its field, so
 * direct access and accessors always see the same value. An object is filled field by field after
 * the no-argument constructor, or at once through the nineteen-argument constructor; nothing is
 * validated or copied.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailVO {

    /**
     * id and detailId are boxed Longs and may be null; getId and getDetailId pass that null
     * straight through.
     */
    public Long id;
    public String onlyKey;
    public Long detailId;
    public String detailType;
    public String detailTypeTitle;
    public DetailTopVO workDetailMain;
    /**
     * Holds any number of TaskUniqueInfo blocks, and each one names its kind through its own type
     * string.
     */
    public List<TaskUniqueInfo> bizDetailUniqueInfo;
    /**
     * Each CheckItemVO carries a nullable Integer checked, so code walking this list must allow
     * checked to be null for any item.
     */
    public List<CheckItemVO> checkItemList;
    public TaskDetailExtra extraData;
    public QualityCheckResult qualityCheckResult;
    /**
     * An int, not a boolean; the class stores whatever value is set.
     */
    public int isFollowed;
    public AdjustInfoVO adjustInfo;
    /**
     * Declared as the concrete ArrayList rather than List, so setMsgInfoList and the constructor
     * accept only an ArrayList or a subclass of it.
     */
    public ArrayList<MsgInfoVo> msgInfoList;
    public List<KvVO> operateButtonList;
    public List<WorkOptionsVo> workOptionDTOS;
    /**
     * A primitive flag that is false until set. It is independent of workEvaluateDTO, which can be
     * null even when this flag is true, because nothing links the two.
     */
    public boolean hasEvaluate;
    public WorkEvaluateDTO workEvaluateDTO;
    public String label;
    public String oweTip;

    public String getOweTip() {
        return oweTip;
    }

    public void setOweTip(String oweTip) {
        this.oweTip = oweTip;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public WorkEvaluateDTO getWorkEvaluateDTO() {
        return workEvaluateDTO;
    }

    public void setWorkEvaluateDTO(WorkEvaluateDTO workEvaluateDTO) {
        this.workEvaluateDTO = workEvaluateDTO;
    }

    public boolean getHasEvaluate() {
        return hasEvaluate;
    }

    public void setHasEvaluate(boolean hasEvaluate) {
        this.hasEvaluate = hasEvaluate;
    }

    public List<WorkOptionsVo> getWorkOptionDTOS() {
        return workOptionDTOS;
    }

    public void setWorkOptionDTOS(List<WorkOptionsVo> workOptionDTOS) {
        this.workOptionDTOS = workOptionDTOS;
    }

    public List<KvVO> getOperateButtonList() {
        return operateButtonList;
    }

    public void setOperateButtonList(List<KvVO> operateButtonList) {
        this.operateButtonList = operateButtonList;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's messages.
     */
    public ArrayList<MsgInfoVo> getMsgInfoList() {
        return msgInfoList;
    }

    public void setMsgInfoList(ArrayList<MsgInfoVo> msgInfoList) {
        this.msgInfoList = msgInfoList;
    }

    public AdjustInfoVO getAdjustInfo() {
        return adjustInfo;
    }

    public void setAdjustInfo(AdjustInfoVO adjustInfo) {
        this.adjustInfo = adjustInfo;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public QualityCheckResult getQualityCheckResult() {
        return qualityCheckResult;
    }

    public void setQualityCheckResult(QualityCheckResult qualityCheckResult) {
        this.qualityCheckResult = qualityCheckResult;
    }

    public TaskDetailExtra getExtraData() {
        return extraData;
    }

    public void setExtraData(TaskDetailExtra extraData) {
        this.extraData = extraData;
    }

    public List<CheckItemVO> getCheckItemList() {
        return checkItemList;
    }

    public void setCheckItemList(List<CheckItemVO> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public List<TaskUniqueInfo> getBizDetailUniqueInfo() {
        return bizDetailUniqueInfo;
    }

    public void setBizDetailUniqueInfo(List<TaskUniqueInfo> bizDetailUniqueInfo) {
        this.bizDetailUniqueInfo = bizDetailUniqueInfo;
    }

    public DetailTopVO getWorkDetailMain() {
        return workDetailMain;
    }

    public void setWorkDetailMain(DetailTopVO workDetailMain) {
        this.workDetailMain = workDetailMain;
    }

    public String getDetailTypeTitle() {
        return detailTypeTitle;
    }

    public void setDetailTypeTitle(String detailTypeTitle) {
        this.detailTypeTitle = detailTypeTitle;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getOnlyKey() {
        return onlyKey;
    }

    public void setOnlyKey(String onlyKey) {
        this.onlyKey = onlyKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Assigns all nineteen arguments in field declaration order; a null list argument stays null
     * rather than becoming empty.
     */
    public TaskDetailVO(Long id, String onlyKey, Long detailId, String detailType, String detailTypeTitle, DetailTopVO workDetailMain, List<TaskUniqueInfo> bizDetailUniqueInfo, List<CheckItemVO> checkItemList, TaskDetailExtra extraData, QualityCheckResult qualityCheckResult, int isFollowed, AdjustInfoVO adjustInfo, ArrayList<MsgInfoVo> msgInfoList, List<KvVO> operateButtonList, List<WorkOptionsVo> workOptionDTOS, boolean hasEvaluate, WorkEvaluateDTO workEvaluateDTO, String label, String oweTip) {
        this.id = id;
        this.onlyKey = onlyKey;
        this.detailId = detailId;
        this.detailType = detailType;
        this.detailTypeTitle = detailTypeTitle;
        this.workDetailMain = workDetailMain;
        this.bizDetailUniqueInfo = bizDetailUniqueInfo;
        this.checkItemList = checkItemList;
        this.extraData = extraData;
        this.qualityCheckResult = qualityCheckResult;
        this.isFollowed = isFollowed;
        this.adjustInfo = adjustInfo;
        this.msgInfoList = msgInfoList;
        this.operateButtonList = operateButtonList;
        this.workOptionDTOS = workOptionDTOS;
        this.hasEvaluate = hasEvaluate;
        this.workEvaluateDTO = workEvaluateDTO;
        this.label = label;
        this.oweTip = oweTip;
    }

    /**
     * Leaves every reference null, isFollowed at 0 and hasEvaluate false until setters or direct
     * field writes fill them.
     */
    public TaskDetailVO() {
    }
}
