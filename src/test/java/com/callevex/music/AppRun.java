package com.callevex.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;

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
        dropEarlierTestsRun();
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

    /** The first view under root (a view tree) showing exactly this text, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text, or its nearest clickable parent, as a finger on it would. */
    public static void tapText(android.view.View root, String text) {
        android.view.View view = findText(root, text);
        if (view == null) {
            throw new IllegalStateException("nothing shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Draws the screen a frame each 16 ms for the given time, as the display would, so view animations run. */
    public static void drawFrames(Activity activity, int millis) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < millis; i += 16) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Writes a half-second WAV at each of the paths under the music folder, serves it and starts the app. */
    public static BusinessActivity startWith(File music, String... songs) throws IOException {
        for (String song : songs) {
            writeWav(new File(music, song), 500);
        }
        useMusicFolder(music);
        return start();
    }

    /**
     * The app's singletons outlive a test in Robolectric's sandbox, so this test's application was
     * created with an earlier test's (and its settings). Those are dropped and the application's
     * onCreate runs again, as in a new process.
     */
    private static void dropEarlierTestsRun() {
        android.app.Application application = RuntimeEnvironment.getApplication();
        com.callevex.music.core.advertise.AdvertiseManager ads = com.callevex.music.core.advertise.AdvertiseManager.instance;
        if (ads == null || ads.application == application) {
            return;
        }
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().removeObserver(ads);
        app.prefs.PreferenceStore.instance = null;
        app.util.MusicRepository.instance = null;
        com.callevex.music.core.advertise.AdvertiseManager.instance = null;
        app.remoteconfig.FirebaseHandler.instance = null;
        application.onCreate();
    }
}
