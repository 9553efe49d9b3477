/*
 * Renames a song file off the UI thread, choosing the method by path prefix and platform level,
 * and records the result in the caller's one-element success array. On emulated storage the file
 * is renamed directly on older platforms, or through a MediaStore row update on newer ones;
 * FileMoveCallback mode 0 then reports back. Other /storage paths are treated as a memory card and
 * renamed through the storage-access tree, reported with mode 1; a SecurityException, or a newer
 * platform, posts SchedulerTask instead. Paths outside /storage are only logged.
 */
package com.callevex.music.ui.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.Arrays;

import app.scheduling.SchedulerTask;
import app.model.MusicModel;
import debug.DebugLogger;
import app.util.MusicRepository;
import app.util.UiUtils;

public final class FileRenameTask implements Runnable {
    public final BusinessActivity activity;
    public final String sourcePath;
    /**
     * Written at index 0 here and read later by FileMoveCallback. It keeps its prior value on
     * paths that never assign it: card file not found, name mismatch, or a path outside /storage.
     */
    public final boolean[] success;
    public final File sourceFile, targetFile;
    public final MusicModel music;
    public final String newName;

    @Override
    public final void run() {
        BusinessActivity a = activity;
        String originalPath = sourcePath;
        boolean[] succ = success;
        File file = sourceFile;
        File newFile = targetFile;
        MusicModel song = music;
        String _newName = this.newName;
        // The emulated prefix is checked first because those paths also start with /storage/.
        if (originalPath.startsWith("/storage/emulated/")) {
            // Up to Android 10 the file is renamed directly on disk.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                succ[0] = file.renameTo(newFile);
            } else {
                ContentResolver resolver = a.getContentResolver();
                Integer id = song.get_ID();
                MusicRepository repository = MusicRepository.instance;
                Uri uri = null;

                // The MediaStore row is addressed by the song's id on the primary external volume;
                // a null id leaves uri null, and the rename counts as failed.
                if (id != null) {
                    final String uriString = String.valueOf(id);
                    if (!uriString.trim().isEmpty()) {
                        uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external_primary"), Long.parseLong(uriString));
                    }
                }

                if (uri != null) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, newFile.getName());
                    // TITLE takes the new name as given, while DISPLAY_NAME takes the target
                    // file's name.
                    values.put(MediaStore.Audio.Media.TITLE, _newName);
                    // DATE_MODIFIED and DATE_ADDED are stored in seconds (millis / 1000); DATE_TAKEN
                    // is stored in milliseconds.
                    values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
                    int i = resolver.update(uri, values, null, null);
                    DebugLogger.log("renameFile: i :- ", i, a.logTag);
                    // Success needs at least one updated row.
                    succ[0] = i > 0;
                } else {
                    succ[0] = false;
                }
            }
            // Posted whatever the outcome, so the activity receives failures too.
            a.runOnUiThread(new FileMoveCallback(a, song, file, newFile, succ, 0));
        } else if (originalPath.startsWith("/storage/")) {
            Log.i(a.logTag, "renameFile: memory card");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Example: "/storage/1A2B-3C4D/Music/a.mp3" splits into ["", "storage",
                // "1A2B-3C4D", "Music", "a.mp3"]. So strArray[2] is the volume name, and the tree
                // URI ends in "1A2B-3C4D%3A", the encoded colon marking the volume root.
                String[] strArray = originalPath.split(File.separator);
                Uri externalUri = Uri.parse("content://com.android.externalstorage.documents/tree/" + strArray[2] + "%3A");
                Log.i(a.logTag, "renameFile: externalUri :- " + externalUri.toString());
                try {
                    int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        a.getContentResolver().takePersistableUriPermission(externalUri, takeFlags);
                    DocumentFile root = DocumentFile.fromTreeUri(a.activityContext, externalUri);
                    String[] parts = originalPath.split(File.separator);
                    String filePath = sourcePath;
                    String fileName = music.getMusicFilePath().substring(music.getMusicFilePath().lastIndexOf(File.separator) + 1);
                    Log.i(a.logTag, "renameFile: filePath :- " + filePath + " parts :- " + Arrays.toString(parts));
                    Log.i(a.logTag, "renameFile: fileName :- " + fileName);
                    // The walk starts at index 3, the first folder under the volume. For the
                    // example above it finds "Music", then "a.mp3"; once a step finds nothing,
                    // root stays null.
                    int c = 3;
                    while (c < parts.length) {
                        if (root != null)
                            root = root.findFile(parts[c]);
                        c++;
                    }
                    if (root == null) {
                        Log.i(a.logTag, "renameFile: file not found");
                    } else {
                        Log.i(a.logTag, "renameFile: file founded :- " + root.getName() + " uri :- " + root.getUri());
                        // The rename happens only when the found document's name equals the last
                        // segment of the song's file path; otherwise succ[0] is left as it was.
                        if (root.getName() != null && root.getName().equals(fileName)) {
                            Log.i(a.logTag, "renameFile: matched file");
                            succ[0] = root.renameTo(newFile.getName());
                        } else {
                            Log.i(a.logTag, "renameFile: another file fetch");
                        }
                    }
                    // Posted even when the file was not found or did not match.
                    a.runOnUiThread(new FileMoveCallback(a, song, file, newFile, succ, 1));
                } catch (SecurityException e) {
                    // A SecurityException, such as when the tree permission cannot be taken, skips
                    // FileMoveCallback. The dialog is closed, the result set to false, and
                    // SchedulerTask is posted on Lollipop and later.
                    Log.i(a.logTag, "renameFile: error :- " + e.getMessage());
                    UiUtils.dismissProgressDialog();
                    succ[0] = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        a.runOnUiThread(new SchedulerTask(a, file, newFile, song));
                    }
                    e.printStackTrace();
                }
            } else {
                // Above Android 10 the card is not touched here; the result is false and
                // SchedulerTask is posted directly.
                UiUtils.dismissProgressDialog();
                succ[0] = false;
                a.runOnUiThread(new SchedulerTask(a, file, newFile, song));
            }
        } else {
            Log.i(a.logTag, "renameFile: other file type :- " + originalPath);
        }
    }

    public FileRenameTask(BusinessActivity a, String originalPath, boolean[] succ, File file, File newFile, MusicModel song, String newName) {
        activity = a;
        sourcePath = originalPath;
        success = succ;
        sourceFile = file;
        targetFile = newFile;
        music = song;
        this.newName = newName;
    }
}
