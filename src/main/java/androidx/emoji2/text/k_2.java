package androidx.emoji2.text;

import com.callevex.music.ui.activity.SplashScreenActivity;

/**
 * The app's own delayed splash step (not part of emoji2), posted 2 s after the splash screen is
 * created. It marks the version check as pending, so onResume reruns it when the screen was in
 * the background, and runs the check now.
 */
public final class k_2 implements Runnable {
    public final SplashScreenActivity activity;

    public k_2(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isResumePending = true;
        activity.checkAppVersion();
    }
}
