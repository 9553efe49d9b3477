/*
 * Keeps one process-wide cache of songs and groups them into folder, artist and album lists.
 * Building the singleton calls startLoading. That call marks a load as running, refreshes the
 * listener's activity or shows it a progress dialog, and starts a FolderListUpdateTask on a new
 * thread with this repository and a content resolver. groupMedia rebuilds the three lists from a
 * songs map, may hide call-recording folders and sorts. On a full load it then clears the running
 * flag, notifies the listener and drops it. reload regroups the cached songs without that last
 * step. startLoading and groupMedia synchronize on this object.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.ActivityCallbackAdapter;
import com.callevex.music.ui.activity.DataViewUpdateTask;

import app.model.AlbumModel;
import app.model.ArtistModel;
import app.model.FolderModel;
import app.model.MusicModel;
import app.music.ui.DurationAlbumComparator;
import app.music.ui.FolderNameComparator;
import app.prefs.PreferenceStore;
import app.order.ArtistNameComparator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import v4.FolderListUpdateTask;

public class MusicRepository {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Every use casts this to ActivityCallbackAdapter to reach its activity, so any other
     * DataLoadListener implementation fails with a ClassCastException.
     */
    public DataLoadListener clickListener;
    public final Context context;
    /**
     * Set in startLoading and cleared near the end of a load's groupMedia, so a second load
     * cannot start while one is running.
     */
    public boolean isProcessRunning;
    /**
     * Keyed by song id: groupMedia looks up favorites and removes hidden songs by get_ID.
     */
    public final HashMap<Integer, MusicModel> songs;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile MusicRepository instance;
    /**
     * This list and the two below are cleared and refilled in place by groupMedia rather than
     * replaced, so code holding them sees each new grouping.
     */
    public final List<FolderModel> folders;
    public final List<ArtistModel> artists;

    public final List<AlbumModel> albums;
    public final PreferenceStore settings;

    public final String[] mediaColumns;

    /**
     * Constructing starts a load straight away with no listener, so the first getInstance call
     * already triggers a background scan.
     */
    public MusicRepository(Context context) {
        this.songs = new HashMap<>();
        this.folders = new ArrayList<>();
        this.artists = new ArrayList<>();
        this.albums = new ArrayList<>();
        this.isProcessRunning = false;
        this.clickListener = null;
        this.mediaColumns = new String[]{"_id", "track", "year", "duration", "_data", "date_modified", "album_id", "album", "artist_id", "artist"};
        this.context = context;
        this.settings = PreferenceStore.getInstance(context);
        startLoading(null);
    }

    /**
     * Only the first caller's context is stored; later calls return the same instance whatever
     * context they pass.
     */
    public static MusicRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicRepository.class) {
                if (instance == null) {
                    instance = new MusicRepository(context);
                }
            }
        }
        return instance;
    }


    /**
     * Regroups the cached songs with regroupOnly true, which skips favorite pruning, flag clearing
     * and listener notification.
     */
    public void reload() {
        groupMedia(this.songs, true);
    }

    /**
     * The listener is replaced even when a load is already running, so the latest caller is the
     * one notified when that load finishes.
     */
    public synchronized void startLoading(DataLoadListener dataLoadListener) {
        this.clickListener = dataLoadListener;
        Log.i("c", "getAllMusicMedia: clickListener :- " + this.clickListener + " isProcessRunning :- " + this.isProcessRunning);
        if (!this.isProcessRunning) {
            this.isProcessRunning = true;
            if (this.clickListener != null) {
                // With songs already cached, the activity is refreshed at once from them while the
                // new load runs. With none, a progress dialog covers the wait.
                if (this.songs.size() > 0) {
                    Log.i(((ActivityCallbackAdapter) clickListener).activity.logTag, "onDataExists: ");
                    ((ActivityCallbackAdapter) clickListener).activity.runOnUiThread(new DataViewUpdateTask(((ActivityCallbackAdapter) clickListener).activity, null, null, 0));
                } else {
                    Log.i(((ActivityCallbackAdapter) clickListener).activity.logTag, "onDataLoading: ");
                    UiUtils.showProgressDialog(((ActivityCallbackAdapter) clickListener).activity.activityContext, R.string.please_wait);
                }
            }
            // The task is given the application context's content resolver rather than one from
            // the caller's activity.
            new Thread(new FolderListUpdateTask(this, this.context.getApplicationContext().getContentResolver())).start();
            return;
        }
        // While a load runs, a second call starts no new thread and only shows the progress dialog
        // for the new listener's activity.
        if (this.clickListener != null) {
            Log.i(((ActivityCallbackAdapter) clickListener).activity.logTag, "onDataLoading: ");
            UiUtils.showProgressDialog(((ActivityCallbackAdapter) clickListener).activity.activityContext, R.string.please_wait);
        }
    }

    public final synchronized void groupMedia(HashMap<Integer, MusicModel> songs, boolean regroupOnly) {
        // The three maps are local, so each call rebuilds the groups from scratch and they reflect
        // only the songs passed in.
        HashMap<String, FolderModel> folderMap = new HashMap<>();
        HashMap<String, ArtistModel> artistMap = new HashMap<>();
        HashMap<String, AlbumModel> albumMap = new HashMap<>();

        Log.i("c", "getAllMusicMedia: hideFolderList musicArrayList 22 :- " + songs.size());

        for (MusicModel currentMusic : songs.values()) {
            String musicFilePath = currentMusic.getMusicFilePath();

            // Group by Folder
            if (musicFilePath != null && !musicFilePath.trim().isEmpty() && !musicFilePath.toLowerCase().contains("com.")) {
                // Only songs whose path is non-blank and does not contain "com.", ignoring case,
                // reach this point. The others still join the artist and album groups below.
                String parentPath = IoUtils.getParentPath(currentMusic.getMusicFilePath());
                FolderModel folder = folderMap.size() > 0 ? folderMap.get(parentPath) : null;
                boolean isNewFolder = false;

                if (folder == null || folder.getFolderPath() == null || !folder.getFolderPath().equals(parentPath)) {
                    isNewFolder = true;
                    // New folders are numbered by how many exist so far, in the iteration order of
                    // the songs map, which is not sorted.
                    folder = new FolderModel(folderMap.size());
                    String folderName = "";
                    // folderName is the last component of the parent directory:
                    // "/storage/emulated/0/Music/a.mp3" gives "Music", while "dir/a.mp3" gives an
                    // empty name because "dir" has no separator.
                    if (!currentMusic.getMusicFilePath().isEmpty() && currentMusic.getMusicFilePath().contains(File.separator)) {
                        String parentDir = currentMusic.getMusicFilePath().substring(0, currentMusic.getMusicFilePath().lastIndexOf(File.separator));
                        if (parentDir.contains(File.separator)) {
                            folderName = parentDir.substring(parentDir.lastIndexOf(File.separator) + 1);
                        }
                    }
                    folder.setFolderName(folderName);
                    folder.setFolderPath(parentPath);
                }
                folder.setFolderList(currentMusic);
                if (isNewFolder) {
                    folderMap.put(parentPath, folder);
                }
            }

            // Group by Artist
            String artistName = currentMusic.getArtist();
            if (artistName != null && !artistName.trim().isEmpty()) {
                // Artists are keyed by name, so different artist ids with the same name merge into
                // one entry carrying the first song's id.
                ArtistModel artist = artistMap.size() > 0 ? artistMap.get(artistName) : null;
                boolean isNewArtist = false;
                if (artist == null) {
                    isNewArtist = true;
                    artist = new ArtistModel(artistMap.size());
                    artist.setArtistID(currentMusic.getArtist_id());
                    artist.setArtistName(artistName);
                }
                artist.setArtistSongsList(currentMusic);
                if (isNewArtist) {
                    artistMap.put(artistName, artist);
                }
            }

            // Group by Album
            String albumName = currentMusic.getAlbum();
            if (albumName != null && !albumName.trim().isEmpty()) {
                // Albums are keyed by name too, so same-named albums by different artists share
                // one entry with the first song's album id.
                AlbumModel album = albumMap.size() > 0 ? albumMap.get(albumName) : null;
                boolean isNewAlbum = false;
                if (album == null) {
                    isNewAlbum = true;
                    album = new AlbumModel(albumMap.size());
                    album.setAlbumID(currentMusic.getAlbumID());
                    album.setAlbumName(albumName);
                }
                album.setAlbumSongsList(currentMusic);
                if (isNewAlbum) {
                    albumMap.put(albumName, album);
                }
            }
        }

        // On a full load, favorites whose id is no longer in songs are dropped and the rest are
        // saved back as JSON.
        if (!regroupOnly) {
            HashMap<Integer, MusicModel> favoriteMusic = settings.getFavoriteMusic();
            if (favoriteMusic != null && favoriteMusic.size() > 0) {
                // Ids are collected first and removed after the loop, because removing from
                // favoriteMusic while iterating its values would throw
                // ConcurrentModificationException.
                ArrayList<Integer> deletedMusicIds = new ArrayList<>();
                for (MusicModel favorite : favoriteMusic.values()) {
                    if (songs.get(favorite.get_ID()) == null) {
                        deletedMusicIds.add(favorite.get_ID());
                    }
                }
                if (deletedMusicIds.size() > 0) {
                    for (Integer deletedId : deletedMusicIds) {
                        favoriteMusic.remove(deletedId);
                    }
                    settings.setFavoriteMusic(settings.getGson().toJson(favoriteMusic));
                }
            }
        }

        // The lists are cleared and refilled only after every song has been grouped.
        albums.clear();
        folders.clear();
        artists.clear();

        folders.addAll(folderMap.values());
        artists.addAll(artistMap.values());
        albums.addAll(albumMap.values());

        Log.i("c", "getAllMusicMedia: musicArrayList size :- " + songs.size());
        Log.i("c", "getAllMusicMedia: folderList size :- " + folders.size());
        Log.i("c", "getAllMusicMedia: artistSongsList size :- " + artists.size());

        // On the first run, known call-recording folders are hidden and the media is grouped again without them
        if (settings.prefs.getBoolean("hide_calling_folder", true)) {
            for (FolderModel callFolder : folderMap.values()) {
                Log.i("c", "createAllList: getFolderPath :- " + callFolder.getFolderPath());
                // Only the first matching folder is hidden on this pass. Its songs leave the map
                // and grouping restarts with regroupOnly false, which hides the next one. This
                // call then returns before sorting and notifying, which the inner call does.
                if (callFolder.getFolderPath().equals("/storage/emulated/0/Recordings/Call Recordings") || callFolder.getFolderPath().equals("/storage/emulated/0/Call") || callFolder.getFolderPath().equals("/MIUI/sound_recorder/call_rec") || callFolder.getFolderPath().equals("/storage/emulated/0/VoiceRecorder/my_sounds")) {
                    settings.addHiddenFolder(context, callFolder);
                    for (MusicModel musicRemove : callFolder.getFolderList()) {
                        // This removes songs from the map that was passed in. When called through
                        // reload that map is this.songs, so the cache itself loses those songs.
                        songs.remove(musicRemove.get_ID());
                    }
                    // The inner call always passes regroupOnly false. Even a reload that hides a
                    // folder therefore prunes favorites, clears isProcessRunning, and notifies and
                    // then drops the listener.
                    groupMedia(songs, false);
                    return;
                }
            }
            // Cleared once no call-recording folder is left.
            settings.editor.putBoolean("hide_calling_folder", false);
            // apply updates the in-memory value at once and writes to disk asynchronously.
            settings.editor.apply();
        }

        // Sorting
        if (folders.size() > 0) {
            Collections.sort(folders, FolderNameComparator.instance);
        }
        if (artists.size() > 0) {
            Collections.sort(artists, ArtistNameComparator.INSTANCE);
        }
        if (albums.size() > 0) {
            Collections.sort(albums, DurationAlbumComparator.BY_ALBUM);
        }

        if (!regroupOnly) {
            // Cleared before the listener is notified, by a load only: a reload leaves a running
            // load's flag and listener alone.
            this.isProcessRunning = false;
            settings.reindexRecentlyPlayed();
            DataLoadListener dataLoadListener = clickListener;
            // The activity task gets "from_update_data" here, where startLoading passes null for
            // the same argument.
            if (dataLoadListener != null) {
                Log.i(((ActivityCallbackAdapter) clickListener).activity.logTag, "onDataRefresh: ");
                // Launch the DataViewUpdateTask on the UI thread
                ((ActivityCallbackAdapter) clickListener).activity.runOnUiThread(new DataViewUpdateTask(((ActivityCallbackAdapter) clickListener).activity, null, "from_update_data", 0));
            }
            // The listener is dropped after every load, so each startLoading must pass it again.
            this.clickListener = null;
        }
    }


    /**
     * Declares no methods; every caller casts it to ActivityCallbackAdapter.
     */
    public interface DataLoadListener {
    }

    public static Uri albumArtUri(Context context, String albumId) {
        if (context == null || albumId == null || albumId.isEmpty()) {
            return null;
        }
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(albumId));
    }

}
