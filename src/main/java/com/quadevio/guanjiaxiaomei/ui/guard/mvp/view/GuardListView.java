/*
 * Callback through which a guard list screen receives one Page of GuardHomeVO entries, alongside
 * the callbacks ILCEView declares.
 */
package com.quadevio.guanjiaxiaomei.ui.guard.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;

public interface GuardListView extends ILCEView {
    void getGuardList(Page<GuardHomeVO> guardHomeVOPage);
}
