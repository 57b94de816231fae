/*
 * Checks the home-screen widget provider through Robolectric's ShadowAppWidgetManager, which
 * creates a widget, runs the provider's update and inflates the views it produced so they can be
 * read and clicked. Classes are seeded under today's stored day name, so the test behaves the same
 * on any day, and a class under another day name must not appear. A refresh click is checked to
 * rebuild the list from the database, and a click on the widget body to open the day view.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

/** The home-screen widget, ClassesHomescreen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * STORED_DAY turns Calendar's day number into the name the app stores, e.g. 3 gives "Tuesday".
     */
    private final String today = TestSupport.STORED_DAY[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)];
    /**
     * The theme colour colours the title text and the background of the empty-day row.
     */
    private final int theme = new Themes(app).getcolor();

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void listsTodaysClassesRefreshesAndOpensTheDayView() {
        Databaseclass db = TestSupport.db();
        db.addtime("11:00 AM", "12:00 PM");
        db.addtime("09:00 AM", "10:00 AM");
        db.addclasses("Physics", "R2", "Jones", today, "11:00 AM--12:00 PM", 0xffa53846);
        // Classes are added 11:00 first, yet the widget lists them by slot time, 09:00 first.
        db.addclasses("Maths", "R1", "Smith", today, "09:00 AM--10:00 AM", 0xff2d6491);
        db.addclasses("Art", "R3", "Brown", "someday", "09:00 AM--10:00 AM", 0xff2d6491);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(ClassesHomescreen.class, R.layout.classes_homescreen);

        View widget = widgets.getViewFor(id);
        TextView title = widget.findViewById(R.id.appwidget_text);
        assertEquals(today + " Time Table", title.getText().toString());
        assertEquals(theme, title.getCurrentTextColor());
        LinearLayout classes = widget.findViewById(R.id.classes);
        assertEquals(2, classes.getChildCount());
        // Each row is the slot, two spaces, then the subject, on the class's own colour.
        assertEquals("09:00 AM--10:00 AM  Maths", ((TextView) classes.getChildAt(0)).getText().toString());
        assertEquals(0xff2d6491, background(classes.getChildAt(0)));
        assertEquals("11:00 AM--12:00 PM  Physics", ((TextView) classes.getChildAt(1)).getText().toString());

        db.deleteclassfromdatabase(today, "11:00 AM--12:00 PM");
        // The widget keeps what it showed until the refresh click runs the update again; the views
        // are then fetched anew.
        widget.findViewById(R.id.refresh).performClick();
        TestSupport.idle();
        assertEquals(1, ((LinearLayout) widgets.getViewFor(id).findViewById(R.id.classes)).getChildCount());

        // A click on the widget's main layout launches Dayview.
        widgets.getViewFor(id).findViewById(R.id.mainlayout).performClick();
        assertEquals(Dayview.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDayWithoutClassesSaysSo() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        LinearLayout classes = widgets.getViewFor(widgets.createWidget(ClassesHomescreen.class, R.layout.classes_homescreen)).findViewById(R.id.classes);
        // With no class today the list holds one placeholder row on the theme colour.
        assertEquals(1, classes.getChildCount());
        assertEquals("------No class Today------", ((TextView) classes.getChildAt(0)).getText().toString());
        assertEquals(theme, background(classes.getChildAt(0)));
    }
}
