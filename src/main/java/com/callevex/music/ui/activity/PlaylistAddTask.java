/*
 * Passes one song and a list either to the music service's insertMusic or to the activity's
 * onFilesDeleted, chosen by mode.
 */
package com.callevex.music.ui.activity;

import java.util.List;

import app.model.MusicModel;

/**
 * Modes 0 and 1 differ only in the boolean passed to insertMusic. Any other mode calls
 * onFilesDeleted with songs and music.
 */
public final class PlaylistAddTask implements Runnable {
    public final int mode;
    public final BusinessActivity activity;
    /**
     * In the insert modes this is the song to insert; in the other mode it is the third argument
     * to onFilesDeleted.
     */
    public final MusicModel music;
    /**
     * Raw list handed on unchanged to whichever call the mode selects.
     */
    public final List songs;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BusinessActivity a = activity;
                MusicModel playMusic = music;
                List songs = this.songs;
                // Without a valid service neither insert mode does anything.
                if (a.isServiceValid()) {
                    a.musicService.insertMusic(playMusic, songs, false);
                }
                break;
            }

            case 1: {
                BusinessActivity a = activity;
                MusicModel playMusic = music;
                List songs = this.songs;
                if (a.isServiceValid()) {
                    a.musicService.insertMusic(playMusic, songs, true);
                }
                break;
            }

            default: {
                BusinessActivity a = activity;
                List songs = this.songs;
                MusicModel music = this.music;
                // Runs on whatever thread runs this task, with no service check.
                a.onFilesDeleted(a.activityContext, songs, music);
                break;
            }
        }
    }

    /**
     * x is stored as mode: 0 and 1 insert, and any other value goes to onFilesDeleted.
     */
    public PlaylistAddTask(BusinessActivity a, MusicModel playMusic, List songs, int x) {
        mode = x;
        activity = a;
        music = playMusic;
        this.songs = songs;
    }

    /**
     * This constructor fixes mode at 2, which selects the onFilesDeleted branch.
     */
    public PlaylistAddTask(BusinessActivity a, List songs, MusicModel music) {
        mode = 2;
        activity = a;
        this.songs = songs;
        this.music = music;
    }
}
