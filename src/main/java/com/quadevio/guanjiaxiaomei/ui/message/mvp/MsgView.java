/*
 * View contract with loading callbacks that receives a list of NoticeVO notices from MsgPresenter.
 */
package com.quadevio.guanjiaxiaomei.ui.message.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;

import java.util.List;

public interface MsgView extends ILCEView{
    void getNotice(List<NoticeVO> noticeList);
}
