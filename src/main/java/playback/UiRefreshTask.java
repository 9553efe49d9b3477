package playback;

import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.DataViewUpdateTask;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.model.FolderModel;
import app.model.MusicModel;

/**
 * Brings the library in line with a changed song or folder, then refreshes the list screens on the
 * UI thread. Songs whose file no longer exists (after a delete) leave the repository; a song whose
 * file is still there (e.g. after a favourite toggle) stays. Safe to run off the UI thread.
 */
public final class UiRefreshTask implements Runnable {
    public final BusinessActivity activity;
    public final Object item;

    public UiRefreshTask(BusinessActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        List<MusicModel> songs;
        if (item instanceof FolderModel) {
            songs = ((FolderModel) item).getFolderList();
        } else if (item instanceof MusicModel) {
            songs = Collections.singletonList((MusicModel) item);
        } else {
            songs = Collections.emptyList();
        }
        boolean removed = false;
        for (MusicModel song : songs) {
            if (song.getMusicFilePath() == null || !new File(song.getMusicFilePath()).exists()) {
                activity.mediaRepository.songs.remove(song.get_ID());
                removed = true;
            }
        }
        if (removed) {
            activity.mediaRepository.reload();
        }
        // "remove_from_position" takes a song out of the lists in place; the lists of a deleted
        // folder's songs are reloaded instead.
        activity.runOnUiThread(new DataViewUpdateTask(activity, item,
                removed && item instanceof MusicModel ? "remove_from_position" : "from_update_data", 0));
    }
}
