/*
 * Wraps view in a MaterialRippleLayout with a grey ripple at 0.2 alpha drawn over the content. The
 * ripple also shows on hover, and clicks are delivered without waiting for it to finish.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.graphics.Color;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;

public class RippleUtil {
    public static void init(View view) {
        MaterialRippleLayout.on(view)
                .rippleColor(Color.parseColor("#585858"))
                      .rippleAlpha(0.2f)
                         .rippleDelayClick(false)
                  .rippleOverlay(true)
                       .rippleHover(true)
                  .create();
    }
}
