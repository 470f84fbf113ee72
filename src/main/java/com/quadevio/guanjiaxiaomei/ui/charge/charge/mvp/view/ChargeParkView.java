/*
 * Adds to ILCEView one callback that receives an int result.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

public interface ChargeParkView extends ILCEView {
    void getParkRentCompleteResult(int data);

}
