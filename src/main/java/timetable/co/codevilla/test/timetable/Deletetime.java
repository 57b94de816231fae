/*
 * Lets the user delete a stored time range together with every class at that time. spinnertime
 * fills a spinner with a prompt followed by each stored range, and its listener keeps the shown
 * text in T. The delete button's deletetime opens a confirmation dialog unless the prompt is still
 * selected. Confirming removes the classes, then the time, and rebuilds the spinner.
 */
package timetable.co.codevilla.test.timetable;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Deletetime extends AppCompatActivity {
	Spinner time;
	Themes themes;
	int themecolor;
	String T=null;
	Cursor cr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deletetime_activity);
		themes=new Themes(Deletetime.this);
		spinnertime();
		changetheme();
	}
	Databaseclass db;
	/**
	 * Index 0 always holds the prompt, so the array has one more slot than there are rows; with no
	 * rows only the prompt appears. The spinner starts on index 0, so T holds the prompt until the
	 * user picks a range.
	 */
	public void spinnertime(){
		db=new Databaseclass(Deletetime.this);
		cr=db.gettimeinformation();
		time=(Spinner)findViewById(R.id.deletetime);
		cr.moveToFirst();
		String timeitems[]=new String[cr.getCount()+1];
		timeitems[0]="Select the Time...";
		if(cr.getCount()==0){
			Toast.makeText(Deletetime.this,"First ADD the Time",Toast.LENGTH_SHORT).show();
		}
		else if(cr.getCount()!=0){
			for(int i=1;i<=cr.getCount();i++){
				timeitems[i]=cr.getString(cr.getColumnIndex("starttimes"))+"--"+cr.getString(cr.getColumnIndex("endtimes"));
				cr.moveToNext();
			}

		}
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(Deletetime.this,android.R.layout.simple_spinner_dropdown_item,timeitems);
		time.setAdapter(adapter);
		time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				TextView tv=(TextView)view;
				if(tv!=null){
					T=tv.getText().toString();
				};
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		cr.close();
	}
	public void deletetime(View view){
		// Rejecting the prompt means the dialog opens only for a real range.
		if(T.equals("Select the Time...")){
			Toast.makeText(Deletetime.this,"Select the time...",Toast.LENGTH_SHORT).show();
		}
		else
		{
			opendiaog();
		}

	}
	public void opendiaog(){
		// The dialog cannot be cancelled, so only Yes or No closes it.
		AlertDialog.Builder builder=new AlertDialog.Builder(Deletetime.this);
		builder.setTitle("Delete Time");
		builder.setMessage("All Classes of time "+T+" will automatically delete.\n Are you sure?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if(T!=null){
							// The classes are removed using the full range string before the time
							// row itself is removed by its start and end.
							db.DeleteClassAssociateWithTime(T);
							// T has the form "start--end"
							db.DeleteTime(T.substring(0  , 8), T.substring(10  , 18));
							Toast.makeText(Deletetime.this,"Time Delete Successfully",Toast.LENGTH_SHORT).show();
							db.close();
							// spinnertime opens a new Databaseclass, so the list can be rebuilt
							// after db has been closed.
							spinnertime();
						}
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				});
		AlertDialog alter=builder.create();
		alter.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences sp = getSharedPreferences("Themeinfo", MODE_PRIVATE);

		if(sp.getBoolean("weekview",false)){
			startActivity(new Intent(Deletetime.this,MainActivity.class));
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
		else{
			startActivity(new Intent(Deletetime.this,Dayview.class));
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
	}
	public void changetheme(){
		// Tints the delete button and the heading text with the Themes color.
		themecolor=themes.getcolor();
		Button btndptime=(Button)findViewById(R.id.deletetimebtn);
		TextView txtdelete=(TextView)findViewById(R.id.txt);
		btndptime.setTextColor(themecolor);
		txtdelete.setTextColor(themecolor);
	}
}
