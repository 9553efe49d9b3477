package com.callevex.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;

/**
 * Drives the app as a user does, for the tests and the start command: a music folder served by
 * the media store stand-in, the launcher, the permission screen's Allow, then the main screen.
 */
public final class AppRun {

    /** Writes a silent mono 8 kHz WAV of the given length. */
    public static File writeWav(File file, int millis) throws IOException {
        file.getParentFile().mkdirs();
        byte[] data = new byte[8 * millis * 2];
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, data.length / 2),
                AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** Points the media store stand-in at the folder and registers it. */
    public static void useMusicFolder(File folder) {
        System.setProperty("music.folder", folder.getAbsolutePath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Lets the main looper and the background loaders run for a while. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Shows the permission screens the app asked the system for (Dexter's activity, started by the
     * application's own request), as the device does; with the permissions granted they report at once.
     */
    public static void showPermissionScreens() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && DexterActivity.class.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Robolectric.buildActivity(DexterActivity.class, intent).setup();
            settle();
        }
    }

    /** Starts the launcher, taps Allow with the storage permission granted, and returns the main screen. */
    public static BusinessActivity start() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.FOREGROUND_SERVICE);
        showPermissionScreens();
        splash.get().findViewById(com.callevex.music.musicplayer.R.id.txtAllow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("the splash screen opened nothing");
        }
        BusinessActivity main = Robolectric.buildActivity(BusinessActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Writes the songs (2.5 s WAVs, paths under the music folder), serves the folder and starts the app. */
    public static BusinessActivity startWithSongs(File music, String... songs) throws IOException {
        for (String song : songs) {
            writeWav(new File(music, song), 2500);
        }
        useMusicFolder(music);
        return start();
    }

    /** The device's primary storage, whose paths the app treats as its own ("/storage/emulated/0"). */
    public static File primaryStorage() {
        File storage = new File("/storage/emulated/0");
        storage.mkdirs();
        return storage;
    }

    /** The shown row of the list whose title is the given one. */
    public static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(com.callevex.music.musicplayer.R.id.txtTitle);
            if (text != null && title.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new IllegalStateException("no row titled " + title);
    }

    /**
     * The user's Allow on the system's confirmation of the last media store delete request the app
     * sent: the system deletes the request's rows from the media store, then returns RESULT_OK.
     */
    public static void allowDeleteRequest(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent confirm = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        ClipData rows = confirm.getClipData();
        for (int i = 0; i < rows.getItemCount(); i++) {
            activity.getContentResolver().delete(rows.getItemAt(i).getUri(), null, null);
        }
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        settle();
    }
}
