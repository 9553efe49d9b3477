/*
 * Relays a notification button press: the received intent's action is sent again as the
 * "notification_actions" extra of a "media_notification" broadcast.
 */
package com.callevex.music.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationActionService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get action from broadcast
        String action = intent.getAction();

        context.sendBroadcast(new Intent("media_notification")
                .putExtra("notification_actions", action));
    }
}
