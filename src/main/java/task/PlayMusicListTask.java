package task;

import com.callevex.music.ui.activity.BusinessActivity;

import java.util.List;

/**
 * Retry posted 700 ms after the song sheet's play row found the service unbound: plays the list
 * from position in mode 5, as a tapped song does. Without a valid service the request is dropped.
 */
public final class PlayMusicListTask implements Runnable {
    public final BusinessActivity activity;
    public final List songs;
    public final int position;

    public PlayMusicListTask(BusinessActivity activity, List songs, int position) {
        this.activity = activity;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public final void run() {
        if (activity.isServiceValid()) {
            activity.musicService.playMusicList(songs, position, 5);
        }
    }
}
