/*
 * Callbacks through which a presenter hands a guard detail screen its base detail, one Page of
 * GuardCommVO entries and operation results, on top of the callbacks ILCEView declares.
 */
package com.quadevio.guanjiaxiaomei.ui.guard.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface GuardDetailView extends ILCEView {
    void getGuardBaseDetail(GuardDetailVO guardDetailVO);

    void getGuardCommList(Page<GuardCommVO> commVOPage);

    /**
     * Unlike operaCommResult, this callback also carries the isLocalAdd flag next to the Result.
     */
    void operaResult(Result result, boolean isLocalAdd);

    void operaCommResult(Result result);
}
