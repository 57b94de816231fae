/*
 * On any broadcast it receives, this reads the notification settings row and calls
 * Set_Notification.setnotification when the flag is 1, then closes the cursor and database.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.WakefulBroadcastReceiver;

public class BootandChangetimeReceeiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Databaseclass db =new Databaseclass(context);
        Cursor c =db.getnotificationinformation();
        c.moveToFirst();
        if(c.getInt(c.getColumnIndex("setnotionof"))==1)
        {
            Set_Notification s =new Set_Notification(context);
            s.setnotification();
        }
        c.close();
        db.close();
    }
}
