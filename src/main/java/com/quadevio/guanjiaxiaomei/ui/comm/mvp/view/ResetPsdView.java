/*
 * Receives the Result of submitting a new password, alongside inherited ILCEView callbacks.
 */
package com.quadevio.guanjiaxiaomei.ui.comm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface ResetPsdView extends ILCEView {

    void resetResult(Result result);
}
