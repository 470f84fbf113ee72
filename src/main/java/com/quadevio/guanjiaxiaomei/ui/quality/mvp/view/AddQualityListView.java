/*
 * Loading/error view that can clear its list, receive pages of TaskItemVO, and get the
 * Result<Boolean> of addBizDataToQc.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface AddQualityListView extends ILCEView {

    void clearList();

    void getQualityList(Page<TaskItemVO> taskItemVOList);

    void addBizDataToQc(Result<Boolean> result);
}
