/*
 * Mode 0 closes the progress dialog and, on Lollipop and later, asks the activity for tree access
 * to the folder. Any other mode drops each of the folder's songs from the repository's song map by
 * id, reloads the repository, and posts a DataViewUpdateTask with the folder and
 * "remove_from_position" to the UI thread.
 */
package com.callevex.music.ui.activity;

import android.os.Build;

import app.model.FolderModel;
import app.model.MusicModel;
import app.util.UiUtils;

public final class FolderRemoveTask implements Runnable {
    public final int mode;
    public final BusinessActivity activity;
    public final FolderModel folderList;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BusinessActivity a = this.activity;
                FolderModel folder = this.folderList;
                UiUtils.dismissProgressDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    a.requestTreeAccess(folder);
                }
                break;
            }

            default: {
                BusinessActivity a = activity;
                FolderModel folder = folderList;

                for (MusicModel mm : folder.getFolderList()) {
                    a.mediaRepository.songs.remove(mm.get_ID());
                }
                // Reload runs once, after all removals and before the UI refresh is posted.
                a.mediaRepository.reload();
                a.runOnUiThread(new DataViewUpdateTask(a, folder, "remove_from_position", 0));
                break;
            }
        }
    }

    public FolderRemoveTask(BusinessActivity a, FolderModel folder, int mode) {
        this.mode = mode;
        activity = a;
        folderList = folder;
    }
}
