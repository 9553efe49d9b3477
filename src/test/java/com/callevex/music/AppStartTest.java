package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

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

    /** The permission screen the app has started since the last look, or null. */
    static Intent permissionScreen() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void mainScreenAsksForStorageOnceAPassEvenWhenDenied() throws Exception {
        AppRun.useMusicFolder(tmp.newFolder("Music"));
        AppRun.start();
        // Storage access is taken away in the settings. The start's check, granted at once, skips
        // the next resume; the one after asks.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppRun.mainScreen.pause().resume();
        AppRun.mainScreen.pause().resume();
        Intent asked = permissionScreen();
        assertNotNull(asked);

        // The user denies on the permission screen, which then closes and resumes the main screen.
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppRun.settle();
        AppRun.mainScreen.pause().resume();
        assertNull(permissionScreen());

        // A later return to the main screen asks again.
        AppRun.mainScreen.pause().resume();
        assertNotNull(permissionScreen());
    }
}
