/*
 * View contract with loading callbacks that receives one page of HomeNoticeVO notices from
 * GongGaoPresenter.
 */
package com.quadevio.guanjiaxiaomei.ui.message.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;

public interface GongGaoView extends ILCEView{
    void getNoticeList(Page<HomeNoticeVO> noticeList);
}
