/*
 * Check detail view that receives the detail and top sections as CheckDetailVO, plus a deletion
 * result paired with the deleted item ID.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.quality.CheckDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface CheckDetailView extends QualityCanDoView {

    void clearList();

    void getCheckEventDetail(CheckDetailVO checkEventDetails);

    void getCheckDetailTop(CheckDetailVO checkDetailVO);

    void delCheckItemById(Result<Boolean> result, long checkItemIds);
}
