/*
 * Receives the Result of starting a password reset, alongside inherited ILCEView callbacks.
 */
package com.quadevio.guanjiaxiaomei.ui.comm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface AuthCodeView extends ILCEView {

    void reSetInitResult(Result result);

}
