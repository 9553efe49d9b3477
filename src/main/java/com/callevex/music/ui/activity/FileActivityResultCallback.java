/*
 * Handles the results of two activity launches for a BusinessActivity, picking the branch by the
 * mode given at construction. Mode 0 reports the outcome of a delete request. On RESULT_OK it
 * updates the activity's UI for its pendingTreeTarget, and it clears that target on every outcome.
 * Any other mode finishes a pending rename: it resolves the returned document tree URI, finds
 * tempFileA by name in that tree, renames it to tempFileB's name and passes the outcome to
 * updateRename. The activity must set pendingTreeTarget, or tempFileA, tempFileB and
 * previousMusic, before launching, because this callback reads that state and then clears it.
 */
package com.callevex.music.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.documentfile.provider.DocumentFile;

/**
 * Each launcher gets its own instance. The mode picks the branch, and the activity holds the
 * pending state that both branches share.
 */
public final class FileActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final BusinessActivity activity;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // Mode 0 is the delete result. Every other value, such as 1, takes the rename branch.
        switch (mode) {
            case 0:
                BusinessActivity activity = this.activity;
                Log.i(activity.logTag, "onActivityResult: ");
                // A null result or any code other than RESULT_OK, such as a cancel, counts as the
                // delete not having happened, and the UI is left unchanged.
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    activity.updateUIOnDelete(activity.pendingTreeTarget);
                    Log.i(activity.logTag, "onActivityResult: deleted");
                } else {
                    Log.i(activity.logTag, "onActivityResult: can not delete");
                }
                // The target is cleared on both outcomes so that a later result cannot act on a
                // stale target.
                activity.pendingTreeTarget = null;
                break;
            default:
                activity = this.activity;
                Uri uriTree;
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    Log.i(activity.logTag, "renameFile: " + activityResult.getResultCode());

                    // Get the URI of the selected DocumentTree.
                    Intent data = activityResult.getData();
                    if (data != null) {
                        uriTree = data.getData();
                        Log.i(activity.logTag, "renameFile: deleteFile onActivityResult: uri :- " + uriTree);
                        // The tree URI and both pending files are all required. If any is null,
                        // updateRename is skipped, but the pending files are still cleared below.
                        if (uriTree != null && activity.tempFileA != null && activity.tempFileB != null) {
                            DocumentFile documentFile;

                            // Get the DocumentFile for the selected DocumentTree.
                            DocumentFile directoryDocumentFile = DocumentFile.fromTreeUri(activity.activityContext, uriTree);
                            // fromTreeUri can return null. That leaves documentFile null, so
                            // nothing is renamed and updateRename receives false.
                            if (directoryDocumentFile != null) {
                                // findFile looks only at the direct children of the tree's root,
                                // matched by display name, so tempFileA has to sit directly in the
                                // folder the user picked.
                                documentFile = directoryDocumentFile.findFile(activity.tempFileA.getName());
                            } else {
                                documentFile = null;
                            }

                            // Stays false unless the matched document is renamed. updateRename
                            // receives it whether or not a match was found.
                            boolean isRename = false;

                            if (documentFile == null) {
                                Log.i(activity.logTag, "renameFile: file not found");
                            } else {
                                Log.i(activity.logTag, "renameFile: file founded :- " + documentFile.getName() + " uri :- " + documentFile.getUri());
                                // findFile already matched by name, so this check mainly guards
                                // against a null display name before the rename is attempted.
                                if (documentFile.getName() != null && documentFile.getName().equals(activity.tempFileA.getName())) {
                                    Log.i(activity.logTag, "renameFile: matched file");
                                    // Rename the matched file to the new name.
                                    isRename = documentFile.renameTo(activity.tempFileB.getName());
                                } else {
                                    Log.i(activity.logTag, "renameFile: another file fetch");
                                }
                            }

                            // Apply the rename result.
                            activity.updateRename(activity.previousMusic, activity.tempFileB, isRename);
                        }
                    } else {
                        Log.i(activity.logTag, "deleteFileLauncher: getData NULL");
                    }
                } else {
                    Log.i(activity.logTag, "deleteFileLauncher: result NULL");
                }

                // Clear the pending rename files.
                activity.tempFileA = null;
                // Both files are cleared on every path, including cancel and missing data, so the
                // next rename starts with no leftover state.
                activity.tempFileB = null;
                break;
        }
    }

    public FileActivityResultCallback(BusinessActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
