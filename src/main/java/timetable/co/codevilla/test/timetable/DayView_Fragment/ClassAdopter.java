/*
 * Shows a day's classes as rows in a RecyclerView and gives each row a delete button and an edit
 * button. onBindViewHolder fills a cached CustomViewHolder from one Classgetset. Delete builds a
 * prompt and calls opendiaog, which removes the class from the database by day and "start--end"
 * time, then restarts Dayview so the list is rebuilt. Edit launches Updateclass carrying the row's
 * fields. The context given to the constructor serves dialogs, toasts, database access and
 * activity starts, and it must be a Dayview for the delete path.
 */
package timetable.co.codevilla.test.timetable.DayView_Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import timetable.co.codevilla.test.timetable.Databaseclass;
import timetable.co.codevilla.test.timetable.Dayview;
import timetable.co.codevilla.test.timetable.R;
import timetable.co.codevilla.test.timetable.Updateclass;

public class ClassAdopter extends RecyclerView.Adapter<ClassAdopter.CustomViewHolder> {
    /**
     * Held by reference from the constructor, not copied; rows appear in list order.
     */
    private List<Classgetset> classgetsetlist;
    private Context mContext;
    private ClassAdopter adapter;


    public ClassAdopter(Context context, List<Classgetset> feedItemList) {

        this.classgetsetlist = feedItemList;
        this.mContext = context;
        adapter = this;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dailay_subject_layout, null);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown.
        return (null != classgetsetlist ? classgetsetlist.size() : 0);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Declared final so the two click listeners below capture this binding's item.
        final Classgetset feedItem = classgetsetlist.get(i);
        customViewHolder.subjecttitlelayout.setBackgroundColor(feedItem.getColor());
        customViewHolder.subject.setText(feedItem.getSubject());
        customViewHolder.room.setText(feedItem.getRooom());
        customViewHolder.teacher.setText(feedItem.getTeacher());
        customViewHolder.starttime.setText(feedItem.getStarttime());
        customViewHolder.endtime.setText(feedItem.getEndtime());

        customViewHolder.deleteclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, day "Monday" from 09:00 to 10:00 gives "Are you sure to delete
                // Monday class of time from 09:00 TO 10:00?".
                String msg = "Are you sure to delete "+feedItem.getClassday()+" class of time from "
                        +feedItem.getStarttime()+" TO "+feedItem.getEndtime()+"?";
                // Rejoining start and end with "--" rebuilds the time string that the day
                // fragments split from the database, such as "09:00--10:00". The delete uses this
                // string together with the day as its key.
                opendiaog(msg,feedItem.getClassday(),
                       feedItem.getStarttime()+"--"+feedItem.getEndtime());
            }
        });

        customViewHolder.editclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext,Updateclass.class);
                // Tells Updateclass which screen opened it; the time extra uses the same
                // "start--end" form as the delete key.
                i.putExtra("activityname","dayview");
                i.putExtra("subject",feedItem.getSubject());
                i.putExtra("room",feedItem.getRooom());
                i.putExtra("teacher",feedItem.getTeacher());
                i.putExtra("day",feedItem.getClassday());
                i.putExtra("time",feedItem.getStarttime()+"--"+feedItem.getEndtime());
                mContext.startActivity(i);
            }
        });
    }




    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected TextView subject;
        protected TextView room;
        protected TextView teacher;
        protected TextView starttime;
        protected TextView endtime;
        ImageButton deleteclass;
        ImageButton editclass;

        LinearLayout subjecttitlelayout;

        public CustomViewHolder(View view) {

            super(view);

            this.subjecttitlelayout=(LinearLayout)view.findViewById(R.id.subjecttitlelayout);
            this.subject = (TextView) view.findViewById(R.id.subject);
            this.room = (TextView) view.findViewById(R.id.room);
            this.teacher = (TextView) view.findViewById(R.id.teacher);
            this.starttime = (TextView) view.findViewById(R.id.starttime);
            this.endtime = (TextView) view.findViewById(R.id.endtime);
            this.deleteclass=(ImageButton)view.findViewById(R.id.deletebtn);
            this.editclass=(ImageButton)view.findViewById(R.id.editclassbtn);

        }
    }


    public void opendiaog(String msg, final String day, final String time){


        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Delete Class");
        // The dialog is not cancelable, so back or an outside tap does not dismiss it; the user
        // must answer Yes or No.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A helper is opened for this one delete and closed right after.
                        Databaseclass db=new Databaseclass(mContext);
                        db.deleteclassfromdatabase(day,time);
                        db.close();
                        Toast.makeText(mContext,"Class Delete successfully",Toast.LENGTH_SHORT).show();
                        // The list is refreshed by starting a fresh Dayview and finishing this
                        // one, not by changing the adapter's data. The cast fails with
                        // ClassCastException if the context is not a Dayview.
                        Intent i=new Intent(mContext,Dayview.class);
                        mContext.startActivity(i);
                        ((Dayview)mContext).finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
