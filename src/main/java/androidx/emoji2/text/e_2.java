package androidx.emoji2.text;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.FolderRemoveTask;
import com.callevex.music.ui.activity.ListRefreshTask;
import com.callevex.music.ui.activity.PlaylistAddTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.FolderModel;
import app.model.MusicModel;
import o4.TaskRunnable;

/**
 * The app's own worker (not part of emoji2) that deletes a song, or every song of a folder, on a
 * memory card up to API 29, through the document tree of the card that the user granted before.
 * Without that grant it asks for tree access instead (TaskRunnable kind 9 for a song,
 * FolderRemoveTask mode 0 for a folder). Otherwise the deleted paths go to onFilesDeleted
 * (PlaylistAddTask for a song, ListRefreshTask for a folder); an empty list there shows the error.
 */
public final class e_2 implements Runnable {
    public final BusinessActivity activity;
    public final String path;
    public final Object target;

    public e_2(BusinessActivity activity, String path, Object target) {
        this.activity = activity;
        this.path = path;
        this.target = target;
    }

    @Override
    public final void run() {
        BusinessActivity a = activity;
        // For "/storage/1A2B-3C4D/Music/a.mp3", splitting gives ["", "storage", "1A2B-3C4D",
        // "Music", "a.mp3"]. Index 2 is the volume, and "%3A" is the encoded colon of the tree root.
        String[] parts = path.split(File.separator);
        Uri treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/" + parts[2] + "%3A");
        List<String> deletedPaths = new ArrayList<>();
        try {
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // Throws SecurityException when the card's tree was never granted.
            a.getContentResolver().takePersistableUriPermission(treeUri, flags);
            // Walks from the volume root down the remaining segments: to the file for a song, to
            // the folder for a folder.
            DocumentFile document = DocumentFile.fromTreeUri(a.activityContext, treeUri);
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
            Log.i(a.logTag, "deleteFolder: memory card error :- " + e.getMessage());
            if (target instanceof MusicModel) {
                a.runOnUiThread(new TaskRunnable(a, (MusicModel) target));
            } else {
                a.runOnUiThread(new FolderRemoveTask(a, (FolderModel) target, 0));
            }
            return;
        }
        Log.i(a.logTag, "deleteFolder: memory card deleted :- " + deletedPaths.size());
        if (target instanceof MusicModel) {
            a.runOnUiThread(new PlaylistAddTask(a, deletedPaths, (MusicModel) target));
        } else {
            a.runOnUiThread(new ListRefreshTask(a, deletedPaths, (FolderModel) target, 0));
        }
    }
}
