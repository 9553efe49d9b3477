/*
 * Tests user playlists on the Playlist tab over three short songs whose last-modified times set
 * their add order. Helpers type a name into the name dialog and return the toast, open a
 * playlist's detail fragment, tick songs in its add panel, tap the detail's popup menu by
 * position, and read the titles handed to the music service. Tests compare the toasts, the
 * playlists stored in PreferenceStore, and the rows shown on the tab and in the detail.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PlaylistModel;
import app.music.ui.AllSongsFragment;
import app.music.ui.PlayListFragment;
import app.music.ui.SubPlaylistFragment;
import app.prefs.PreferenceStore;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    BusinessActivity main;
    PlayListFragment playlists;

    /** Three songs: names one < three < two, added one, then three, then two. */
    @Before
    public void startWithThreeSongs() throws Exception {
        File music = tmp.newFolder("Music");
        // Last-modified times of 1e9, 3e9 and 2e9 ms make the add order one, three, two; the add
        // panel later offers them newest first: two, three, one.
        AppRun.writeWav(new File(music, "Ann/First/one.wav"), 500).setLastModified(1_000_000_000L);
        AppRun.writeWav(new File(music, "Ann/First/two.wav"), 700).setLastModified(3_000_000_000L);
        AppRun.writeWav(new File(music, "Bob/Second/three.wav"), 900).setLastModified(2_000_000_000L);
        AppRun.useMusicFolder(music);
        // The service is set up before the activity starts, so the activity binds to it and
        // playing() can read main.musicService.
        AppRun.serveMusicService();
        main = AppRun.start();
        playlists = main.getPlaylistFragment();
        AppRun.showTab(main, "Playlist");
    }

    /** Types the name into the open name dialog and taps OK; returns the toast. */
    static String submit(String name) {
        // Uses whichever name dialog is open and returns the latest toast. A refused name leaves
        // the same dialog open, so the next submit goes to it.
        Dialog dialog = AppRun.dialog();
        ((EditText) dialog.findViewById(R.id.etPlayListName)).setText(name);
        AppRun.click(dialog.findViewById(R.id.txtOk));
        return AppRun.toast();
    }

    void createPlaylist(String name) {
        AppRun.click(playlists.addButton);
        submit(name);
    }

    HashMap<String, PlaylistModel> stored() {
        return PreferenceStore.getInstance(main).getUserPlayLists();
    }

    SubPlaylistFragment open(String playlist) {
        AppRun.click(AppRun.row(playlists.recyclerView, playlist));
        return (SubPlaylistFragment) main.getSupportFragmentManager().findFragmentByTag(SubPlaylistFragment.class.getName());
    }

    /** The titles the add-songs panel offers, top to bottom. */
    static List<String> offered(SubPlaylistFragment detail) {
        AppRun.titles(detail.addMusicRecyclerView);
        List<String> titles = new ArrayList<>();
        // Reads each child row's headline in order, so an index here matches the getChildAt
        // position that addSongs clicks.
        for (int i = 0; i < detail.addMusicRecyclerView.getChildCount(); i++) {
            titles.add(((TextView) detail.addMusicRecyclerView.getChildAt(i).findViewById(R.id.txtHeadLine)).getText().toString());
        }
        return titles;
    }

    /** Opens the add-songs panel, ticks the songs and saves them into the playlist. */
    static void addSongs(SubPlaylistFragment detail, String... songs) {
        AppRun.click(detail.addSongsText);
        for (String song : songs) {
            // Each song's position is looked up again from the panel's rows before every tap.
            AppRun.click(detail.addMusicRecyclerView.getChildAt(offered(detail).indexOf(song)));
        }
        AppRun.click(detail.selectSongsText);
    }

    /** The titles the player was handed, in its order. */
    List<String> playing() {
        // A second of main-looper time plus settling lets the play request reach the service
        // before its playlist is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
        return Arrays.asList(main.musicService.playlist.stream().map(song -> song.getMusicTitle()).toArray(String[]::new));
    }

    @Test
    public void createRefusesBadNamesAndListsTheNewOneAfterTheBuiltIns() {
        // The dialog is opened once for four names: empty is refused, a leading space is refused
        // as invalid, and "Rock" is accepted and closes the dialog.
        AppRun.click(playlists.addButton);
        assertEquals(main.getString(R.string.play_list_empty_name_msg), submit(""));
        assertEquals(main.getString(R.string.name_valid_msg), submit(" Rock"));
        assertEquals(main.getString(R.string.playlist_created_msg, "Rock"), submit("Rock"));
        assertFalse(AppRun.dialog().isShowing());
        AppRun.click(playlists.addButton);
        // A second "Rock" is refused as a name already in use.
        assertEquals(main.getString(R.string.play_list_exists_name_msg), submit("Rock"));

        assertTrue(stored().containsKey("Rock"));
        // The new playlist is listed after the three built-ins, and the tab's count text becomes
        // 4.
        assertEquals(Arrays.asList("All", "Recently Played", "Favorite", "Rock"), AppRun.titles(playlists.recyclerView));
        assertEquals(main.getString(R.string.play_list, "4"), playlists.countText.getText().toString());
    }

    @Test
    public void addToPlaylistFromTheSongSheetIncludingANewOne() {
        createPlaylist("Rock");
        AppRun.showTab(main, "All Songs");
        AllSongsFragment all = (AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment");

        AppRun.click(AppRun.row(all.musicList, "two").findViewById(R.id.imgOptions));
        AppRun.click(main.bottomSheet.findViewById(R.id.layAddToPlayList));
        RecyclerView picker = main.bottomSheet.findViewById(R.id.listMusic);
        // The picker lists only user playlists, followed by a "New playlist" entry; the built-ins
        // are not offered.
        assertEquals(Arrays.asList("Rock", "New playlist"), AppRun.titles(picker));
        AppRun.click(AppRun.row(picker, "Rock").findViewById(R.id.layClick));
        assertEquals(main.getString(R.string.song_added_to_playlist), AppRun.toast());
        assertEquals("two", stored().get("Rock").getPlayListSongsHashMapList().values().iterator().next().getMusicTitle());

        AppRun.click(AppRun.row(all.musicList, "three").findViewById(R.id.imgOptions));
        AppRun.click(main.bottomSheet.findViewById(R.id.layAddToPlayList));
        AppRun.click(AppRun.row((RecyclerView) main.bottomSheet.findViewById(R.id.listMusic), "New playlist").findViewById(R.id.layClick));
        // "New playlist" opens the name dialog, and submitting creates Jazz holding the song. Jazz
        // is then listed before Rock, though it was created after it.
        assertEquals(main.getString(R.string.song_added_to_playlist), submit("Jazz"));
        assertEquals("three", stored().get("Jazz").getPlayListSongsHashMapList().values().iterator().next().getMusicTitle());
        assertEquals(Arrays.asList("All", "Recently Played", "Favorite", "Jazz", "Rock"), AppRun.titles(playlists.recyclerView));
    }

    @Test
    public void detailAddsSongsAndPlaysOrShufflesThem() {
        createPlaylist("Rock");
        SubPlaylistFragment detail = open("Rock");
        // An empty playlist shows its add-songs layout.
        assertEquals(View.VISIBLE, detail.addSongsLayout.getVisibility());

        AppRun.click(detail.addSongsText);
        // The panel offers the songs newest first; secondBackButton closes it so that addSongs can
        // reopen it.
        assertEquals(Arrays.asList("two", "three", "one"), offered(detail));
        AppRun.click(detail.secondBackButton);
        addSongs(detail, "one", "two");
        assertEquals(View.GONE, detail.addSongsPlaylistLayout.getVisibility());
        // Saving closes the panel, lists the two songs, stores them, and updates the song count on
        // the playlist's row in the tab.
        assertEquals(Arrays.asList("one", "two"), AppRun.titles(detail.musicRecyclerView));
        assertEquals(2, stored().get("Rock").getPlayListSongsHashMapList().size());
        assertEquals(main.getString(R.string.play_list_songs_count, "2"),
                ((TextView) AppRun.row(playlists.recyclerView, "Rock").findViewById(R.id.txtSongsCount)).getText().toString());

        AppRun.click(detail.shuffleLayout);
        // Shuffle hands the service one, two with mode 7, while the row's play button hands two,
        // one with mode 5.
        assertEquals(Arrays.asList("one", "two"), playing());
        assertEquals(7, main.musicService.playMode);
        AppRun.click(detail.backButton);
        // Back hides hostFrame, which held the detail.
        assertEquals(View.GONE, main.hostFrame.getVisibility());
        AppRun.click(AppRun.row(playlists.recyclerView, "Rock").findViewById(R.id.imgPlay));
        assertEquals(Arrays.asList("two", "one"), playing());
        assertEquals(5, main.musicService.playMode);
    }

    /** Opens the detail's options popup and taps the item at the position. */
    static void menuItem(SubPlaylistFragment detail, int position) {
        AppRun.click(detail.optionsButton);
        // The popup's content is a ListView; as these tests use it, position 0 renames and
        // position 1 deletes.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
        AppRun.settle();
    }

    @Test
    public void renameAndDeleteFromTheDetailMenu() {
        createPlaylist("Rock");
        SubPlaylistFragment detail = open("Rock");
        addSongs(detail, "one");

        menuItem(detail, 0);
        // Renaming updates the detail's title and moves the stored entry from Rock to Blues.
        assertEquals(main.getString(R.string.renamed_msg, "Blues"), submit("Blues"));
        assertEquals("Blues", detail.titleText.getText().toString());
        assertTrue(stored().containsKey("Blues"));
        assertFalse(stored().containsKey("Rock"));

        menuItem(detail, 1);
        // Confirming the delete shows its toast, empties the store, closes the detail and leaves
        // only the built-ins listed.
        AppRun.click(AppRun.dialog().findViewById(R.id.txtSubmit));
        assertEquals(main.getString(R.string.playlist_deleted_msg, "Blues"), AppRun.toast());
        assertTrue(stored().isEmpty());
        assertEquals(View.GONE, main.hostFrame.getVisibility());
        assertEquals(Arrays.asList("All", "Recently Played", "Favorite"), AppRun.titles(playlists.recyclerView));
    }

    @Test
    public void renameKeepsQuotedNamesAndRefusesANameInUse() {
        createPlaylist("Pop");
        createPlaylist("Rock's");
        menuItem(open("Rock's"), 0);
        // Names with quote characters are stored and matched exactly as typed.
        assertEquals(main.getString(R.string.renamed_msg, "Say \"Jazz\""), submit("Say \"Jazz\""));
        assertTrue(stored().containsKey("Say \"Jazz\""));
        assertFalse(stored().containsKey("Rock's"));

        // After a delete, a new playlist can get the ID of another; the other's name stays refused.
        menuItem(open("Pop"), 1);
        AppRun.click(AppRun.dialog().findViewById(R.id.txtSubmit));
        createPlaylist("Blues");
        menuItem(open("Blues"), 0);
        // Renaming Blues to the other playlist's name is refused, even after the delete.
        assertEquals(main.getString(R.string.play_list_exists_name_msg), submit("Say \"Jazz\""));
        // A TreeSet sorts the stored keys, so the check does not depend on HashMap order.
        assertEquals(Arrays.asList("Blues", "Say \"Jazz\""), new ArrayList<>(new TreeSet<>(stored().keySet())));
    }

    @Test
    public void favoriteDetailDropsTheSongUnfavouritedInThePlayer() {
        AppRun.showTab(main, "All Songs");
        AllSongsFragment all = (AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment");
        AppRun.click(AppRun.row(all.musicList, "one").findViewById(R.id.imgOptions));
        // Favourites "one" from its song sheet; onBackPressed closes that sheet before the
        // Playlist tab is shown.
        AppRun.click(main.bottomSheet.findViewById(R.id.layFavorite));
        main.onBackPressed();
        AppRun.showTab(main, "Playlist");
        SubPlaylistFragment detail = open("Favorite");
        assertEquals(Arrays.asList("one"), AppRun.titles(detail.musicRecyclerView));

        AppRun.click(detail.shuffleLayout);
        assertEquals(Arrays.asList("one"), playing());
        // Opens the full player from the mini player and unfavourites the song there; the Favorite
        // detail, still open, drops it and shows its empty layout.
        AppRun.click(main.playerView);
        AppRun.click(main.findViewById(R.id.imgFavorite));
        assertTrue(AppRun.titles(detail.musicRecyclerView).isEmpty());
        assertEquals(View.VISIBLE, detail.emptyLayout.getVisibility());
        assertTrue(PreferenceStore.getInstance(main).getFavoriteMusic().isEmpty());
    }
}
