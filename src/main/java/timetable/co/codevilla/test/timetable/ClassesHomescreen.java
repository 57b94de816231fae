/*
 * Home-screen widget that lists today's classes. onUpdate first works out the weekday name, then
 * opens a cursor of that day's classes. For each widget it rebuilds the list rows, or shows one
 * placeholder row when there are none. It also wires a refresh button and a tap that opens
 * Dayview. The cursor and database are shared through fields across these steps and are closed
 * after the last widget.
 */
package timetable.co.codevilla.test.timetable;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class ClassesHomescreen extends AppWidgetProvider {
    Databaseclass db =null;
    int color;
    Themes themes;
    Cursor classcr;
    /**
     * The context is kept so that getallclass can open the database.
     */
    Context ctx;
    String currentday;
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        ctx=context;
            themes = new Themes(ctx);
            color = themes.getcolor();
            // The ids argument is not used; every instance of this provider is looked up again so
            // that all of them get updated.
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClassesHomescreen.class));
            // dayofweek must run first, because getallclass queries by currentday.
            dayofweek();
            getallclass();

            for(final int id : appWidgetIds) {
                final RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.classes_homescreen);

                widget.setTextColor(R.id.appwidget_text,color);
                widget.setTextViewText(R.id.appwidget_text,currentday+" Time Table");
                widget.removeAllViews(R.id.classes);

                // every widget lists the classes from the first row on
                classcr.moveToFirst();
                if(!(classcr.getCount()==0)) {
                    // Adds one row per class, showing column 4 text followed by column 0 text, on
                    // the colour from column 3.
                    for (int i=1;i<=classcr.getCount();i++) {
                        RemoteViews  remoteViews = new RemoteViews(context.getPackageName(), R.layout.textview_layout);
                        remoteViews.setTextViewText(R.id.textView1,classcr.getString(4)+"  "+classcr.getString(0));
                        remoteViews.setInt(R.id.textView1,"setBackgroundColor",classcr.getInt(3));
                        widget.addView(R.id.classes, remoteViews);
                        classcr.moveToNext();
                    }
                }
                else{
                    RemoteViews  remoteViews = new RemoteViews(context.getPackageName(), R.layout.textview_layout);
                    remoteViews.setTextViewText(R.id.textView1,"------No class Today------");
                    // The placeholder row uses the theme colour.
                    remoteViews.setInt(R.id.textView1,"setBackgroundColor",color);
                    widget.addView(R.id.classes, remoteViews);

                }


                // The refresh button sends this provider an update broadcast for all its ids,
                // which runs onUpdate again.
                final Intent refresh = new Intent(ctx,ClassesHomescreen.class);
                refresh.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                refresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                final PendingIntent pendingIntentrefresh =PendingIntent.getBroadcast(ctx, 0,refresh ,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                Intent dayview =new Intent(ctx,Dayview.class);
                PendingIntent pendingIntentdayview = PendingIntent.getActivity(ctx,0,dayview, PendingIntent.FLAG_UPDATE_CURRENT);
                widget.setOnClickPendingIntent(R.id.mainlayout, pendingIntentdayview);

                widget.setOnClickPendingIntent(R.id.refresh,pendingIntentrefresh);


                appWidgetManager.updateAppWidget(id, widget);
            }
            // Closed only after the loop, because every widget reads the same cursor.
            classcr.close();
            db.close();
    }

    public void getallclass()
    {
        db =new Databaseclass(ctx);
        classcr=db.getclassfordayview(currentday);
        classcr.moveToFirst();
    }
    /**
     * Maps the calendar weekday to the exact day strings that AddClasses.spinnerday stores with
     * classes, including its spelling, so the query matches saved rows.
     */
    public void dayofweek()
    {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.MONDAY:

                // Current day is Monday
                currentday="Monday";
                break;
            case Calendar.TUESDAY:
                currentday="Tuesday";
                break;
            case Calendar.WEDNESDAY:
                currentday="Wednessday";
                break;
            case Calendar.THURSDAY:
                currentday="Thursday";
                break;
            case Calendar.FRIDAY:
                currentday="Friday";
                break;
            case Calendar.SATURDAY:
                currentday="Satuarday";
                break;
            case Calendar.SUNDAY:
                currentday="Sunday";

                break;
            default:
                break;
        }

    }



    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
