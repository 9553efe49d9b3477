package work;

import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.RingtoneSetupTask;

import java.io.File;

import app.model.MusicModel;

/**
 * Worker started by changeRingtone once WRITE_SETTINGS is granted. It posts RingtoneSetupTask for
 * the song's file to the UI thread, where the task makes the file the default sound of the type
 * (1 ringtone, 2 notification, 4 alarm, as in RingtoneManager), shows its toast and closes the
 * progress dialog.
 */
public final class SetRingtoneTask implements Runnable {
    public final BusinessActivity activity;
    public final MusicModel music;
    public final int type;

    public SetRingtoneTask(BusinessActivity activity, MusicModel music, int type) {
        this.activity = activity;
        this.music = music;
        this.type = type;
    }

    @Override
    public final void run() {
        File file = new File(music.getMusicFilePath());
        activity.runOnUiThread(new RingtoneSetupTask(activity, music, music.getMusicTitle(), file, type, activity.getContentResolver()));
    }
}
