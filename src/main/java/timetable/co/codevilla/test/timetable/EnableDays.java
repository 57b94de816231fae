/*
 * Shows a dialog of seven day check boxes for choosing which weekdays are enabled. openDaydialod
 * reads the row from getenabledays, ticks each box whose flag column (1 to 7) holds 1, and colors
 * the buttons and title from Themes. OK writes one flag per day plus the number of checked days
 * through update_enableday, then calls callafterenableday on the screen that opened it; Cancel
 * only closes the dialog. The two overloads are identical except for which screen, MainActivity or
 * Dayview, receives that call.
 */
package timetable.co.codevilla.test.timetable;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class EnableDays {
	Context ctx;
	Databaseclass db;
	Themes themes;
	 /**
	  * The boxes are fields so the OK listener can read them after openDaydialod returns; each
	  * call replaces them with the new dialog's boxes.
	  */
	 CheckBox mon,thur,tue,wed,fri,sat,sun;
	
	/**
	 * Keeps the context for building dialogs and creates the database and theme helpers once per
	 * instance.
	 */
	public EnableDays(Context ctx){
		this.ctx=ctx;
		themes=new Themes(ctx);
		db=new Databaseclass(ctx);
	}
	public void openDaydialod(final MainActivity mainActivity){
		// The flags are read from the first row, so the table must hold one; cr is closed once the
		// boxes are set, before the dialog is shown.
		final Cursor cr = db.getenabledays();
		cr.moveToFirst();
		final Dialog days=new Dialog(ctx);
		days.setContentView(R.layout.enabledaydialog_layout);
		mon=(CheckBox)days.findViewById(R.id.monday);
		tue=(CheckBox)days.findViewById(R.id.tuesday);
		wed=(CheckBox)days.findViewById(R.id.wednesday);
		thur=(CheckBox)days.findViewById(R.id.thursday);
		fri=(CheckBox)days.findViewById(R.id.friday);
		sat=(CheckBox)days.findViewById(R.id.saturday);
		sun=(CheckBox)days.findViewById(R.id.sunday);
		// days are numbered 1 (Monday) to 7 (Sunday), matching the cursor columns
		int i=1;
		while(i<=7)
		{
			switch (i){
				case 1:
					if(cr.getInt(1)==1){
						mon.setChecked(true);
					}
					break;
				case 2:
					if(cr.getInt(2)==1){
						tue.setChecked(true);
					}
					break;
				case 3:
					if(cr.getInt(3)==1){
						wed.setChecked(true);
					}
					break;
				case 4:
					if(cr.getInt(4)==1){
						thur.setChecked(true);
					}
					break;
				case 5:
					if(cr.getInt(5)==1){
						fri.setChecked(true);
					}
					break;
				case 6:
					if(cr.getInt(6)==1){
						sat.setChecked(true);
					}
					break;
				case 7:
					if(cr.getInt(7)==1){
						sun.setChecked(true);
					}
					break;
			}
			i++;
		}
		cr.close();
		// The rounded background and the theme-colored buttons and title all take their color from
		// the Themes instance made in the constructor.
		days.getWindow().setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.rounded_shape));
		Button ok=(Button)days.findViewById(R.id.ok);
		Button cancle=(Button)days.findViewById(R.id.cancle);
		ok.setBackgroundColor(themes.getcolor());
		cancle.setBackgroundColor(themes.getcolor());
		TextView tit=(TextView)days.findViewById(R.id.title);
		tit.setBackgroundColor(themes.getcolor());
		ok.setOnClickListener(new View.OnClickListener() {
			// The flags start at 0, so an unchecked day is written as 0. totalday counts the
			// checked boxes and is the value Deleteclass uses as its day-list length. Example:
			// Monday, Wednesday and Sunday checked writes 1,0,1,0,0,0,1 and 3.
			int totalday=0,monday=0,tuesday=0,wednesday=0,thursday=0,friday=0,saturday=0,sunday=0;
			@Override
			public void onClick(View view) {
				int i=1;
				while(i<=7)
				{
					switch (i)
					{
						case 1:
							if(mon.isChecked()){
								monday=1;
								totalday++;
							}
							break;
						case 2:
							if(tue.isChecked()){
								tuesday=1;
								totalday++;
							}
							break;
						case 3:
							if(wed.isChecked()){
								wednesday=1;
								totalday++;
							}
							break;
						case 4:
							if(thur.isChecked()){
								thursday=1;
								totalday++;
							}
							break;
						case 5:
							if(fri.isChecked()){
								friday=1;
								totalday++;
							}
							break;
						case 6:
							if(sat.isChecked()){
								saturday=1;
								totalday++;
							}
							break;
						case 7:
							if(sun.isChecked()){
								sunday=1;
								totalday++;
							}
							break;
					}
					i++;
				}
				// The update comes first, so callafterenableday runs only once the new flags are
				// stored.
				db.update_enableday(monday,tuesday,wednesday,thursday,friday,saturday,sunday,totalday);
				mainActivity.callafterenableday();
				days.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				days.dismiss();
			}
		});

		// Tapping outside does not close the dialog.
		days.setCanceledOnTouchOutside(false);
		days.show();

	}
	/**
	 * Dayview version of the dialog; only the callback target differs.
	 */
	public void openDaydialod(final Dayview dayview){
		final Cursor cr = db.getenabledays();
		cr.moveToFirst();
		final Dialog days=new Dialog(ctx);
		days.setContentView(R.layout.enabledaydialog_layout);
		mon=(CheckBox)days.findViewById(R.id.monday);
		tue=(CheckBox)days.findViewById(R.id.tuesday);
		wed=(CheckBox)days.findViewById(R.id.wednesday);
		thur=(CheckBox)days.findViewById(R.id.thursday);
		fri=(CheckBox)days.findViewById(R.id.friday);
		sat=(CheckBox)days.findViewById(R.id.saturday);
		sun=(CheckBox)days.findViewById(R.id.sunday);

		int i=1;
		while(i<=7)
		{
			switch (i){
				case 1:
					if(cr.getInt(1)==1){
						mon.setChecked(true);
					}
					break;
				case 2:
					if(cr.getInt(2)==1){
						tue.setChecked(true);
					}
					break;
				case 3:
					if(cr.getInt(3)==1){
						wed.setChecked(true);
					}
					break;
				case 4:
					if(cr.getInt(4)==1){
						thur.setChecked(true);
					}
					break;
				case 5:
					if(cr.getInt(5)==1){
						fri.setChecked(true);
					}
					break;
				case 6:
					if(cr.getInt(6)==1){
						sat.setChecked(true);
					}
					break;
				case 7:
					if(cr.getInt(7)==1){
						sun.setChecked(true);
					}
					break;
			}
			i++;
		}
		cr.close();
		days.getWindow().setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.rounded_shape));
		Button ok=(Button)days.findViewById(R.id.ok);
		Button cancle=(Button)days.findViewById(R.id.cancle);
		ok.setBackgroundColor(themes.getcolor());
		cancle.setBackgroundColor(themes.getcolor());
		TextView tit=(TextView)days.findViewById(R.id.title);
		tit.setBackgroundColor(themes.getcolor());
		ok.setOnClickListener(new View.OnClickListener() {
			int totalday=0,monday=0,tuesday=0,wednesday=0,thursday=0,friday=0,saturday=0,sunday=0;
			@Override
			public void onClick(View view) {
				int i=1;
				while(i<=7)
				{
					switch (i)
					{
						case 1:
							if(mon.isChecked()){
								monday=1;
								totalday++;
							}
							break;
						case 2:
							if(tue.isChecked()){
								tuesday=1;
								totalday++;
							}
							break;
						case 3:
							if(wed.isChecked()){
								wednesday=1;
								totalday++;
							}
							break;
						case 4:
							if(thur.isChecked()){
								thursday=1;
								totalday++;
							}
							break;
						case 5:
							if(fri.isChecked()){
								friday=1;
								totalday++;
							}
							break;
						case 6:
							if(sat.isChecked()){
								saturday=1;
								totalday++;
							}
							break;
						case 7:
							if(sun.isChecked()){
								sunday=1;
								totalday++;
							}
							break;
					}
					i++;
				}
				db.update_enableday(monday,tuesday,wednesday,thursday,friday,saturday,sunday,totalday);
				// Same update-then-callback order as the MainActivity version.
				dayview.callafterenableday();
				days.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				days.dismiss();
			}
		});

		days.setCanceledOnTouchOutside(false);
		days.show();
	}
}
