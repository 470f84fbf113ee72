/*
 * View callback, extending ILCEView, that receives a ParkRecordListBean to display.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordListBean;

public interface ParkRecordView extends ILCEView{
    void showRecord(ParkRecordListBean result);
}
