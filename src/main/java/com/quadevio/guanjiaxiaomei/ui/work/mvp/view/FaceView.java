/*
 * Callbacks for the face attendance screen: ILCEView's loading and error hooks, plus one result
 * callback for each of FacePresenter's two requests.
 */
package com.quadevio.guanjiaxiaomei.ui.work.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

public interface FaceView extends ILCEView {

    // 获取线上部分人员
    void getFaceSetList(List<FaceSetVO> faceSets);

    // 提交考勤结果
    void batchAttendanceResult(Result result);
}
