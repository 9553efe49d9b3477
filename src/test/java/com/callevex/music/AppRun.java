package com.callevex.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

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

    /** Clicks the view, then lets the app run. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Robolectric neither creates nor binds services: creates the music service and serves its binder. */
    public static ServiceController<MusicPlayService> serveMusicService() {
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class), service.get().onBind(null));
        return service;
    }

    /** The titles a list shows, top to bottom, once laid out on a tall screen. */
    public static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(com.callevex.music.musicplayer.R.id.txtTitle);
            titles.add(text == null ? null : text.getText().toString());
        }
        return titles;
    }

    /** The row of a list that shows the title. */
    public static View row(RecyclerView list, String title) {
        int index = titles(list).indexOf(title);
        if (index < 0) {
            throw new AssertionError("no row " + title + " in " + titles(list));
        }
        return list.getChildAt(index);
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
