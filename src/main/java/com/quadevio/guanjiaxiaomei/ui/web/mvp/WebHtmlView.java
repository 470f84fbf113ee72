/*
 * Extends ZoneView with callbacks for the change-zone button flag and a YuanListVo result.
 */
package com.quadevio.guanjiaxiaomei.ui.web.mvp;

import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.ui.zone.mvp.ZoneView;

public interface WebHtmlView extends ZoneView{
     void  hasShowChangeZone(boolean hasShow);

     void getYuanList(YuanListVo yuan);
}
