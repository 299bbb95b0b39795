/*
 * Moves the progress bar up by five every second during cropping, using the activity's tickCount.
 * The bar is advanced only while its progress is 90 or less, so if nothing else changes it, the
 * last value set is 95, at tick 19.
 */
package com.zaldevia.motionmodule.activity;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final LayoutReadyListener listener;

    ProgressTimer(LayoutReadyListener layoutReadyListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = layoutReadyListener;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.listener.activity.tickCount++;
        if (this.listener.progressBar.getProgress() <= 90) {
            this.listener.progressBar.setProgress(this.listener.activity.tickCount * 5);
        }

    }
}
