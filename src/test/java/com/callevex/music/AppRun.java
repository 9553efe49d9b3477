package com.callevex.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;
import com.google.android.exoplayer2.ExoPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import app.prefs.PreferenceStore;
import app.remoteconfig.FirebaseHandler;
import app.util.MusicRepository;
import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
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

    /** Starts the launcher, taps Allow with the storage permission granted, and returns the main screen. */
    public static BusinessActivity start() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    /** Robolectric neither creates nor binds services: creates the music service and serves its binder. */
    public static ServiceController<MusicPlayService> serveMusicService() {
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class), service.get().onBind(null));
        return service;
    }

    /** Runs the clock in 10 ms steps, letting the player's own thread keep up, until done or 60 s pass. */
    public static void playUntil(BooleanSupplier done) {
        for (int step = 0; step < 6000 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            ExoPlayer player = MusicPlayService.sharedPlayer;
            if (player != null) {
                shadowOf(player.getPlaybackLooper()).idle();
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException ignored) {
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The song rows a list shows, top to bottom, once laid out on a tall screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(com.callevex.music.musicplayer.R.id.txtTitle) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The titles of a list's song rows, top to bottom. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(com.callevex.music.musicplayer.R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    /** The row of a list that shows the title. */
    public static View row(RecyclerView list, String title) {
        int index = titles(list).indexOf(title);
        if (index < 0) {
            throw new AssertionError("no row " + title + " in " + titles(list));
        }
        return rows(list).get(index);
    }

    /** The app keeps its singletons and player in static fields, which outlive a test: forgets them. */
    public static void forgetSingletons() {
        MusicRepository.instance = null;
        PreferenceStore.instance = null;
        FirebaseHandler.instance = null;
        AdvertiseManager.instance = null;
        MusicPlayService.sharedPlayer = null;
    }

    /** Runs the clock for the given time. */
    public static void play(long millis) {
        long end = android.os.SystemClock.uptimeMillis() + millis;
        playUntil(() -> android.os.SystemClock.uptimeMillis() >= end);
    }
}
