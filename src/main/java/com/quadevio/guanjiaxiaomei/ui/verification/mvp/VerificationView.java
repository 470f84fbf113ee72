/*
 * Verification screen contract that adds detail display and check-success callbacks to ILCEView.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.ui.verification.model.VerificationDTO;

public interface VerificationView extends ILCEView {
    void showDetail(VerificationDTO verificationDTO);

    void showSuccess();
}
