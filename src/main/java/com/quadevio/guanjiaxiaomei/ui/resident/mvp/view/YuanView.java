/*
 * Declares the view callback that receives a YuanListVo list object.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;

public interface YuanView extends ILCEView{

    void getYuanList(YuanListVo yuanListVo);

}
