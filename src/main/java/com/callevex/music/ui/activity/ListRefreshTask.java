/*
 * Forwards a list of paths and a folder to the activity's onFilesDeleted together with the
 * activity context; both modes do the same. FolderDeleteTask posts it with mode 1 and the paths of
 * the files it deleted.
 */
package com.callevex.music.ui.activity;

import java.util.List;

import app.model.FolderModel;

public final class ListRefreshTask implements Runnable {
    public final int mode;
    public final BusinessActivity activity;
    /**
     * Raw list; FolderDeleteTask fills it with absolute path strings.
     */
    public final List paths;
    public final FolderModel folder;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BusinessActivity a = this.activity;
                List value = this.paths;
                FolderModel folderModel = this.folder;
                a.onFilesDeleted(a.activityContext, value, folderModel);
                break;
            }

            default: {
                BusinessActivity a = this.activity;
                List value = this.paths;
                FolderModel folderModel = this.folder;
                a.onFilesDeleted(a.activityContext, value, folderModel);
                break;
            }
        }
    }

    public ListRefreshTask(BusinessActivity a, List value, FolderModel folderModel, int mode) {
        this.mode = mode;
        activity = a;
        paths = value;
        folder = folderModel;
    }
}
