/*
 * Lets the user replace one saved class time slot with a new start and end. spinnertime fills a
 * spinner with every slot as "start--end", and selecting an entry stores its text in T. The two
 * time pickers fill the start and end labels in "hh:mm AM" form. Updatetime writes the new times
 * to both the time and class records, refreshes the spinner and, when reminders are on, re-arms
 * the alarm. Back opens the week or day view, following the saved preference.
 */
package timetable.co.codevilla.test.timetable;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

public class UpdateTime extends AppCompatActivity {
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog.
     */
    private static final int timepickstart = 1;
    private static final int timepickend = 2;
    /**
     * Shared by both pickers: they hold the last picked time, and they give a picker its initial
     * time when its dialog is created.
     */
    private int hours;
    private int mins;
    /**
     * "00:00" in these labels means no time has been picked. Updatetime refuses to save while
     * either label shows it, and it resets both labels after a save.
     */
    TextView starttime, endtime;
    Spinner time;
    /**
     * Holds the text of the selected spinner entry. It stays null until an entry is selected, and
     * Updatetime does nothing but warn while it is null.
     */
    String T=null;
    Cursor cr;
    Themes themes;
    int themecolor;
    Databaseclass db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_time_activity);
        themes=new Themes(this);
        starttime = (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);
        time = (Spinner) findViewById(R.id.Updatetime);
        spinnertime();
        changetheme();
    }

    /*
    * function to call for start time picker
    * */
    public void showTimePickerstart(View v) {
        showDialog(timepickstart);
    }
    /*
    * function to call for end time picker
    * */
    public void showTimePickerend(View v) {
        showDialog(timepickend);
    }

    /**
     * Create a new dialog for time picker
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        switch (id) {
            case timepickstart:
                return new TimePickerDialog(this, timeSetListenerstart, hours, mins, false);
            case timepickend:
                return new TimePickerDialog(this, timeSetListenerend, hours, mins, false);

        }
        // An unknown id gets no dialog.
        return null;
    }

    /**
     * Callback received when the user "picks" a time in the dialog
     */

    private TimePickerDialog.OnTimeSetListener timeSetListenerstart =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hour, int min) {
                    hours = hour;
                    mins = min;
                    boolean pm = (hours >= 12);
                    // Converts the 24-hour pick to 12-hour text: 0 gives "12:mm AM", 12 gives
                    // "12:mm PM", and 15:05 gives "03:05 PM". The substring offsets in Updatetime
                    // and Set_Notification depend on this fixed-width form.
                    starttime.setText(String.format("%02d:%02d %s", (hours == 12 || hours == 0) ? 12 : hours % 12, mins, pm ? "PM" : "AM"));
                }
            };
    /*
    * Callback for the end time picker
    * */

    private TimePickerDialog.OnTimeSetListener timeSetListenerend =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hour, int min) {
                    hours = hour;
                    mins = min;
                    boolean pm = (hours >= 12);
                    endtime.setText(String.format("%02d:%02d %s", (hours == 12 || hours == 0) ? 12 : hours % 12, mins, pm ? "PM" : "AM"));
                }
            };
    /*
    * Fills the spinner with the saved class times
    * */
    public void spinnertime() {

         // db is replaced on each call, so after Updatetime closes db, the queries that follow it
         // run on this new instance.
         db = new Databaseclass(UpdateTime.this);
        cr = db.gettimeinformation();
        cr.moveToFirst();
        if (cr.getCount() == 0)
            Toast.makeText(UpdateTime.this, "First ADD the Time", Toast.LENGTH_SHORT).show();
        else {
            // Starting from the moveToFirst above, the loop advances the cursor itself after
            // reading each row.
            String[] timing = new String[cr.getCount()];
            for (int i = 0; i < cr.getCount(); i++) {

                timing[i] = cr.getString(cr.getColumnIndex("starttimes")) + "--" + cr.getString(cr.getColumnIndex("endtimes"));
                cr.moveToNext();

            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, timing);
            time.setAdapter(arrayAdapter);
            // Updatetime calls this before it clears the labels, so the slot just changed is found
            // by its new text and selected again.
            if(!(starttime.getText().equals("00:00") && endtime.getText().equals("00:00")))
            {
                int spinnerPosition = arrayAdapter.getPosition(starttime.getText()+"--"+endtime.getText());
                time.setSelection(spinnerPosition);
            }
            time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The selected view can be null, and then T keeps its previous value.
                    TextView view = (TextView) selectedItemView;
                    if (view != null) {

                        T = view.getText().toString();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });
        }
        cr.close();
    }

    /*
    to update the time
     */
    public void Updatetime(View v) {
        if (T != null ) {
            if (starttime.getText().toString().equals("00:00") || endtime.getText().toString().equals("00:00") ) {
                Toast.makeText(UpdateTime.this, "Select the new time properly", Toast.LENGTH_SHORT).show();
            } else {


                // T is split at fixed positions. "02:30 PM--03:30 PM" gives "02:30 PM" from
                // characters 0-7 and "03:30 PM" from 10-17, with the dashes at 8-9.
                boolean updatetime = db.updatetime(T.substring(0, 8), T.substring(10, 18), starttime.getText().toString(), endtime.getText().toString());
                // Classes are matched by the whole old "start--end" text and moved to the new one.
                // The success branch needs both updates to return true.
                boolean updateclassestime = db.updateclassestime(T, starttime.getText().toString() + "--" + endtime.getText().toString());
                if (updatetime && updateclassestime) {
                    Toast.makeText(UpdateTime.this, "Update Time Successfully..",  Toast.LENGTH_SHORT).show();
                    db.close();
                    spinnertime();
                  Cursor  notificationcr=db.getnotificationinformation();
                    notificationcr.moveToFirst();
                    // The alarm is re-armed only when the setnotionof column is 1, so that the
                    // next reminder follows the changed times.
                    if (notificationcr.getInt(notificationcr.getColumnIndex("setnotionof")) == 1)
                    { new Set_Notification(this).setnotification();}
                    notificationcr.close();
                    starttime.setText("00:00");
                    endtime.setText("00:00");
                } else {
                    Toast.makeText(UpdateTime.this, "somethig Wrong with updation",  Toast.LENGTH_SHORT).show();
                }
            }

        }
        else
            Toast.makeText(UpdateTime.this, "Select privious time..",  Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onBackPressed() {
        // After this activity finishes, the chosen view is started as a new activity with a slide
        // transition.
        super.onBackPressed();
        SharedPreferences sharedPreferences = getSharedPreferences("Themeinfo", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("weekview", false)) {
            startActivity(new Intent(UpdateTime.this, MainActivity.class));
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            startActivity(new Intent(UpdateTime.this, Dayview.class));
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
    /**
     * Tints the update button and two labels with the saved theme color. It runs only from
     * onCreate.
     */
    public void changetheme(){
        themecolor=themes.getcolor();
        Button updatetime=(Button)findViewById(R.id.updatetime);
        updatetime.setTextColor(themecolor);
        TextView starttime=(TextView)findViewById(R.id.txt2);
        TextView endtime=(TextView)findViewById(R.id.txt);
        starttime.setTextColor(themecolor);
        endtime.setTextColor(themecolor);
    }
}
