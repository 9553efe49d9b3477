/*
 * Maps an integer mode to one activity action. The actions open the main player, broadcast pause,
 * close dialogs or sheets, open this app's system settings page, or set the sleep timer to 0 or 45
 * minutes. Other listeners reuse it by mode, for example mode 7 as a dialog cancel button and
 * modes 5 and 6 on timer rows.
 */
package com.callevex.music.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.UiUtils;

public final class TimerOptionClickListener implements View.OnClickListener {

    public final int mode;

    public final BusinessActivity target;

    /**
     * The switch has only a default label, so target is set for any mode.
     */
    public TimerOptionClickListener(BusinessActivity target, int mode) {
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
                try {
                    // Skipped when the activity is no longer alive. If the service is not ready
                    // yet, openPlayerOnStart is set instead of opening the player, and any
                    // Throwable is printed rather than thrown.
                    if (UiUtils.isActivityAlive(target.activityContext)) {
                        if (target.validateService()) {
                            target.showMainPlayer();
                        } else {
                            target.openPlayerOnStart = true;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                target.sendBroadcast(
                        new Intent("media_notification").putExtra("notification_actions", "action_pause"));
                break;
            case 2:
                target.dismissDialog();
                target.scheduleRefresh();
                break;
            case 3:
                target.dismissBottomSheet();
                break;
            case 4:
                target.dismissDialog();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI with this app's package name points the details settings
                // screen at this app.
                intent.setData(Uri.fromParts("package", target.activityContext.getPackageName(), null));
                target.settingsLauncher.launch(intent);
                break;
            case 5:
                // 0 ms is the turn-off option, and the 2700000 ms in mode 6 is 45 minutes.
                target.setUpTimer(0);
                break;
            case 6:
                target.setUpTimer(2700000);
                break;
            case 7:
                target.dismissDialog();
                break;
            default:
                target.dismissDialog();
                break;
        }
    }
}
