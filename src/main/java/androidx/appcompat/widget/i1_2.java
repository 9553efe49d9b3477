package androidx.appcompat.widget;

import android.content.Intent;

import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.ExitActivity;

import app.util.UiUtils;

/**
 * The app's own step after the rating prompt (not part of AppCompat), posted by scheduleRefresh.
 * Once the double back press has started the exit, it opens the exit screen and closes the main
 * screen. The exit screen ends the whole process only while the player is idle, the same test by
 * which the main screen's onDestroy stops the service, so music that plays on in the service is
 * not cut off. Without a pending exit it does nothing.
 */
public final class i1_2 implements Runnable {
    public final BusinessActivity activity;

    public i1_2(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BusinessActivity a = activity;
        if (!UiUtils.isActivityAlive(a.activityContext) || !a.exitPending) {
            return;
        }
        Intent intent = new Intent(a.activityContext, ExitActivity.class);
        intent.putExtra("kill_app", MusicPlayService.isIdle());
        a.startActivity(intent);
        a.finish();
    }
}
