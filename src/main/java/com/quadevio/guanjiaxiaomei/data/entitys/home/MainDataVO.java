/*
 * Serializable home page payload: user name and subtitle, work status, notice count, banners,
 * frequently used menus, the cockpit summary, today's job tree, items to cache offline, and
 * notices. Besides plain getters and setters and a constructor that sets every field,
 * getHomeNoticesStr turns the notices into one display line each.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainDataVO implements Serializable {
    /**
     * 自增长id
     */
    public Long autuId;
    /**
     * 用户姓名
     */
    public String userName;
    /**
     * 副标题
     */
    public String subTitle;

    /**
     * 工作状态
     */
    public int workStatus;
    /**
     * 公告消息数目
     */
    public int noticeNum;
    /**
     * 董事长寄语等图片
     */
    public List<MainTopVO.BannerVO> banners;
    /**
     * 常用功能
     */
    public List<MenuVO> commonlyUsedFunctions;
    /**
     *  驾驶舱
     */
    public DayControlVO dcs;
    /**
     * 今天的工作，按照树结构组合
     */
    public List<MainTaskVo> jobContent;
    public List<MainCache> needCacheData;
    public List<HomeNoticeVO> notices;

    /**
     * Builds one line per notice, in list order, as the title, four spaces, then the date. For
     * example, title T and date D give "T    D". notices must be non-null, and each title must be
     * non-null because StringBuilder(String) rejects null; a null date is appended as "null".
     */
    public List<String> getHomeNoticesStr() {
        // Sized to notices.size() up front, so the list does not grow while it is filled.
        List<String> list = new ArrayList<>(notices.size());
        for(HomeNoticeVO n:notices){
            list.add(new StringBuilder(n.title).append("    ").append(n.date).toString());
        }
        return list;
    }

    public List<HomeNoticeVO> getNotices() {
        return this.notices;
    }
    public void setNotices(List<HomeNoticeVO> notices) {
        this.notices = notices;
    }
    public List<MainCache> getNeedCacheData() {
        return this.needCacheData;
    }
    public void setNeedCacheData(List<MainCache> needCacheData) {
        this.needCacheData = needCacheData;
    }
    public List<MainTaskVo> getJobContent() {
        return this.jobContent;
    }
    public void setJobContent(List<MainTaskVo> jobContent) {
        this.jobContent = jobContent;
    }
    public DayControlVO getDcs() {
        return this.dcs;
    }
    public void setDcs(DayControlVO dcs) {
        this.dcs = dcs;
    }
    public List<MenuVO> getCommonlyUsedFunctions() {
        return this.commonlyUsedFunctions;
    }
    public void setCommonlyUsedFunctions(List<MenuVO> commonlyUsedFunctions) {
        this.commonlyUsedFunctions = commonlyUsedFunctions;
    }
    public List<MainTopVO.BannerVO> getBanners() {
        return this.banners;
    }
    public void setBanners(List<MainTopVO.BannerVO> banners) {
        this.banners = banners;
    }

    public int getWorkStatus() {
        return this.workStatus;
    }
    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
    public int getNoticeNum() {
        return this.noticeNum;
    }
    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }
    public String getSubTitle() {
        return this.subTitle;
    }
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * autuId is a boxed Long, so this can return null before an id is set.
     */
    public Long getAutuId() {
        return this.autuId;
    }
    public void setAutuId(Long autuId) {
        this.autuId = autuId;
    }
    /**
     * Parameter order differs from field order: noticeNum comes before workStatus, and both are
     * int, so swapping them at a call site still compiles.
     */
    public MainDataVO(Long autuId, String userName, String subTitle, int noticeNum, int workStatus,
                      List<MainTopVO.BannerVO> banners, List<MenuVO> commonlyUsedFunctions, DayControlVO dcs, List<MainTaskVo> jobContent, List<MainCache> needCacheData,
                      List<HomeNoticeVO> notices) {
        this.autuId = autuId;
        this.userName = userName;
        this.subTitle = subTitle;
        this.noticeNum = noticeNum;
        this.workStatus = workStatus;
        this.banners = banners;
        this.commonlyUsedFunctions = commonlyUsedFunctions;
        this.dcs = dcs;
        this.jobContent = jobContent;
        this.needCacheData = needCacheData;
        this.notices = notices;
    }
    /**
     * Leaves every list null, so notices must be set before getHomeNoticesStr is called.
     */
    public MainDataVO() {
    }

}
