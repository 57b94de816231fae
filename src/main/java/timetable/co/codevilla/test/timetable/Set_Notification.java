/*
 * Schedules the next class reminder with AlarmManager. setnotification reads the saved offset and
 * has dayofweek name the current day. setnotifi then scans the stored class times for the next
 * start later than now, moving the shared calendar to it, or to 00:02 the next day when none is
 * left. setnotification subtracts the offset unless the day was rolled over, then arms a broadcast
 * to My_receiver.
 */
package timetable.co.codevilla.test.timetable;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Set_Notification {
     /**
      * Taken once when the instance is built. setnotifi changes only its day, hour and minute, and
      * setnotification moves it back by the offset, so it keeps the seconds and date of
      * construction unless the day is advanced.
      */
     Calendar calendar;
    Cursor crtime;

     Databaseclass db;


    int day=0;
     String currentday=null;
    /**
     * Set by setnotifi when no class start is left today; while it is true the offset is not
     * subtracted. Only true is ever assigned to it in this class.
     */
    boolean raatbarabajay=false;
    AlarmManager alarmManager;
    Context context;

    PendingIntent pendingIntent;
  Cursor notifiationtime;
    public Set_Notification(Context context) {
        this.context = context;
         db=new Databaseclass(this.context);
        calendar=Calendar.getInstance();

    }

    /**
     * Order matters: dayofweek sets day and currentday, which setnotifi then uses to move the
     * calendar. The notification row is read here, so an offset saved after this instance was
     * built is used.
     */
    public void setnotification() {
          notifiationtime=db.getnotificationinformation();
        notifiationtime.moveToFirst();
        dayofweek();
        setnotifi();
        Intent myIntent = new Intent(context, My_receiver.class);

        // A fixed request code with FLAG_UPDATE_CURRENT yields a PendingIntent equal to the
        // earlier one, so arming an alarm with it replaces an alarm already set with that intent.
        pendingIntent = PendingIntent.getBroadcast(context, 100, myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
                myIntent,
                PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmUp)
        {
            alarmManager.cancel(pendingIntent);

        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if(!raatbarabajay)
            { notifiationtime.moveToFirst();
                // With an offset of 600000 and a class starting at 14:30, the alarm is set for
                // 14:20.
                long future = calendar.getTimeInMillis() - notifiationtime.getInt(4);
                calendar.setTimeInMillis(future ); }



            // From API 19 on, set may deliver late, so setExact is used there; older versions
            // deliver set at the given time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    pendingIntent);
        }
        else
        { if(!raatbarabajay)
        { notifiationtime.moveToFirst();
            long future = calendar.getTimeInMillis() - notifiationtime.getInt(4);
            calendar.setTimeInMillis(future ); }


            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    pendingIntent);


        }
        // The notification cursor stays open through setnotifi, which compares against column 1
        // and column 4, and is closed only after the alarm is set.
        notifiationtime.close();
        db.close();
    }


public void dayofweek() {

    // Reads DAY_OF_WEEK from the calendar as it stands, and maps it to the day name that setnotifi
    // stores with the chosen slot.
    day = calendar.get(Calendar.DAY_OF_WEEK);
    switch (day) {

        case Calendar.SUNDAY:
            currentday = "Sunday";
            break;
        case Calendar.MONDAY:
            currentday = "Monday";
            break;
        case Calendar.TUESDAY:
            currentday = "Tuesday";
            break;
        case Calendar.WEDNESDAY:
            currentday = "Wednessday";
            break;
        case Calendar.THURSDAY:
            currentday = "Thursday";
            break;
        case Calendar.FRIDAY:
            currentday = "Friday";
            break;
        case Calendar.SATURDAY:
            currentday = "Satuarday";
            break;
    }
}
    public void setnotifi() {
        crtime=db.gettimeinformation();
        // The current time becomes an HHmm number, so 09:15 becomes 915. This makes it comparable
        // with the slot numbers built below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm");
        String currentTime = dateFormat.format(Calendar.getInstance().getTime());
         int currenttime=Integer.parseInt(currentTime);
        int i=0;
        // The loop runs one pass past the last row. On the pass where i equals the count there is
        // no row to read, so that pass falls through to the next-day branch.
        while (i<=crtime.getCount()) {

            if(i<crtime.getCount()) {
                crtime.moveToPosition(i);

            String starttime = crtime.getString(crtime.getColumnIndex("starttimes"));



                int finaltime;
                // Start times are stored as "hh:mm AM" text, with the hour at characters 0-1, the
                // minutes at 3-4 and the marker at 6-7. "02:30 PM" gives 14 and 1430; "12:05 AM"
                // gives 0 and "005", which parses to 5.
                int hours = Integer.parseInt(starttime.substring(0, 2));
                if (starttime.substring(6, 8).equals("PM")) {
                    if (hours != 12)
                        finaltime = hours + 12;
                    else
                        finaltime = 12;

                } else {
                    if (hours == 12)
                        finaltime = 0;
                    else
                        finaltime = hours;
                }
                String starttimestring = finaltime + starttime.substring(3, 5);
                int starttimeint=Integer.parseInt(starttimestring);
                // Slots at or before the current minute are skipped, and the first qualifying row
                // in cursor order is taken.
                if (currenttime<starttimeint )
                {
                    calendar.set(Calendar.HOUR_OF_DAY, finaltime);
                    calendar.set(Calendar.MINUTE, Integer.parseInt(starttime.substring(3, 5)));
                    // The stored slot is passed over only once its reminder time has come, that is
                    // when its alarm fired; a re-arm before then keeps it with the current offset.
                    if(!notifiationtime.getString(1).equals(crtime.getString(crtime.getColumnIndex("starttimes"))+"--"+crtime.getString(crtime.getColumnIndex("endtimes")))
                            || calendar.getTimeInMillis() - notifiationtime.getInt(4) > System.currentTimeMillis())
                    { db.updatenoficationinfo("1",crtime.getString(crtime.getColumnIndex("starttimes"))+"--"+crtime.getString(crtime.getColumnIndex("endtimes")),currentday);
                        // The slot is stored as "start--end" together with the day name, the same
                        // form UpdateTime lists in its spinner; the calendar now holds that start.
                        break;
                    }

                }}


            // Reached only after every row was passed over. The alarm then targets 00:02 the next
            // day with no offset subtracted, and the stored slot becomes "time" with "Monday".
            if (crtime.getCount()==i )
            {

                // The next day, across the end of a week, month or year.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                 raatbarabajay=true;
                calendar.set(Calendar.HOUR_OF_DAY, 00);
                calendar.set(Calendar.MINUTE,02);
                db.updatenoficationinfo("1","time","Monday");
                break;
            }
i++;
        }
        crtime.close();
    }
}
