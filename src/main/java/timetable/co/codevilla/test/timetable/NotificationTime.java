package timetable.co.codevilla.test.timetable;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Dialog that lets the user pick how long before a class the reminder fires; each choice is stored
 * in milliseconds, from 0 up to 1800000 (30 minutes).
 */
public class NotificationTime{
    RadioButton instant, fivemin, tenmin, fifteenmin, twentymin, twentyfivemin, thirtymin;
    Context ctx;
    Databaseclass db;
    Themes themes;
    Set_Notification set_notification;
    RelativeLayout inst,  five,   ten,  fifteen,
        twenty,  twentyfive, thirty;
public NotificationTime(Context ctx) {
   set_notification=new Set_Notification(ctx);
    this.ctx=ctx;
    themes=new Themes(this.ctx);
    db=new Databaseclass(this.ctx);
}

    /**
     * Builds and shows the picker each time it is called; the radio button matching the stored
     * offset starts checked.
     */
    public void opendialod() {
        // Column 4 of the first notification row holds the current offset in milliseconds; an
        // empty table leaves the cursor unpositioned and getInt then fails.
        Cursor cr=db.getnotificationinformation();
        cr.moveToFirst();

        final Dialog days = new Dialog(ctx);
        days.setContentView(R.layout.notification_time_layout);
         instant = (RadioButton) days.findViewById(R.id.instantradio);
            fivemin = (RadioButton) days.findViewById(R.id.fiveradio);
        tenmin = (RadioButton) days.findViewById(R.id.tenradio);
        fifteenmin=(RadioButton)days.findViewById(R.id.fifteenradio);
        twentymin=(RadioButton)days.findViewById(R.id.twentyradio);
        twentyfivemin=(RadioButton)days.findViewById(R.id.twentyfiveradio);
        thirtymin=(RadioButton)days.findViewById(R.id.thirtyradio);

        inst = (RelativeLayout) days.findViewById(R.id.instent);
        five = (RelativeLayout) days.findViewById(R.id.five);
        ten = (RelativeLayout) days.findViewById(R.id.ten);

        fifteen = (RelativeLayout) days.findViewById(R.id.fifteen);
        twenty = (RelativeLayout) days.findViewById(R.id.twenty);
        twentyfive = (RelativeLayout) days.findViewById(R.id.twentyfive);
        thirty= (RelativeLayout) days.findViewById(R.id.thirty);

        // The loop only walks the seven options in turn; at most one matches, because the stored
        // offset is a single value.
        for (int i=1; i<=7; i++) {
            switch (i) {
                case 1:
                    if(cr.getInt(4)==0)
                    {instant.setChecked(true);}
                    break;
                case 2:
                    // 300000 ms is 5 minutes; each later case adds 300000, so 1800000 is 30
                    // minutes.
                    if(cr.getInt(4)==300000)
                    {
                        fivemin.setChecked(true);
                    }
                    break;
                case 3:
                    if(cr.getInt(4)==600000)
                    {
                        tenmin.setChecked(true);
                    }
                break;
                case 4:
                    if(cr.getInt(4)==900000)
                    {  fifteenmin.setChecked(true);}
                    break;
                case 5:
                    if(cr.getInt(4)==1200000)
                    {  twentymin.setChecked(true);}
                    break;
                case 6:
                    if(cr.getInt(4)==1500000)
                    { twentyfivemin.setChecked(true);  }
                    break;
                case 7:
                    if(cr.getInt(4)==1800000)
                    { thirtymin.setChecked(true); }
                    break;
                default:
                    break;
            }
        }
        cr.close();
        // The rounded background drawable replaces the default dialog frame.
        days.getWindow().setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.rounded_shape));

        Button cancl=(Button)days.findViewById(R.id.cancle);
        cancl.setBackgroundColor(themes.getcolor());

        TextView title=(TextView)days.findViewById(R.id.title);
        title.setBackgroundColor(themes.getcolor());
        // Both the row layout and its radio button save the same value, so a tap anywhere on the
        // row counts.
        inst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescheduling and dismissing happen only if the database update succeeds; on
                // failure the dialog stays open with nothing changed.
                if (db.updatenoficationtime(0))
                { set_notification.setnotification();
                    days.dismiss();}

            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(300000))
                {set_notification.setnotification();
                    days.dismiss();}

            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(600000))
                { set_notification.setnotification();
                    days.dismiss();}

            }
        });
        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(900000)) {
                    set_notification.setnotification();
                    days.dismiss();
                }

            }
        });
        twenty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1200000))
                {set_notification.setnotification();
                    days.dismiss();}

            }
        });
        twentyfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1500000))
                { set_notification.setnotification();
                    days.dismiss();
                }

            }
        });
        thirty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1800000))
                {set_notification.setnotification();
                    days.dismiss();}

            }
        });

        // The radio button listeners repeat the row listeners, so a tap on the button itself also
        // saves and closes.
        instant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(0))
                {  set_notification.setnotification();
                    days.dismiss();}

            }
        });
        fivemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(300000))
                { set_notification.setnotification();
                    days.dismiss();}

            }
        });
        tenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(600000))
                {  set_notification.setnotification();
                    days.dismiss();}

            }
        });
        fifteenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(900000))
                {  set_notification.setnotification();
                    days.dismiss();}

            }
        });
        twentymin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1200000))
                {   set_notification.setnotification();
                    days.dismiss();}

            }
        });
        twentyfivemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1500000))
                {
                    set_notification.setnotification();
                    days.dismiss();}

            }
        });
        thirtymin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1800000))
                {   set_notification.setnotification();
                    days.dismiss();}

            }
        });
 // Cancel closes without touching the stored offset or the alarm.
 cancl.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         days.dismiss();
     }
 });
        // Touches outside are ignored, so only a choice or Cancel closes the dialog.
        days.setCanceledOnTouchOutside(false);
        days.show();
    }}
