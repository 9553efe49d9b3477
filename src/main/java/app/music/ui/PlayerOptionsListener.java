/*
 * Handles four MainPlayerFragment controls, chosen by action code. Play (0) and next (any code not
 * 0–2) go through the "media_notification" broadcast with a "notification_actions" extra rather
 * than calling the service directly. Code 1 asks the activity to show the current playlist. Code 2
 * builds the options bottom sheet directly on the activity's fields: it closes any open sheet,
 * inflates bottom_sheet_player_options, shows the current playback speed, and attaches the
 * ringtone, speed and file-info handlers for the current track. Cases 1 and 2 do nothing once the
 * activity is gone or finishing.
 */
package app.music.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.MusicModel;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.ActivityActionClickListener;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SongOptionClickListener;
import com.callevex.music.ui.activity.TrackActionClickListener;

public final class PlayerOptionsListener implements View.OnClickListener {

    public final MainPlayerFragment fragment;
    public final int action;

    public PlayerOptionsListener(MainPlayerFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainPlayerFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                fragment.context.sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_play"));
                return;
            case 1:
                if (fragment.isActivityValid()) {
                    fragment.activity.showCurrentPlayList();
                    return;
                }
                return;
            case 2:
                if (fragment.isActivityValid()) {
                    BusinessActivity businessActivity = fragment.activity;
                    MusicModel musicModel = fragment.currentMusic;
                    // Without a current track there is nothing to act on, so no sheet is opened
                    // and only a log line is written.
                    if (musicModel != null) {
                        // bottomSheet is replaced on the next line, so any sheet already open is
                        // dismissed first while it can still be reached.
                        businessActivity.dismissBottomSheet();
                        businessActivity.bottomSheet = businessActivity.createBottomSheet(R.layout.bottom_sheet_player_options);
                        businessActivity.currentSpeedText = (TextView) businessActivity.bottomSheet.findViewById(R.id.txtCurrentSpeed);
                        // The speed text is filled only if the activity's service check passes;
                        // otherwise the sheet still opens, showing the layout's own text.
                        if (businessActivity.validateService()) {
                            TextView textView = businessActivity.currentSpeedText;
                            if (textView != null) {
                                textView.setText(businessActivity.musicService.playbackSpeed);
                                // Follows the same "1.0x" rule as setSpeedText: white at normal
                                // speed, the selection color for any other speed.
                                if (businessActivity.musicService.playbackSpeed.equals("1.0x")) {
                                    businessActivity.currentSpeedText.setTextColor(ContextCompat.getColor(businessActivity.activityContext, R.color.white));
                                } else {
                                    businessActivity.currentSpeedText.setTextColor(ContextCompat.getColor(businessActivity.activityContext, R.color.selection_color));
                                }
                            } else {
                                Log.i(businessActivity.logTag, "setUpOptions: NULL");
                            }
                        } else {
                            Log.i(businessActivity.logTag, "setUpOptions: validate service");
                        }
                        // The track is read once when the sheet opens and passed to each handler,
                        // so the sheet's actions keep applying to that track even if playback
                        // moves on.
                        businessActivity.bottomSheet.findViewById(R.id.layRingtone).setOnClickListener(new TrackActionClickListener(businessActivity, musicModel, 2));
                        businessActivity.bottomSheet.findViewById(R.id.laySpeed).setOnClickListener(new ActivityActionClickListener(businessActivity, 5));
                        businessActivity.bottomSheet.findViewById(R.id.layFileInfo).setOnClickListener(new SongOptionClickListener(businessActivity, musicModel, 1));
                        // Shown only after all three handlers are attached, so no row can be
                        // tapped before it has a listener.
                        businessActivity.bottomSheet.show();
                        return;
                    }
                    Log.i(businessActivity.logTag, "shareSong: currentMusic NULL");
                    return;
                }
                return;
            default:
                fragment.context.sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_next"));
                return;
        }
    }
}
