/*
 * Robolectric tests of the drawer settings on both the day and the week view. Each is checked
 * three ways: the dialog's widgets, the stored row or colour, and the screen rebuilt from the
 * intent it starts. Cancel paths must leave storage and screens alone, which shows as an unchanged
 * value and a null next intent.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The drawer's settings: enabled days, theme colour, reminders on/off and the reminder offset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Databaseclass db = TestSupport.db();

    @After
    public void restore() {
        // The clock moved by the offset test is restored after each test.
        TestSupport.restoreClock();
    }

    private static Dayview dayview() {
        return Robolectric.buildActivity(Dayview.class).setup().get();
    }

    /**
     * Fires the drawer item as a tap would, reaching the navigation listener, then idles.
     */
    private static void drawerItem(android.app.Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.design_navigation_view)).getMenu().performIdentifierAction(item, 0);
        TestSupport.idle();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first GridLayout under view, or null if none; the theme dialog's
     * colour swatches are its children.
     */
    private static GridLayout grid(View view) {
        if (view instanceof GridLayout) {
            return (GridLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridLayout found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void okSavesTheTickedDaysAndEveryScreenListsThemWhileCancelKeepsThem() {
        db.addtime("09:00 AM", "10:00 AM");
        Dayview dayview = dayview();
        drawerItem(dayview, R.id.enableday);
        Dialog days = TestSupport.latestDialog();
        // By default Monday to Friday are ticked and the weekend is not.
        assertTrue(((CheckBox) days.findViewById(R.id.monday)).isChecked());
        assertTrue(((CheckBox) days.findViewById(R.id.friday)).isChecked());
        assertFalse(((CheckBox) days.findViewById(R.id.saturday)).isChecked());
        ((CheckBox) days.findViewById(R.id.monday)).setChecked(false);
        ((CheckBox) days.findViewById(R.id.saturday)).setChecked(true);
        // OK saves the changes: Monday off, Saturday on.
        days.findViewById(R.id.ok).performClick();

        Cursor row = db.getenabledays();
        row.moveToFirst();
        // Column 1 is Monday and 6 is Saturday; column 8 holds the count of enabled days, with
        // Tuesday to Saturday giving 5.
        assertEquals(0, row.getInt(1));
        assertEquals(1, row.getInt(6));
        assertEquals(5, row.getInt(8));
        // OK restarts the day view, and the rebuilt one has one tab per enabled day in week order.
        TabLayout tabs = Robolectric.buildActivity(Dayview.class, nextStarted(dayview)).setup().get().findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Tuesday", tabs.getTabAt(0).getText().toString());
        // Tabs spell Saturday in full, while the spinners list the stored name Satuarday.
        assertEquals("Saturday", tabs.getTabAt(4).getText().toString());
        Spinner addDays = Robolectric.buildActivity(AddClasses.class).setup().get().findViewById(R.id.day);
        assertEquals("Tuesday", addDays.getItemAtPosition(0));
        assertEquals("Satuarday", addDays.getItemAtPosition(4));
        assertEquals("Satuarday", ((Spinner) Robolectric.buildActivity(Deleteclass.class).setup().get().findViewById(R.id.classday)).getItemAtPosition(4));

        MainActivity week = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawerItem(week, R.id.enableday);
        days = TestSupport.latestDialog();
        // The week view's dialog reads the saved state, with Monday now off.
        assertFalse(((CheckBox) days.findViewById(R.id.monday)).isChecked());
        ((CheckBox) days.findViewById(R.id.monday)).setChecked(true);
        // Cancel closes the dialog, drops the tick on Monday and starts nothing.
        days.findViewById(R.id.cancle).performClick();
        assertFalse(days.isShowing());
        row = db.getenabledays();
        row.moveToFirst();
        assertEquals(0, row.getInt(1));
        assertEquals(null, nextStarted(week));
    }

    @Test
    public void aChosenThemeColourIsSavedAndTintsTheRebuiltScreenWhileCancelKeepsIt() {
        Themes themes = new Themes(RuntimeEnvironment.getApplication());
        int before = themes.getcolor();
        Dayview dayview = dayview();
        drawerItem(dayview, R.id.chagetheme);
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(before, themes.getcolor());
        assertEquals(null, nextStarted(dayview));

        drawerItem(dayview, R.id.chagetheme);
        // Swatch 3 is saved at once, and the day view restarts tinted with it.
        grid(TestSupport.latestDialog().getWindow().getDecorView()).getChildAt(3).performClick();
        assertEquals(0xff6a3ab2, themes.getcolor());
        Dayview rebuilt = Robolectric.buildActivity(Dayview.class, nextStarted(dayview)).setup().get();
        assertEquals(0xff6a3ab2, ((ColorDrawable) rebuilt.findViewById(R.id.toolbar).getBackground()).getColor());

        MainActivity week = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawerItem(week, R.id.chagetheme);
        // Swatch 0 from the week view is saved, and the week view restarts with its toolbar
        // tinted.
        grid(TestSupport.latestDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        MainActivity weekRebuilt = Robolectric.buildActivity(MainActivity.class, nextStarted(week)).setup().get();
        assertEquals(0xff258174, ((ColorDrawable) weekRebuilt.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void theReminderSwitchShowsAndFlipsTheStoredStateAndArmsWhenTurnedOn() {
        Switch reminders = (Switch) ((NavigationView) dayview().findViewById(R.id.design_navigation_view))
                .getMenu().findItem(R.id.notification).getActionView();
        // On by default; each click writes the flipped flag to column 3.
        assertTrue(reminders.isChecked());
        reminders.performClick();
        assertFalse(reminders.isChecked());
        Cursor row = db.getnotificationinformation();
        row.moveToFirst();
        assertEquals(0, row.getInt(3));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Turning off arms nothing.
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());

        reminders.performClick();
        assertTrue(reminders.isChecked());
        row = db.getnotificationinformation();
        row.moveToFirst();
        assertEquals(1, row.getInt(3));
        // Turning back on arms the next alarm.
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm() != null);
    }

    @Test
    public void aChosenOffsetIsSavedAndUsedForTheNewAlarmWhileCancelKeepsIt() {
        // A fixed clock lets the armed time be checked against the 01:00 PM slot.
        TestSupport.localTime(10, "sun");
        db.addtime("01:00 PM", "02:00 PM");
        Dayview dayview = dayview();
        drawerItem(dayview, R.id.notiftime);
        Dialog offsets = TestSupport.latestDialog();
        // Ten minutes is the default offset.
        assertTrue(((RadioButton) offsets.findViewById(R.id.tenradio)).isChecked());
        assertFalse(((RadioButton) offsets.findViewById(R.id.thirtyradio)).isChecked());
        // Clicking the thirty item saves and closes the dialog at once.
        offsets.findViewById(R.id.thirty).performClick();
        assertFalse(offsets.isShowing());

        Cursor row = db.getnotificationinformation();
        row.moveToFirst();
        // Column 4 holds the offset in ms: 1800000 is 30 minutes, and 13:00 less 30 minutes gives
        // the 12:30 alarm.
        assertEquals(1800000, row.getInt(4));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        drawerItem(dayview, R.id.notiftime);
        offsets = TestSupport.latestDialog();
        // Reopening shows the saved choice; clicking the five radio saves 300000 ms, five minutes.
        assertTrue(((RadioButton) offsets.findViewById(R.id.thirtyradio)).isChecked());
        offsets.findViewById(R.id.fiveradio).performClick();
        row = db.getnotificationinformation();
        row.moveToFirst();
        assertEquals(300000, row.getInt(4));

        drawerItem(dayview, R.id.notiftime);
        // Cancel leaves the five-minute offset in place.
        TestSupport.latestDialog().findViewById(R.id.cancle).performClick();
        row = db.getnotificationinformation();
        row.moveToFirst();
        assertEquals(300000, row.getInt(4));
    }
}
