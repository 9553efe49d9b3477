package com.callevex.music.ui.activity;

/**
 * The delayed splash step, posted 2 s after the splash screen is created. It marks the version
 * check as pending, so onResume reruns it when the screen was in the background, and runs the
 * check now.
 */
public final class VersionCheckTask implements Runnable {
    public final SplashScreenActivity activity;

    public VersionCheckTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isResumePending = true;
        activity.checkAppVersion();
    }
}
