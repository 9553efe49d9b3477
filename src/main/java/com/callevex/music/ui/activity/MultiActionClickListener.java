/*
 * Dispatches four unrelated clicks through one listener. Each constructor fixes mode and keeps
 * target and item as Object, and onClick casts them back. Mode 0 acts on a rating dialog, mode 1
 * opens a delete dialog for a hidden folder, and mode 2 plays a sorted playlist from its first
 * song. Mode 3 builds the sleep-timer bottom sheet, highlights the current timer choice and binds
 * each option row to its own listener instance.
 */
package com.callevex.music.ui.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;

import adapters.PlaylistAdapter;
import adapters.SongComparator;
import app.model.FolderModel;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.music.ui.IndexDescComparator;
import app.music.ui.MainPlayerFragment;
import app.util.UiUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Must agree with the runtime types of target and item, or the casts in onClick fail.
     */
    public final int mode;
    public final Object target;
    public final Object item;

    public MultiActionClickListener(BusinessActivity target, RatingBar ratingBar) {
        this.mode = 0;
        this.target = target;
        this.item = ratingBar;
    }

    public MultiActionClickListener(BusinessActivity target, FolderModel hiddenFolderModel) {
        this.mode = 1;
        this.target = target;
        this.item = hiddenFolderModel;
    }

    public MultiActionClickListener(PlaylistAdapter.PlaylistViewHolder target, PlaylistModel playlistModel) {
        this.mode = 2;
        this.target = target;
        this.item = playlistModel;
    }

    public MultiActionClickListener(MainPlayerFragment target, MusicPlayService musicService) {
        this.mode = 3;
        this.target = target;
        this.item = musicService;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BusinessActivity target1 = (BusinessActivity) this.target;
                RatingBar ratingBar = (RatingBar) this.item;
                target1.dismissDialog();
                // needsRefresh is set before the branch, so it is true whether the rating opens
                // the rate-us page or schedules a refresh.
                target1.needsRefresh = true;
                // A rating above 3 opens the rate-us page. With 4 stars, or 3.5 where half steps
                // are allowed, the page opens, while 3 or less schedules a refresh instead.
                if (ratingBar.getRating() > 3) {
                    UiUtils.openRateUs(target1.activityContext, false);
                } else {
                    target1.scheduleRefresh();
                }
                break;
            case 1:
                BusinessActivity target2 = (BusinessActivity) this.target;
                FolderModel hiddenFolderModel = (FolderModel) this.item;
                // The folder model is passed along with its name and the literal " folder".
                target2.showDeleteDialog(hiddenFolderModel, hiddenFolderModel.getFolderName(), " folder");
                break;
            case 2:
                PlaylistAdapter.PlaylistViewHolder target3 = (PlaylistAdapter.PlaylistViewHolder) this.target;
                PlaylistModel playlistModel = (PlaylistModel) this.item;
                if (target3.adapter.listener != null) {
                    // The songs come from the values of the playlist's map, so their starting
                    // order does not matter; the sort that follows decides the play order.
                    ArrayList<MusicModel> playlistSongs = new ArrayList<>(playlistModel.getPlayListSongsHashMapList().values());
                    // The recently played playlist (id "-2") is ordered by play index, latest first,
                    // and every other playlist is sorted by date added.
                    Collections.sort(playlistSongs, "-2".equals(playlistModel.getPlayListID()) ? IndexDescComparator.INSTANCE : SongComparator.BY_DATE_ADDED);
                    // Playback starts at index 0 of the sorted list. Without an adapter listener
                    // the click does nothing.
                    target3.adapter.listener.onDataClick(playlistSongs, 0);
                }
                break;
            default:
                MainPlayerFragment target4 = (MainPlayerFragment) this.target;
                MusicPlayService musicService = (MusicPlayService) this.item;
                // Nothing is built when the fragment reports that its activity is not valid.
                if (target4.isActivityValid()) {
                    BusinessActivity activity = target4.activity;
                    // Duration and position are read once here and handed to the stop-after-track
                    // listener, so that option uses the values from the moment the sheet opened.
                    Long musicDuration = target4.currentMusic.getMusicDuration();
                    // The position comes from the static sharedPlayer.
                    Long musicProgress = MusicPlayService.sharedPlayer.getCurrentPosition();
                    activity.dismissBottomSheet();
                    activity.bottomSheet = activity.createBottomSheet(R.layout.bottom_sheet_alarm_times);
                    TextView txtTurnOff = activity.bottomSheet.findViewById(R.id.txtTurnOff);
                    TextView txtStopAfterTrack = activity.bottomSheet.findViewById(R.id.txtStopAfterTrack);
                    TextView txt15Min = activity.bottomSheet.findViewById(R.id.txt15Min);
                    TextView txt30Min = activity.bottomSheet.findViewById(R.id.txt30Min);
                    TextView txt45Min = activity.bottomSheet.findViewById(R.id.txt45Min);
                    TextView txt60Min = activity.bottomSheet.findViewById(R.id.txt60Min);
                    // timerDuration encodes the active timer. A value above 0 is a length in ms,
                    // -1 means stop after the current track, and any other value means off.
                    long savedPosition = activity.musicService.timerDuration;
                    // A positive value highlights the smallest bucket it fits: 15, 30, 45 or 60
                    // minutes (900000, 1800000, 2700000 or 3600000 ms). Example: 1200000 (20 min)
                    // is above 900000 and at most 1800000, so the 30-minute row is highlighted. A
                    // value above 3600000 highlights nothing.
                    if (savedPosition > 0) {
                        if (savedPosition <= 900000) {
                            txt15Min.setTextColor(ContextCompat.getColor(activity.activityContext, R.color.selection_color));
                        } else if (savedPosition <= 1800000) {
                            txt30Min.setTextColor(ContextCompat.getColor(activity.activityContext, R.color.selection_color));
                        } else if (savedPosition <= 2700000) {
                            txt45Min.setTextColor(ContextCompat.getColor(activity.activityContext, R.color.selection_color));
                        } else if (savedPosition <= 3600000) {
                            txt60Min.setTextColor(ContextCompat.getColor(activity.activityContext, R.color.selection_color));
                        }
                    } else if (savedPosition == -1) {
                        // -1 marks "stop after the current track"
                        txtStopAfterTrack.setTextColor(ContextCompat.getColor(activity.activityContext, R.color.selection_color));
                    } else {
                        // Zero, and negatives other than -1, mark the timer as off.
                        txtTurnOff.setTextColor(ContextCompat.getColor(activity.activityContext, R.color.selection_color));
                    }
                    // ActivityActionClickListener mode 3 closes the sheet and mode 4 sets 30
                    // minutes. TimerOptionClickListener mode 5 sets 0 and mode 6 sets 45 minutes.
                    // MenuClickListener modes 5 and 6 are bound to the 15- and 60-minute rows.
                    activity.bottomSheet.findViewById(R.id.imgTimerBack).setOnClickListener(new ActivityActionClickListener(activity, 3));
                    activity.bottomSheet.findViewById(R.id.layTurnOff).setOnClickListener(new TimerOptionClickListener(activity, 5));
                    activity.bottomSheet.findViewById(R.id.lay15Min).setOnClickListener(new MenuClickListener(activity, 5));
                    activity.bottomSheet.findViewById(R.id.lay30Min).setOnClickListener(new ActivityActionClickListener(activity, 4));
                    activity.bottomSheet.findViewById(R.id.lay45Min).setOnClickListener(new TimerOptionClickListener(activity, 6));
                    activity.bottomSheet.findViewById(R.id.lay60Min).setOnClickListener(new MenuClickListener(activity, 6));
                    activity.bottomSheet.findViewById(R.id.layStopAfterTrack).setOnClickListener(new SortDialogClickListener(activity, musicDuration, musicProgress));
                    activity.bottomSheet.show();
                    break;
                }
                break;
        }
    }
}
