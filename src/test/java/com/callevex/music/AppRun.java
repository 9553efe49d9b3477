package com.callevex.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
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
import networking.NetworkRequest;
import youtube.YoutubeStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user does, for the tests and the start command: a music folder served by
 * the media store stand-in, the launcher, the permission screen's Allow, then the main screen.
 */
public final class AppRun {

    /** Writes a silent mono 8 kHz WAV of the given length. */
    public static File writeWav(File file, int millis) throws IOException {
        return writeWav(file, millis, 8000);
    }

    /** Writes a silent mono WAV of the given length and sample rate. */
    public static File writeWav(File file, int millis, int rate) throws IOException {
        file.getParentFile().mkdirs();
        byte[] data = new byte[rate / 1000 * millis * 2];
        AudioFormat format = new AudioFormat(rate, 16, 1, true, false);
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

    /** The YouTube search and suggestion stand-in (stubs/youtube) that launch() starts. */
    public static HttpServer youtube;

    /** Starts the YouTube stand-in on a free port and points the app's requests at it. */
    public static void startYoutube() throws IOException {
        youtube = YoutubeStubServer.start();
        System.setProperty(NetworkRequest.BASE_PROPERTY, "http://127.0.0.1:" + youtube.getAddress().getPort());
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
        return allow(launch());
    }

    /** Starts the app as the launcher does: the application, then the splash screen with its permission panel. */
    public static ActivityController<SplashScreenActivity> launch() {
        try {
            if (youtube == null) {
                startYoutube();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        return splash;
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
        ActivityController<SplashScreenActivity> splash = launch();
        allow(splash);
        return splash.get();
    }

    /** The main screen that start() opened, to drive its lifecycle. */
    public static ActivityController<BusinessActivity> mainScreen;

    /**
     * Taps Allow on the permission panel as a user who grants storage access, and opens the main
     * screen the splash starts; null when the splash stays (an update dialog).
     */
    public static BusinessActivity allow(ActivityController<SplashScreenActivity> splash) {
        // The panel slides in when the 2 s splash is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.FOREGROUND_SERVICE);
        showPermissionScreens();
        splash.get().findViewById(R.id.txtAllow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        mainScreen = Robolectric.buildActivity(BusinessActivity.class, next).setup();
        settle();
        return mainScreen.get();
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
            if (list.getChildAt(i).findViewById(R.id.txtTitle) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The titles of a list's song rows, top to bottom. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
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
        long end = SystemClock.uptimeMillis() + millis;
        playUntil(() -> SystemClock.uptimeMillis() >= end);
    }

    /** The first view under root (a view tree) showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text, or its nearest clickable parent, as a finger on it would. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new IllegalStateException("nothing shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Draws the screen a frame each 16 ms for the given time, as the display would, so view animations run. */
    public static void drawFrames(Activity activity, int millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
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

    /** Clicks the view, then lets the app run. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Shows the main screen's tab of the title, as a swipe to it does. */
    public static void showTab(BusinessActivity main, String title) {
        main.viewPager.setCurrentItem(main.pagerAdapter.titles.indexOf(title));
        settle();
    }

    /** The latest dialog shown. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
