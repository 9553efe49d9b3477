/*
 * Receives the reminder alarm, rebuilds the CustomNotification from the "custom_notification" byte
 * array extra with Java object deserialization, and passes it to ReminderScheduler.setReminder.
 * SplashScreenActivity.proceedToNext writes that same extra. Reading goes through an
 * ObjectInputStream subclass whose resolveClass asks isNotificationClass about every class in the
 * stream. A class outside the accepted set stops reading with an InvalidClassException.
 */
package com.callevex.music.core.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;

import app.config.AppVersionsModel;
import reminder.ReminderScheduler;

public class ReminderBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderScheduler reminderScheduler = new ReminderScheduler(context);
        byte[] bytes = intent.getByteArrayExtra("custom_notification");

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        AppVersionsModel.CustomNotification customNotification = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Every class descriptor is checked before its class is loaded. A rejected
                    // name throws InvalidClassException, which is an IOException, so control goes
                    // to the IOException handler and setReminder is not called.
                    if (!isNotificationClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in notification data");
                    }
                    return super.resolveClass(desc);
                }
            };
            customNotification = (AppVersionsModel.CustomNotification) objectInputStream.readObject();
            // A null or unexpected object does not get past this cast and check (a failed cast
            // is caught below), so setReminder only ever receives a CustomNotification.
            if (customNotification != null) {
                reminderScheduler.setReminder(context, customNotification);
            }
        } catch (ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the stream is released after a successful read and
            // after a failed one.
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts a name in three cases: it is exactly CustomNotification; it is a class directly in
     * java.lang (java.lang.String passes, but java.lang.reflect.Proxy fails because another dot
     * follows the prefix); or it is the declared type of one of CustomNotification's non-primitive
     * serializable fields.
     */
    private static boolean isNotificationClass(String name) {
        if (name.equals(AppVersionsModel.CustomNotification.class.getName())) {
            return true;
        }
        if (name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0) {
            return true;
        }
        // ObjectStreamClass.lookup returns null for a class that is not Serializable, and then
        // only the two checks above apply.
        ObjectStreamClass streamClass = ObjectStreamClass.lookup(AppVersionsModel.CustomNotification.class);
        if (streamClass != null) {
            for (ObjectStreamField field : streamClass.getFields()) {
                Class<?> type = field.getType();
                if (!type.isPrimitive() && type.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
