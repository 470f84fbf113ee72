/*
 * Defines the callbacks, added to LabelView, through which the task-completion presenter reports
 * submit and label-add outcomes.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic.mvp.view;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.LabelView;

public interface TaskCompView extends LabelView {
    /**
     * 审核提交后的结果
     * @param result
     * @param isRefresh
     */
    void submit2ServerResult(boolean result, int isRefresh);
    /**
     * Called only when the reply code passes isResponseOK, and receives the whole parsed Result.
     */
    void addBizLabelResult(Result<Boolean> result);
}
