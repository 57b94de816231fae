/*
 * Checks MainActivity's week table, the day or week view choice that carries over to the next
 * launch, the menu entries that open each edit screen, and updating a class from there.
 * afterSplash reaches the start screen the way a launch does. It builds SplashScreen, idles 3.5 s
 * of looper time and returns the intent the splash started, so the class in that intent shows
 * which view was remembered. Data is seeded through Databaseclass and, in one test, the
 * "Themeinfo" shared preferences.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The week view, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeekViewTest {

    /**
     * Row 0 is the header and column 0 the slot label; returns the text of the TextView at that
     * row and column.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent afterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return nextStarted(splash);
    }

    @Test
    public void eachClassStandsInItsDayColumnAndSlotRow() {
        Databaseclass db = TestSupport.db();
        db.addtime("11:00 AM", "12:00 PM");
        // Slots are added out of clock order; the table still lists 09:00 before 11:00.
        db.addtime("09:00 AM", "10:00 AM");
        db.addclasses("Maths", "R1", "Smith", "Monday", "09:00 AM--10:00 AM", 0xff2d6491);
        db.addclasses("Physics", "R2", "Jones", "Wednessday", "11:00 AM--12:00 PM", 0xffa53846);

        TableLayout table = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.weektable);
        // One header row plus one row per slot: 1 + 2 = 3.
        assertEquals(3, table.getChildCount());
        // The header starts with an empty corner cell above the slot column, then the five
        // weekdays.
        String[] header = {"", "Monday", "Tuesday", "Wednessday", "Thursday", "Friday"};
        for (int i = 0; i < header.length; i++) {
            assertEquals(header[i], cell(table, 0, i));
        }
        assertEquals("09:00 AM--10:00 AM", cell(table, 1, 0));
        assertEquals("Maths", cell(table, 1, 1));
        assertEquals(0xff2d6491, ((ColorDrawable) ((TableRow) table.getChildAt(1)).getChildAt(1).getBackground()).getColor());
        // A day with no class on that slot shows an empty cell.
        assertEquals("", cell(table, 1, 3));
        assertEquals("11:00 AM--12:00 PM", cell(table, 2, 0));
        // Wednessday is the third weekday, so it falls in column 3.
        assertEquals("Physics", cell(table, 2, 3));
        assertEquals("", cell(table, 2, 1));
    }

    @Test
    public void theChosenViewIsKeptAcrossARestart() {
        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        ((NavigationView) dayview.findViewById(R.id.design_navigation_view)).getMenu().performIdentifierAction(R.id.weekview, 0);
        // Choosing week view in the drawer starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(dayview).getComponent().getClassName());
        // The next launch now opens the week view, so the choice has been stored.
        Intent start = afterSplash();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        MainActivity week = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ((NavigationView) week.findViewById(R.id.design_navigation_view)).getMenu().performIdentifierAction(R.id.dayview, 0);
        // Choosing day view from the week view switches back and finishes the week view, and later
        // launches open the day view again.
        assertEquals(Dayview.class.getName(), nextStarted(week).getComponent().getClassName());
        assertTrue(week.isFinishing());
        assertEquals(Dayview.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void eachMenuEntryOpensItsScreenAndSlotScreensNeedASlot() {
        int[] items = {R.id.addclass, R.id.addtime, R.id.updateclass, R.id.updatetime, R.id.deleteclass, R.id.deletetime};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[] {AddClasses.class, Add_time.class, Updateclass.class, UpdateTime.class, Deleteclass.class, Deletetime.class};

        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no slot stored, update class only shows a toast and starts nothing, while add time
        // still opens because it needs no slot.
        shadowOf(empty).clickMenuItem(R.id.updateclass);
        assertEquals("You have no time in Time Table", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(empty));
        shadowOf(empty).clickMenuItem(R.id.addtime);
        assertEquals(Add_time.class.getName(), nextStarted(empty).getComponent().getClassName());

        TestSupport.db().addtime("09:00 AM", "10:00 AM");
        // Once a slot exists, every entry opens its screen, and each intent carries activityname
        // "weekview".
        for (int i = 0; i < items.length; i++) {
            MainActivity week = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(week).clickMenuItem(items[i]);
            Intent opened = nextStarted(week);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("weekview", opened.getStringExtra("activityname"));
            // Building each screen from that intent checks it can start with it.
            Robolectric.buildActivity(screens[i], opened).setup();
        }
    }

    @Test
    public void updateclassFromTheWeekViewEditsTheClassAtTheChosenOldDayAndSlot() {
        Databaseclass db = TestSupport.db();
        db.addtime("09:00 AM", "10:00 AM");
        db.addtime("11:00 AM", "12:00 PM");
        db.addclasses("Physics", "R2", "Jones", "Tuesday", "11:00 AM--12:00 PM", 0xffa53846);
        // Sets the weekview flag in the "Themeinfo" preferences before the screens are built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Themeinfo", 0).edit().putBoolean("weekview", true).commit();

        MainActivity week = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(week).clickMenuItem(R.id.updateclass);
        Updateclass update = Robolectric.buildActivity(Updateclass.class, nextStarted(week)).setup().get();
        TestSupport.idle();
        ((TextView) update.findViewById(R.id.newsubjectName)).setText("Biology");
        ((TextView) update.findViewById(R.id.newroom)).setText("R3");
        ((TextView) update.findViewById(R.id.newTeacher)).setText("Brown");
        // The first old day and old slot hold no class, so the first Update is refused.
        TestSupport.click(update.getWindow().getDecorView(), "Update");
        assertEquals("Class does not exist on that Day & Time", ShadowToast.getTextOfLatestToast());
        ((Spinner) update.findViewById(R.id.oldday)).setSelection(1);
        TestSupport.idle();
        ((Spinner) update.findViewById(R.id.oldtime)).setSelection(1);
        TestSupport.idle();
        TextView subject = update.findViewById(R.id.newsubjectName);
        // Picking an old day and slot loads that class's stored fields and overwrites the text
        // typed earlier, so room and teacher go back to R2 and Jones.
        assertEquals("Physics", subject.getText().toString());
        assertEquals("R2", ((TextView) update.findViewById(R.id.newroom)).getText().toString());
        subject.setText("Chemistry");
        TestSupport.click(update.getWindow().getDecorView(), "Update");
        assertEquals("class update", ShadowToast.getTextOfLatestToast());

        android.database.Cursor c = db.getclassinformation("Tuesday", "11:00 AM--12:00 PM");
        assertTrue(c.moveToFirst());
        assertEquals("Chemistry", c.getString(0));
        assertEquals("Jones", c.getString(2));
        // Still one class, so the update changed the row in place.
        assertEquals(1, db.checcknoofclass().getCount());
    }
}
