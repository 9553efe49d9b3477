package app.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown timer that can be paused and resumed. Ticks every countdownInterval ms on the main
 * thread until the remaining time runs out, then calls onFinish once.
 */
public abstract class ProgressCountDownTimer {

    public final long countdownInterval;
    /**
     * When true, onTick fires as soon as the timer starts or resumes instead of one interval later.
     */
    public final boolean withOnTick;
    /**
     * Time left to run when the timer is next started or resumed.
     */
    public long remainingMillis;
    /**
     * Time left as of the last tick or pause.
     */
    public long millisUntilFinished;
    public long stopTimeInFuture;
    public boolean running = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remainingMillis = 0;
                millisUntilFinished = 0;
                onFinish();
                return;
            }
            remainingMillis = left;
            millisUntilFinished = left;
            onTick(left);
            handler.postDelayed(this, Math.min(left, countdownInterval));
        }
    };

    public ProgressCountDownTimer(long millisInFuture, long countdownInterval, boolean withOnTick) {
        this.remainingMillis = millisInFuture;
        this.millisUntilFinished = millisInFuture;
        this.countdownInterval = countdownInterval;
        this.withOnTick = withOnTick;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts counting down remainingMillis.
     */
    public final ProgressCountDownTimer start() {
        handler.removeCallbacks(tickTask);
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + remainingMillis;
        handler.postDelayed(tickTask, withOnTick ? 0 : Math.min(Math.max(remainingMillis, 0), countdownInterval));
        return this;
    }

    /**
     * Stops ticking and keeps the time left for a later start or resumeFrom.
     */
    public final void pause() {
        if (running) {
            long left = Math.max(stopTimeInFuture - SystemClock.elapsedRealtime(), 0);
            remainingMillis = left;
            millisUntilFinished = left;
        }
        running = false;
        handler.removeCallbacks(tickTask);
    }

    /**
     * Restarts the countdown with remaining ms left.
     */
    public final void resumeFrom(long remaining) {
        remainingMillis = remaining;
        millisUntilFinished = remaining;
        start();
    }

    /**
     * Stops the timer; onFinish is not called.
     */
    public final void cancel() {
        running = false;
        handler.removeCallbacks(tickTask);
    }
}
