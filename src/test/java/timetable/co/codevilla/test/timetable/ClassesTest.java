/*
 * Robolectric tests that drive the class screens through their views and check both what they show
 * and what lands in the database. Each test seeds time slots and classes straight through
 * Databaseclass and opens Dayview, AddClasses, Updateclass or Deleteclass. Started intents are
 * followed by building the next activity from nextStarted. With the default enabled days, Monday
 * to Friday, day tab and day spinner positions count from Monday, so position 1 means Tuesday.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uz.shift.colorpicker.LineColorPicker;

/** Classes: added in AddClasses, edited in Updateclass, deleted from a day row or in Deleteclass. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {
    /**
     * Seeding and checking both go through this helper, so what the screens write is read back
     * directly.
     */
    private final Databaseclass db = TestSupport.db();

    /**
     * Intent of the next activity the given one started, or null when it started none.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row views of one day tab of the day view. */
    private static RecyclerView dayList(Dayview dayview, int tab) {
        // The tab index counts enabled days only, so with Monday to Friday enabled, tab 1 is
        // Tuesday.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) dayview.findViewById(R.id.viewpager)).getAdapter();
        return pages.getItem(tab).getView().findViewById(R.id.classlist);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        TestSupport.idle();
    }

    /** Touches the given segment of a ten-colour line picker. */
    private static void touchColour(LineColorPicker picker, int segment) {
        // Centre of segment n on a ten-way split: with a width of 500, segment 2 gives 500 × 2.5 /
        // 10 = 125, inside 100 to 150.
        float x = picker.getWidth() * (segment + 0.5f) / 10;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time count as a tap on that colour.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * An empty string leaves that field blank, which the validation test uses to reach each error.
     */
    private void fill(Activity activity, String subject, String room, String teacher) {
        ((EditText) activity.findViewById(R.id.subjectName)).setText(subject);
        ((EditText) activity.findViewById(R.id.room)).setText(room);
        ((EditText) activity.findViewById(R.id.Teacher)).setText(teacher);
    }

    @Test
    public void aClassAddedOnAFreeDayAndSlotShowsInThatDaysTab() {
        // One slot is enough to fill the time spinner; there is no class yet, so every day is free
        // at it.
        db.addtime("09:00 AM", "10:00 AM");
        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        TestSupport.click(dayview.getWindow().getDecorView(), "Add Class");
        AddClasses add = Robolectric.buildActivity(AddClasses.class, nextStarted(dayview)).setup().get();

        Spinner day = add.findViewById(R.id.day);
        // Five days, Monday to Friday by default, with day names spelled as stored, such as
        // Wednessday.
        assertEquals(5, day.getCount());
        assertEquals("Wednessday", day.getItemAtPosition(2));
        Spinner time = add.findViewById(R.id.time);
        // Position 0 is a prompt, so the first real slot sits at position 1 in start--end form.
        assertEquals("Select Available time...", time.getItemAtPosition(0));
        assertEquals("09:00 AM--10:00 AM", time.getItemAtPosition(1));

        fill(add, "Maths", "R1", "Smith");
        // Day position 1 is Tuesday, the day checked in the database below.
        select(add, R.id.day, 1);
        select(add, R.id.time, 1);
        // Segment 2 of the picker gives the colour asserted after saving.
        touchColour((LineColorPicker) add.findViewById(R.id.picker), 2);
        TestSupport.click(add.getWindow().getDecorView(), "Add");
        assertEquals("Class ADD successfully!!!", ShadowToast.getTextOfLatestToast());
        // Column 2 is the teacher and column 3 the colour int.
        Cursor c = db.getclassinformation("Tuesday", "09:00 AM--10:00 AM");
        assertTrue(c.moveToFirst());
        assertEquals("Smith", c.getString(2));
        assertEquals(Color.parseColor("#3e8421"), c.getInt(3));

        // With no weekview flag set, Cancel returns to Dayview, which is then built to see the new
        // row on tab 1.
        TestSupport.click(add.getWindow().getDecorView(), "Cancel");
        Dayview back = Robolectric.buildActivity(Dayview.class, nextStarted(add)).setup().get();
        assertEquals("Maths", text(dayList(back, 1).getChildAt(0), R.id.subject));
    }

    @Test
    public void addClassAsksForEachMissingFieldATimeAndAFreeSlot() {
        db.addtime("09:00 AM", "10:00 AM");
        // Monday is the default day and already holds this slot, so the final Add meets a clash.
        db.addclasses("Maths", "R1", "Smith", "Monday", "09:00 AM--10:00 AM", Color.BLUE);
        AddClasses add = Robolectric.buildActivity(AddClasses.class).setup().get();
        View screen = add.getWindow().getDecorView();

        // Checks run in order: subject, room, teacher, time, clash. Each Add stops at the first
        // gap and reports only that one.
        TestSupport.click(screen, "Add");
        assertEquals("Enter class subject", ((EditText) add.findViewById(R.id.subjectName)).getError().toString());
        fill(add, "Physics", "", "");
        TestSupport.click(screen, "Add");
        assertEquals("Enter class room", ((EditText) add.findViewById(R.id.room)).getError().toString());
        fill(add, "Physics", "R2", "");
        TestSupport.click(screen, "Add");
        assertEquals("Enter teacher name", ((EditText) add.findViewById(R.id.Teacher)).getError().toString());
        fill(add, "Physics", "R2", "Jones");
        TestSupport.click(screen, "Add");
        // The time spinner still shows its prompt at position 0, so no slot counts as chosen.
        assertEquals("Please select the time", ShadowToast.getTextOfLatestToast());
        select(add, R.id.time, 1);
        TestSupport.click(screen, "Add");
        assertEquals("Class already exist on that time and day", ShadowToast.getTextOfLatestToast());
        // Only the seeded class remains, so no refused Add wrote a row.
        assertEquals(1, db.checcknoofclass().getCount());
    }

    @Test
    public void cancelAndBackReturnToTheViewThePreferenceNames() {
        AddClasses add = Robolectric.buildActivity(AddClasses.class).setup().get();
        // No weekview flag is stored yet, so back falls to the day view.
        add.onBackPressed();
        assertEquals(Dayview.class.getName(), nextStarted(add).getComponent().getClassName());

        // The same flag MainActivity clears when switching to the day view; true sends Cancel to
        // the week view.
        RuntimeEnvironment.getApplication().getSharedPreferences("Themeinfo", 0).edit().putBoolean("weekview", true).commit();
        add = Robolectric.buildActivity(AddClasses.class).setup().get();
        TestSupport.click(add.getWindow().getDecorView(), "Cancel");
        assertEquals(MainActivity.class.getName(), nextStarted(add).getComponent().getClassName());
    }

    @Test
    public void editFromADayRowSavesTheChangesAndRefusesATakenSlot() {
        db.addtime("09:00 AM", "10:00 AM");
        db.addtime("11:00 AM", "12:00 PM");
        db.addclasses("Maths", "R1", "Smith", "Tuesday", "09:00 AM--10:00 AM", Color.BLUE);
        db.addclasses("Physics", "R2", "Jones", "Wednessday", "11:00 AM--12:00 PM", Color.RED);
        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        // Tab 1 is Tuesday, and its row 0 is Maths, the only class that day.
        dayList(dayview, 1).getChildAt(0).findViewById(R.id.editclassbtn).performClick();

        Updateclass update = Robolectric.buildActivity(Updateclass.class, nextStarted(dayview)).setup().get();
        View screen = update.getWindow().getDecorView();
        TestSupport.idle();
        // Opened from a row, the old day and time pickers are hidden and the fields come prefilled
        // from that class.
        assertEquals(View.GONE, update.findViewById(R.id.olddaytimelayout).getVisibility());
        assertEquals("Maths", text(screen, R.id.newsubjectName));
        assertEquals("R1", text(screen, R.id.newroom));
        assertEquals("Smith", text(screen, R.id.newTeacher));
        assertEquals("Tuesday", ((Spinner) update.findViewById(R.id.newday)).getSelectedItem());
        assertEquals("09:00 AM--10:00 AM", ((Spinner) update.findViewById(R.id.newtime)).getSelectedItem());

        // Day 2 is Wednessday and time 1 the 11:00 slot, where Physics already sits, so Update is
        // refused. This time spinner has no prompt: position 0 is the 09:00 slot shown selected
        // above.
        select(update, R.id.newday, 2);
        select(update, R.id.newtime, 1);
        TestSupport.click(screen, "Update");
        assertEquals("Class already exist on that time and day", ShadowToast.getTextOfLatestToast());

        // Day 3, Thursday, is free at the same slot, so this Update goes through with the new
        // subject and colour segment 9.
        select(update, R.id.newday, 3);
        ((EditText) update.findViewById(R.id.newsubjectName)).setText("Algebra");
        touchColour((LineColorPicker) update.findViewById(R.id.changepicker), 9);
        TestSupport.click(screen, "Update");
        assertEquals("class update", ShadowToast.getTextOfLatestToast());
        // The class moved: the old day and slot are empty and the total stays at two.
        assertEquals(0, db.getclassinformation("Tuesday", "09:00 AM--10:00 AM").getCount());
        Cursor moved = db.getclassinformation("Thursday", "11:00 AM--12:00 PM");
        assertTrue(moved.moveToFirst());
        assertEquals("Algebra", moved.getString(0));
        assertEquals(Color.parseColor("#d1694a"), moved.getInt(3));
        assertEquals(2, db.checcknoofclass().getCount());
    }

    @Test
    public void deleteFromADayRowRemovesExactlyThatClassAndReloads() {
        db.addtime("09:00 AM", "10:00 AM");
        db.addtime("11:00 AM", "12:00 PM");
        db.addclasses("Maths", "R1", "Smith", "Tuesday", "09:00 AM--10:00 AM", Color.BLUE);
        db.addclasses("Physics", "R2", "Jones", "Tuesday", "11:00 AM--12:00 PM", Color.RED);
        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        dayList(dayview, 1).getChildAt(0).findViewById(R.id.deletebtn).performClick();

        AlertDialog ask = (AlertDialog) TestSupport.latestDialog();
        // Negative dismisses without deleting, so both rows stay.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(2, db.checcknoofclass().getCount());
        dayList(dayview, 1).getChildAt(0).findViewById(R.id.deletebtn).performClick();
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Only the confirmed row, Maths at 09:00, is gone; Physics at 11:00 stays.
        assertEquals(0, db.getclassinformation("Tuesday", "09:00 AM--10:00 AM").getCount());
        assertEquals(1, db.getclassinformation("Tuesday", "11:00 AM--12:00 PM").getCount());
        // After deleting, the day view restarts itself to reload the list.
        assertEquals(Dayview.class.getName(), nextStarted(dayview).getComponent().getClassName());
        assertTrue(dayview.isFinishing());
    }

    @Test
    public void deleteclassOpensWithNoSlotAndAddClassesWithNoEnabledDaysRow() {
        Deleteclass delete = Robolectric.buildActivity(Deleteclass.class).setup().get();
        // With no time slot, Deleteclass warns and leaves its slot spinner empty.
        assertEquals("First ADD the Time", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) delete.findViewById(R.id.classtime)).getCount());

        // Without an enabledays row, AddClasses opens with an empty day spinner.
        db.getWritableDatabase().delete("enabledays", null, null);
        AddClasses add = Robolectric.buildActivity(AddClasses.class).setup().get();
        assertEquals(0, ((Spinner) add.findViewById(R.id.day)).getCount());
    }

    @Test
    public void deleteclassRemovesTheClassAtTheChosenDayAndSlotOrSaysThereIsNone() {
        db.addtime("09:00 AM", "10:00 AM");
        db.addclasses("Maths", "R1", "Smith", "Tuesday", "09:00 AM--10:00 AM", Color.BLUE);
        Deleteclass delete = Robolectric.buildActivity(Deleteclass.class).setup().get();
        TestSupport.idle();

        // Day position 0, Monday, has no class at the slot, so the first Delete finds none.
        TestSupport.click(delete.getWindow().getDecorView(), "Delete");
        assertEquals("Class Does not exist", ShadowToast.getTextOfLatestToast());
        // Position 1 is Tuesday, where Maths sits.
        select(delete, R.id.classday, 1);
        TestSupport.click(delete.getWindow().getDecorView(), "Delete");
        assertEquals("Class Delete successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(db.checcknoofclass().moveToFirst());
    }
}
