package com.callevex.music;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        BusinessActivity main = AppRun.start();

        RecyclerView list = main.findViewById(R.id.listMusic);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
