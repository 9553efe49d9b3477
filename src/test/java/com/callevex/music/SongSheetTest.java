/*
 * Each test starts the main activity on three WAV songs in artist/album folders, with the music
 * service served. It then opens a row's options sheet and checks files on disk, list counts,
 * toasts, system settings and started intents. Sheets are reached through main.bottomSheet and
 * dialogs through main.activeDialog. Tab indexes carry meaning: 0 is all songs, 1 playlists and 2
 * folders. Paths follow Artist/Album/title.wav, which is why file info shows "First" as album and
 * "Ann" as artist.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.PlaylistModel;
import app.music.ui.FolderSongsFragment;
import app.music.ui.HiddenFolderFragment;
import app.music.ui.SubPlaylistFragment;
import app.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The song and folder options sheets, opened from a row's options button, and their jobs: favourite,
 * delete, rename, ringtone, share and file info.
 */
@RunWith(RobolectricTestRunner.class)
public class SongSheetTest {
    /**
     * The folder is created under the directory AppRun.primaryStorage() returns and is removed
     * after each test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder(AppRun.primaryStorage());

    private File music;
    private BusinessActivity main;

    /**
     * Runs before every test, so each gets a fresh folder and activity; the music service is
     * served before the app starts.
     */
    @Before
    public void start() throws Exception {
        music = storage.newFolder("Music");
        AppRun.serveMusicService();
        // Two songs share Ann/First and one sits in Bob/Second, so deleting "First" leaves one
        // folder and one song.
        main = AppRun.startWithSongs(music, "Ann/First/one.wav", "Ann/First/two.wav", "Bob/Second/three.wav");
    }

    private RecyclerView allSongs() {
        return main.findViewById(R.id.listMusic);
    }

    /**
     * Selects the folder tab and settles before taking the pager's fragment at the same index.
     */
    private FolderSongsFragment folderTab() {
        main.tabLayout.getTabAt(2).select();
        AppRun.settle();
        return (FolderSongsFragment) main.pagerAdapter.getItem(2);
    }

    /** Taps the options button of a row (song or folder) and returns the sheet it opens. */
    private View sheetOf(RecyclerView list, String title) {
        // The returned view is the sheet window's decor view, so later lookups search the sheet
        // rather than the activity.
        AppRun.row(list, title).findViewById(R.id.imgOptions).performClick();
        AppRun.settle();
        assertTrue(main.bottomSheet.isShowing());
        return main.bottomSheet.getWindow().getDecorView();
    }

    private void tap(View sheet, int row) {
        sheet.findViewById(row).performClick();
        AppRun.settle();
    }

    /** Opens the options sheet of a row and taps one of the sheet's rows. */
    private void tapSheetRow(RecyclerView list, String title, int row) {
        tap(sheetOf(list, title), row);
    }

    /** The file path of a media store row. */
    private String pathOf(Uri row) {
        // Asks only for the _data column and returns null when no row matches; the cursor is
        // closed either way.
        try (Cursor cursor = main.getContentResolver().query(row, new String[]{"_data"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void allowWriteSettings(boolean allowed) {
        // Sets the WRITE_SETTINGS app-op for this app's uid and package: MODE_ERRORED denies it,
        // and the ringtone path then opens the settings screen instead.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private PlaylistModel favoritePlaylist() {
        main.tabLayout.getTabAt(1).select();
        AppRun.settle();
        // The favorite list is expected at index 2 of playLists with ID "-3", and the assertion
        // guards that order.
        PlaylistModel favorite = main.getPlaylistFragment().playLists.get(2);
        assertEquals("-3", favorite.getPlayListID());
        return favorite;
    }

    @Test
    public void favouriteTogglesTheSongInTheFavoritePlaylistAndPersists() {
        View sheet = sheetOf(allSongs(), "two");
        tap(sheet, R.id.layFavorite);
        assertEquals(main.getString(R.string.added_to_favorite_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.remove_favorite), ((TextView) sheet.findViewById(R.id.txtFavorite)).getText().toString());
        assertEquals("two", favoritePlaylist().getPlayListSongsHashMapList().values().iterator().next().getMusicTitle());
        // Nulling the static instance makes getInstance build a new store, so the count of 1 is
        // read back from saved data rather than the old object.
        PreferenceStore.instance = null;
        assertEquals(1, PreferenceStore.getInstance(main).getFavoriteMusic().size());

        // Returns to all songs; the second tap on the same row removes the favourite.
        main.tabLayout.getTabAt(0).select();
        tapSheetRow(allSongs(), "two", R.id.layFavorite);
        assertEquals(main.getString(R.string.removed_to_favorite_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(favoritePlaylist().getPlayListSongsHashMapList().isEmpty());
    }

    @Test
    public void favouriteWhileTheQueuePlaysLeavesTheOtherSongsUnmarked() {
        // Tapping "one" starts playback of the queue before "two" is favourited, and "three" must
        // still offer add rather than remove.
        AppRun.row(allSongs(), "one").performClick();
        AppRun.play(1000);
        tapSheetRow(allSongs(), "two", R.id.layFavorite);

        View sheet = sheetOf(allSongs(), "three");
        assertEquals(main.getString(R.string.add_favorite), ((TextView) sheet.findViewById(R.id.txtFavorite)).getText().toString());
    }

    @Test
    public void songShownInAPlaylistOffersNoDeleteFavouriteOrRename() {
        tapSheetRow(allSongs(), "two", R.id.layFavorite);
        favoritePlaylist();
        // Opening the Favorite row shows a SubPlaylistFragment, found by its class-name tag.
        AppRun.row(main.getPlaylistFragment().recyclerView, "Favorite").performClick();
        AppRun.settle();
        SubPlaylistFragment favorite = (SubPlaylistFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SubPlaylistFragment.class.getName());

        View sheet = sheetOf(favorite.musicRecyclerView, "two");
        // Inside a playlist, delete, favourite and rename are hidden, and the other five rows stay
        // visible.
        for (int row : new int[]{R.id.layDelete, R.id.layFavorite, R.id.layRename}) {
            assertEquals(View.GONE, sheet.findViewById(row).getVisibility());
        }
        for (int row : new int[]{R.id.layPlay, R.id.layRingtone, R.id.layShare, R.id.layAddToPlayList, R.id.layFileInfo}) {
            assertEquals(View.VISIBLE, sheet.findViewById(row).getVisibility());
        }
    }

    @Test
    public void deleteSongAsksTheSystemAndOnAllowTheFileGoes() {
        tapSheetRow(allSongs(), "two", R.id.layDelete);
        // Once the system delete request is allowed, the file is gone and the list drops from 3
        // rows to 2.
        AppRun.allowDeleteRequest(main);

        assertFalse(new File(music, "Ann/First/two.wav").exists());
        assertEquals(2, allSongs().getAdapter().getItemCount());
    }

    @Test
    public void deleteFolderAsksTheSystemForAllItsSongs() {
        FolderSongsFragment folders = folderTab();
        tapSheetRow(folders.recyclerView, "First", R.id.layDelete);
        AppRun.allowDeleteRequest(main);

        // Both files of "First" go, while the directory itself remains, empty. One folder row and
        // one song are left.
        assertEquals(0, new File(music, "Ann/First").list().length);
        assertEquals(1, folders.recyclerView.getAdapter().getItemCount());
        main.tabLayout.getTabAt(0).select();
        AppRun.settle();
        assertEquals(1, allSongs().getAdapter().getItemCount());
    }

    @Test
    public void deleteHiddenFolderWhileAllSongsIsShown() {
        // Hides "First" and confirms the dialog, then opens the hidden folders screen from the
        // drawer menu while all songs is the selected tab.
        tapSheetRow(folderTab().recyclerView, "First", R.id.layNotDisplay);
        main.activeDialog.findViewById(R.id.txtSubmit).performClick();
        AppRun.settle();
        main.tabLayout.getTabAt(0).select();
        main.navigationView.getMenu().performIdentifierAction(R.id.hidden_folder, 0);
        AppRun.settle();
        HiddenFolderFragment hidden = (HiddenFolderFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HiddenFolderFragment.class.getName());
        tapSheetRow(hidden.songList, "First", R.id.layDelete);
        AppRun.allowDeleteRequest(main);

        assertEquals(0, new File(music, "Ann/First").list().length);
        // Deleting from the hidden list still updates all songs to one row.
        assertEquals(1, allSongs().getAdapter().getItemCount());
    }

    @Test
    public void renameSongRenamesFileRowListAndFavourite() {
        // The song is favourited first, so the rename must also update the favourite entry's
        // title.
        tapSheetRow(allSongs(), "two", R.id.layFavorite);
        tapSheetRow(allSongs(), "two", R.id.layRename);
        ((EditText) main.activeDialog.findViewById(R.id.etPlayListName)).setText("renamed");
        main.activeDialog.findViewById(R.id.txtSubmit).performClick();
        AppRun.settle();

        assertFalse(new File(music, "Ann/First/two.wav").exists());
        assertTrue(new File(music, "Ann/First/renamed.wav").exists());
        // The toast shows the new file name with its extension kept.
        assertEquals(main.getString(R.string.renamed_msg, "renamed.wav"), ShadowToast.getTextOfLatestToast());
        AppRun.row(allSongs(), "renamed");
        assertEquals("renamed", PreferenceStore.getInstance(main).getFavoriteMusic().values().iterator().next().getMusicTitle());
    }

    @Test
    public void renameDialogRefusesEmptyDottedAndExistingNames() {
        tapSheetRow(allSongs(), "two", R.id.layRename);
        EditText name = main.activeDialog.findViewById(R.id.etPlayListName);
        // Worked cases: "  " is blank and gives the empty-name message, "a.b" holds a dot and
        // gives name_valid_msg, and "one" is an existing song and gives name_exist_msg. The dialog
        // stays open and the file is untouched.
        String[] names = {"  ", "a.b", "one"};
        int[] messages = {R.string.play_list_empty_name_msg, R.string.name_valid_msg, R.string.name_exist_msg};
        for (int i = 0; i < names.length; i++) {
            name.setText(names[i]);
            main.activeDialog.findViewById(R.id.txtSubmit).performClick();
            assertEquals(main.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(main.activeDialog.isShowing());
        assertTrue(new File(music, "Ann/First/two.wav").exists());
    }

    @Test
    public void ringtoneNotificationAndAlarmBecomeTheSongWithWriteSettings() {
        allowWriteSettings(true);
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] rows = {R.id.layCallRingtone, R.id.layNotificationRingtone, R.id.layAlarmRingtone};
        // Each pass opens the song sheet again and picks one row of the ringtone sheet shown in
        // its place. The stored setting is a content Uri, which pathOf resolves back to the file
        // path.
        for (int i = 0; i < rows.length; i++) {
            tapSheetRow(allSongs(), "two", R.id.layRingtone);
            tap(main.bottomSheet.getWindow().getDecorView(), rows[i]);
            Uri sound = Uri.parse(Settings.System.getString(main.getContentResolver(), settings[i]));
            assertEquals(new File(music, "Ann/First/two.wav").getAbsolutePath(), pathOf(sound));
        }
        // The alarm row is tapped last, so the latest toast names "alarm".
        assertEquals(main.getString(R.string.ringtone_set_msg, "alarm"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneWithoutWriteSettingsOpensTheSettingsScreen() {
        allowWriteSettings(false);
        tapSheetRow(allSongs(), "two", R.id.layRingtone);
        tap(main.bottomSheet.getWindow().getDecorView(), R.id.layNotificationRingtone);

        // Without the permission, the app asks for the write-settings screen for its own package,
        // and the notification sound stays unset.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertEquals("package:" + main.getPackageName(), asked.intent.getDataString());
        assertNull(Settings.System.getString(main.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void shareSendsTheSongFileThroughAChooser() {
        tapSheetRow(allSongs(), "two", R.id.layShare);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose stream extra is a media store Uri for the song
        // file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new File(music, "Ann/First/two.wav").getAbsolutePath(), pathOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void fileInfoShowsTheSongsDetails() {
        tapSheetRow(allSongs(), "two", R.id.layFileInfo);

        File song = new File(music, "Ann/First/two.wav");
        // Truncates the modified time to whole seconds, e.g. 1234567 ms becomes 1234000, before
        // formatting it with seconds precision.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(song.lastModified() / 1000 * 1000));
        // Title keeps the extension, album is the parent folder, artist the grandparent, and the
        // path is the parent directory with a trailing slash.
        String[] shown = {"two.wav", "First", "Ann", "00:02", "39.11 KB", "audio/x-wav", song.getParent() + "/", date};
        int[] ids = {R.id.txtFileTitle, R.id.txtFileAlbum, R.id.txtFileArtist, R.id.txtFileDuration, R.id.txtFileSize,
                R.id.txtFileFormat, R.id.txtFilePath, R.id.txtFileDate};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) main.activeDialog.findViewById(ids[i])).getText().toString());
        }
    }
}
