/*
 * Draft screen view: ILCEView callbacks plus removing an uploaded draft.
 */
package com.quadevio.guanjiaxiaomei.ui.draft.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

public interface DraftView extends ILCEView {
    void uploadSuccessDeleteByKey(long id, boolean isAllComplete);
}
