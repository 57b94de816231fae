package timetable.co.codevilla.test.timetable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Helpers shared by the tests: the database, the clock and a person's taps. */
final class TestSupport {
    /** The day names the app stores, indexed by Calendar.DAY_OF_WEEK. */
    static final String[] STORED_DAY = {null, "Sunday", "Monday", "Tuesday", "Wednessday", "Thursday", "Friday", "Satuarday"};

    /**
     * These are read when the class loads, which is before any localTime call, so restoreClock
     * brings back the defaults the tests started with.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private static final Locale LOCALE = Locale.getDefault();

    private TestSupport() {
    }

    /**
     * Each call makes a new helper on the current test's application.
     */
    static Databaseclass db() {
        return new Databaseclass(RuntimeEnvironment.getApplication());
    }

    /** Lets time pass, drawing the screen each frame so that animations such as the drawer's settle. */
    static void settle(Activity activity) {
        // A canvas only gives draw() a target. 20 rounds of 50 ms let one second of looper time
        // pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button of a view tree that shows this text. */
    static void click(View root, String text) {
        View button = find(root, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Only a Button whose text is exactly equal matches. The search is depth-first and the
        // first match wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a time field and sets the picker that opens to this time. */
    static void pickTime(Activity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        idle();
        // This relies on the tap having just opened a TimePickerDialog. Anything else fails here.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button hands the set time to the screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Moves the default time zone so that the local time is now hour:xx, and makes the week start
     * on the given day; returns the local calendar.
     */
    static Calendar localTime(int hour, String firstDayOfWeek) {
        // The current UTC minute is kept, so only the hour moves and the zone offset stays in
        // whole hours.
        return localTime(hour, Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.MINUTE), firstDayOfWeek);
    }

    /** As localTime(hour, firstDayOfWeek), with the local time now hour:minute. */
    static Calendar localTime(int hour, int minute, String firstDayOfWeek) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int utcMinutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // Gives the offset in minutes, kept in -11:00..+12:59. For example, to show 09:00 at 20:30
        // UTC: 540 - 1230 + 660 = -30, floorMod gives 1410, less 660 is +12:30.
        int offset = Math.floorMod(hour * 60 + minute - utcMinutes + 11 * 60, 24 * 60) - 11 * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // The Unicode locale extension fw names the first day of the week, such as "mon".
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-" + firstDayOfWeek));
        return Calendar.getInstance();
    }

    /**
     * Zone and locale are JVM-wide, so a test that calls localTime must end with this or later
     * tests inherit them.
     */
    static void restoreClock() {
        TimeZone.setDefault(ZONE);
        Locale.setDefault(LOCALE);
    }
}
