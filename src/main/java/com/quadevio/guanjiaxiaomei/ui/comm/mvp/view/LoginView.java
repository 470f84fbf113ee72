/*
 * Receives login results as a LoginVO and the loaded Tools list, alongside the inherited ILCEView
 * callbacks.
 */
package com.quadevio.guanjiaxiaomei.ui.comm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;

import java.util.List;

public interface LoginView extends ILCEView {

    void getLoginResult(LoginVO loginVO);

    void getTools(List<Tools> list);
}
