/*
 * Inserts one song, with its list, into the music service from a bottom sheet. Mode 0 passes true
 * and any other mode passes false as insertMusic's third argument. When the service is not ready,
 * the same request is posted through PlaylistAddTask after 700 ms, with mode 1 for mode 0 and mode
 * 0 otherwise.
 */
package com.callevex.music.ui.activity;

import android.os.Handler;
import android.view.View;

import java.util.List;

import app.model.MusicModel;

public final class PlaySongClickListener implements View.OnClickListener {
    public final int mode;
    public final BusinessActivity target;
    public final MusicModel item;
    /**
     * A raw List, passed on unchanged to insertMusic or PlaylistAddTask.
     */
    public final List songList;

    public PlaySongClickListener(BusinessActivity target, MusicModel item, List songList, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
        this.songList = songList;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The sheet is closed before either path, so it goes away even when the insert is
                // deferred.
                target.dismissBottomSheet();
                if (target.validateService()) {
                    target.musicService.insertMusic(item, songList, true);
                } else {
                    // A Handler built with no Looper binds to the calling thread's looper, here
                    // the thread that delivered the click.
                    new Handler().postDelayed(new PlaylistAddTask(target, item, songList, 1), 700);
                }
                break;
            default:
                target.dismissBottomSheet();
                if (target.validateService()) {
                    target.musicService.insertMusic(item, songList, false);
                } else {
                    new Handler().postDelayed(new PlaylistAddTask(target, item, songList, 0), 700);
                }
                break;
        }
    }
}
