/*
 * Runs when the media scanner finishes a file, and offers the scanned content URI to other apps
 * through a share chooser. The intent sends the URI as a stream with read permission granted and
 * uses the MIME type found for that URI. It also adds recommendation text with a store address
 * built from the package name.
 */
package com.callevex.music.ui.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.callevex.music.musicplayer.R;

import app.util.IoUtils;
import app.util.UiUtils;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BusinessActivity activity;

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        BusinessActivity a = activity;
        Log.i(a.logTag, "onScanCompleted: path :- " + path + " uri :- " + uri);
        try {
            // noNeedToRefresh is set before the chooser is launched, ahead of any failure, so returning
            // from the chooser skips one resume pass.
            a.noNeedToRefresh = true;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read permission lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, IoUtils.getMimeType(a.activityContext, uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application. Click to blue link and download \n\n" + "https://play.google.com/store/apps/details?id=" + a.getPackageName());
            a.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
        } catch (Throwable t) {
            // Any Throwable from building or starting the chooser is logged and shown as the error
            // toast; nothing is retried.
            Log.i(a.logTag, "shareSong: error :- " + t.getMessage());
            UiUtils.showToast(a.activityContext, R.string.error_msg);
        }
    }

    public ShareScanListener(BusinessActivity a) {
        activity = a;
    }
}
