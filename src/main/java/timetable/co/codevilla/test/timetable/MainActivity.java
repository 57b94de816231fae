/*
 * Builds the week timetable as a TableLayout from the database and hosts the shared settings
 * drawer and the add, edit and delete menu. onCreate reads the theme colour, opens the time-slot
 * cursor cr, fills the table, then wires the drawer. cr stays open for the menu's empty-slot check
 * and is closed in onDestroy. Changes to enabled days or the theme take effect by restarting the
 * activity, and moving to another screen finishes this one.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Week timetable screen: one column per enabled weekday and one row per saved time slot, plus the
 * same drawer of settings as the day view.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Day names as the class rows store them, Monday to Sunday, matching enabledays columns 1 to 7.
     */
    static final String[] DAYS = {"Monday", "Tuesday", "Wednessday", "Thursday", "Friday", "Satuarday", "Sunday"};

    /**
     * Time slots from gettimeinformation; filltable walks it and onOptionsItemSelected checks its
     * count, so it must be set before filltable runs.
     */
    Cursor cr;
    Databaseclass db;
    Toolbar toolbar;
    DrawerLayout mDrawer;
    NavigationView navigation;
    Switch notificationswitch;
    Themes themes;
    /**
     * Theme colour, read once in onCreate; the toolbar, drawer text and header days keep it until
     * the activity is restarted.
     */
    int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db = new Databaseclass(this);
        themes = new Themes(this);
        color = themes.getcolor();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);
        cr = db.gettimeinformation();
        filltable();

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigation = (NavigationView) findViewById(R.id.design_navigation_view);
        navigation.inflateMenu(R.menu.navigation_menu);
        navigation.setItemTextColor(ColorStateList.valueOf(color));
        notificationswitch = (Switch) navigation.getMenu().findItem(R.id.notification).getActionView();
        // The switch mirrors the stored reminder flag, column 3 of the notiinfo row.
        notificationswitch.setChecked(notificationson());
        // A click has already toggled the switch; setnotificationinfo goes by the stored flag
        // rather than the switch, and sets the switch from the saved result.
        notificationswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setnotificationinfo();
            }
        });
        navigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.notiftime:
                        new NotificationTime(MainActivity.this).opendialod();
                        return true;
                    case R.id.enableday:
                        new EnableDays(MainActivity.this).openDaydialod(MainActivity.this);
                        return true;
                    // Already on the week view, so the item is consumed with no action.
                    case R.id.weekview:
                        return true;
                    case R.id.dayview: {
                        // Clears the weekview flag in Themeinfo, which AddClasses reads to choose
                        // which view its cancel and back return to; commit writes it synchronously
                        // before Dayview starts.
                        SharedPreferences.Editor ed = getSharedPreferences("Themeinfo", MODE_PRIVATE).edit();
                        ed.putBoolean("weekview", false);
                        ed.commit();
                        startActivity(new Intent(MainActivity.this, Dayview.class));
                        // Finished so the week view does not stay under the day view.
                        finish();
                        return true;
                    }
                    case R.id.chagetheme:
                        themes.changcolorforweekview(MainActivity.this);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Header row of the enabled days, then a row per slot in gettimeinformation order with the
     * subject of the class at each day on its colour.
     */
    public void filltable() {
        TableLayout table = (TableLayout) findViewById(R.id.weektable);
        Cursor crenableday = db.getenabledays();
        // The enabledays row: columns 1 to 7 hold 1 for an enabled day, Monday first.
        crenableday.moveToFirst();
        List<String> days = new ArrayList<String>();
        TableRow header = new TableRow(this);
        // Blank corner cell above the slot column keeps the day headers aligned with the class
        // cells.
        header.addView(cell("", Color.TRANSPARENT));
        // For example, with columns 1 to 5 set and 6 and 7 clear, days becomes Monday to Friday
        // and the header has six cells: the corner plus five names.
        for (int i = 1; i <= 7; i++) {
            if (crenableday.getInt(i) == 1) {
                days.add(DAYS[i - 1]);
                TextView day = cell(DAYS[i - 1], Color.TRANSPARENT);
                day.setTextColor(color);
                header.addView(day);
            }
        }
        crenableday.close();
        table.addView(header);
        // One row per slot. The label joins start and end with "--", the same form the class rows
        // store their time in, so it doubles as the lookup key.
        for (cr.moveToFirst(); !cr.isAfterLast(); cr.moveToNext()) {
            String slot = cr.getString(cr.getColumnIndex("starttimes")) + "--" + cr.getString(cr.getColumnIndex("endtimes"));
            TableRow row = new TableRow(this);
            row.addView(cell(slot, Color.TRANSPARENT));
            for (String day : days) {
                // One query per slot and enabled day, so s slots and d days issue s × d queries.
                Cursor classcr = db.getclassinformation(day, slot);
                // Column 0 is the subject and column 3 the class colour; a free day and slot gets
                // an empty transparent cell so the columns stay aligned.
                row.addView(classcr.moveToFirst() ? cell(classcr.getString(0), classcr.getInt(3)) : cell("", Color.TRANSPARENT));
                classcr.close();
            }
            table.addView(row);
        }
    }

    /**
     * Cells on a coloured background get white text. Transparent ones keep the default text
     * colour, which the header day names then override with the theme colour.
     */
    private TextView cell(String text, int background) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setPadding(12, 12, 12, 12);
        cell.setBackgroundColor(background);
        if (background != Color.TRANSPARENT) {
            cell.setTextColor(Color.WHITE);
        }
        return cell;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_for_weekview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.addclass:
                screen = AddClasses.class;
                break;
            case R.id.addtime:
                screen = Add_time.class;
                break;
            case R.id.updateclass:
                screen = Updateclass.class;
                break;
            case R.id.updatetime:
                screen = UpdateTime.class;
                break;
            case R.id.deleteclass:
                screen = Deleteclass.class;
                break;
            case R.id.deletetime:
                screen = Deletetime.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Editing and deleting pick a saved time slot, so with none the screen stays open.
        if (cr.getCount() == 0 && screen != AddClasses.class && screen != Add_time.class) {
            Toast.makeText(this, "You have no time in Time Table", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Every target screen gets the extra activityname set to weekview.
        Intent i = new Intent(this, screen);
        i.putExtra("activityname", "weekview");
        startActivity(i);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // This activity finishes after starting the next screen, so the week view is rebuilt only
        // when something starts it again.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the timetable is
        // neither closed nor replaced.
        moveTaskToBack(true);
    }

    public void showdrawer(View view) {
        mDrawer.openDrawer(Gravity.LEFT);
    }

    boolean notificationson() {
        Cursor notiCursor = db.getnotificationinformation();
        // The first notiinfo row is read; column 3 holds 1 when reminders are on, and any other
        // value counts as off.
        notiCursor.moveToFirst();
        boolean on = notiCursor.getInt(3) == 1;
        notiCursor.close();
        return on;
    }

    /**
     * Flips the stored reminder switch; turning it on arms the alarm, as in the day view.
     */
    public void setnotificationinfo() {
        // The target is the opposite of the stored flag, not of the switch: stored 1 gives 0.
        int on = notificationson() ? 0 : 1;
        // Writes to row id "1"; the switch is set from the result only when the write reports
        // success.
        if (db.setnotionof("1", on)) {
            notificationswitch.setChecked(on == 1);
        }
        // Turning on arms the next alarm. Turning off cancels nothing here, but when that alarm
        // fires, My_receiver reads the stored 0 and stops the chain.
        if (on == 1) {
            new Set_Notification(this).setnotification();
        }
    }

    /**
     * Restarts the screen so the table and colours are rebuilt from the saved settings.
     */
    public void callafterenableday() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the slot cursor opened in onCreate.
        cr.close();
    }
}
