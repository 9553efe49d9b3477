/*
 * Routes a click on one player control to the owning MainPlayerFragment: each instance is fixed to
 * one action code when it is built, and onClick switches on that code to reset the player, open
 * add-to-playlist, toggle favorite or send a previous-track broadcast.
 */
package app.music.ui;

import android.content.Intent;
import android.view.View;

import com.callevex.music.musicplayer.R;

/**
 * Class used to handle click on player controls.
 */
public final class PlayerControlsListener implements View.OnClickListener {

    /**
     * Fixed per instance, so each button needs its own listener built with its own code.
     */
    public final int action;
    public final MainPlayerFragment playerFragment;

    public PlayerControlsListener(MainPlayerFragment playerFragment, int action) {
        this.action = action;
        this.playerFragment = playerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 resets the player, 1 opens add-to-playlist and 2 toggles favorite. Any other value
        // broadcasts the previous-track action.
        switch (this.action) {
            case 0:
                playerFragment.resetPlayer();
                break;
            case 1:
                if (playerFragment.isActivityValid()) {
                    playerFragment.activity.showAddToPlaylist(playerFragment.currentMusic);
                }
                break;
            case 2:
                // With no current song there is nothing to toggle.
                if (playerFragment.currentMusic == null) {
                    break;
                }
                if (playerFragment.isActivityValid()) {
                    playerFragment.activity.toggleFavorite(playerFragment.currentMusic);
                }
                // Read after the toggle call, so the icon shows the new state; when the activity
                // is not valid the toggle is skipped and the icon is redrawn from the unchanged
                // state.
                boolean isFavoriteSong = playerFragment.currentMusic.isFavoriteSong();
                playerFragment.favoriteButton.setImageResource(isFavoriteSong ? R.drawable.ic_music_unfavorite : R.drawable.ic_music_favorite);
                break;
            default:
                // The step itself is left to whatever receiver is registered for the
                // "media_notification" action.
                playerFragment.context.sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_previous"));
                break;
        }
    }

}
