/*
 * Sleep-timer countdown tied to a MusicPlayService and built on ProgressCountDownTimer. Each tick
 * passes the remaining milliseconds to the service's uiCallback with finished set to false.
 */
package com.callevex.music.core.services;

import android.content.Intent;
import android.util.Log;

import app.timer.ProgressCountDownTimer;

public class SleepTimer extends ProgressCountDownTimer {

    public final MusicPlayService service;

    /**
     * The start time, interval and tick flag go to ProgressCountDownTimer unchanged. The service
     * is kept so both callbacks can reach its fields.
     */
    public SleepTimer(MusicPlayService musicPlayService, long startTimeInMillis, long sleepTimeInterval, boolean withOnTick) {
        super(startTimeInMillis, sleepTimeInterval, withOnTick);
        this.service = musicPlayService;
    }

    /**
     * When the timer runs out it clears the timer setting, sends the UI 0 ms with finished=true,
     * and pauses playback through the "media_notification" broadcast.
     */
    @Override
    public void onFinish() {
        Log.i(service.TAG, "onFinish: ");

        service.timerDuration = 0;
        if (service.uiCallback != null) {
            service.uiCallback.onTimerUpdate(0, true);
        }
        service.sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_pause"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.i(service.TAG, "onTick: millisUntilFinished :- " + millisUntilFinished);
        // uiCallback can be null when no UI is attached, and then a tick is only logged.
        if (service.uiCallback != null) {
            service.uiCallback.onTimerUpdate(millisUntilFinished, false);
        }
    }
}
