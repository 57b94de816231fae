/*
 * Lets the user delete one class slot chosen by day and time. onCreate loads the enabled days and
 * stored time ranges from Databaseclass into two spinners, and their listeners keep the shown text
 * in D and T. The delete button's deleteclass checks that a class exists for that D and T and then
 * removes it. Back navigation picks the week or day screen from a stored preference.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Deleteclass extends AppCompatActivity { 
	Spinner day,time;
	/**
	 * D and T hold the text of the last shown day and time items, and they stay null until a
	 * spinner reports a selection.
	 */
	String D=null,T=null;
	Cursor crenableday,cr;
	Themes themes;int themecolor;
	String timelist[]=new String[0];
	Databaseclass db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deleteclass);
		themes=new Themes(Deleteclass.this);
		db=new Databaseclass(Deleteclass.this);
		day=(Spinner)findViewById(R.id.classday);
		time=(Spinner)findViewById(R.id.classtime);
		// Both spinners are filled before the time adapter is built, because spinnertime sets
		// timelist, which stays empty when no times exist.
		spinnerday();
		spinnertime();
		// With no stored times, timelist is a zero-length array, so the time spinner is empty and
		// T stays null.
		ArrayAdapter<String> timeadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,timelist);
		time.setAdapter(timeadapter);
		time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The selected view can be null, in which case T keeps its earlier value.
				TextView tv=(TextView)view;
				if(tv!=null){
					T=tv.getText().toString();
				};
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		changetheme();
	}

	/**
	 * Builds the day list from the first row of getenabledays, where columns 1 to 7 are flags for
	 * Monday to Sunday and 1 means enabled. The array length comes from column 8, so it must equal
	 * the number of flags set; EnableDays writes it as the count of checked boxes. Example: Monday
	 * and Friday enabled gives length 2 and the list Monday, Friday.
	 */
	public void spinnerday(){
		crenableday=db.getenabledays();
		crenableday.moveToFirst();
		// column 8 holds the number of enabled days
		String daylist[]=new String[crenableday.getCount()==0 ? 1 : crenableday.getInt(8)];
		if(crenableday.getCount()==0){
			daylist[0]="please Enable the day";
		}
		else if(crenableday.getCount()!=0){
			int j=0;
			for (int i=1;i<=7;i++){
				switch (i){
					case 1:
						if(crenableday.getInt(1)==1){
							daylist[j]="Monday";j++;
						}
						break;
					case 2:
						if(crenableday.getInt(2)==1){
							daylist[j]="Tuesday";j++;
						}
						break;
					case 3:
						if(crenableday.getInt(3)==1){
							daylist[j]="Wednessday";j++;
						}
						break;
					case 4:
						if(crenableday.getInt(4)==1){
							daylist[j]="Thursday";j++;
						}
						break;
					case 5:
						if(crenableday.getInt(5)==1){
							daylist[j]="Friday";j++;
						}
						break;
					case 6:
						if(crenableday.getInt(6)==1){
							daylist[j]="Satuarday";j++;
						}
						break;
					case 7:
						if(crenableday.getInt(7)==1){
							daylist[j]="Sunday";j++;
						}
						break;
				}
				ArrayAdapter<String> dayadapter=new ArrayAdapter<String>(Deleteclass.this,android.R.layout.simple_spinner_dropdown_item,daylist);
				day.setAdapter(dayadapter);
				day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						TextView tv=(TextView)view;
						if(tv!=null){
							D=tv.getText().toString();
						};
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});
			}

		}
		crenableday.close();
	}
	/**
	 * Fills timelist with one "start--end" string per row of gettimeinformation, in cursor order.
	 * With no rows it only shows a toast and leaves timelist unchanged.
	 */
	public void spinnertime(){
		db=new Databaseclass(Deleteclass.this);
		cr=db.gettimeinformation();
		cr.moveToFirst();
		if(cr.getCount()==0){
			Toast.makeText(Deleteclass.this,"First ADD the Time",Toast.LENGTH_SHORT).show();
		}
		else{
			timelist=new String[cr.getCount()];
			for(int i=0;i<cr.getCount();i++){
				timelist[i]=cr.getString(cr.getColumnIndex("starttimes"))+"--"+cr.getString(cr.getColumnIndex("endtimes"));
				cr.moveToNext();
			}
		}
		cr.close();
	}
	/**
	 * Looks up the class for the current D and T and deletes it only when the lookup returns a
	 * row, showing a toast either way. It then closes the cursor and the database.
	 */
	public void deleteclass(View view){
		db=new Databaseclass(Deleteclass.this);
		Cursor crclass = db.getclassinformation(D, T);
		if(crclass.getCount()==0){
			Toast.makeText(Deleteclass.this,"Class Does not exist",Toast.LENGTH_SHORT).show();
		}
		else if (crclass.getCount()!=0) {
			db.deleteclassfromdatabase(D, T);
			Toast.makeText(Deleteclass.this,"Class Delete successfully",Toast.LENGTH_SHORT).show();
		}
		crclass.close();
		db.close();

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences sp = getSharedPreferences("Themeinfo", MODE_PRIVATE);

		if(sp.getBoolean("weekview",false)){
			startActivity(new Intent(Deleteclass.this,MainActivity.class));
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
		else{
			startActivity(new Intent(Deleteclass.this,Dayview.class));
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
	}
	/**
	 * Tints the delete button and the heading text with the Themes color.
	 */
	public void changetheme(){
		themecolor=themes.getcolor();
		Button btndclass=(Button)findViewById(R.id.deleteclass);
		TextView txtdelete=(TextView)findViewById(R.id.txtdelete);
		btndclass.setTextColor(themecolor);
		txtdelete.setTextColor(themecolor);
	}
}
