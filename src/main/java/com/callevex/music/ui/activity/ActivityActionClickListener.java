/*
 * Routes a click to one of several actions on a BusinessActivity, chosen by the integer mode fixed
 * at construction. Modes 0 to 5 open search, send a play broadcast, close the dialog or bottom
 * sheet, set a 30-minute timer, or build the playback speed sheet. Any other mode closes the
 * dialog.
 */
package com.callevex.music.ui.activity;

import android.content.Intent;
import android.view.View;

import com.callevex.music.musicplayer.R;

import app.music.ui.SearchFragment;

public final class ActivityActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 5 have their own actions, and every other value
     * falls to the default.
     */
    public final int mode;
    public final BusinessActivity target;

    /**
     * The switch has only a default label, so target is assigned for every mode.
     */
    public ActivityActionClickListener(BusinessActivity target, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.target = target;
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SearchFragment searchFragment = new SearchFragment();
                // The activity becomes the new fragment's listener only when none is set yet, and
                // the fragment is then shown through changeFragment.
                if (searchFragment.listener == null) {
                    searchFragment.listener = target;
                }
                target.changeFragment(searchFragment);
                break;
            case 1:
                // Playback is requested by broadcast, not by a call on the service.
                // TimerOptionClickListener mode 1 sends "action_pause" with the same action and
                // extra key.
                target.sendBroadcast(
                        new Intent("media_notification").putExtra("notification_actions", "action_play"));
                break;
            case 2:
                target.dismissDialog();
                break;
            case 3:
                target.dismissBottomSheet();
                break;
            case 4:
                // 1800000 ms is 30 minutes (30 × 60 × 1000).
                target.setUpTimer(1800000);
                break;
            case 5:
                // The open sheet is dismissed before the bottomSheet field is replaced, so the old
                // sheet is not left on screen with no reference to it.
                target.dismissBottomSheet();
                target.bottomSheet = target.createBottomSheet(R.layout.bottom_sheet_speed_options);
                target.txtSpeed2 = target.bottomSheet.findViewById(R.id.txtSpeed_2);
                target.txtSpeed15 = target.bottomSheet.findViewById(R.id.txtSpeed_1_5);
                target.txtSpeed125 = target.bottomSheet.findViewById(R.id.txtSpeed_1_25);
                target.txtSpeed10 = target.bottomSheet.findViewById(R.id.txtSpeed_1_0);
                target.txtSpeed075 = target.bottomSheet.findViewById(R.id.txtSpeed_0_75);
                target.txtSpeed05 = target.bottomSheet.findViewById(R.id.txtSpeed_0_5);
                target.txtSpeed025 = target.bottomSheet.findViewById(R.id.txtSpeed_0_25);
                // Each of the seven speed rows goes through highlightSpeed before any click
                // handler is attached and the sheet is shown. All rows share the activity's
                // itemClickListener.
                target.highlightSpeed(target.txtSpeed2);
                target.highlightSpeed(target.txtSpeed15);
                target.highlightSpeed(target.txtSpeed125);
                target.highlightSpeed(target.txtSpeed10);
                target.highlightSpeed(target.txtSpeed075);
                target.highlightSpeed(target.txtSpeed05);
                target.highlightSpeed(target.txtSpeed025);
                target.txtSpeed2.setOnClickListener(target.itemClickListener);
                target.txtSpeed15.setOnClickListener(target.itemClickListener);
                target.txtSpeed125.setOnClickListener(target.itemClickListener);
                target.txtSpeed10.setOnClickListener(target.itemClickListener);
                target.txtSpeed075.setOnClickListener(target.itemClickListener);
                target.txtSpeed05.setOnClickListener(target.itemClickListener);
                target.txtSpeed025.setOnClickListener(target.itemClickListener);
                target.bottomSheet.show();
                break;
            default:
                target.dismissDialog();
                break;
        }
    }
}
