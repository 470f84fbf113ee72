/*
 * Extends ILCEView to receive executor users grouped as a list of lists, and a signal once a
 * submission finishes.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeUser;

import java.util.List;

public interface ExecutView extends ILCEView {

    void getExeUserList(List<List<ExeUser>> exeUserList);

    void submitCompleted();
}
