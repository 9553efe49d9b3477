/*
 * Registers an audio file with MediaStore and makes it the device default for one sound type. It
 * reads the MIME type from the song's URI and fills a row with the file's path, name, size and the
 * flag for the type. It inserts that row into the audio table for the path and, on success, sets
 * it as the default ringtone, notification or alarm and shows a toast naming the type. A failed
 * insert shows an error toast instead, and the progress dialog is dismissed on every path.
 */
package com.callevex.music.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.karumi.dexter.R;

import java.io.File;

import app.model.MusicModel;
import app.util.IoUtils;
import app.util.UiUtils;

public final class RingtoneSetupTask implements Runnable {
    public final BusinessActivity activity;
    public final MusicModel music;
    public final String title;
    public final File file;
    /**
     * Expected to be TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM; any other value sets no type
     * flag and shows no toast on success.
     */
    public final int type;
    public final ContentResolver resolver;

    @Override
    public final void run() {
        BusinessActivity a = activity;
        MusicModel song = music;
        String musicTitle = title;
        File ringtoneFile = file;
        int ringtoneType = type;
        ContentResolver cr = resolver;
        String mimeType = IoUtils.getMimeType(a.activityContext, Uri.parse(song.getMusicUri()));
        Log.i(a.logTag, "setupRingtone: mimeType :- " + mimeType + " musicTitle :- " + musicTitle);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        // TITLE comes from the file name and DISPLAY_NAME from the song title. For example, file
        // "x.mp3" titled "Song" stores TITLE "x.mp3" and DISPLAY_NAME "Song".
        values.put(MediaStore.MediaColumns.TITLE, ringtoneFile.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, musicTitle);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.Audio.AudioColumns.ARTIST, a.getString(R.string.app_name));
        // IS_MUSIC false keeps the row apart from music entries.
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        switch (ringtoneType) {
            case RingtoneManager.TYPE_RINGTONE:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                break;
            case RingtoneManager.TYPE_ALARM:
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                break;
        }
        // getContentUriForPath chooses the audio table of the volume holding the file.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        Uri newUri = null;
        try {
            // Any insert error is logged and leaves newUri null, which leads to the error toast.
            newUri = cr.insert(uri, values);
        } catch (Exception e) {
            Log.i(a.logTag, "setAsARingtone: error :- " + e.getMessage());
        }
        Log.i(a.logTag, "setupRingtone: uri :- " + uri);
        Log.i(a.logTag, "setupRingtone: newUri :- " + newUri);
        if (newUri != null) {
            // The default is set to the new row's URI, not the file path, before the toast is
            // chosen.
            RingtoneManager.setActualDefaultRingtoneUri(a.activityContext, ringtoneType, newUri);
            switch (type) {
                case RingtoneManager.TYPE_RINGTONE:
                    UiUtils.showToast(a.activityContext, a.getString(com.callevex.music.musicplayer.R.string.ringtone_set_msg, "ringtone"));
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    UiUtils.showToast(a.activityContext, a.getString(com.callevex.music.musicplayer.R.string.ringtone_set_msg, "notification"));
                    break;
                case RingtoneManager.TYPE_ALARM:
                    UiUtils.showToast(a.activityContext, a.getString(com.callevex.music.musicplayer.R.string.ringtone_set_msg, "alarm"));
                    break;
            }
        } else {
            UiUtils.showToast(a.activityContext, com.callevex.music.musicplayer.R.string.error_msg);
        }
        // Reached after both the success and error toasts.
        UiUtils.dismissProgressDialog();
    }

    public RingtoneSetupTask(BusinessActivity a, MusicModel song, String musicTitle, File ringtoneFile, int ringtoneType, ContentResolver cr) {
        activity = a;
        music = song;
        title = musicTitle;
        file = ringtoneFile;
        type = ringtoneType;
        resolver = cr;
    }
}
