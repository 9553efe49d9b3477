/*
 * Tests hiding song folders from the lists. The first test hides "First" from its options sheet
 * and checks that it leaves the Folder and All Songs tabs and is stored in the preference store's
 * hidden-folder map. It then brings the folder back from the drawer's hidden-folders screen and
 * checks that all three songs and both folders return. The second test gives
 * MusicRepository.groupMedia a call-recording path with the hide flag set, and checks that the
 * folder is hidden and its song is dropped.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.FolderModel;
import app.model.MusicModel;
import app.music.ui.AllSongsFragment;
import app.music.ui.FolderSongsFragment;
import app.music.ui.HiddenFolderFragment;
import app.prefs.PreferenceStore;
import app.util.MusicRepository;

@RunWith(RobolectricTestRunner.class)
public class HideFolderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hiddenFolderLeavesTheListsAndComesBackFromTheHiddenFoldersScreen() throws Exception {
        BusinessActivity main = AppRun.startWith(tmp.newFolder("Music"),
                "Ann/First/one.wav", "Ann/First/two.wav", "Bob/Second/three.wav");
        // Both tab fragments are fetched once, so the same instances are checked after hiding and
        // again after restoring.
        FolderSongsFragment folderTab = (FolderSongsFragment) main.pagerAdapter.findFragment("FolderSongsFragment");
        AllSongsFragment allTab = (AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment");

        // Folder tab, the options of "First", "Do not display", confirm.
        AppRun.tapText(main.tabLayout, "Folder");
        rowOf(folderTab.recyclerView, "First").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layNotDisplay).performClick();
        main.activeDialog.findViewById(R.id.txtSubmit).performClick();
        // Lets the work started by the confirm button finish before the adapters and preferences
        // are read.
        AppRun.settle();

        // Only "Second" is left in the Folder tab, and the two songs of First are gone from All
        // Songs, so its count falls from 3 to 1.
        assertEquals(1, folderTab.recyclerView.getAdapter().getItemCount());
        HashMap<String, FolderModel> hidden = PreferenceStore.getInstance(main).getHideFolderList();
        assertEquals(1, hidden.size());
        assertTrue(hidden.keySet().iterator().next().endsWith("First"));
        AppRun.tapText(main.tabLayout, "All Songs");
        assertEquals(1, allTab.musicList.getAdapter().getItemCount());

        // The drawer's "Hidden folders" lists it; its sheet's "Display" puts the songs back.
        main.findViewById(R.id.imgOpenDrawer).performClick();
        AppRun.tapText(main.navigationView, main.getString(R.string.hide_folder_title));
        HiddenFolderFragment screen = (HiddenFolderFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HiddenFolderFragment.class.getName());
        // The hidden list has a row, so its empty view is gone; after "Display" it shows, and the
        // list has no rows.
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        rowOf(screen.songList, "First").performClick();
        main.bottomSheet.findViewById(R.id.layNotDisplay).performClick();
        main.activeDialog.findViewById(R.id.txtSubmit).performClick();
        AppRun.settle();

        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(0, screen.songList.getChildCount());
        assertTrue(PreferenceStore.getInstance(main).getHideFolderList().isEmpty());
        // Restoring empties the hidden map, all three songs return to All Songs, and the Folder
        // tab again has two folders.
        assertEquals(3, allTab.musicList.getAdapter().getItemCount());
        AppRun.tapText(main.tabLayout, "Folder");
        assertEquals(2, folderTab.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The first load of a fresh install hides a call-recording folder. The device path it names
     * cannot be served from a test folder, so the song is handed to the loader's grouping step.
     */
    @Test
    public void firstLoadHidesTheCallRecordingFolder() throws Exception {
        BusinessActivity main = AppRun.startWith(tmp.newFolder("Music"), "Ann/First/one.wav");
        MusicRepository repository = MusicRepository.getInstance(main);
        PreferenceStore prefs = PreferenceStore.getInstance(main);
        // Sets the hide_calling_folder preference before grouping, so the call-recording folder is
        // the case under test.
        prefs.editor.putBoolean("hide_calling_folder", true).apply();
        // Groups a copy of the repository's songs, with one extra song at key 1000 whose path lies
        // in the call-recording folder.
        HashMap<Integer, MusicModel> songs = new HashMap<>(repository.songs);
        MusicModel call = new MusicModel(1000);
        call.setMusicFilePath("/storage/emulated/0/Call/rec.wav");
        songs.put(1000, call);

        repository.groupMedia(songs, false);

        // The call folder is added to the hidden map under its full path, only Ann/First's folder
        // stays in repository.folders, and the extra song is removed from the map that was passed
        // in.
        assertTrue(prefs.getHideFolderList().containsKey("/storage/emulated/0/Call"));
        assertEquals(1, repository.folders.size());
        assertFalse(songs.containsKey(1000));
    }

    /**
     * Climbs from the view showing the title until its parent is the list itself, so the result is
     * the list's direct child row, which is the view that takes clicks and holds imgOptions.
     */
    private static View rowOf(RecyclerView list, String title) {
        View text = AppRun.findText(list, title);
        while (text.getParent() != list) {
            text = (View) text.getParent();
        }
        return text;
    }
}
