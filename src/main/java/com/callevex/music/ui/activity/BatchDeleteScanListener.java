/*
 * Scan-completion callback for a batch delete. Each MediaScannerConnection result is counted and
 * its content Uri collected. When results for all paths have arrived, one MediaStore delete
 * request covering the collected Uris is launched through the activity's deleteRequestLauncher.
 */
package com.callevex.music.ui.activity;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.IntentSenderRequest;

import java.util.Collection;

import app.model.FolderModel;
import app.util.UiUtils;

public final class BatchDeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BusinessActivity activity;
    /**
     * Single-element array used as a counter that is changed in place. counter[0] holds how many
     * scan results have arrived so far.
     */
    public final int[] counter;
    public final Collection uris;
    public final String[] paths;
    public final FolderModel playlist;

    public BatchDeleteScanListener(BusinessActivity activity, int[] counter, Collection collection, String[] paths, FolderModel folderModel) {
        this.activity = activity;
        this.counter = counter;
        this.uris = collection;
        this.paths = paths;
        this.playlist = folderModel;
    }

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        BusinessActivity activity = this.activity;
        int[] counter = this.counter;
        Collection collectedUris = this.uris;
        String[] paths = this.paths;
        FolderModel playlist = this.playlist;

        counter[0] = counter[0] + 1;
        Log.i(activity.logTag, "deleteFolder: deleteFile k[0] :- " + counter[0] + " uri :- " + uri);
        // A null Uri means the path was not resolved. It still counts toward completion but adds
        // nothing to the request.
        if (uri != null) {
            collectedUris.add(uri);
        }
        // Completion is found by count: with three paths, the request is built on the third
        // callback. If the activity is no longer alive at that point, nothing is launched.
        if (counter[0] == paths.length && UiUtils.isActivityAlive(activity.activityContext)) {
            // If every scan returned null, no delete request is made.
            if (collectedUris.size() > 0) {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.activityContext.getContentResolver(), collectedUris);
                IntentSender sender = pendingIntent.getIntentSender();
                // The refresh flag and the folder target are set before launch, so they are ready
                // when the result comes back.
                activity.needsRefresh = true;
                activity.pendingTreeTarget = playlist;
                try {
                    var intentSender = new IntentSenderRequest.Builder(sender).build();
                    activity.deleteRequestLauncher.launch(intentSender);
                } catch (Exception e) {
                    Log.i(activity.logTag, "deleteFolder: error :- " + e.getMessage());
                }
            }
        }
    }
}
