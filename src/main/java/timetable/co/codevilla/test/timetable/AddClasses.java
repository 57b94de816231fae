/*
 * Lets the user add a class to the timetable by filling in subject, room and teacher, choosing an
 * enabled day, a stored time slot and a colour, and it can also store a new time slot without
 * leaving the screen. onCreate builds the colour picker and the two spinners from the database.
 * The spinner listeners keep the chosen day and slot text in D and T, which addClass checks for a
 * clash and then saves. Addtime stores a new slot, rebuilds the time spinner and reschedules
 * notifications. After a class is saved, an interstitial ad loaded in onResume is shown if it is
 * ready.
 */
package timetable.co.codevilla.test.timetable;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class AddClasses extends AppCompatActivity{
    Themes themes;
    Databaseclass db;
    TextView starttime,endtime;
    EditText subject,room,teacher;
    Spinner day,time;
    /**
     * color is the colour saved with the next class; themecolor is the accent read from Themes in
     * changetheme.
     */
    int color,themecolor;
    Cursor cr ,checkclass,checktime,crenableday;
    RelativeLayout adnewtimelauout;
    LineColorPicker colorPicker;
    private Toolbar toolbar;
    /**
     * D and T hold the text of the chosen day and time spinner entries; both stay null until that
     * spinner reports a selection.
     */
    String D=null;
    String T=null;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView(R.layout.add_classes_activity);

        toolbar = (Toolbar) findViewById(R.id.appbarclass);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        themes = new Themes(this);
        db=new Databaseclass(this);
        checkclass=db.checcknoofclass();
        checkclass.close();

        colorPicker=(LineColorPicker)findViewById(R.id.picker);
        // Ten fixed swatches; each is parsed to an int colour because setColors takes ints.
        String []array=new String[]{
                "#4f6072", "#8a9b14", "#3e8421", "#238767", "#2d6491", "#2c349e", "#582a8e",
                "#7f2773", "#a53846", "#d1694a"

        };
        int[]coloarpick=new int[array.length];
        for(int i=0;i<coloarpick.length;i++){
            coloarpick[i]=Color.parseColor(array[i]);
        }
        colorPicker.setColors(coloarpick);
        // The first swatch starts selected.
        colorPicker.setSelectedColor(coloarpick[0]);
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                // Reads the picker itself rather than using the callback argument.
                color=colorPicker.getColor();
            }
        });
        // Seeds color so that a class saved without touching the picker gets the first swatch.
        color=colorPicker.getColor();
        subject=(EditText)findViewById(R.id.subjectName);
        room=(EditText)findViewById(R.id.room);
        teacher=(EditText)findViewById(R.id.Teacher);
        day=(Spinner)findViewById(R.id.day);
        time=(Spinner)findViewById(R.id.time);
        starttime= (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);
        // The spinners and changetheme must run after every findViewById above, because they use
        // day, time, starttime, endtime, subject, room and teacher.
        spinnerday();
        spinnertime();
        changetheme();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so each return to this screen builds a new interstitial and
        // requests a fresh ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest=new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Loads a new ad when one is closed, so the next successful add can show another.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                AdRequest adRequest1 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest1);
            }
        });
    }
    /**
     * Click handler for saving a class. It checks, in order: a slot has been picked, there is no
     * clash for D and T, the three text fields are filled, and the slot is not the prompt entry.
     * Only the first failing check reports anything. Then it inserts the row.
     */
    public void addClass(View v)
    {
            // While T is null, because no slot has been reported yet, the tap does nothing at all.
            if(!(T==null))
            {
                // A count above zero means a class already exists for this day and slot, and
                // nothing is saved.
                Cursor classcr=db.getclassinformation(D,T);
                int classcount=classcr.getCount();
                classcr.close();
                if(classcount==0)
                {
                    if(subject.getText().toString().equals(""))
                    {
                        subject.setError("Enter class subject");
                    }
                else  if(room.getText().toString().equals(""))
                    {
                        room.setError("Enter class room");
                    }
                    else if(teacher.getText().toString().equals(""))
                    {
                        teacher.setError("Enter teacher name");
                    }

                    else if (T.equals("Select Available time..."))
                    {
                        Toast.makeText(this, "Please select the time", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The database method returns -1 when the insert fails.
                        if (db.addclasses(subject.getText().toString(), room.getText().toString(), teacher.getText().toString(), D, T,color) == -1) {
                            Toast.makeText(this, "Error to add a class", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Class ADD successfully!!!", Toast.LENGTH_SHORT).show();
                            // The Handler is created here on the UI thread. The worker thread
                            // waits one second and then posts the ad display back to that thread.
                            final Handler handler = new Handler();
                            Thread t = new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    }
                                    handler.post(new Runnable() {
                                        public void run() {

                                            if (mInterstitialAd.isLoaded()) {
                                                mInterstitialAd.show();
                                            }
                                        }
                                    });

                                }
                            });
                            t.start();
                        }
                    }
                }
                else  Toast.makeText(this, "Class already exist on that time and day", Toast.LENGTH_LONG).show();
            }

    }
    /**
     * Builds the time spinner from the stored slots. Entry 0 is the prompt and each cursor row
     * follows it as "start--end". If starttime and endtime hold a picked time, the matching entry
     * is selected.
     */
    public  void spinnertime()
    {

        cr=db.gettimeinformation();
        cr.moveToFirst();
        // One extra slot holds the prompt. For example, 3 stored rows give an array of length 4
        // with the rows at indices 1 to 3.
        String []timelist=new String[(cr.getCount()+1)];
        timelist[0]="Select Available time...";
        if(!(cr.getCount()==0)) {
            for (int i = 1; i <= cr.getCount(); i++) {

                // Each entry has the form "09:00 AM--10:00 AM", and this is the exact string that
                // becomes T.
                timelist[i]=(cr.getString(cr.getColumnIndex("starttimes"))+"--"+cr.getString(cr.getColumnIndex("endtimes")));
                cr.moveToNext();

            }
        }
        cr.close();

        ArrayAdapter <String> timeadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,timelist);
        time.setAdapter(timeadapter);

        // Addtime calls this method before it resets both labels to "00:00", so the slot just
        // added is looked up as "start--end" and selected.
        if(! (starttime.getText().equals("00:00") && endtime.getText().equals("00:00")))
        {
            int spinnerpostion=timeadapter.getPosition(starttime.getText() + "--" + endtime.getText());
            time.setSelection(spinnerpostion);
        }
        time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                TextView t= (TextView) view;
                // T changes only when a row view is present.
                if(!(t==null))
                {
                    T=t.getText().toString();
                }

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the day spinner from the first row of the enabled-days cursor. Columns 1 to 7 are
     * Monday to Sunday flags, and a value of 1 means the day is enabled. The enabled days are
     * written in week order into consecutive slots.
     */
    public void spinnerday()
    {
        crenableday=db.getenabledays();
        crenableday.moveToFirst();
        String []dayarray;
        // With no row the array holds only the prompt; otherwise column 8 must equal the count of
        // enabled columns, or slots stay null or the index overruns.
        dayarray = new String[crenableday.getCount() == 0 ? 1 : crenableday.getInt(8)];
        if(crenableday.getCount() ==0)
        {
            dayarray[0]="please Enable the day";
        }
        else
        {
            // index counts only enabled days. With Monday, Wednesday and Friday set to 1, the
            // array becomes Monday, Wednessday, Friday.
            int index=0;
            for(int i=1;i<=7;i++)
            {
                switch(i)
                {
                    case 1:
                        if(crenableday.getInt(1)==1)
                        {
                            dayarray[index]="Monday";
                            index=index+1;
                        }
                        break;
                    case 2:
                        if(crenableday.getInt(2)==1)
                        {
                            dayarray[index]="Tuesday";
                            index=index+1;
                        }
                        break;
                    case 3:
                        if(crenableday.getInt(3)==1)
                        {
                            // These day strings are saved with each class through D.
                            // ClassesHomescreen.dayofweek must produce the same spelling for its
                            // day query to match.
                            dayarray[index]="Wednessday";
                            index=index+1;
                        }
                        break;
                    case 4:
                        if(crenableday.getInt(4)==1)
                        {
                            dayarray[index]="Thursday";
                            index=index+1;
                        }
                        break;
                    case 5:
                        if(crenableday.getInt(5)==1)
                        {
                            dayarray[index]="Friday";
                            index=index+1;
                        }
                        break;
                    case 6:
                        if(crenableday.getInt(6)==1)
                        {
                            dayarray[index]="Satuarday";
                            index=index+1;
                        }
                        break;
                    case 7:
                        if(crenableday.getInt(7)==1)
                        {
                            dayarray[index]="Sunday";
                            index=index+1;
                        }

                        break;
                }
                ArrayAdapter <String> daylist=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,dayarray);
                day.setAdapter(daylist);
                day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                        TextView tv= (TextView) view;
                        if(!(tv==null))
                        {
                            D=tv.getText().toString();
                        }
                    }



                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

        }
        crenableday.close();



    }



    @Override
    public void onBackPressed() {

        // The super call finishes this screen. The weekview preference then picks MainActivity
        // when true, or Dayview when false or unset.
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
    /**
     * Applies the stored theme colour to the toolbar, to both buttons and to the three input
     * fields. It needs toolbar and the EditTexts already assigned.
     */
    public void changetheme()
    {
        themecolor=themes.getcolor();
        toolbar.setBackgroundColor(themecolor);
        ((Button)findViewById(R.id.addnewtimebtn)).setTextColor(themecolor);
        ((Button) findViewById(R.id.addtime)).setTextColor(themecolor);
        subject.setTextColor(themecolor);
        room.setTextColor(themecolor);
        teacher.setTextColor(themecolor);


    }
    /**
     * Button handler with the same destination choice as onBackPressed, but it calls finish
     * itself.
     */
    public void cancel (View v)
    {
        SharedPreferences pref = getSharedPreferences("Themeinfo", MODE_PRIVATE);
        boolean weekviewpref= pref.getBoolean("weekview", false);
       if(weekviewpref) {
           startActivity(new Intent(this, MainActivity.class));
           overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
       }
        else
       {
           startActivity(new Intent(this, Dayview.class));
           overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
       }
        finish();
    }



    /**
     * hours and mins are shared by both pickers and keep the last time set in either one.
     */
    private int hours;
    private int mins;
    private static final int timepickstart = 1;
    private static final int timepickend=2;
    /**
     * Shows the hidden panel used to enter a new time slot.
     */
    public void  ADDnewtime(View v)
    {
        adnewtimelauout =(RelativeLayout)findViewById(R.id.addnewtime);
        adnewtimelauout.setVisibility(View.VISIBLE);

        checktime =db.gettimeinformation();
        checktime.close();
    }
    public void showTimePickerstart(View v) {
        showDialog(timepickstart);
    }
    public void showTimePickerend(View v) {
        showDialog(timepickend);
    }

    /**
     * A dialog managed through showDialog is created once per id and then reused. The starting
     * hour and minute are therefore those that were current when that picker first opened.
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
            // Converts to 12-hour text. Hour 13 and minute 5 give "01:05 PM", hour 0 gives "12:..
            // AM" and hour 12 gives "12:.. PM".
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
    /**
     * Stores the picked start and end as a new slot. "00:00" in either label means that label has
     * not been picked, and an existing identical pair is refused.
     */
    public void Addtime (View v)
    {
        // The duplicate lookup runs before the label checks, but its count is used only when both
        // labels are set.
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
                // Rebuilds the spinner while the labels still hold the new slot, so it can be
                // selected; the reset to "00:00" comes after.
                spinnertime();
                starttime.setText("00:00");
                endtime.setText("00:00");
                adnewtimelauout.setVisibility(View.GONE);
                // If the stored notification flag is 1, notifications are scheduled again so the
                // new slot is covered.
                Cursor c =db.getnotificationinformation();
                c.moveToFirst();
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


}
