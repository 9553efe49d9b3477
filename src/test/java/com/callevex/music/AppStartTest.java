package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void launcherReachesMainScreenListingTheSongs() throws Exception {
        File music = tmp.newFolder("Music");
        AppRun.writeWav(new File(music, "Ann/First/one.wav"), 500);
        AppRun.writeWav(new File(music, "Ann/First/two.wav"), 700);
        AppRun.writeWav(new File(music, "Bob/Second/three.wav"), 900);
        AppRun.useMusicFolder(music);

        // A new user sees the splash, then the permission panel slides in.
        ActivityController<SplashScreenActivity> splash = AppRun.launch();
        View panel = splash.get().findViewById(R.id.layHostFragment);
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, panel.getVisibility());
        BusinessActivity main = AppRun.allow(splash);

        RecyclerView list = main.findViewById(R.id.listMusic);
        assertEquals(3, list.getAdapter().getItemCount());

        // A returning user who allowed storage goes from the splash to the main screen, no panel.
        splash = AppRun.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, splash.get().findViewById(R.id.layHostFragment).getVisibility());
        assertEquals(BusinessActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
