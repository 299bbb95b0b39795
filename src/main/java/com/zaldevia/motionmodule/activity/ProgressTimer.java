package com.zaldevia.motionmodule.activity;

import android.os.CountDownTimer;

/**
 * Drives a fake progress bar while the crop runs: 21 seconds in 1-second ticks.
 */
class ProgressTimer extends CountDownTimer {
    final LayoutReadyListener listener;

    ProgressTimer(LayoutReadyListener layoutReadyListener, long providedLong, long periodLong) {
        super(providedLong, periodLong);
        this.listener = layoutReadyListener;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MotionEffectActivity activity = this.listener.activity;
        int count = activity.tickCount;
        activity.tickCount = count + 1;
        // Sets tickCount * 5 only while progress is at most 90, so the bar stops at 95 (tick 19)
        // and never reaches 100.
        if (this.listener.progressBar.getProgress() <= 90) {
            this.listener.progressBar.setProgress(this.listener.activity.tickCount * 5);
        }

    }
}
