package com.callevex.music;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        assertEquals(Arrays.asList("First", "Second"), rowsOfTab(main, "Folder"));
        assertEquals(Arrays.asList("First", "Second"), rowsOfTab(main, "Album"));
        assertEquals(Arrays.asList("Ann", "Bob"), rowsOfTab(main, "Artist"));
    }

    /** Selects the tab of that title as a user would and reads the titles of its list's rows. */
    private static List<String> rowsOfTab(BusinessActivity main, String title) {
        int index = main.pagerAdapter.titles.indexOf(title);
        main.tabLayout.getTabAt(index).select();
        AppRun.settle();
        RecyclerView list = main.pagerAdapter.getItem(index).getView().findViewById(R.id.listMusic);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        Collections.sort(rows);
        return rows;
    }
}
