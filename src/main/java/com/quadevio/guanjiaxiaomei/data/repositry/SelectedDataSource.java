/*
 * Supplies the pick lists used by selection screens through SelectedApi: approvers, score items
 * and levels, departments, score detail, and people for a role. Every method forwards to the
 * shared proxy and unwraps the reply with HttpBaseAction into its payload type.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.SelectedApi;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreLevelVo;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.ProjectPeopleVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SelectedDataSource {

    /**
     * Built once from the HttpEngine singleton at class initialization and shared by every call.
     */
    private static SelectedApi mSelectedApi = HttpEngine.getInstance().create
            (SelectedApi.class);

    /**
     * The private constructor keeps callers on getInstance.
     */
    private SelectedDataSource() {
    }

    public static SelectedDataSource getInstance() {
        return SelectedDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * 选择审批人
     *
     * @param zoneId
     * @param filter
     * @param categoryIdStr
     * @return
     */
    public Observable<List<PersonDepart>> getPersonByAporoval(Integer zoneId, String filter, String categoryIdStr) {
        // filter and categoryIdStr are strings passed as given; the reply is a list of
        // PersonDepart.
        return mSelectedApi.getPersonByAporoval(zoneId, filter, categoryIdStr)
                .flatMap(new HttpBaseAction<List<PersonDepart>>());
    }

    /**
     * 获取评分项和评分等级
     *
     * @param zoneId
     * @return
     */
    public Observable<ScoreLevelVo> getScoreLevel(int zoneId) {
        // Score items and their levels arrive together in one ScoreLevelVo for the zone.
        return mSelectedApi.getScoreLevel(zoneId).flatMap(new HttpBaseAction<ScoreLevelVo>());
    }

    /**
     * 获取维修订单部门列表
     *
     * @return
     */
    public Observable<List<DepartmentVO>> getDepartments(int zoneId) {
        // The departments are fetched per zone and returned as a list of DepartmentVO.
        return mSelectedApi.getDepartments(zoneId).flatMap(new HttpBaseAction<List<DepartmentVO>>());
    }
    /**
     * 评分详情
     * @return
     */
    public Observable<ScoreDetailVO> getScoreDetail(int id) {
        // id selects one score record.
        return mSelectedApi.getScoreDetail(id).flatMap(new HttpBaseAction<ScoreDetailVO>());
    }

    /**
     * 选择负责人
     * @param params
     * @return
     */
    public Observable<List<ProjectPeopleVO>> getSelectedUser(Map<String, String> params) {
        // The params map is sent unchanged and its keys decide which people are listed.
        return mSelectedApi.getSelectedUser(params).flatMap(new HttpBaseAction<List<ProjectPeopleVO>>());
    }

    /**
     * Lazy holder: INSTANCE is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SelectedDataSource INSTANCE = new SelectedDataSource();
    }
}
