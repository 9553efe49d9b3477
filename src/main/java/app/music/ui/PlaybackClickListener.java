/*
 * Handles three player-screen buttons for MainPlayerFragment, chosen by action code. Code 0 pauses
 * by broadcasting "action_pause" under the "notification_actions" extra on the
 * "media_notification" action. Code 1 shares the current track through the activity if it is still
 * valid. Any other code cycles the service's play mode.
 */
package app.music.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.callevex.music.core.services.MusicPlayService;

public final class PlaybackClickListener implements View.OnClickListener {

    public final MainPlayerFragment fragment;
    public final int action;

    public PlaybackClickListener(MainPlayerFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainPlayerFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                fragment.context.sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_pause"));
                return;
            case 1:
                if (fragment.isActivityValid()) {
                    fragment.activity.shareSong(fragment.currentMusic);
                    return;
                }
                return;
            default:
                // Returns null when the activity or service is invalid, and in that case it has
                // already reset the player, so nothing more is done here.
                MusicPlayService musicPlayService = fragment.getMusicPlayService();
                Log.i(fragment.logTag, "onViewCreated: service :- " + musicPlayService);
                if (musicPlayService != null) {
                    musicPlayService.changePlayMode();
                    return;
                }
                return;
        }
    }
}
