/*
 * Keeps the app's one theme color in the "Themeinfo" preferences and lets the user change it. Both
 * picker methods offer the same ten colors in five columns and save the choice under "color". They
 * then call the given screen's callafterenableday so it can redraw. getcolor is the read side that
 * screens use to tint their views.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

public class Themes {
    Context ctx;
    /**
     * The same preference file also holds the "weekview" flag read by SplashScreen and UpdateTime.
     */
    SharedPreferences sharedPreferences;
public Themes(Context ctx) {

    this.ctx=ctx;
     sharedPreferences= ctx.getSharedPreferences("Themeinfo", Context.MODE_PRIVATE);
}
    /*
    Shows the color picker and applies the chosen theme color to the week view
     */
    public void changcolorforweekview(final MainActivity mainActivity) {

        ColorPicker cp = new ColorPicker(ctx);
        ArrayList<String> colorlist = new ArrayList<String>();
        colorlist.add("#258174");
        colorlist.add("#3C8D2F");
        colorlist.add("#20724f");
        colorlist.add("#6a3ab2");

        colorlist.add("#323299");
        colorlist.add("#800080");
        colorlist.add("#b79716");

        colorlist.add("#966d37");
        colorlist.add("#b77231");
        colorlist.add("#808000");

        cp.setColors(colorlist)
                .setDefaultColorButton(Color.parseColor("#f84c44"))
                .setColumns(5)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        // A color of 0 is not stored, and in that case neither the saved color nor
                        // the screen changes.
                        if (color != 0) {


                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("color", color);
                            // commit writes synchronously, so any getcolor call made during the
                            // refresh below already returns the new value.
                            editor.commit();
                           mainActivity.callafterenableday();
                        }
                    }
                    // Cancelling keeps the current color and does not refresh the screen.
                    @Override
                    public void onCancel() {
                    }
                })
                .setRoundColorButton(true)
                .show();
    }

    /*
    * Shows the color picker and applies the chosen theme color to the day view
    * */

    public void changcolorfordayview(final Dayview dayview) {

        ColorPicker cp = new ColorPicker(ctx);
        ArrayList<String> colorlist = new ArrayList<String>();
        colorlist.add("#258174");
        colorlist.add("#3C8D2F");
        colorlist.add("#20724f");
        colorlist.add("#6a3ab2");

        colorlist.add("#323299");
        colorlist.add("#800080");
        colorlist.add("#b79716");

        colorlist.add("#966d37");
        colorlist.add("#b77231");
        colorlist.add("#808000");

        cp.setColors(colorlist)
                .setDefaultColorButton(Color.parseColor("#f84c44"))
                .setColumns(5)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        if (color != 0) {


                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("color", color);
                            editor.commit();
                            // Same flow as the week view picker, but the refresh goes to the
                            // Dayview passed in.
                            dayview.callafterenableday();
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                })
                .setRoundColorButton(true)
                .show();
    }
    public int getcolor()
    {
        // Returns this fixed default until a color has been chosen.
        return sharedPreferences.getInt("color", -13487463);

    }
}
