package com.callevex.music.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result handler for two launchers. Mode 0 finishes a pending delete; any other mode finishes a
 * pending rename through a user-chosen document tree. The pending state lives on the activity and
 * is cleared after every result, successful or not.
 */
public final class FileActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final BusinessActivity activity;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        switch (mode) {
            case 0:
                BusinessActivity activity = this.activity;
                Log.i(activity.TAG, "onActivityResult: ");
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The UI is updated only on RESULT_OK. pendingTreeTarget is cleared right
                    // after, so it must be read here.
                    activity.updateUIOnDelete(activity.pendingTreeTarget);
                    Log.i(activity.TAG, "onActivityResult: deleted");
                } else {
                    Log.i(activity.TAG, "onActivityResult: can not delete");
                }
                activity.pendingTreeTarget = null;
                break;
            default:
                activity = this.activity;
                Uri uriTree;
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    Log.i(activity.TAG, "renameFile: " + activityResult.getResultCode());

                    // Get the URI of the selected DocumentTree.
                    Intent data = activityResult.getData();
                    if (data != null) {
                        uriTree = data.getData();
                        Log.i(activity.TAG, "renameFile: deleteFile onActivityResult: uri :- " + uriTree);
                        // The tree URI and both pending files are all required. If any is null,
                        // applyRename is skipped, but the pending files are still cleared below.
                        if (uriTree != null && activity.tempFileA != null && activity.tempFileB != null) {
                            u0.a_2 documentFile;

                            // Get the DocumentFile for the selected DocumentTree.
                            u0.a_2 directoryDocumentFile = u0.a_2.c(activity.activityContext, uriTree);
                            if (directoryDocumentFile != null) {
                                documentFile = directoryDocumentFile.b(activity.tempFileA.getName());
                            } else {
                                documentFile = null;
                            }

                            // Stays false unless the matched document is renamed. applyRename
                            // receives it whether or not a match was found.
                            boolean isRename = false;

                            if (documentFile == null) {
                                Log.i(activity.TAG, "renameFile: file not found");
                            } else {
                                Log.i(activity.TAG, "renameFile: file founded :- " + documentFile.d() + " uri :- " + ((u0.c_2) documentFile).c);
                                // Only an exact name match is renamed. Any other result leaves
                                // isRename false.
                                if (documentFile.d() != null && documentFile.d().equals(activity.tempFileA.getName())) {
                                    Log.i(activity.TAG, "renameFile: matched file");
                                    // Rename the matched file.
                                    isRename = documentFile.e(activity.tempFileA.getName());
                                } else {
                                    Log.i(activity.TAG, "renameFile: another file fetch");
                                }
                            }

                            // Apply the rename result.
                            activity.applyRename(activity.previousMusic, activity.tempFileB, isRename);
                        }
                    } else {
                        Log.i(activity.TAG, "deleteFileLauncher: getData NULL");
                    }
                } else {
                    Log.i(activity.TAG, "deleteFileLauncher: result NULL");
                }

                // Clear the pending rename files.
                activity.tempFileA = null;
                activity.tempFileB = null;
                break;
        }
    }

    public FileActivityResultCallback(BusinessActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
