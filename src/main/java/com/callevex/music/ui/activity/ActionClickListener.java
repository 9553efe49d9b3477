/*
 * Click handler bound to one track and an action code. Code 0 opens the delete dialog for the
 * track, using its music title and the " music" suffix. Any other code opens add-to-playlist for
 * the track.
 */
package com.callevex.music.ui.activity;

import android.view.View;

import app.model.MusicModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MusicModel track;
    public final BusinessActivity activity;

    public ActionClickListener(BusinessActivity activity, MusicModel track, int action) {
        this.action = action;
        this.activity = activity;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BusinessActivity activity = this.activity;
                MusicModel track = this.track;
                activity.showDeleteDialog(track, track.getMusicTitle(), " music");
                return;
            }
            // Every value other than 0, not only 1, reaches this branch.
            default: {
                BusinessActivity activity = this.activity;
                MusicModel track = this.track;
                activity.showAddToPlaylist(track);
            }
        }
    }
}
