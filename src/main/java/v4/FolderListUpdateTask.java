package v4;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import com.callevex.music.ui.activity.BusinessActivity;

import app.model.FolderModel;
import app.model.MusicModel;
import app.util.IoUtils;
import app.util.MusicRepository;

/**
 * The media-store loader of MusicRepository (the app's own class, not a library one). It reads
 * every music row of MediaStore.Audio.Media with the repository's mediaColumns, skips songs of
 * hidden folders, replaces the repository's songs with the result and lets groupMedia build the
 * folders, artists and albums. A failed query still ends in groupMedia, so the load always
 * finishes. Built with an activity and a folder instead, it is the retry of "add folder to queue"
 * once the service is bound.
 */
public final class FolderListUpdateTask implements Runnable {
    public final MusicRepository repository;
    public final ContentResolver resolver;
    public final BusinessActivity activity;
    public final FolderModel folder;

    public FolderListUpdateTask(MusicRepository repository, ContentResolver resolver) {
        this(repository, resolver, null, null);
    }

    public FolderListUpdateTask(BusinessActivity activity, FolderModel folder) {
        this(null, null, activity, folder);
    }

    private FolderListUpdateTask(MusicRepository repository, ContentResolver resolver, BusinessActivity activity, FolderModel folder) {
        this.repository = repository;
        this.resolver = resolver;
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public final void run() {
        if (activity != null) {
            if (activity.validateService()) {
                activity.musicService.insertMusicList(folder.getFolderList(), false);
            }
            return;
        }
        MusicRepository repo = repository;
        HashMap<Integer, MusicModel> loaded = new HashMap<>();
        HashMap<Integer, MusicModel> favorites = repo.settings.getFavoriteMusic();
        HashMap<String, FolderModel> hiddenFolders = repo.settings.getHideFolderList();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(uri, repo.mediaColumns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    if (path == null || hiddenFolders.containsKey(IoUtils.getParentPath(path))) {
                        continue;
                    }
                    File file = new File(path);
                    MusicModel music = new MusicModel(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    music.setMusicTrack(cursor.getString(cursor.getColumnIndexOrThrow("track")));
                    music.setMusicYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                    music.setMusicDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                    music.setMusicFilePath(path);
                    // The title is the file name without its extension, as a rename sets it.
                    music.setMusicTitle(file.getName());
                    music.setMusicUri(Uri.fromFile(file).toString());
                    music.setMusicSize(file.length());
                    // date_modified is in seconds; the display date needs milliseconds.
                    long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
                    music.setMusicDateAdded(dateModified);
                    music.setDisplayDate(repo.dateFormat.format(new Date(dateModified * 1000L)));
                    music.setAlbumID(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
                    music.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                    music.setArtist_id(cursor.getString(cursor.getColumnIndexOrThrow("artist_id")));
                    music.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                    music.setFavoriteSong(favorites.containsKey(music.get_ID()));
                    loaded.put(music.get_ID(), music);
                }
            }
        } catch (Exception e) {
            Log.i("c", "getAllMusicMedia: error :- " + e.getMessage());
        }
        synchronized (repo) {
            repo.songs.clear();
            repo.songs.putAll(loaded);
        }
        repo.groupMedia(repo.songs, false);
    }
}
