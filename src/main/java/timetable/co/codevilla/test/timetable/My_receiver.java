package timetable.co.codevilla.test.timetable;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the alarm that Set_Notification arms: posts a reminder for the class at the day and
 * slot stored in notiinfo row 1, then arms the alarm for the next slot.
 */
public class My_receiver extends BroadcastReceiver {
    /**
     * Channel id. Creating a channel that already exists only updates it, so doing it on every
     * alarm is harmless.
     */
    static final String CHANNEL = "classes";

    @Override
    public void onReceive(Context context, Intent intent) {
        Databaseclass db = new Databaseclass(context);
        Cursor c = db.getnotificationinformation();
        c.moveToFirst();
        // Reminders switched off since the alarm was armed: nothing is posted or armed again.
        if (c.getInt(c.getColumnIndex("setnotionof")) != 1) {
            c.close();
            return;
        }
        // "time" marks the 00:02 wake-up, which no class matches.
        String time = c.getString(c.getColumnIndex("time"));
        // Looks up the class at the stored day and slot; the wake-up marker matches none.
        Cursor classcr = db.getclassinformation(c.getString(c.getColumnIndex("day")), time);
        c.close();
        if (classcr.moveToFirst()) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Class reminders", NotificationManager.IMPORTANCE_HIGH));
            }
            // A fixed id of 1, so each reminder replaces the previous one.
            manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(classcr.getString(0))
                    .setContentText("Room " + classcr.getString(1) + ", " + classcr.getString(2) + ", " + time)
                    .setAutoCancel(true)
                    .build());
        }
        classcr.close();
        db.close();
        // Armed again whether or not a class matched, so the chain carries on past free slots and
        // the wake-up.
        new Set_Notification(context).setnotification();
    }
}
