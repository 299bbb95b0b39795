/*
 * Counts down and, on each tick, sets the shared progress bar to 5 per elapsed tick while it reads
 * 90 or less: tick 18 sets 90, tick 19 sets 95, and later ticks leave it alone.
 */
package com.zaldevia.dripeffectmodule.activity;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final LayoutListener layoutListener;

    ProgressTimer(LayoutListener layoutListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.layoutListener = layoutListener;
    }

    public void onFinish() {
    }

    public void onTick(long millisUntilFinished) {
        ++layoutListener.owner.elapsedTicks;
        if (layoutListener.progressBar.getProgress() <= 90) {
            layoutListener.progressBar.setProgress(layoutListener.owner.elapsedTicks * 5);
        }

    }
}
