/*
 * Logs a fixed message under the activity's log tag when the media scanner finishes. The scanned
 * path and URI are ignored.
 */
package com.callevex.music.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

// Media scanner completion callback
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Only logTag is read from the activity.
     */
    public final BusinessActivity activity;

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i(activity.logTag, "onScanCompleted: ");
    }

    public MediaScanListener(BusinessActivity activity) {
        this.activity = activity;
    }
}
