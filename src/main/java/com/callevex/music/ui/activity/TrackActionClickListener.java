/*
 * Click handler for a track's action sheet, chosen by an action code. 0 closes the bottom sheet
 * and calls requestPermissionsFor with code 3, 1 shows file info and 2 opens the ringtone sheet.
 * Any other code passes the track to changeRingtone with RingtoneManager.TYPE_RINGTONE.
 */
package com.callevex.music.ui.activity;

import android.media.RingtoneManager;
import android.view.View;

import app.model.MusicModel;

public final class TrackActionClickListener implements View.OnClickListener {
    public final MusicModel track;
    public final BusinessActivity activity;
    public final int action;

    public TrackActionClickListener(BusinessActivity activity, MusicModel track, int action) {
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
                // The bottom sheet is dismissed before the permission request starts.
                activity.dismissBottomSheet();
                activity.requestPermissionsFor(3, track);
                return;
            }
            case 1: {
                BusinessActivity activity = this.activity;
                MusicModel track = this.track;
                activity.showFileInfo(track);
                return;
            }
            case 2: {
                BusinessActivity activity = this.activity;
                MusicModel track = this.track;
                activity.showRingtoneSheet(track);
                return;
            }
            // Codes other than 0, 1 and 2 land here.
            default: {
                BusinessActivity activity = this.activity;
                MusicModel track = this.track;
                activity.changeRingtone(track, RingtoneManager.TYPE_RINGTONE);
            }
        }
    }
}
