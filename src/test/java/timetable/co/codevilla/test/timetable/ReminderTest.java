/*
 * Robolectric tests of the reminder chain against a fixed clock. Set_Notification picks the next
 * slot after now, stores it in notiinfo and arms an alarm at its start less the offset.
 * My_receiver posts the stored slot's class and arms the next slot, and a boot broadcast arms
 * again when reminders are on. Alarm times are read back from the shadow AlarmManager and compared
 * as local day, hour and minute.
 */
package timetable.co.codevilla.test.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** Class reminders: Set_Notification arms, My_receiver posts and re-arms, boot re-arms. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Databaseclass db = TestSupport.db();
    /**
     * Base for the day offsets in assertArmedAt; a test may reassign it after moving the clock.
     */
    private Calendar now;
    private String today;

    @Before
    public void itIsTenInTheMorning() {
        now = TestSupport.localTime(10, "sun");
        // Stored day name for now's weekday, indexed by Calendar.DAY_OF_WEEK, 1 for Sunday to 7
        // for Saturday.
        today = TestSupport.STORED_DAY[now.get(Calendar.DAY_OF_WEEK)];
    }

    @After
    public void restore() {
        // The clock is moved per test, so it is put back after each one.
        TestSupport.restoreClock();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The local time of the one armed alarm, as day offset from today, hour and minute. */
    private void assertArmedAt(int daysFromToday, int hour, int minute) {
        // Only the next scheduled alarm is checked, and it must target My_receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(My_receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar expected = (Calendar) now.clone();
        expected.add(Calendar.DAY_OF_MONTH, daysFromToday);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compares day of year, hour and minute in the default time zone; seconds are not checked.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    private String storedSlot() {
        Cursor c = db.getnotificationinformation();
        c.moveToFirst();
        // Column 1 of notiinfo is the stored slot, or "time" for the wake-up after the last slot.
        return c.getString(1);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void armsTheNextSlotLessTheOffsetKeepsItOnARearmThenFiringPostsItsClassAndArmsTheSlotAfter() throws Exception {
        db.addtime("01:00 PM", "02:00 PM");
        db.addtime("03:00 PM", "04:00 PM");
        db.addclasses("Maths", "R1", "Smith", today, "01:00 PM--02:00 PM", 0xff2d6491);

        new Set_Notification(app).setnotification();
        // 01:00 PM is 13:00; less the default ten minutes, that gives 12:50 today.
        assertArmedAt(0, 12, 50);
        assertEquals("01:00 PM--02:00 PM", storedSlot());

        // A re-arm before the reminder time, here a new offset, keeps the same class.
        db.updatenoficationtime(900000);
        new Set_Notification(app).setnotification();
        assertArmedAt(0, 12, 45);
        assertEquals("01:00 PM--02:00 PM", storedSlot());

        // The clock moves to the reminder time, and now follows it so later checks still count
        // from today.
        now = TestSupport.localTime(12, 50, "sun");
        alarms().peekNextScheduledAlarm().operation.send();
        TestSupport.idle();
        Notification notification = posted().get(0);
        assertEquals("Maths", notification.extras.getString(Notification.EXTRA_TITLE));
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("R1") && text.contains("Smith") && text.contains("01:00 PM--02:00 PM"));
        // The next slot, 03:00 PM, less the kept 15 minutes gives 14:45.
        assertArmedAt(0, 14, 45);
        assertEquals("03:00 PM--04:00 PM", storedSlot());
    }

    @Test
    public void afterTheLastSlotArmsTwoPastMidnightTheNextDayEvenWhenANewWeekStarts() {
        String[] weekDays = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        // DAY_OF_WEEK runs 1 to 7, so this names the weekday after now's, with 7 % 7 wrapping
        // Saturday to sun; now itself is not moved.
        TestSupport.localTime(10, weekDays[now.get(Calendar.DAY_OF_WEEK) % 7]);
        db.addtime("08:00 AM", "09:00 AM");

        new Set_Notification(app).setnotification();
        // The only slot, 08:00, is before 10:00, so the chain waits for 00:02 the next day and
        // stores the marker "time".
        assertArmedAt(1, 0, 2);
        assertEquals("time", storedSlot());
    }

    @Test
    public void twelveOClockSlotsAreReadAsNoonAndMidnight() {
        // 12:15 AM is 00:15, already past at 10:00; 12:30 PM is 12:30, and less ten minutes gives
        // 12:20.
        db.addtime("12:15 AM", "01:00 AM");
        db.addtime("12:30 PM", "01:30 PM");

        new Set_Notification(app).setnotification();
        assertArmedAt(0, 12, 20);
    }

    @Test
    public void theMidnightWakeUpPostsNothingAndArmsTheFirstSlot() throws Exception {
        db.addtime("01:00 PM", "02:00 PM");

        // No class matches the stored day and slot, so nothing is posted, yet the first slot is
        // still armed.
        new My_receiver().onReceive(app, new Intent());
        assertEquals(0, posted().size());
        assertArmedAt(0, 12, 50);
    }

    @Test
    public void aFailedSettingsWriteEndsItsTransaction() {
        // The trigger makes every update on notiinfo abort.
        db.getWritableDatabase().execSQL("CREATE TRIGGER storage_full BEFORE UPDATE ON notiinfo BEGIN SELECT RAISE(ABORT, 'full'); END");
        // The write reports failure and leaves no transaction open.
        assertFalse(db.updatenoficationinfo("1", "09:00 AM--10:00 AM", today));
        assertFalse(db.getWritableDatabase().inTransaction());
    }

    @Test
    public void bootRearmsOnlyWhenRemindersAreOn() {
        db.addtime("01:00 PM", "02:00 PM");
        // With reminders off, the boot broadcast must arm nothing.
        db.setnotionof("1", 0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        assertEquals(null, alarms().peekNextScheduledAlarm());

        db.setnotionof("1", 1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        assertArmedAt(0, 12, 50);
    }

    @Test
    public void anAlarmAfterRemindersWereTurnedOffPostsAndArmsNothing() throws Exception {
        db.addtime("01:00 PM", "02:00 PM");
        db.addclasses("Maths", "R1", "Smith", today, "01:00 PM--02:00 PM", 0xff2d6491);
        db.updatenoficationinfo("1", "01:00 PM--02:00 PM", today);
        // The slot and class match today, so only the off flag keeps the receiver from posting.
        db.setnotionof("1", 0);

        new My_receiver().onReceive(app, new Intent());
        assertEquals(0, posted().size());
        assertEquals(null, alarms().peekNextScheduledAlarm());
    }
}
