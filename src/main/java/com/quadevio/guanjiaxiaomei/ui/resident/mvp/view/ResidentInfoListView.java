/*
 * Declares two view callbacks: one receives the zone's user info object, and one receives a list
 * of user search results.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserSearchVO;

import java.util.List;

public interface ResidentInfoListView extends ILCEView{

    void getZoneUserInfoList(UserInfoVO userInfoVO);

    void searchZoneUserInfoList(List<UserSearchVO> searchVO);
}
