package com.callevex.music.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.FolderModel;
import app.model.MusicModel;
import o4.TaskRunnable;

/**
 * The worker that deletes a song, or every song of a folder, on a memory card up to API 29,
 * through the document tree of the card that the user granted before. Without that grant it asks
 * for tree access instead (TaskRunnable kind 9 for a song, FolderRemoveTask mode 0 for a folder).
 * Otherwise the deleted paths go to onFilesDeleted (PlaylistAddTask for a song, ListRefreshTask for
 * a folder); an empty list there shows the error.
 */
public final class SdCardDeleteTask implements Runnable {
    public final BusinessActivity activity;
    public final String path;
    public final Object target;

    public SdCardDeleteTask(BusinessActivity activity, String path, Object target) {
        this.activity = activity;
        this.path = path;
        this.target = target;
    }

    @Override
    public final void run() {
        // For "/storage/1A2B-3C4D/Music/a.mp3", splitting gives ["", "storage", "1A2B-3C4D",
        // "Music", "a.mp3"]. Index 2 is the volume, and "%3A" is the encoded colon of the tree root.
        String[] parts = path.split(File.separator);
        Uri treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/" + parts[2] + "%3A");
        List<String> deletedPaths = new ArrayList<>();
        try {
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // Throws SecurityException when the card's tree was never granted.
            activity.getContentResolver().takePersistableUriPermission(treeUri, flags);
            // Walks from the volume root down the remaining segments: to the file for a song, to
            // the folder for a folder.
            DocumentFile document = DocumentFile.fromTreeUri(activity.activityContext, treeUri);
            for (int i = 3; i < parts.length && document != null; i++) {
                document = document.findFile(parts[i]);
            }
            if (target instanceof MusicModel) {
                if (document != null && document.delete()) {
                    deletedPaths.add(path);
                }
            } else if (document != null) {
                for (MusicModel song : ((FolderModel) target).getFolderList()) {
                    String filePath = song.getMusicFilePath();
                    DocumentFile file = document.findFile(filePath.substring(filePath.lastIndexOf(File.separator) + 1));
                    if (file != null && file.delete()) {
                        deletedPaths.add(filePath);
                    }
                }
            }
        } catch (SecurityException e) {
            Log.i(activity.logTag, "deleteFolder: memory card error :- " + e.getMessage());
            if (target instanceof MusicModel) {
                activity.runOnUiThread(new TaskRunnable(activity, (MusicModel) target));
            } else {
                activity.runOnUiThread(new FolderRemoveTask(activity, (FolderModel) target, 0));
            }
            return;
        }
        Log.i(activity.logTag, "deleteFolder: memory card deleted :- " + deletedPaths.size());
        if (target instanceof MusicModel) {
            activity.runOnUiThread(new PlaylistAddTask(activity, deletedPaths, (MusicModel) target));
        } else {
            activity.runOnUiThread(new ListRefreshTask(activity, deletedPaths, (FolderModel) target, 0));
        }
    }
}
