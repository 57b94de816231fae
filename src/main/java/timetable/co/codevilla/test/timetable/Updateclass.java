/*
 * Lets the user edit a stored class (subject, room, teacher and color) and move it to another day
 * and time slot. The "activityname" extra picks the mode. For "dayview" the old slot comes from
 * the intent and the fields are prefilled. For "weekview" the user picks the old day and time in
 * spinners, and each pick copies itself to the matching new-slot spinner and reloads the fields
 * through fillclassdata. The day spinners are built from the enabled-days row of Databaseclass and
 * the time spinners from its stored time ranges. updateclass takes a View, as a click handler
 * does; it checks the input and writes through db.updateclasses only when the new slot is the old
 * one or is empty.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class Updateclass extends AppCompatActivity {
    EditText subject, room, teacher;
    Spinner oldday, oldtime, newday, newtime;
    /**
     * oldD and oldT hold the old slot chosen in weekview, and newD and newT hold the target slot.
     * intentday and intenttime keep "no" unless dayview passed a slot, and "no" means no
     * preselection.
     */
    String oldD, oldT, newD, newT, activityname,intentday="no",intenttime="no";
    Databaseclass db;
    /**
     * cr is reused by several methods, each closing it before returning; crenableday is reopened
     * by each day spinner builder.
     */
    Cursor cr, crenableday;
    LineColorPicker colorPicker;
    /**
     * Color chosen for the class, passed to updateclasses on every update.
     */
    int color;
    RelativeLayout olddaytimelayout;
    Themes themes;
    int themecolor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_class);
        themes = new Themes(this);
        db = new Databaseclass(this);
        subject = (EditText) findViewById(R.id.newsubjectName);
        room = (EditText) findViewById(R.id.newroom);
        teacher = (EditText) findViewById(R.id.newTeacher);
        oldday = (Spinner) findViewById(R.id.oldday);
        oldtime = (Spinner) findViewById(R.id.oldtime);
        newday = (Spinner) findViewById(R.id.newday);
        newtime = (Spinner) findViewById(R.id.newtime);
        Intent ii = getIntent();
        activityname = ii.getStringExtra("activityname");
        // The caller must supply "activityname"; it is compared without a null check.
        if (activityname.equals("dayview")) {
            // In dayview the old slot is fixed by the intent, so the old day and time pickers are
            // hidden and the fields start with the passed values.
            olddaytimelayout = (RelativeLayout) findViewById(R.id.olddaytimelayout);
            olddaytimelayout.setVisibility(View.GONE);
            subject.setText(ii.getStringExtra("subject"));
            room.setText(ii.getStringExtra("room"));
            teacher.setText(ii.getStringExtra("teacher"));
            // These later preselect the new-slot spinners and are the old-slot key for updateclass
            // in dayview.
            intentday = ii.getStringExtra("day");
            intenttime=ii.getStringExtra("time");

        } else if (activityname.equals("weekview")) {
        }
        // intentday and intenttime must be set before these builders run, since they read them to
        // preselect the new spinners.
        spinneroldday();
        spinnernewday();
        spinnertime();

        colorPicker = (LineColorPicker) findViewById(R.id.changepicker);
        // Ten fixed swatches; the first one is selected at start.
        String[] colorsstring = {"#4f6072", "#8a9b14", "#3e8421", "#238767", "#2d6491", "#2c349e", "#582a8e", "#7f2773", "#a53846", "#d1694a"};
        int[] colors = new int[colorsstring.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorsstring[i]);
        }
        colorPicker.setColors(colors);
        colorPicker.setSelectedColor(colors[0]);
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                color = colorPicker.getColor();
            }
        });
        // The listener only fires on a change, so color is read once here to hold the default when
        // the user never touches the picker.
        color = colorPicker.getColor();

        changetheme();

    }

    /**
     * Fills the old-day spinner with the names of the enabled weekdays in Monday-to-Sunday order.
     * Columns 1 to 7 of the first row hold 1 for each enabled day, and column 8 sets the array
     * size. For example, if only Monday and Friday hold 1 and column 8 is 2, the array is
     * {"Monday", "Friday"}. With no row, the spinner shows one prompt entry instead.
     */
    public void spinneroldday() {
        crenableday = db.getenabledays();
        crenableday.moveToFirst();
        String oldday_array[] = new String[crenableday.getCount() == 0 ? 1 : crenableday.getInt(8)];//make array size according to the number of days
        if (crenableday.getCount() == 0) {
            oldday_array[0] = "please Enable the day";

        } else {
            int arrayCounter = 0;
            // arrayCounter advances only on enabled days, so entries are packed without gaps; the
            // array length from column 8 must be at least the number of days flagged 1.
            for (int i = 1; i <= 7; i++) {
                switch (i) {
                    case 1:
                        if (crenableday.getInt(1) == 1) {
                            oldday_array[arrayCounter] = "Monday";
                            arrayCounter++;
                        }
                        break;
                    case 2:
                        if (crenableday.getInt(2) == 1) {
                            oldday_array[arrayCounter] = "Tuesday";
                            arrayCounter++;
                        }
                        break;
                    case 3:
                        if (crenableday.getInt(3) == 1) {
                            oldday_array[arrayCounter] = "Wednessday";
                            arrayCounter++;
                        }
                        break;
                    case 4:
                        if (crenableday.getInt(4) == 1) {
                            oldday_array[arrayCounter] = "Thursday";
                            arrayCounter++;
                        }
                        break;
                    case 5:
                        if (crenableday.getInt(5) == 1) {
                            oldday_array[arrayCounter] = "Friday";
                            arrayCounter++;
                        }
                        break;
                    case 6:
                        if (crenableday.getInt(6) == 1) {
                            oldday_array[arrayCounter] = "Satuarday";
                            arrayCounter++;
                        }
                        break;
                    case 7:
                        if (crenableday.getInt(7) == 1) {
                            oldday_array[arrayCounter] = "Sunday";
                            arrayCounter++;
                        }
                        break;
                }
                // Runs on every pass of the loop, so the adapter and listener set after Sunday is
                // checked are the ones left on the spinner.
                ArrayAdapter oldspinneradapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, oldday_array);
                oldday.setAdapter(oldspinneradapter);
                oldday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView newdayT = (TextView) view;
                        // The selected row view may be null; the check skips the sync and reload
                        // then.
                        if (newdayT != null) {
                            oldD = newdayT.getText().toString();
                            // The new-day spinner is built from the same day list, so this
                            // position selects the same day there. For example, picking "Friday"
                            // at position 1 also selects position 1 in newday.
                            int pos1 = oldspinneradapter.getPosition(oldD);
                            newday.setSelection(pos1);
                            // Reloads subject, room and teacher for the slot held in oldD and
                            // oldT.
                            fillclassdata();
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

    /**
     * Builds the new-day spinner from the same enabled-days row as spinneroldday. In dayview it
     * also preselects the day passed in the intent.
     */
    public void spinnernewday() {
        crenableday = db.getenabledays();
        crenableday.moveToFirst();
        String newday_array[] = new String[crenableday.getCount() == 0 ? 1 : crenableday.getInt(8)];//make array size according to the number of days
        if (crenableday.getCount() == 0) {
            newday_array[0] = "please Enable the day";

        } else {
            int arrayCounter = 0;
            for (int i = 1; i <= 7; i++) {
                switch (i) {
                    case 1:
                        if (crenableday.getInt(1) == 1) {
                            newday_array[arrayCounter] = "Monday";
                            arrayCounter++;
                        }
                        break;
                    case 2:
                        if (crenableday.getInt(2) == 1) {
                            newday_array[arrayCounter] = "Tuesday";
                            arrayCounter++;
                        }
                        break;
                    case 3:
                        if (crenableday.getInt(3) == 1) {
                            newday_array[arrayCounter] = "Wednessday";
                            arrayCounter++;
                        }
                        break;
                    case 4:
                        if (crenableday.getInt(4) == 1) {
                            newday_array[arrayCounter] = "Thursday";
                            arrayCounter++;
                        }
                        break;
                    case 5:
                        if (crenableday.getInt(5) == 1) {
                            newday_array[arrayCounter] = "Friday";
                            arrayCounter++;
                        }
                        break;
                    case 6:
                        if (crenableday.getInt(6) == 1) {
                            newday_array[arrayCounter] = "Satuarday";
                            arrayCounter++;
                        }
                        break;
                    case 7:
                        if (crenableday.getInt(7) == 1) {
                            newday_array[arrayCounter] = "Sunday";
                            arrayCounter++;
                        }
                        break;
                }
                ArrayAdapter newspinneradapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, newday_array);
                newday.setAdapter(newspinneradapter);
                // getPosition compares with equals, so intentday must match one of these labels
                // exactly, spelling included.
                if(!intentday.equals("no"))
                {
                    int pos= newspinneradapter.getPosition(intentday);
                    newday.setSelection(pos);
                }
                newday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView newdayT = (TextView) view;
                        if (newdayT != null) {
                            // newD changes only through this listener, so the update uses whatever
                            // this spinner last reported. That includes the selection pushed from
                            // the old-day spinner.
                            newD = newdayT.getText().toString();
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

    /**
     * Loads all stored time ranges into one adapter shared by the old and new time spinners, so a
     * position means the same range in both. Each label joins start and end: start "09:00" and end
     * "10:00" give "09:00--10:00".
     */
    public void spinnertime() {
        // Replaces the db field with a fresh Databaseclass before querying.
        db = new Databaseclass(this);
        cr = db.gettimeinformation();
        cr.moveToFirst();
        // With no rows, neither time spinner gets an adapter, so oldT and newT stay unset.
        if (cr.getCount() == 0) {
            Toast.makeText(this, "First ADD the Time", Toast.LENGTH_SHORT).show();

        } else {
            String timearray[] = new String[cr.getCount()];
            for (int j = 0; j < cr.getCount(); j++) {
                String start = cr.getString(cr.getColumnIndex("starttimes"));
                String end = cr.getString(cr.getColumnIndex("endtimes"));
                timearray[j] = start + "--" + end;
                // Each pass reads the current row and then advances, so row j fills timearray[j].
                cr.moveToNext();
            }
            ArrayAdapter oldtimespineradapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timearray);
            oldtime.setAdapter(oldtimespineradapter);
            newtime.setAdapter(oldtimespineradapter);
            if(!intenttime.equals("no"))
            {
                // As with days, intenttime must equal one of these "start--end" labels to be
                // found.
                int pos= oldtimespineradapter.getPosition(intenttime);
                newtime.setSelection(pos);
            }
            oldtime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView oldtimeT = (TextView) view;
                    if (oldtimeT != null) {
                        oldT = oldtimeT.getText().toString();
                        // Same position in the shared adapter, so the new-time spinner follows the
                        // old one.
                        int pos = oldtimespineradapter.getPosition(oldT);
                        newtime.setSelection(pos);
                        fillclassdata();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            newtime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView newtimeT = (TextView) view;
                    if (newtimeT != null) {
                        newT = newtimeT.getText().toString();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        cr.close();
    }

    /**
     * Checks in order: in weekview a class must exist at the old slot, then all three text fields
     * must be filled, and then the change is written unless another class holds the new slot.
     */
    public void updateclass(View view) {
        // In weekview nothing is updated when no class is stored at the old slot.
        if (activityname.equals("weekview")) {
            cr = db.getclassinformation(oldD, oldT);
            cr.moveToFirst();
            if (cr.getCount() == 0) {
                Toast.makeText(this, "Class does not exist on that Day & Time", Toast.LENGTH_SHORT).show();
                cr.close();
                return;
            }
            cr.close();
        }
        // Fields are checked in order and only the first empty one gets an error; nothing is
        // written until all three are filled.
        if (subject.getText().toString().equals("")) {
            subject.setError("Enter class subject");
        } else if (room.getText().toString().equals("")) {
            room.setError("Enter class room");
        } else if (teacher.getText().toString().equals("")) {
            teacher.setError("Enter teacher name");
        } else {
            if (activityname.equals("weekview")) {
                // The helper is closed and reopened before the new slot is queried.
                db.close();
                db = new Databaseclass(this);
                // Opened before the branch so that both paths close it at the end; its count is
                // read only when the slot changes.
                Cursor data = db.getclassinformation(newD, newT);
                // Keeping the same slot skips the clash test, since the only class found there
                // would be the one being edited.
                if (oldD.equals(newD) && oldT.equals(newT)) {
                    boolean b = db.updateclasses(oldD, oldT, subject.getText().toString(), room.getText().toString(), teacher.getText().toString(), newD, newT, color);
                    if (b) {
                        Toast.makeText(this, "class update", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty result means the target slot is free, so the class can move there.
                    if (data.getCount() == 0) {
                        boolean b = db.updateclasses(oldD, oldT, subject.getText().toString(), room.getText().toString(), teacher.getText().toString(), newD, newT, color);
                        if (b) {
                            Toast.makeText(this, "class update", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(this, "Class already exist on that time and day", Toast.LENGTH_LONG).show();
                    }
                }
                data.close();
            } else {
                db.close();
                db = new Databaseclass(this);
                Cursor data = db.getclassinformation(newD, newT);
                // In dayview the old slot is the one passed in the intent rather than a spinner
                // choice.
                if (intentday.equals(newD) && intenttime.equals(newT)) {
                    boolean b = db.updateclasses(intentday, intenttime, subject.getText().toString(), room.getText().toString(), teacher.getText().toString(), newD, newT, color);
                    if (b) {
                        Toast.makeText(this, "class update", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (data.getCount() == 0) {
                        boolean b = db.updateclasses(intentday, intenttime, subject.getText().toString(), room.getText().toString(), teacher.getText().toString(), newD, newT, color);
                        if (b) {
                            Toast.makeText(this, "class update", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(this, "Class already exist on that time and day", Toast.LENGTH_LONG).show();
                    }
                }
                data.close();
            }
        }
    }

    /**
     * Clears the three fields first, so a slot with no class leaves them empty rather than showing
     * the previous class. Columns 0, 1 and 2 of the result are read as subject, room and teacher.
     */
    public void fillclassdata() {
        subject.setText("");
        room.setText("");
        teacher.setText("");
        cr = db.getclassinformation(oldD, oldT);
        cr.moveToFirst();
        if (cr.getCount() != 0) {
            subject.setText(cr.getString(0));
            room.setText(cr.getString(1));
            teacher.setText(cr.getString(2));
        } else {
            Toast.makeText(Updateclass.this, "Class does not exist on that Day & Time", Toast.LENGTH_SHORT).show();
        }
        cr.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "weekview" flag in the "Themeinfo" preferences decides where back leads. True opens
        // MainActivity, and false or missing opens Dayview, both with the same slide animation.
        SharedPreferences themeinfo = getSharedPreferences("Themeinfo",MODE_PRIVATE);
        if(themeinfo.getBoolean("weekview",false))
        {
            Intent main = new Intent(this, MainActivity.class);
            startActivity(main);
            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
        }
        else {
            Intent day = new Intent(this, Dayview.class);
            startActivity(day);
            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
        }

    }
    /**
     * Applies the color from Themes to the update button and to the two section titles.
     */
    public void changetheme()
    {
        //changing the color
        themecolor =  themes.getcolor();
        Button btnchange = (Button)findViewById(R.id.update);
        btnchange.setTextColor(themecolor);
        TextView oldtitle = (TextView)findViewById(R.id.txtoldtitle);
        TextView newtitle = (TextView)findViewById(R.id.newtxttitle);
        oldtitle.setTextColor(themecolor);
        newtitle.setTextColor(themecolor);
    }
}
