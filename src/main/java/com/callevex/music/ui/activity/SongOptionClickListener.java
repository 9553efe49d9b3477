/*
 * Forwards song option clicks to the BusinessActivity. Mode 0 opens the ringtone sheet, mode 1
 * shows file info, and any other mode sets the song as the notification sound.
 */
package com.callevex.music.ui.activity;

import android.media.RingtoneManager;
import android.view.View;

import app.model.MusicModel;

public final class SongOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final BusinessActivity target;
    public final MusicModel item;

    public SongOptionClickListener(BusinessActivity target, MusicModel item, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                target.showRingtoneSheet(item);
                break;
            case 1:
                target.showFileInfo(item);
                break;
            default:
                // Passes TYPE_NOTIFICATION, where SongSheetClickListener passes TYPE_ALARM to the
                // same changeRingtone method.
                target.changeRingtone(item, RingtoneManager.TYPE_NOTIFICATION);
                break;
        }
    }
}
