/*
 * Advances the progress bar while the crop runs. Each tick increments the activity's progressTicks
 * and sets the bar to five times that count while the bar is at or below 90. For example, tick 18
 * gives 90 and tick 19 gives 95, after which updates stop.
 */
package lorrolin.com.blurmodule.activity;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final BlurResultListener listener;

    ProgressTimer(BlurResultListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.activity.progressTicks++;
        if (listener.progressBar.getProgress() <= 90)
            listener.progressBar.setProgress(listener.activity.progressTicks * 5);
    }

    @Override
    public void onFinish() {
        // called when finished
    }
}
