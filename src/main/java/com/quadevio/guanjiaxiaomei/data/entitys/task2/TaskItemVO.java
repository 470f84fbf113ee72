/*
 * Carries one task list item: identifiers, display strings, urgency and status, executor, blade
 * and image lists, comment and like counters, and a checked flag for selection. Every field except
 * hasChecked is public. Callers can therefore read and write most fields directly or through the
 * matching getter and setter pairs, which only return or assign the field without checks or
 * copies. An item is either built empty and filled afterwards, or filled at once by the
 * all-argument constructor.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.util.List;

public class TaskItemVO {
    /**
     * A boxed Long, so id can be null and getId may return null, while bizId below is a primitive
     * long that defaults to 0.
     */
    public Long id;
    public long bizId;
    public String backgroundColor;
    public String bizType;
    public String content;
    /**
     * Kept as an int rather than a boolean; the class stores any value as given and attaches no
     * meaning to it.
     */
    public int isUrgent;
    public String prefixContent;
    public String publishInfo;
    public String status;
    public String statusName;

    /**
     * The three lists are stored by reference, so later changes made through the caller's list
     * also show up in this item.
     */
    public List<TaskExeVO> executorList;

    public List<TaskBlade> bladeList;

    public List<String> imageList;

    public String qualityCheckResultStarImage;

    /**
     * The counters start at 0 on the no-argument path, and negative values are accepted because
     * nothing checks them.
     */
    public int commentCount;
    public int likeCount;

    public boolean hasComment;

    public String processInfo;

    /**
     * The only private field. It starts false and can be reached only through getHasChecked,
     * setHasChecked or the full constructor.
     */
    private boolean hasChecked = false;

    public TaskItemVO() {
    }

    /**
     * Assigns all nineteen arguments in field declaration order, with hasChecked last; no argument
     * is validated or copied.
     */
    public TaskItemVO(Long id, long bizId, String backgroundColor, String bizType, String content, int isUrgent, String prefixContent, String publishInfo, String status, String statusName, List<TaskExeVO> executorList, List<TaskBlade> bladeList, List<String> imageList, String qualityCheckResultStarImage, int commentCount, int likeCount, boolean hasComment, String processInfo, boolean hasChecked) {
        this.id = id;
        this.bizId = bizId;
        this.backgroundColor = backgroundColor;
        this.bizType = bizType;
        this.content = content;
        this.isUrgent = isUrgent;
        this.prefixContent = prefixContent;
        this.publishInfo = publishInfo;
        this.status = status;
        this.statusName = statusName;
        this.executorList = executorList;
        this.bladeList = bladeList;
        this.imageList = imageList;
        this.qualityCheckResultStarImage = qualityCheckResultStarImage;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.hasComment = hasComment;
        this.processInfo = processInfo;
        this.hasChecked = hasChecked;
    }

    /**
     * Returns the private flag; after construction, only setHasChecked changes it.
     */
    public boolean getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public String getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(String processInfo) {
        this.processInfo = processInfo;
    }

    public boolean getHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Plain assignment, so adding a like means reading getLikeCount, adding one and setting the
     * result, and these steps are not atomic.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getQualityCheckResultStarImage() {
        return qualityCheckResultStarImage;
    }

    public void setQualityCheckResultStarImage(String qualityCheckResultStarImage) {
        this.qualityCheckResultStarImage = qualityCheckResultStarImage;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<TaskBlade> getBladeList() {
        return bladeList;
    }

    public void setBladeList(List<TaskBlade> bladeList) {
        this.bladeList = bladeList;
    }

    public List<TaskExeVO> getExecutorList() {
        return executorList;
    }

    public void setExecutorList(List<TaskExeVO> executorList) {
        this.executorList = executorList;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPublishInfo() {
        return publishInfo;
    }

    public void setPublishInfo(String publishInfo) {
        this.publishInfo = publishInfo;
    }

    public String getPrefixContent() {
        return prefixContent;
    }

    public void setPrefixContent(String prefixContent) {
        this.prefixContent = prefixContent;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the primitive long, so an item that was never filled reports 0 instead of null,
     * unlike getId.
     */
    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
