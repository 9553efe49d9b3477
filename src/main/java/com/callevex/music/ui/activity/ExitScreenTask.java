package com.callevex.music.ui.activity;

import android.content.Intent;

import com.callevex.music.core.services.MusicPlayService;

import app.util.UiUtils;

/**
 * The step after the rating prompt, posted by scheduleRefresh. Once the double back press has
 * started the exit, it opens the exit screen and closes the main screen. The exit screen ends the
 * whole process only while the player is idle, the same test by which the main screen's onDestroy
 * stops the service, so music that plays on in the service is not cut off. Without a pending exit
 * it does nothing.
 */
public final class ExitScreenTask implements Runnable {
    public final BusinessActivity activity;

    public ExitScreenTask(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!UiUtils.isActivityAlive(activity.activityContext) || !activity.exitPending) {
            return;
        }
        Intent intent = new Intent(activity.activityContext, ExitActivity.class);
        intent.putExtra("kill_app", MusicPlayService.isIdle());
        activity.startActivity(intent);
        activity.finish();
    }
}
