package com.callevex.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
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

    /**
     * Gives the remote-config stand-in a file made for the test. Call it before anything creates
     * the application (a test class marked @LazyApplication(ON)), whose start fetches the config.
     */
    public static void useConfig(File file, String json) throws IOException {
        Files.writeString(file.toPath(), json);
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getAbsolutePath());
    }

    /** Starts the launcher and taps Allow with the storage permission granted; returns the splash screen. */
    public static SplashScreenActivity allow() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.get().findViewById(com.callevex.music.musicplayer.R.id.txtAllow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        return splash.get();
    }

    /** Robolectric neither creates nor binds services: creates the music service and serves its binder. */
    public static MusicPlayService serveMusicService() {
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class), service.get().onBind(null));
        return service.get();
    }

    /** The main screen that start() opened, to drive its lifecycle. */
    public static ActivityController<BusinessActivity> mainScreen;

    /** Starts the launcher, taps Allow with the storage permission granted, and returns the main screen. */
    public static BusinessActivity start() {
        SplashScreenActivity splash = allow();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("the splash screen opened nothing");
        }
        mainScreen = Robolectric.buildActivity(BusinessActivity.class, next).setup();
        BusinessActivity main = mainScreen.get();
        settle();
        return main;
    }
}
