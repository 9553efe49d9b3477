/*
 * Hands a finished rename back to the activity on the UI thread, passing the song, the target file
 * and the first element of the shared success flag to updateRename.
 */
package com.callevex.music.ui.activity;

import java.io.File;

import app.model.MusicModel;

/**
 * Both modes call updateRename identically. FileRenameTask posts mode 0 for emulated storage and
 * mode 1 for the memory-card path.
 */
public final class FileMoveCallback implements Runnable {
    public final int mode;
    public final BusinessActivity activity;
    public final MusicModel music;
    public final File target;
    /**
     * One-element array shared with FileRenameTask, which writes the result before posting this
     * callback; only index 0 is read.
     */
    public final boolean[] success;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BusinessActivity a = activity;
                MusicModel song = music;
                File newFile = target;
                boolean[] succ = success;
                // succ[0] is read when the callback runs, not when it is built.
                a.updateRename(song, newFile, succ[0]);
                break;
            }

            default: {
                BusinessActivity a = activity;
                MusicModel song = music;
                File newFile = target;
                boolean[] succ = success;
                a.updateRename(song, newFile, succ[0]);
                break;
            }
        }
    }

    public FileMoveCallback(BusinessActivity a, MusicModel song, File original, File newFile, boolean[] succ, int mode) {
        this.mode = mode;
        activity = a;
        music = song;
        target = newFile;
        success = succ;
    }
}
