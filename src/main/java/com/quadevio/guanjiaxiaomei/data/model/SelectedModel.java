/*
 * Forwards department, person, score and user-selection lookups to
 * SelectedDataSource.getInstance(). Most methods take the zone id from the caller. getSelectedUser
 * instead reads it from LoginUtils and packs all its values into a string map.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreLevelVo;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.ProjectPeopleVO;
import com.quadevio.guanjiaxiaomei.data.repositry.SelectedDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Selected screens: hands each call on to SelectedDataSource.
 */
public class SelectedModel {
    public Observable<List<DepartmentVO>> getDepartments(int zoneId) {
        return SelectedDataSource.getInstance().getDepartments(zoneId);
    }

    public Observable<List<PersonDepart>> getPersonByAporoval(Integer zoneId, String filter, String categoryIdStr) {
        return SelectedDataSource.getInstance().getPersonByAporoval(zoneId, filter, categoryIdStr);
    }

    public Observable<ScoreDetailVO> getScoreDetail(int id) {
        return SelectedDataSource.getInstance().getScoreDetail(id);
    }

    public Observable<ScoreLevelVo> getScoreLevel(int zoneId) {
        return SelectedDataSource.getInstance().getScoreLevel(zoneId);
    }

    public Observable<List<ProjectPeopleVO>> getSelectedUser(String filter, String categoryIdStr, int bizId) {
        // Every value is stored as a string; a bizId of 12 is sent as "12".
        Map<String, String> map = new HashMap<>();
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // A null filter or categoryIdStr is sent as an empty string, so all four keys are always
        // present; getPersonByAporoval passes these same values on without any check.
        map.put("filter", filter == null ? "" : filter);
        map.put("categoryIdStr", categoryIdStr == null ? "" : categoryIdStr);
        map.put("bizId", String.valueOf(bizId));
        return SelectedDataSource.getInstance().getSelectedUser(map);
    }
}
