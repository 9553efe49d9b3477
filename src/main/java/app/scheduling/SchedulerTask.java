/*
 * Bundles four unrelated jobs into one Runnable: each constructor sets kind and fills owner plus
 * three argument slots, and run() casts them back for that kind. Kind 0 finishes
 * DefaultScheduler's scheduling on its executor. Kinds 1 and 2 refresh a BusinessActivity's
 * favorites, media repository and views after a rename or a favorite change, and kind 3 starts a
 * folder picker for a rename. Nothing in run() checks slot types against kind; the constructors
 * are what keep them matched.
 */
package app.scheduling;

import android.content.Intent;
import android.util.Log;

import app.model.MusicModel;

import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.DataViewUpdateTask;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import runtime.EventInternal;
import runtime.TransportContext;

import backends.TransportBackend;

import jobscheduling.TransportScheduleCallback;

// One runnable shared by several call sites; kind selects which task run() performs.
public final class SchedulerTask implements Runnable {
    /**
     * Set only by the chosen constructor; run() treats any value above 2 as the folder-picker
     * task.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DefaultScheduler scheduler = (DefaultScheduler) owner;
                TransportContext transportContext = (TransportContext) first;
                TransportScheduleCallback callback = (TransportScheduleCallback) second;
                EventInternal event = (EventInternal) third;

                try {
                    // An unknown backend name is reported to the callback as an
                    // IllegalArgumentException rather than thrown.
                    TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());
                    String message;
                    if (backend == null) {
                        message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                        DefaultScheduler.logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        event = backend.decorate(event);
                        // The decorated event is handed on, and the callback gets null only after
                        // the critical section returns without throwing.
                        scheduler.guard.runCriticalSection(new ScheduleEventTask(scheduler, transportContext, event));
                        callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    // Any exception from lookup, decoration or the critical section is logged as
                    // "Error scheduling event " plus its message and passed to the callback.
                    Logger logger = DefaultScheduler.logger;
                    StringBuilder builder = new StringBuilder("Error scheduling event ");
                    builder.append(e.getMessage());
                    logger.warning(builder.toString());
                    callback.onSchedule(e);
                }

                return;
            case 1:
                BusinessActivity activity = (BusinessActivity) owner;
                MusicModel musicModel = (MusicModel) first;
                MusicModel music = (MusicModel) second;
                File file = (File) third;
                // Only a song already saved as a favorite is updated; a missing or empty map skips
                // straight to the reload.
                HashMap<Integer, MusicModel> favoritesMusicList = activity.prefsManager.getFavoriteMusic();
                if (favoritesMusicList != null && favoritesMusicList.size() > 0) {
                    MusicModel storedMusic = favoritesMusicList.get(musicModel.get_ID());
                    if (storedMusic != null) {
                        // The stored favorite takes the new data and the renamed file's name, then
                        // the whole map is written back as JSON.
                        storedMusic.updateData(music);
                        storedMusic.updateTitle(file.getName());
                        activity.prefsManager.setFavoriteMusic(activity.prefsManager.getGson().toJson(favoritesMusicList));
                    }
                }

                // Runs whether or not a favorite changed, so the repository and the screen reflect
                // the rename either way.
                activity.mediaRepository.reload();
                Log.i(activity.logTag, "updateRename: ");
                activity.postUiUpdate(null, "from_update_data");
                return;
            case 2:
                activity = (BusinessActivity) owner;
                MusicModel target = (MusicModel) first;
                HashMap favoritesMap = (HashMap) second;
                HashMap updatedFavoritesMap = (HashMap) third;

                MusicModel cachedMusic = activity.mediaRepository.songs.get(target.get_ID());
                if (cachedMusic != null) {

                    // The flag is true exactly when favoritesMap has no entry for the id: e.g. id
                    // 7 absent there marks cached song 7 as a favorite.
                    cachedMusic.setFavoriteSong(favoritesMap.get(target.get_ID()) == null);
                    if (activity.musicService != null) {
                        List<MusicModel> musicList = activity.musicService.playlist;
                        if (musicList != null && musicList.size() > 0) {
                            // Playlist entries instead take true for each id present in
                            // updatedFavoritesMap; this runs only for a cached song with a
                            // non-empty service playlist.
                            Iterator<MusicModel> iterator = activity.musicService.playlist.iterator();

                            while (iterator.hasNext()) {
                                MusicModel model = iterator.next();
                                model.setFavoriteSong(updatedFavoritesMap.get(model.get_ID()) != null);
                            }
                        }
                    }
                }

                activity.mediaRepository.reload();
                // Android views may only be touched on the UI thread, hence runOnUiThread.
                activity.runOnUiThread(new DataViewUpdateTask(activity, target, "from_update_data", 0));

                return;
            default: {

                activity = (BusinessActivity) owner;
                File firstFile = (File) first;
                File secondFile = (File) second;
                musicModel = (MusicModel) third;

                // Ask the user to pick a folder; the files are kept on the activity for the result callback.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                activity.noNeedToRefresh = true;
                activity.tempFileA = firstFile;
                activity.tempFileB = secondFile;
                activity.previousMusic = musicModel;
                // No launch options are passed; the result goes to whatever callback
                // renameTreeLauncher was registered with.
                activity.renameTreeLauncher.launch(intent, null);

                return;
            }

        }
    }

    /**
     * Kind 0; the slot order must match the casts in run().
     */
    public SchedulerTask(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.kind = 0;
        this.owner = scheduler;
        this.first = transportContext;
        this.second = callback;
        this.third = event;
    }

    /**
     * Kind 1: musicModel gives the id looked up among favorites, music the new data, file the new
     * name.
     */
    public SchedulerTask(BusinessActivity activity, MusicModel musicModel, MusicModel music, File file) {
        this.kind = 1;
        this.owner = activity;
        this.first = musicModel;
        this.second = music;
        this.third = file;
    }

    public SchedulerTask(BusinessActivity activity, MusicModel music, HashMap favoritesMap, HashMap updatedFavoritesMap) {
        this.kind = 2;
        this.owner = activity;
        this.first = music;
        this.second = favoritesMap;
        this.third = updatedFavoritesMap;
    }

    public SchedulerTask(BusinessActivity activity, File firstFile, File secondFile, MusicModel music) {
        this.kind = 3;
        this.owner = activity;
        this.first = firstFile;
        this.second = secondFile;
        this.third = music;
    }
}
