/*
 * Click handler for BusinessActivity menu and player controls, chosen by an action code. 0 shows
 * the current playlist, 1 opens the drawer from the start edge, 2 broadcasts "action_stop_process"
 * on "media_notification", 3 changes play mode and 4 dismisses the dialog. 5 and every other value
 * start the sleep timer.
 */
package com.callevex.music.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class MenuClickListener implements View.OnClickListener {
    public final BusinessActivity activity;
    public final int action;

    public MenuClickListener(BusinessActivity activity, int action) {
        this.action = action;
        switch (action) {
            default: {
                this.activity = activity;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        androidx.drawerlayout.widget.DrawerLayout drawerLayout;
        switch (action) {
            case 0: {
                activity.showCurrentPlayList();
                return;
            }
            case 1: {
                drawerLayout = activity.drawerLayout;
                drawerLayout.openDrawer(GravityCompat.START, true);
                return;
            }
            case 2: {
                // The cast is only used to reach sendBroadcast. It sends the same broadcast action
                // that SleepTimer and NotificationActionService use.
                Activity activity = this.activity;
                activity.sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_stop_process"));
                return;
            }
            case 3: {
                activity.musicService.changePlayMode();
                return;
            }
            case 4: {
                activity.dismissDialog();
                return;
            }
            case 5: {
                // 900000 ms is 15 minutes.
                activity.setUpTimer(900000L);
                return;
            }
            // Any code other than 0 to 5 sets 3600000 ms, which is 60 minutes.
            default: {
                activity.setUpTimer(3600000L);
            }
        }
    }
}
