package playback;

import com.callevex.music.ui.activity.BusinessActivity;

import app.model.MusicModel;

/**
 * Retries playing one song once the service is bound; posted with a delay when the first try found
 * no bound service. Without a valid service by then, the song is dropped.
 */
public final class PlayMusicTask implements Runnable {
    public final BusinessActivity activity;
    public final Object music;

    public PlayMusicTask(BusinessActivity activity, Object music) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    public final void run() {
        if (activity.isServiceValid()) {
            activity.musicService.playSingleMusic((MusicModel) music);
        }
    }
}
