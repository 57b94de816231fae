/*
 * Loads the Thursday classes into a list screen. It asks the database for rows under "Thursday"
 * and shows "No Class Today" when there are none. Otherwise it copies each row into a Classgetset,
 * splitting the stored time into start and end, and binds the list through ClassAdopter. Database
 * and cursor are closed before the view is returned.
 */
package timetable.co.codevilla.test.timetable.DayView_Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import timetable.co.codevilla.test.timetable.Databaseclass;
import timetable.co.codevilla.test.timetable.R;

public class ThursdayF extends Fragment {
    Databaseclass db = null;
    Cursor classcr;
    private List<Classgetset> feedsList;
    RecyclerView classlist;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_layout, container, false);
        FragmentActivity activity=getActivity();
        db = new Databaseclass(activity);
        // The same "Thursday" literal is stored in each item below. The two must stay equal, or
        // delete and edit from a row will not match it.
        classcr = db.getclassfordayview("Thursday");
        classcr.moveToFirst();
        // The count, not the result of moveToFirst, decides between the message and the list.
        if(classcr.getCount()==0)
        {
            TextView txt=(TextView)v.findViewById(R.id.txt);
            txt.setVisibility(View.VISIBLE);
            txt.setText("No Class Today");
        }else {
            classlist = (RecyclerView)v. findViewById(R.id.classlist);
            classlist.setVisibility(View.VISIBLE);
            classlist.setLayoutManager(new LinearLayoutManager(activity));
            classlist.setHasFixedSize(true);
            feedsList=new ArrayList<Classgetset>();
            // Executes exactly getCount() times, reading the current row and then moving to the
            // next.
            for (int i = 1; i <= classcr.getCount(); i++) {
                Classgetset cgs=new Classgetset();
                cgs.setSubject(classcr.getString(0));
                cgs.setRooom(classcr.getString(1));
                cgs.setTeacher(classcr.getString(2));
                cgs.setColor(classcr.getInt(3));
                // "14:00--15:00" splits into "14:00" and "15:00". Only the first two parts are
                // kept, and a time without "--" throws at arr[1].
                String[] arr=classcr.getString(4).split("--");
                cgs.setStarttime(arr[0]);
                cgs.setEndtime(arr[1]);
                cgs.setClassday("Thursday");
                feedsList.add(cgs);
                classcr.moveToNext();
            }

            ClassAdopter adopter=new ClassAdopter(activity,feedsList);
            classlist.setAdapter(adopter);
        }




        // Closed after copying, so the adapter never touches the cursor.
        classcr.close();
        db.close();
        return v;

    }


}
