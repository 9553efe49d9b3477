/*
 * Handles the result of a document tree request used to delete music files. Mode 0 does the work
 * and any other mode only logs. It reads the target the BusinessActivity stored in
 * pendingTreeTarget, which is either a single MusicModel or a FolderModel with its songs. Each
 * song is looked up by file name in the granted tree and deleted if its parent folder's name
 * matches the expected folder. The paths actually deleted are passed to onFilesDeleted. In mode 0
 * the pending target is cleared on every path.
 */
package com.callevex.music.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.documentfile.provider.DocumentFile;

import app.model.FolderModel;
import app.model.MusicModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SdCardDeleteResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final BusinessActivity activity;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        switch (mode) {
            case 0:
                BusinessActivity activity = this.activity;
                Uri uriTree;
                // A cancelled picker or a null result skips deletion, but the target is still
                // cleared below.
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    Log.i(activity.logTag, "deleteLauncher_sdCard: " + activityResult.getResultCode());

                    // Get the URI of the selected DocumentTree.
                    Intent data = activityResult.getData();
                    String message = "";
                    if (data != null) {
                        uriTree = data.getData();
                        Log.i(activity.logTag, "deleteLauncher_sdCard: deleteFile onActivityResult: uri :- " + uriTree);
                        if (activity.pendingTreeTarget != null) {
                            String fileMatchKey;
                            ArrayList<String> deletedFiles = new ArrayList<>();
                            List<MusicModel> musicModelList = new ArrayList<>();

                            if (activity.pendingTreeTarget instanceof MusicModel) {
                                // For a song, the match key becomes the name of its folder:
                                // /storage/X/Music/song.mp3 gives Music. A path with fewer than
                                // two separators leaves the song out of the list, so nothing is
                                // deleted.
                                fileMatchKey = ((MusicModel) activity.pendingTreeTarget).getMusicFilePath();
                                String seperator = File.separator;
                                if (fileMatchKey.contains(seperator)) {
                                    // Keep only the name of the folder holding the file
                                    fileMatchKey = fileMatchKey.substring(0, fileMatchKey.lastIndexOf(seperator));
                                    if (fileMatchKey.contains(seperator)) {
                                        fileMatchKey = fileMatchKey.substring(fileMatchKey.lastIndexOf(seperator) + 1);

                                        musicModelList.add((MusicModel) activity.pendingTreeTarget);
                                    }
                                }
                            } else { // Delete folder
                                // For a folder, the key is the folder name and every song in it is
                                // a candidate for deletion.
                                fileMatchKey = ((FolderModel) activity.pendingTreeTarget).getFolderName();

                                musicModelList.addAll(((FolderModel) activity.pendingTreeTarget).getFolderList());
                            }

                            // An empty list, from a song path that cannot be split or from an
                            // empty folder, skips onFilesDeleted entirely.
                            if (musicModelList.size() > 0) {
                                DocumentFile documentFile;

                                for (MusicModel musicModel : musicModelList) {
                                    // This keeps the part after the last separator, e.g. song.mp3.
                                    // A path with no separator gives the whole path.
                                    String fileName = musicModel.getMusicFilePath().substring(musicModel.getMusicFilePath().lastIndexOf(File.separator) + 1);

                                    // Get the DocumentFile for the selected DocumentTree.
                                    DocumentFile directoryDocumentFile = DocumentFile.fromTreeUri(activity.activityContext, uriTree);
                                    // The tree is resolved again for each song, and findFile
                                    // searches only its top level, so the granted folder must
                                    // directly hold the files.
                                    if (directoryDocumentFile != null) {
                                        documentFile = directoryDocumentFile.findFile(fileName);
                                    } else {
                                        documentFile = null;
                                    }

                                    if (documentFile == null) {
                                        message = "deleteLauncher_sdCard: file not found";
                                    } else {
                                        Log.i(activity.logTag, "deleteLauncher_sdCard: file founded :- " + documentFile.getName() + " uri :- " + documentFile.getUri());
                                        if (documentFile.getName() != null && documentFile.getName().equals(fileName)) {
                                            Log.i(activity.logTag, "deleteLauncher_sdCard: matched file");
                                            // A same-named file whose parent folder is named
                                            // differently from fileMatchKey is left in place.
                                            DocumentFile parent = documentFile.getParentFile();
                                            // A file without a parent is treated as being in the matching folder
                                            if (parent == null || (parent.getName() != null && documentFile.getParentFile().getName().equals(fileMatchKey))) {
                                                Log.i(activity.logTag, "deleteLauncher_sdCard: matched folder");
                                                // Perform delete operation on this file.
                                                boolean isDeleted = documentFile.delete();
                                                if (isDeleted) {
                                                    // Only paths whose delete returned true are
                                                    // reported, so onFilesDeleted may receive fewer
                                                    // paths than there were songs, or none at all.
                                                    deletedFiles.add(musicModel.getMusicFilePath());
                                                    message = "deleteLauncher_sdCard: file deleted";
                                                } else {
                                                    message = "deleteLauncher_sdCard: file not delete";
                                                }
                                            } else {
                                                message = "deleteLauncher_sdCard: another folder";
                                            }
                                        } else {
                                            message = "deleteLauncher_sdCard: another file fetch";
                                        }
                                    }
                                    // The logged message records where this song's handling
                                    // stopped, e.g. not found, another folder or deleted.
                                    Log.i(activity.logTag, message);
                                }

                                // Handle the deleted files.
                                activity.onFilesDeleted(activity.activityContext, deletedFiles, activity.pendingTreeTarget);
                            } else {
                                message = "deleteLauncher_sdCard: musicModelList size :- " + musicModelList.size();
                                Log.i(activity.logTag, message);
                            }
                        } else {
                            message = "deleteLauncher_sdCard: folderModel NULL";
                            Log.i(activity.logTag, message);
                        }
                    } else {
                        message = "deleteLauncher_sdCard: getData NULL";
                        Log.i(activity.logTag, message);
                    }
                } else {
                    Log.i(activity.logTag, "deleteLauncher_sdCard: result NULL");
                }

                // Clear the pending target.
                activity.pendingTreeTarget = null;
                break;
            default:
                activity = this.activity;
                // Any other mode only logs and takes no action on the result.
                Log.i(activity.logTag, "someActivityResultLauncher: ");
                break;
        }
    }

    public SdCardDeleteResultCallback(BusinessActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
