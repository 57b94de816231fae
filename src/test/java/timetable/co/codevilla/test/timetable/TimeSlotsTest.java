/*
 * Exercises the slot screens against the database. Each test seeds or reads slots through a
 * Databaseclass helper, drives a screen with TestSupport's clicks and time-picker taps, then
 * checks the latest toast and the stored rows. Slots are "hh:mm AM/PM" start and end strings. A
 * class refers to its slot by those two strings joined with "--", so updating or deleting a slot
 * is checked to carry over to its classes. Screens reached from the day view's menu are built from
 * the intent that menu started. A pending alarm on the shadowed AlarmManager counts as the
 * reminder being armed.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Time slots: added in Add_time or AddClasses' panel, edited in UpdateTime, deleted in Deletetime. */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotsTest {
    /**
     * Robolectric runs each test with its own application, so the helper made here reaches that
     * test's database.
     */
    private final Databaseclass db = TestSupport.db();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The idle lets any selection callback queued on the main looper run before the next step
     * reads the screen.
     */
    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        TestSupport.idle();
    }

    /**
     * Fires an options-menu item on a new day view; the caller reads either the toast or the
     * intent it started from the returned activity.
     */
    private static Activity openFromDayviewMenu(int item) {
        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        shadowOf(dayview).clickMenuItem(item);
        return dayview;
    }

    private static boolean alarmArmed() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // True when any alarm is scheduled; its time is not checked.
        return shadowOf(alarms).peekNextScheduledAlarm() != null;
    }

    @Test
    public void addTimeSavesAPickedSlotOnceAndArmsTheReminder() {
        Add_time add = Robolectric.buildActivity(Add_time.class).setup().get();
        View screen = add.getWindow().getDecorView();
        // Pressing Add Time with nothing picked only warns about the start; after a start is
        // picked, the next press warns about the end.
        TestSupport.click(screen, "Add Time");
        assertEquals("Add start time", ShadowToast.getTextOfLatestToast());
        TestSupport.pickTime(add, R.id.starttime, 13, 5);
        assertEquals("01:05 PM", text(add, R.id.starttime));
        TestSupport.click(screen, "Add Time");
        assertEquals("Add End Time", ShadowToast.getTextOfLatestToast());
        TestSupport.pickTime(add, R.id.endtime, 0, 30);
        // Hours are shown on a 12-hour clock: 13:05 reads "01:05 PM" and hour 0 reads "12", so
        // 0:30 is "12:30 AM".
        assertEquals("12:30 AM", text(add, R.id.endtime));

        TestSupport.click(screen, "Add Time");
        assertEquals("Time is Added in your TimeTable", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.chacktimeexits("01:05 PM", "12:30 AM").getCount());
        // After a save the start field is reset to "00:00".
        assertEquals("00:00", text(add, R.id.starttime));
        assertTrue(alarmArmed());

        // A new screen saving the same start and end pair is refused, and the table still holds
        // one slot.
        add = Robolectric.buildActivity(Add_time.class).setup().get();
        TestSupport.pickTime(add, R.id.starttime, 13, 5);
        TestSupport.pickTime(add, R.id.endtime, 0, 30);
        TestSupport.click(add.getWindow().getDecorView(), "Add Time");
        assertEquals("Time already exits in TimeTable", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.gettimeinformation().getCount());
    }

    @Test
    public void theAddClassesPanelSavesASlotAndSelectsIt() {
        // A slot already exists, so the newly saved slot has to be picked out of more than one in
        // the spinner.
        db.addtime("08:00 AM", "09:00 AM");
        AddClasses add = Robolectric.buildActivity(AddClasses.class).setup().get();
        View panel = add.findViewById(R.id.addnewtime);
        assertEquals(View.GONE, panel.getVisibility());
        TestSupport.click(add.getWindow().getDecorView(), "Add New Time");
        assertEquals(View.VISIBLE, panel.getVisibility());

        TestSupport.pickTime(add, R.id.starttime, 10, 0);
        TestSupport.pickTime(add, R.id.endtime, 11, 0);
        TestSupport.click(add.getWindow().getDecorView(), "Save Time");
        assertEquals(View.GONE, panel.getVisibility());
        // The spinner's entries are "start--end" strings, and the saved slot becomes the selected
        // one.
        assertEquals("10:00 AM--11:00 AM", ((Spinner) add.findViewById(R.id.time)).getSelectedItem());
    }

    @Test
    public void slotsListInClockOrder() {
        // All five share one end, so only the start decides the order.
        String[] saved = {"01:15 PM", "09:00 AM", "12:30 PM", "12:10 AM", "11:45 AM"};
        for (String start : saved) {
            db.addtime(start, "02:00 PM");
        }
        Cursor c = db.gettimeinformation();
        // Expected order is by time of day, not by text: 12:10 AM is just after midnight and comes
        // first, 12:30 PM is just after noon and comes before 01:15 PM. Sorting the text would put
        // "01:15 PM" first.
        String[] clock = {"12:10 AM", "09:00 AM", "11:45 AM", "12:30 PM", "01:15 PM"};
        for (String start : clock) {
            c.moveToNext();
            // Column 1 of a slot row holds its start.
            assertEquals(start, c.getString(1));
        }
    }

    @Test
    public void updateTimeMovesTheSlotAndEveryClassOnIt() {
        // With no slot stored, the menu item only shows a toast.
        openFromDayviewMenu(R.id.updatetime);
        assertEquals("You have no time in Time Table", ShadowToast.getTextOfLatestToast());
        db.addtime("09:00 AM", "10:00 AM");
        db.addclasses("Maths", "R1", "Smith", "Monday", "09:00 AM--10:00 AM", Color.BLUE);
        db.addclasses("Physics", "R2", "Jones", "Friday", "09:00 AM--10:00 AM", Color.RED);
        Activity dayview = openFromDayviewMenu(R.id.updatetime);
        UpdateTime update = Robolectric.buildActivity(UpdateTime.class, shadowOf(dayview).getNextStartedActivity()).setup().get();
        // The idle lets the screen finish filling its slot list from the database.
        TestSupport.idle();

        // With only the end picked, the update is refused and the old slot is left in place.
        TestSupport.pickTime(update, R.id.endtime, 10, 30);
        TestSupport.click(update.getWindow().getDecorView(), "Update Time");
        assertEquals("Select the new time properly", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.chacktimeexits("09:00 AM", "10:00 AM").getCount());

        TestSupport.pickTime(update, R.id.starttime, 9, 30);
        TestSupport.click(update.getWindow().getDecorView(), "Update Time");
        // With both times picked the slot moves from 09:00-10:00 to 09:30-10:30, and both classes,
        // Monday and Friday, now point at the new "09:30 AM--10:30 AM".
        assertEquals("Update Time Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.chacktimeexits("09:00 AM", "10:00 AM").getCount());
        assertEquals(1, db.chacktimeexits("09:30 AM", "10:30 AM").getCount());
        assertEquals(1, db.getclassinformation("Monday", "09:30 AM--10:30 AM").getCount());
        assertEquals(1, db.getclassinformation("Friday", "09:30 AM--10:30 AM").getCount());
        assertTrue(alarmArmed());
    }

    @Test
    public void deleteTimeRemovesTheSlotAndEveryClassOnIt() {
        openFromDayviewMenu(R.id.deletetime);
        assertEquals("You have no time in Time Table", ShadowToast.getTextOfLatestToast());
        db.addtime("09:00 AM", "10:00 AM");
        db.addtime("11:00 AM", "12:00 PM");
        db.addclasses("Maths", "R1", "Smith", "Monday", "09:00 AM--10:00 AM", Color.BLUE);
        db.addclasses("Physics", "R2", "Jones", "Friday", "11:00 AM--12:00 PM", Color.RED);
        Activity dayview = openFromDayviewMenu(R.id.deletetime);
        Deletetime delete = Robolectric.buildActivity(Deletetime.class, shadowOf(dayview).getNextStartedActivity()).setup().get();
        TestSupport.idle();

        // Pressing Delete before any slot is chosen only shows a toast.
        TestSupport.click(delete.getWindow().getDecorView(), "Delete");
        assertEquals("Select the time...", ShadowToast.getTextOfLatestToast());
        // Position 1 holds the 09:00 AM slot, the earlier one by clock, so position 0 is an entry
        // that is not a slot.
        select(delete, R.id.deletetime, 1);
        TestSupport.click(delete.getWindow().getDecorView(), "Delete");
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete happens only after the dialog's positive button, and the idle lets its result
        // and toast come through.
        TestSupport.idle();
        assertEquals("Time Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.chacktimeexits("09:00 AM", "10:00 AM").getCount());
        assertEquals(0, db.getclassinformation("Monday", "09:00 AM--10:00 AM").getCount());
        // The class on the other slot stays.
        assertEquals(1, db.getclassinformation("Friday", "11:00 AM--12:00 PM").getCount());
    }
}
