/*
 * Keeps the timetable's data in one SQLite file with four tables: time slots (classtime), classes
 * keyed by day and slot text (classsubject), a single row of enabled-day flags (enabledays) and a
 * single row of notification settings (notiinfo). The open helper builds and seeds the tables on
 * first open and rebuilds them on a version change. Each write method opens a transaction, applies
 * one insert, update or delete, and returns a success flag; on failure it shows a toast. Read
 * methods return open cursors that the caller must close. Class and slot rows are found by
 * matching stored text such as day and time, while the two single-row tables are addressed by ID
 * 1.
 */
package timetable.co.codevilla.test.timetable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class Databaseclass extends SQLiteOpenHelper {

    public static final String DB_NAME = "Studenttime.db";
    /**
     * Any change to this number makes onUpgrade drop and recreate all four tables, which discards
     * stored slots, classes and settings.
     */
    public static final int   DB_VERSION = 8;
    /**
     * Holds the database handle fetched by whichever method ran last; every method reassigns it
     * before use, and the catch blocks read it to end a transaction that is still open.
     */
    SQLiteDatabase sq = null;
    /**
     * Context kept only to build the error toasts shown by the write methods.
     */
    Context contex;
   public Databaseclass(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        contex = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table instead of migrating, so an upgrade from any older version ends with
        // empty tables and freshly seeded settings rows.
        db.execSQL("DROP TABLE IF EXISTS classtime");
        db.execSQL("DROP TABLE IF EXISTS classsubject");
        db.execSQL("DROP TABLE IF EXISTS enabledays");
        db.execSQL("DROP TABLE IF EXISTS notiinfo");

             onCreate(db);
    }

    public void createTables(SQLiteDatabase sql)
    {
        try {
            // Start and end times are stored as text and are never parsed; the ordering queries
            // below depend on their character positions.
            sql.execSQL("create table classtime ( ID integer  primary key autoincrement, starttimes TEXT, endtimes TEXT)");
            sql.execSQL("create table classsubject ( ID integer  primary key autoincrement, subject TEXT,room TEXT, teacher TEXT, day TEXT, time TEXT, bgcolor INTEGER)");
            // Column order fixes the cursor indexes callers use: index 1 is Monday through index 7
            // for Sunday, and index 8 is Totalday.
            sql.execSQL("create table enabledays ( ID INTEGER  primary key, Monday INTEGER, Tuesday INTEGER, Wednesday INTEGER, Thursday INTEGER, Friday INTEGER, Saturday INTEGER, Sunday INTEGER, Totalday INTEGER)");
            // Here index 3 is setnotionof and index 4 is notitime; Dayview reads the flag by index
            // 3.
            sql.execSQL("create table notiinfo (ID integer  primary key autoincrement, time TEXT, day TEXT, setnotionof integer, notitime INTEGER)");

            // Seeds the one notification row that the update methods target by ID; without this
            // row their updates would change nothing.
            sql.execSQL("INSERT INTO notiinfo (ID,time,day,setnotionof,notitime) VALUES ('1', 'time', 'Monday', '1', '600000')");
            // Seeds the default week: Monday to Friday enabled (1), Saturday and Sunday off (0),
            // and Totalday 5, which matches the count of enabled flags.
            sql.execSQL("INSERT INTO enabledays (ID,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday,Totalday) VALUES ('1', '1', '1', '1', '1', '1', '0', '0','5')");

        }catch(Exception e)
        {

        }
    }

    /**
     * Writes time and day into the notiinfo row with the given ID; returns true whenever no
     * exception occurs, even if no row had that ID.
     */
    public boolean updatenoficationinfo(String id, String time, String day)
    {
        try {
            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // A failure ends the transaction in the catch, so no lock is left open.
            sq.beginTransaction();

            values.put("time", time);
            values.put("day",day);
            sq.update("notiinfo", values, "ID = ?", new String[]{id});
            sq.setTransactionSuccessful();
            sq.endTransaction();
            

            return  true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in Notification status", Toast.LENGTH_SHORT).show();
            return  false;
        }
    }

    /**
     * Always targets the seeded row with ID 1 and stores only the notitime column.
     */
    public boolean updatenoficationtime(int time)
    {
        try {
            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();

            values.put("notitime", time);
            sq.update("notiinfo", values, "ID = ?", new String[]{"1"});
            sq.setTransactionSuccessful();
            sq.endTransaction();


            return  true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in Notification status", Toast.LENGTH_SHORT).show();
            return  false;
        }
    }
    /**
     * Stores the notification on/off flag in the given row; Dayview writes 1 or 0 here and reads
     * it back as cursor column 3.
     */
    public boolean setnotionof(String id, int setnoti)
    {
        try {
            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();

            values.put("setnotionof", setnoti);
            sq.update("notiinfo", values, "ID = ?", new String[]{id});
            sq.setTransactionSuccessful();
            sq.endTransaction();


            return  true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in Notification status", Toast.LENGTH_SHORT).show();
            return  false;
        }
    }



    /**
     * Inserts one time slot and returns the new row ID, or -1 when SQLiteDatabase.insert reports a
     * failure or an exception is caught. No duplicate check happens here; chacktimeexits is the
     * query that finds an existing identical slot.
     */
    public long addtime(String startTime, String endTime)
    {
        long id = -1;
        try {
            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();
            values.put("starttimes", startTime);
            values.put("endtimes",endTime);

            id = sq.insert("classtime", null, values);
            sq.setTransactionSuccessful();
            sq.endTransaction();


            return  id;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in adding time", Toast.LENGTH_SHORT).show();
            return -1;
        }
    }

    /**
     * Inserts one class row and returns its ID or -1. The day and time are stored exactly as given
     * and become the text keys that every later lookup, update and delete in this class matches
     * on.
     */
    public long addclasses(String subject, String room,String teacher,String day,String time, int bgcolor)
    {
        long id = -1;
        try {
            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();
            values.put("subject", subject);
            values.put("room",room);
            values.put("teacher", teacher);
            values.put("day", day);
            values.put("time", time);
            values.put("bgcolor", bgcolor);
            id= sq.insert("classsubject", null, values);
            sq.setTransactionSuccessful();
            sq.endTransaction();

            return id;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in adding time", Toast.LENGTH_SHORT).show();
            return -1;
        }

    }


    public  Cursor gettimeinformation()
    {
        sq = this.getReadableDatabase();


        // Orders slot strings shaped like hh:mm AM without parsing them. substr(starttimes, 6, 8)
        // takes the text from the sixth character on, so ' AM' rows sort before ' PM' rows. Within
        // each half, hours starting with '12' come first, and then the first five characters sort
        // as text. Example: '01:00 PM', '12:30 PM' and '09:00 AM' come out as '09:00 AM', '12:30
        // PM', '01:00 PM'.
        Cursor cursor = sq.rawQuery("select * from  classtime ORDER BY\n" +
                " substr(starttimes, 6, 8) ASC,CASE WHEN substr(starttimes, 1, 2) = '12' THEN 1 ELSE 2 END,substr(starttimes, 1, 5) ASC", null);
        return  cursor;


    }

    public  Cursor getnotificationinformation()
    {
        sq = this.getReadableDatabase();


        // With the seeded table this returns one row, which callers read after moveToFirst.
        Cursor cursor = sq.rawQuery("select * from  notiinfo", null);
        return  cursor;


    }


    /**
     * Returns every class row; Dayview keeps this cursor open until its onDestroy.
     */
    public Cursor checcknoofclass()
    {
        sq = this.getReadableDatabase();

        Cursor cursor = sq.rawQuery("select * from  classsubject",null);
        return cursor;
    }


    public Cursor getclassinformation(String dayofclass, String starttime)
    {

        sq = this.getReadableDatabase();


        // Matches day and time exactly. String.valueOf turns a null argument into the text 'null',
        // so a null never binds as SQL NULL.
        Cursor cursor = sq.rawQuery("select subject,room,teacher,bgcolor from  classsubject WHERE day = ? AND time = ?",
                new String[]{String.valueOf(dayofclass), String.valueOf(starttime)});
        return  cursor;

    }

    public Cursor getclassfordayview(String day) {

        sq = this.getReadableDatabase();


        // Uses the same text-based ordering as gettimeinformation, applied to the class time
        // column. A day's classes therefore come out AM before PM, with 12 o'clock first in each
        // half.
        Cursor cursor = sq.rawQuery("select subject,room,teacher,bgcolor,time from  classsubject WHERE day = ? ORDER BY\n" +
                "substr(time, 6, 8) ASC,CASE WHEN substr(time, 1, 2) = '12' THEN 1 ELSE 2 END,substr(time, 1, 5) ASC",
                new String[]{String.valueOf(day)});
        return cursor;
    }

    public  Cursor chacktimeexits(String startime,String endtime)
    {
        sq = this.getReadableDatabase();


        // A non-empty cursor means a slot with exactly this start and end text already exists.
        Cursor cursor = sq.rawQuery("select * from  classtime WHERE starttimes = ?  AND endtimes = ?",
                new String[]{String.valueOf(startime), String.valueOf(endtime)});
        return cursor;
    }



    public void deleteclassfromdatabase(String day ,String time)
    {
        sq = this.getWritableDatabase();
        // Removes every class on that day at that time; the values go in as bind arguments rather
        // than being joined into the SQL text.
        sq.execSQL("DELETE FROM classsubject WHERE day = ? AND time = ?", new Object[]{day, time});

    }


    /**
     * Rewrites every class row that matches the old day and old time with all six new values.
     * Moving a class to another day or slot is done by passing the new day and time here.
     */
    public boolean updateclasses(String Oldday,String oldtime,String subject,String room,String teacher,String day,String time,int bgcolor)
    {
        String condition;
        condition = "day =? AND time =?";
        try {

            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();
            values.put("subject", subject);
            values.put("room", room);
            values.put("teacher", teacher);
            values.put("day", day);
            values.put("time", time);
            values.put("bgcolor", bgcolor);

            sq.update("classsubject",values,condition,new String[]{String.valueOf(Oldday), String.valueOf(oldtime)});

            sq.setTransactionSuccessful();
            sq.endTransaction();

            return true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in adding time", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * Retags the classes on every day whose time equals the old text. Classes refer to a slot only
     * by time text, so they stay linked to an edited slot only when this runs with that slot's old
     * and new start time.
     */
    public boolean updateclassestime(String Oldtime ,String time)
    {
        String condition;
        condition = "time =?";
        try {
            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();

            values.put("time", time);


            sq.update("classsubject",values,condition,new String[]{String.valueOf(Oldtime)});

            sq.setTransactionSuccessful();
            sq.endTransaction();

            return true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in Updating time", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Updates the slot matched by both its old start and old end text; if two identical slots
     * exist, both change.
     */
    public boolean updatetime(String Oldstarttime, String Oldendtime, String starttime,String endtime)
    {
        String condition;
        condition = "starttimes =? AND endtimes =?";
        try {

            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();
            values.put("starttimes", starttime);
            values.put("endtimes", endtime);


            sq.update("classtime",values,condition,new String[]{String.valueOf(Oldstarttime), String.valueOf(Oldendtime)});

            sq.setTransactionSuccessful();
            sq.endTransaction();

            return true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in Updating time", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void DeleteClassAssociateWithTime(String time)
    {

        sq = this.getWritableDatabase();
        // Deletes the classes on every day whose time equals the given text.
        sq.execSQL("DELETE FROM classsubject WHERE time = ?", new Object[]{time});

    }
    public void DeleteTime(String starttime,String endtime)
    {

        sq = this.getWritableDatabase();
        // Removes the slots whose start and end text both match; any classes at that time are left
        // untouched here.
        sq.execSQL("DELETE FROM classtime WHERE starttimes =? AND endtimes =?", new Object[]{starttime, endtime});

    }
    public Cursor getenabledays()
    {
        sq = this.getReadableDatabase();


        // Reads the single enabled-days row; the caller moves to the first row before reading
        // flags by index.
        Cursor cursor = sq.rawQuery("select * from  enabledays WHERE ID = '1'", null);
        return  cursor;


    }

    /**
     * Overwrites all seven day flags and Totalday in row ID 1. The caller supplies Totalday;
     * nothing here recounts it from the flags.
     */
    public boolean update_enableday(int monday, int tuesday, int wednesday, int thursday, int friday, int saturday, int sunday,int totalday)
    {
        try {

            sq = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            sq.beginTransaction();


            values.put("Monday", monday);
            values.put("Tuesday", tuesday);
            values.put("Wednesday", wednesday);
            values.put("Thursday", thursday);
            values.put("Friday", friday);
            values.put("Saturday", saturday);
            values.put("Sunday", sunday);
            values.put("Totalday", totalday);

            sq.update("enabledays",values,"ID ='1'",null);

            sq.setTransactionSuccessful();
            sq.endTransaction();

            return true;
        }catch (Exception e)
        {
            if (sq != null && sq.inTransaction()) sq.endTransaction();
            Toast.makeText(contex,"Error in adding time", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
