/*
 * Fades the logo in over three seconds, then after 3.5 seconds opens the day view, or the week
 * view when the "weekview" flag in the "Themeinfo" preferences is true. It then finishes itself,
 * so pressing back from the opened screen does not return to the splash.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public class SplashScreen  extends AppCompatActivity{
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        sharedPreferences = getSharedPreferences("Themeinfo", Context.MODE_PRIVATE);
        final ImageView imageView = (ImageView) findViewById(R.id.logo);
        Animation fadeIn = new AlphaAnimation(0.0f , 1.0f );
        fadeIn.setDuration(3000);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeIn);
        imageView.setAnimation(animation);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // The flag defaults to false, so on a first run with nothing saved the day view
                // opens.
                if (!sharedPreferences.getBoolean("weekview",false)) {

                    startActivity(new Intent(SplashScreen.this, Dayview.class));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                } else {
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();

                }

            }
        }, 3500);
    }}
