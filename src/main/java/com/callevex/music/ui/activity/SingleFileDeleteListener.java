/*
 * Scan-completion callback for deleting one track. When the scan resolves the file to a content
 * Uri, a one-item MediaStore delete request is launched through the activity's
 * deleteRequestLauncher, and the track is recorded as the pending refresh target.
 */
package com.callevex.music.ui.activity;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.activity.result.IntentSenderRequest;

import java.util.ArrayList;

import app.model.MusicModel;

public final class SingleFileDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BusinessActivity activity;
    public final MusicModel musicModel;

    public SingleFileDeleteListener(BusinessActivity activity, MusicModel musicModel) {
        this.activity = activity;
        this.musicModel = musicModel;
    }

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        BusinessActivity activity = this.activity;
        MusicModel musicModel = this.musicModel;
        android.util.Log.i(activity.logTag, "deleteFolder: deleteFile path :- " + s + " uri :- " + uri);
        // A null Uri means the scan found no media entry, so the callback only logs and no request
        // is made.
        if (uri != null) {
            var uriList = new ArrayList<Uri>();
            uriList.add(uri);
            // createDeleteRequest returns a PendingIntent whose IntentSender opens the system
            // confirmation for deleting this Uri.
            PendingIntent intent = android.provider.MediaStore.createDeleteRequest(activity.activityContext.getContentResolver(), uriList);
            IntentSender sender = intent.getIntentSender();
            // The refresh flag and target are set before deleteRequestLauncher gets the request, so
            // they are in place before the confirmation request is sent.
            activity.needsRefresh = true;
            activity.pendingTreeTarget = musicModel;
            var request = new IntentSenderRequest.Builder(sender).build();
            activity.deleteRequestLauncher.launch(request);
        }
    }
}
