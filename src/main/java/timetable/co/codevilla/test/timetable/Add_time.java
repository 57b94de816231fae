/*
 * Standalone screen for adding a time slot. Two time pickers fill the start and end labels, and
 * Addtime stores the pair unless either label is still "00:00" or the pair already exists. After a
 * successful add, notifications are rescheduled when they are switched on. Back navigation returns
 * to MainActivity or Dayview, depending on the weekview preference.
 */
package timetable.co.codevilla.test.timetable;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class Add_time  extends AppCompatActivity {
    Databaseclass db;
    Cursor checktime,checkclass;
    TextView starttime,endtime;
    Themes themes;
    int themecolor;
    private AdView mAdView;

    @Override
    protected void onCreate (Bundle savedInstanceState)

    {
        super.onCreate (savedInstanceState);
        setContentView(R.layout.add_time_activity);
        themes = new Themes(this);
        starttime= (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);
        db=new Databaseclass(this);
        checktime =db.gettimeinformation();
        checkclass=db.checcknoofclass();
        checktime.close();
        checkclass.close();
        changetheme();






    }

    /**
     * The last hour and minute set in either picker; they are used as the start time of a picker
     * dialog when it is first created.
     */
    private int hours;
    private int mins;
    private static final int timepickstart = 1;
    private static final int timepickend =2;
    public void showTimePickerstart(View v) {
        showDialog(timepickstart);
    }
    public void showTimePickerend(View v) {
        showDialog(timepickend);
    }

    /**
     * showDialog creates each id's dialog once and reuses it afterwards, so later openings do not
     * take the current hours and mins from here.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);


        switch (id) {
            case timepickstart:
                return new TimePickerDialog(this, timeSetListenerstart, hours, mins,false);
            case timepickend:
                return new TimePickerDialog(this, timeSetListenerend, hours, mins,false);

        }
        return null;
    }

    private TimePickerDialog.OnTimeSetListener timeSetListenerstart = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hour, int min) {
            hours = hour;
            mins = min;
            // For example, hour 0 and minute 30 give "12:30 AM", and hour 15 and minute 0 give
            // "03:00 PM".
            boolean amPm =  hours >= 12;
            int temp =  ((hours == 12 || hours ==0)? 12 : hours % 12);
            starttime.setText(String.format("%02d:%02d %s", temp, mins, amPm ? "PM" : "AM"));

        }
    };
    private TimePickerDialog.OnTimeSetListener timeSetListenerend = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hour, int min) {
            hours = hour;
            mins = min;
            boolean amPm =  hours >= 12;
            int temp =  ((hours == 12 || hours ==0)? 12 : hours % 12);
            endtime.setText(String.format("%02d:%02d %s", temp, mins, amPm ? "PM" : "AM"));
        }
    };
    public void Addtime (View v)
    {
        // The count is read before validation but matters only once both labels are set. A nonzero
        // count means the pair is already stored.
        Cursor timecr=db.chacktimeexits(starttime.getText().toString(),endtime.getText().toString());
        int timecount=timecr.getCount();
        timecr.close();
        if(starttime.getText().toString().equals("00:00"))
        {
            Toast.makeText(this, "Add start time", Toast.LENGTH_SHORT).show();
        }
        else if(endtime.getText().toString().equals("00:00"))
        {
            Toast.makeText(this, "Add End Time", Toast.LENGTH_SHORT).show();
        }
        else if(timecount==0) {
            if(db.addtime(starttime.getText().toString(),endtime.getText().toString())==-1)
            {
                Toast.makeText(this, "Error to Add time", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, "Time is Added in your TimeTable", Toast.LENGTH_LONG).show();
                // Resetting to "00:00" means a repeat tap reports "Add start time" until new times
                // are picked.
                starttime.setText("00:00");
                endtime.setText("00:00");
                Cursor c =db.getnotificationinformation();
                c.moveToFirst();
                // Reschedules notifications only when the stored flag is 1, so the new slot is
                // included.
                if(c.getInt(c.getColumnIndex("setnotionof"))==1)
                {
                  Set_Notification s =new Set_Notification(this);
                    s.setnotification();
                }
                c.close();
            }
        }
        else Toast.makeText(this, "Time already exits in TimeTable", Toast.LENGTH_LONG).show();



    }



    @Override
    public void onBackPressed() {

        // The super call finishes this screen before the target view is started.
        super.onBackPressed();

        SharedPreferences pref = getSharedPreferences("Themeinfo", MODE_PRIVATE);
        boolean weekviewpref= pref.getBoolean("weekview", false);
        if(weekviewpref)
        {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        else
        {
            startActivity(new Intent(this,Dayview.class));
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
    public void changetheme()
    {
        themecolor=themes.getcolor();
        // This screen themes the support action bar rather than a Toolbar of its own.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themecolor));
        ((Button) findViewById(R.id.addtime)).setTextColor(themecolor);
    }

}
