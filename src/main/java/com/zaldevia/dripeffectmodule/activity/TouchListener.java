/*
 * Sends each touch on mainView to the drip handler on tab 0 and to the texture handler on any
 * other tab, and always consumes the event, so the gesture's later events keep arriving.
 */
package com.zaldevia.dripeffectmodule.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final LayoutListener layoutListener;

    TouchListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (layoutListener.owner.currentTab == 0) {
            layoutListener.owner.onBrushTouch(view, event);
        } else {
            layoutListener.owner.onOverlayTouch(view, event);
        }
        return true;
    }
}
