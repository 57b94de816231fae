/*
 * Drives the app from a cold start. It seeds one slot and a Tuesday class on that slot, then
 * builds SplashScreen and advances the main looper 3.5 s of fake time so the splash's timed
 * hand-off runs. It builds Dayview from the intent the splash started, and checks the weekday
 * tabs, today's selected tab, an empty page, a filled class row and the drawer opened from the
 * Menu button.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/** The start: SplashScreen, then the day view. Run alone, it starts the app: mvn -B test -Dtest=StartTest */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensDayviewWithEnabledDaysAndTheirClasses() {
        TestSupport.db().addtime("09:00 AM", "10:00 AM");
        // The class's time is the slot's start and end joined by "--", so this class sits on the
        // slot added just above.
        TestSupport.db().addclasses("Maths", "R1", "Smith", "Tuesday", "09:00 AM--10:00 AM", 0xff2d6491);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Robolectric's main looper runs posted work only when told to; idling 3500 ms of fake
        // time lets a delayed start of the next activity fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dayview.class.getName(), next.getComponent().getClassName());
        // The splash is already finishing once it has launched the day view.
        assertTrue(splash.isFinishing());

        Dayview dayview = Robolectric.buildActivity(Dayview.class, next).setup().get();
        TabLayout tabs = dayview.findViewById(R.id.tabs);
        String[] titles = {"Monday", "Tuesday", "Wednessday", "Thursday", "Friday"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 through Saturday 7, so a weekday maps to tab today - 2, e.g.
        // Wednesday 4 gives tab 2; Saturday and Sunday fall back to tab 0.
        int todaysTab = today >= Calendar.MONDAY && today <= Calendar.FRIDAY ? today - Calendar.MONDAY : 0;
        assertEquals(todaysTab, tabs.getSelectedTabPosition());

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) dayview.findViewById(R.id.viewpager)).getAdapter();
        // Page 0 is Monday, which has no class, so it shows the empty-day text.
        View monday = pages.getItem(0).getView();
        assertEquals("No Class Today", ((TextView) monday.findViewById(R.id.txt)).getText().toString());
        // Page 1 is Tuesday, where the seeded class is the first row of the list.
        View row = ((RecyclerView) pages.getItem(1).getView().findViewById(R.id.classlist)).getChildAt(0);
        assertEquals("Maths", ((TextView) row.findViewById(R.id.subject)).getText().toString());
        assertEquals("R1", ((TextView) row.findViewById(R.id.room)).getText().toString());
        assertEquals("Smith", ((TextView) row.findViewById(R.id.teacher)).getText().toString());
        // Start and end are shown apart, split from the stored "09:00 AM--10:00 AM".
        assertEquals("09:00 AM", ((TextView) row.findViewById(R.id.starttime)).getText().toString());
        assertEquals("10:00 AM", ((TextView) row.findViewById(R.id.endtime)).getText().toString());
        // The colour passed to addclasses becomes the background of the row's title strip.
        assertEquals(0xff2d6491, ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.subjecttitlelayout).getBackground()).getColor());

        TestSupport.click(dayview.getWindow().getDecorView(), "Menu");
        // The drawer slides open by animation, so frames must be drawn over passing time before
        // isDrawerOpen reports true.
        TestSupport.settle(dayview);
        assertTrue(((DrawerLayout) dayview.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
    }
}
