/*
 * Tests the main screen's library tabs: their lists, the group rows that open a song list, the
 * empty views, and the sort dialog of each list that has one. AppRun writes the songs as silent
 * WAVs under a temporary music folder. The tests expect the artist to come from the path's first
 * part and the folder or album from its second part, as in Amy/First/one.wav. Each sort choice is
 * picked by tapping through the dialog and is checked against CHOICES, whose expected orders
 * follow from the sizes, dates and lengths that startWithFourSongs() gives its files.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MusicModel;
import app.music.ui.AlbumSongsFragment;
import app.music.ui.ArtistSongsFragment;
import app.music.ui.AllSongsFragment;
import app.music.ui.FolderSongsFragment;
import app.music.ui.SongListFragment;
import app.music.ui.SubDataSongFragment;
import app.music.ui.SubPlaylistFragment;
import app.prefs.PreferenceStore;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrowseSortTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The sort dialog's choices: type and order buttons, the order button's label, and the order
     * each gives the four songs of startWithFourSongs().
     */
    static final Object[][] CHOICES = {
            {R.id.radioShortName, R.id.radioSortAZ, "A to Z", "a b c d"},
            {R.id.radioShortName, R.id.radioSortZA, "Z to A", "d c b a"},
            {R.id.radioSortDate, R.id.radioSortAZ, "old to new", "d b a c"},
            {R.id.radioSortDate, R.id.radioSortZA, "new to old", "c a b d"},
            {R.id.radioSortSize, R.id.radioSortAZ, "small to big", "c a d b"},
            {R.id.radioSortSize, R.id.radioSortZA, "big to small", "b d a c"},
            {R.id.radioSortLength, R.id.radioSortAZ, "short to long", "a d c b"},
            {R.id.radioSortLength, R.id.radioSortZA, "long to short", "b c d a"},
    };

    /** Four songs in one folder whose name, date, size and length orders all differ; returns the main screen. */
    BusinessActivity startWithFourSongs() throws Exception {
        // AppRun.writeWav writes rate/1000*millis*2 data bytes, so a gets 16*400*2=12800, b 16000,
        // c 9600 and d 14400, and small to big is c a d b. The lengths of 400, 1000, 600 and 450
        // ms give a d c b, and the modification times give d b a c, oldest first. Name order, a b
        // c d, differs from all three.
        File music = tmp.newFolder("Music");
        AppRun.writeWav(new File(music, "Ann/First/a.wav"), 400, 16000).setLastModified(3_000_000_000L);
        AppRun.writeWav(new File(music, "Ann/First/b.wav"), 1000, 8000).setLastModified(2_000_000_000L);
        AppRun.writeWav(new File(music, "Ann/First/c.wav"), 600, 8000).setLastModified(4_000_000_000L);
        AppRun.writeWav(new File(music, "Ann/First/d.wav"), 450, 16000).setLastModified(1_000_000_000L);
        AppRun.useMusicFolder(music);
        return AppRun.start();
    }

    /** Picks each choice in the sort dialog the button opens and checks the order the list then shows. */
    static void checkEveryChoice(View sortButton, RecyclerView list) {
        // Each pass opens the dialog afresh, because OK closes it. The type is picked before the
        // order, because the order button's label depends on the type.
        for (Object[] choice : CHOICES) {
            tap(sortButton);
            Dialog dialog = AppRun.dialog();
            tap(dialog.findViewById((Integer) choice[0]));
            TextView order = dialog.findViewById((Integer) choice[1]);
            tap(order);
            // The order button's label is the sort_ascending string filled with the choice's
            // wording, so date shows old to new or new to old, where size shows small to big or
            // big to small.
            assertEquals(order.getContext().getString(R.string.sort_ascending, choice[2]), order.getText().toString());
            tap(dialog.findViewById(R.id.txtOk));
            assertFalse(dialog.isShowing());
            // The choices run in table order, so the last one, long to short, stays in force after
            // the loop.
            assertEquals(Arrays.asList(((String) choice[3]).split(" ")), AppRun.titles(list));
        }
    }

    /** Clicks a view whose work stays on the main thread. */
    static void tap(View view) {
        view.performClick();
        // A single idle of the main looper is enough here. It skips the second of sleeping that
        // AppRun.settle() spends on each call (20 sleeps of 50 ms).
        ShadowLooper.idleMainLooper();
    }

    static <T> T tab(BusinessActivity main, Class<T> type) {
        // Fragments are looked up by their simple class name, the key the tests expect the pager
        // adapter to hold them under.
        return type.cast(main.pagerAdapter.findFragment(type.getSimpleName()));
    }

    @Test
    public void tabsListTheLibraryAndAGroupRowOpensItsSongs() throws Exception {
        File music = tmp.newFolder("Music");
        AppRun.writeWav(new File(music, "Amy/First/one.wav"), 500);
        AppRun.writeWav(new File(music, "Amy/First/two.wav"), 700);
        AppRun.writeWav(new File(music, "Bob/Second/three.wav"), 900);
        AppRun.useMusicFolder(music);
        // A recently played history is stored before the app starts. history.size() gives the two
        // entries IDs 100 and 101 and index values 3 and 8.
        HashMap<Integer, MusicModel> history = new HashMap<>();
        for (String title : new String[]{"two.wav", "one.wav"}) {
            MusicModel song = new MusicModel(history.size() + 100);
            song.setMusicTitle(title);
            song.setIndexValue(history.size() * 5 + 3);
            history.put(song.get_ID(), song);
        }
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).saveRecentlyPlayed(history);
        BusinessActivity main = AppRun.start();

        // Recent leads the tabs here only because a history exists; the empty-library test expects
        // the same tabs without it.
        assertEquals(Arrays.asList("Recent", "All Songs", "Playlist", "Folder", "Album", "Artist"), main.pagerAdapter.titles);
        AllSongsFragment all = tab(main, AllSongsFragment.class);
        // Titles show without the .wav extension and in name order, and the shuffle label counts
        // all three songs.
        assertEquals(Arrays.asList("one", "three", "two"), AppRun.titles(all.musicList));
        assertEquals(main.getString(R.string.shuffle_all, "3"), all.shuffleAllText.getText().toString());
        assertEquals(Arrays.asList("All", "Recently Played", "Favorite"), AppRun.titles(main.getPlaylistFragment().recyclerView));

        AppRun.showTab(main, "Recent");
        assertEquals(Arrays.asList("one", "two"), AppRun.titles(tab(main, SubDataSongFragment.class).songList));
        // The stored index values, 3 and 8 when saved, must read back as 0 and 1. They are sorted
        // first because the map's values need not come out in order.
        List<Integer> indexes = new ArrayList<>();
        for (MusicModel song : PreferenceStore.getInstance(main).getRecentlyPlayed().values()) {
            indexes.add(song.getIndexValue());
        }
        indexes.sort(null);
        assertEquals(Arrays.asList(0, 1), indexes);

        // Each row holds the tab title, its list, the group names it shows, the group to open and
        // the songs in that group. Folder and Album both list First and Second, and Artist lists
        // Amy and Bob.
        Object[][] groups = {
                {"Folder", tab(main, FolderSongsFragment.class).recyclerView, "First Second", "First", "one two"},
                {"Album", tab(main, AlbumSongsFragment.class).recyclerView, "First Second", "Second", "three"},
                {"Artist", tab(main, ArtistSongsFragment.class).recyclerView, "Amy Bob", "Amy", "one two"},
        };
        for (Object[] group : groups) {
            AppRun.showTab(main, (String) group[0]);
            RecyclerView list = (RecyclerView) group[1];
            assertEquals(Arrays.asList(((String) group[2]).split(" ")), AppRun.titles(list));
            // Opening a group shows a SongListFragment in hostFrame, titled with the group's name.
            // Its back image must hide hostFrame again before the next tab is read.
            AppRun.click(AppRun.row(list, (String) group[3]));
            SongListFragment songs = (SongListFragment) main.getSupportFragmentManager().findFragmentByTag(SongListFragment.class.getName());
            assertEquals(group[3], songs.titleText.getText().toString());
            assertEquals(Arrays.asList(((String) group[4]).split(" ")), AppRun.titles(songs.recyclerView));
            AppRun.click(songs.backImage);
            assertEquals(View.GONE, main.hostFrame.getVisibility());
        }
    }

    @Test
    public void eachTabShowsItsEmptyViewForAnEmptyLibrary() throws Exception {
        AppRun.useMusicFolder(tmp.newFolder("Music"));
        BusinessActivity main = AppRun.start();

        // With no songs and no history there is no Recent tab, and each remaining list shows its
        // empty view. Album's is emptyView, where the others use emptyLayout.
        assertEquals(Arrays.asList("All Songs", "Playlist", "Folder", "Album", "Artist"), main.pagerAdapter.titles);
        assertEquals(View.VISIBLE, tab(main, AllSongsFragment.class).emptyLayout.getVisibility());
        AppRun.showTab(main, "Folder");
        assertEquals(View.VISIBLE, tab(main, FolderSongsFragment.class).emptyLayout.getVisibility());
        AppRun.showTab(main, "Album");
        assertEquals(View.VISIBLE, tab(main, AlbumSongsFragment.class).emptyView.getVisibility());
        AppRun.showTab(main, "Artist");
        assertEquals(View.VISIBLE, tab(main, ArtistSongsFragment.class).emptyLayout.getVisibility());
    }

    @Test
    public void sortDialogOrdersAllSongsAndTheChoiceIsKeptForTheNextStart() throws Exception {
        BusinessActivity main = startWithFourSongs();
        AllSongsFragment all = tab(main, AllSongsFragment.class);
        checkEveryChoice(all.sortButton, all.musicList);

        // A fresh start must restore the last choice picked, long to short, which gives b c d a.
        all = tab(AppRun.start(), AllSongsFragment.class);
        assertEquals(Arrays.asList("b", "c", "d", "a"), AppRun.titles(all.musicList));
    }

    @Test
    public void sortDialogOrdersAGroupsSongsAndAPlaylist() throws Exception {
        BusinessActivity main = startWithFourSongs();
        AppRun.showTab(main, "Folder");
        // The folder First holds all four songs, so its list must follow the same table of orders.
        AppRun.click(AppRun.row(tab(main, FolderSongsFragment.class).recyclerView, "First"));
        SongListFragment songs = (SongListFragment) main.getSupportFragmentManager().findFragmentByTag(SongListFragment.class.getName());
        checkEveryChoice(songs.sortingImage, songs.recyclerView);
        AppRun.click(songs.backImage);

        AppRun.showTab(main, "Playlist");
        // The All playlist also holds all four songs and has its own sort button, so it is checked
        // against the same table.
        AppRun.click(AppRun.row(main.getPlaylistFragment().recyclerView, "All"));
        SubPlaylistFragment detail = (SubPlaylistFragment) main.getSupportFragmentManager().findFragmentByTag(SubPlaylistFragment.class.getName());
        checkEveryChoice(detail.sortingButton, detail.musicRecyclerView);
    }
}
