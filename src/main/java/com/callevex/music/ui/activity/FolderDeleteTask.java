/*
 * Two jobs on one folder's songs, selected by mode. Mode 0 deletes each song file through IoUtils,
 * collects the absolute paths of those that were deleted, and posts ListRefreshTask mode 1 to the
 * UI thread with that list. Any other mode asks the music service to insert all of the folder's
 * songs, passing true.
 */
package com.callevex.music.ui.activity;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.FolderModel;
import app.model.MusicModel;
import app.util.IoUtils;

public final class FolderDeleteTask implements Runnable {
    public final int mode;
    public final BusinessActivity activity;
    public final FolderModel folderList;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BusinessActivity a = this.activity;
                FolderModel folderModel = this.folderList;
                List<String> paths = new ArrayList<>();
                for (MusicModel mm : folderModel.getFolderList()) {
                    File file = new File(mm.getMusicFilePath());
                    boolean deleted = IoUtils.deleteFile(file);
                    Log.i(a.logTag, "deleteFolder: deleteFile deleted :- " + deleted + " exists :- " + file.exists());
                    // Failed deletions are only logged, so the posted list may be shorter than the
                    // folder or empty.
                    if (deleted) {
                        paths.add(file.getAbsolutePath());
                    }
                }
                // Posted after the whole loop, so the activity receives every deleted path in one
                // call.
                a.runOnUiThread(new ListRefreshTask(a, paths, folderModel, 1));
                break;
            }

            default: {
                BusinessActivity a = this.activity;
                FolderModel folderModel = this.folderList;
                // Without a valid service nothing happens.
                if (a.isServiceValid()) {
                    a.musicService.insertMusicList(folderModel.getFolderList(), true);
                }
                break;
            }
        }
    }

    public FolderDeleteTask(BusinessActivity a, FolderModel folderModel, int mode) {
        this.mode = mode;
        activity = a;
        folderList = folderModel;
    }
}
