/*
 * Shows a dialog for choosing how long before a class its reminder fires, from zero to thirty
 * minutes in five-minute steps. opendialod reads the stored offset from column 4 of the
 * notification row and checks the matching radio button. Each option, whether tapped on its row
 * layout or on its radio button, writes its offset with db.updatenoficationtime. When that returns
 * true, the option re-arms the alarm through the shared Set_Notification and closes the dialog.
 * The constructor must run first, since it builds the database, theme and alarm helpers that the
 * dialog and its listeners use.
 */
package timetable.co.codevilla.test.timetable;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NotificationTime{
    /**
     * These fields are null until opendialod binds them, and each call binds them again to the
     * views of a new dialog. The anonymous listeners below reach them through the enclosing
     * instance.
     */
    RadioButton instant, fivemin, tenmin, fifteenmin, twentymin, twentyfivemin, thirtymin;
    Context ctx;
    Databaseclass db;
    Themes themes;
    /**
     * Built once per NotificationTime and reused by every option. Its setnotification rereads the
     * notification row on each call, so it sees the offset just written by updatenoficationtime.
     */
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
     * Builds and shows a new dialog on each call. It reads the stored offset before wiring any
     * listener, so the preselected button reflects the saved value rather than a pending choice.
     */
    public void opendialod() {
        // Expects the notification table to hold a row for moveToFirst to land on. Column 4 of
        // that row is the offset in milliseconds, for example 300000 for five minutes.
        Cursor cr=db.getnotificationinformation();
        cr.moveToFirst();

        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.notification_time_layout);
         instant = (RadioButton) dialog.findViewById(R.id.instantradio);
            fivemin = (RadioButton) dialog.findViewById(R.id.fiveradio);
        tenmin = (RadioButton) dialog.findViewById(R.id.tenradio);
        fifteenmin=(RadioButton)dialog.findViewById(R.id.fifteenradio);
        twentymin=(RadioButton)dialog.findViewById(R.id.twentyradio);
        twentyfivemin=(RadioButton)dialog.findViewById(R.id.twentyfiveradio);
        thirtymin=(RadioButton)dialog.findViewById(R.id.thirtyradio);

        inst = (RelativeLayout) dialog.findViewById(R.id.instent);
        five = (RelativeLayout) dialog.findViewById(R.id.five);
        ten = (RelativeLayout) dialog.findViewById(R.id.ten);

        fifteen = (RelativeLayout) dialog.findViewById(R.id.fifteen);
        twenty = (RelativeLayout) dialog.findViewById(R.id.twenty);
        twentyfive = (RelativeLayout) dialog.findViewById(R.id.twentyfive);
        thirty= (RelativeLayout) dialog.findViewById(R.id.thirty);

        // Each pass tests one value against the same stored offset, so at most one button ends up
        // checked. An offset of 600000 checks only tenmin, on pass 3. A stored value outside the
        // seven choices leaves every button unchecked.
        for (int i=1; i<=7; i++) {
            switch (i) {
                case 1:
                    if(cr.getInt(4)==0)
                    {instant.setChecked(true);}
                    break;
                case 2:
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
        // The cursor is not needed once the checked state is set, and none of the listeners below
        // read it.
        cr.close();
        dialog.getWindow().setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.rounded_shape));

        Button cancl=(Button)dialog.findViewById(R.id.cancle);
        cancl.setBackgroundColor(themes.getcolor());

        TextView title=(TextView)dialog.findViewById(R.id.title);
        title.setBackgroundColor(themes.getcolor());
        // Each row layout and its radio button write the same offset, so tapping anywhere on an
        // option behaves the same. If the update returns false, the alarm is left as it was and
        // the dialog stays open.
        inst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offset of 0 makes the reminder fire at the class start itself, because
                // Set_Notification subtracts this value from the start time.
                if (db.updatenoficationtime(0))
                { set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(300000))
                {set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(600000))
                { set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(900000)) {
                    set_notification.setnotification();
                    dialog.dismiss();
                }

            }
        });
        twenty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1200000))
                {set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        twentyfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1500000))
                { set_notification.setnotification();
                    dialog.dismiss();
                }

            }
        });
        thirty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1800000))
                {set_notification.setnotification();
                    dialog.dismiss();}

            }
        });

        // The radio buttons repeat the row handlers. The values 0, 300000, 600000, 900000,
        // 1200000, 1500000 and 1800000 map to the seven options in the order they are listed.
        instant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(0))
                {  set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        fivemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(300000))
                { set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        tenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(600000))
                {  set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        fifteenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(900000))
                {  set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        twentymin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1200000))
                {   set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        twentyfivemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1500000))
                {
                    set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
        thirtymin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.updatenoficationtime(1800000))
                {   set_notification.setnotification();
                    dialog.dismiss();}

            }
        });
 // Cancel only closes the dialog; the stored offset and the armed alarm stay unchanged.
 cancl.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         dialog.dismiss();
     }
 });
        // A tap outside the dialog does not close it, so an option is not dropped by a stray
        // touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }}
