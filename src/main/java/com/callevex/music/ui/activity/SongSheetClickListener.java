/*
 * Handles two song sheet clicks on a BusinessActivity. Mode 0 closes the bottom sheet and shares
 * the song, and any other mode sets the song as the alarm sound.
 */
package com.callevex.music.ui.activity;

import android.media.RingtoneManager;
import android.view.View;

import app.model.MusicModel;

public final class SongSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final BusinessActivity target;
    public final MusicModel item;

    public SongSheetClickListener(BusinessActivity target, MusicModel item, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                target.dismissBottomSheet();
                target.shareSong(item);
                break;
            default:
                // Unlike mode 0, this path does not dismiss the sheet before calling
                // changeRingtone.
                target.changeRingtone(item, RingtoneManager.TYPE_ALARM);
                break;
        }
    }
}
