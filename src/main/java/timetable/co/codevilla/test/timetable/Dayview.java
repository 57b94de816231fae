/*
 * Shows the timetable as one swipeable tab per enabled weekday and opens on today's tab when today
 * is enabled. In onCreate it opens Databaseclass and keeps three cursors (time slots, all classes,
 * enabled days) until onDestroy. It builds the tabs from the enabled-day flags and wires a
 * navigation drawer whose switch mirrors and toggles the stored notification flag. Drawer and menu
 * items lead to other screens, dialogs or a theme change; most navigation away finishes this
 * activity, and callafterenableday restarts it so the tabs are rebuilt. The colour from Themes
 * tints the toolbar, tabs, drawer text and menu titles.
 */
package timetable.co.codevilla.test.timetable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timetable.co.codevilla.test.timetable.DayView_Fragment.FridayF;
import timetable.co.codevilla.test.timetable.DayView_Fragment.MondayF;
import timetable.co.codevilla.test.timetable.DayView_Fragment.SaturadayF;
import timetable.co.codevilla.test.timetable.DayView_Fragment.SundayF;
import timetable.co.codevilla.test.timetable.DayView_Fragment.ThursdayF;
import timetable.co.codevilla.test.timetable.DayView_Fragment.TuesdayF;
import timetable.co.codevilla.test.timetable.DayView_Fragment.WednesdayF;

public class Dayview extends AppCompatActivity {


    /**
     * Cursors opened in onCreate and closed only in onDestroy; the row count of cr decides whether
     * the time edit screens can open.
     */
    Cursor cr,classinfo,crenableday;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    Databaseclass db = null;
    private DrawerLayout mDrawer;
    Themes themes;
    NavigationView navigation;
    Switch notificationswitch;
    private AdView mAdView;

    /**
     * Theme colour last read by changetheme, also used to tint the options menu titles.
     */
    int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayview);

        db = new Databaseclass(this);
        toolbar =  (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        themes = new Themes(this);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout =  (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        cr = db.gettimeinformation();
        classinfo = db.checcknoofclass();
        // Must be loaded before setupViewPager runs, because the tabs are built from this cursor's
        // flags.
        crenableday = db.getenabledays();



        // Keeps up to five pages on each side of the current one alive, so their fragments are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(5);
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);


        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigation = (NavigationView)findViewById(R.id.design_navigation_view);
        navigation.inflateMenu(R.menu.navigation_menu);
        // The switch is the action view of the drawer's notification item, so it can only be
        // fetched after the menu is inflated.
        notificationswitch = (Switch)navigation.getMenu().findItem(R.id.notification).getActionView();
        // Sets the switch to the stored flag before the click listener is attached.
        getnotificationinfo();
        // Each click flips the stored flag and then sets the switch to match the value that was
        // written.
        notificationswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dayview.this.setnotificationinfo();
            }
        });

        navigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()){

                    case R.id.notiftime:
                    {

                        NotificationTime nt = new NotificationTime(Dayview.this);
                        nt.opendialod();



                        return  true;
                    }
                    case R.id.enableday:
                    {
                        EnableDays ed = new EnableDays(Dayview.this);
                        ed.openDaydialod(Dayview.this);
                        return  true;
                    }
                    // Stores the week view choice with commit, which writes synchronously, before
                    // starting MainActivity and closing this screen.
                    case R.id.weekview:{
                        SharedPreferences sp = getSharedPreferences("Themeinfo",MODE_PRIVATE);
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putBoolean("weekview",true);
                        ed.commit();
                        startActivity(new Intent(Dayview.this,MainActivity.class));
                        finish();
                        return true;
                    }
                    // This is already the day view, so the item is consumed without doing
                    // anything.
                    case R.id.dayview: {

                        return true;
                    }
                    case R.id.chagetheme:
                    {
                        themes.changcolorfordayview(Dayview.this);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        // Runs last because it colours the toolbar, drawer and tabs found above.
        changetheme();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Admob ads
        mAdView = (AdView) findViewById(R.id.adViewtime);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // A new ad request is made on every resume, not only on the first creation.
        mAdView.loadAd(adRequest);
        // ---------- admob ended----------//

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_for_dayview, menu);

        // Rebuilds each title as a span coloured with the theme colour held in color.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            SpannableString spanString = new SpannableString(menu.getItem(i).getTitle().toString());
            spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);
            item.setTitle(spanString);
        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case  R.id.deletetime:
            {
                // cr was counted when this activity was created; with no saved slots the edit
                // screen is not opened, and a toast is shown instead.
                if(cr.getCount() == 0)
                    Toast.makeText(this,"You have no time in Time Table", Toast.LENGTH_SHORT).show();
                else {
                    Intent i = new Intent(this, Deletetime.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                }
                return  true;
            }
            case R.id.updatetime: {
                if (cr.getCount() == 0)
                    Toast.makeText(this, "You have no time in Time Table", Toast.LENGTH_SHORT).show();
                else {
                    Intent i = new Intent(this, UpdateTime.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                }
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * setup the view page to create the pagetexts
     */

    private void setupViewPager(ViewPager viewPager) {
        // Walks the seven weekday flags from Monday to Sunday and adds a tab for each flag equal
        // to 1, so tab positions count only enabled days. lastIndex tracks the position of the tab
        // just added, and currentPage records it when that day is today. Example: with Tuesday to
        // Friday enabled and today Thursday, Tuesday is 0, Wednesday 1 and Thursday 2, so the
        // pager opens at 2. If today is disabled, the pager stays at 0.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // tab to open first: today's tab if that day is enabled, otherwise the first tab
        int currentPage = 0;
        // index of the last tab added
        int lastIndex = -1;
        // DAY_OF_WEEK returns Calendar constants, so each case compares against the named constant
        // instead of the loop index.
        int currentDay =  Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // Moves to the single seeded row; its columns 1 to 7 are the Monday to Sunday flags.
        crenableday.moveToFirst();
        for(int i =1 ; i<=7 ; i++)
        {
            switch (i)
            {
                case 1: {
                    if(crenableday.getInt(1) == 1) {
                        adapter.addFrag(new MondayF(), "Monday");
                        if(currentDay == Calendar.MONDAY)
                            currentPage = 0;
                        // Monday can only be the first tab, so its index is set directly to 0
                        // instead of incremented from -1.
                        lastIndex = 0;
                    }
                    break;
                }

                case 2: {
                    if(crenableday.getInt(2) == 1)
                    {
                        lastIndex++;
                        adapter.addFrag(new TuesdayF(), "Tuesday");
                        if(currentDay == Calendar.TUESDAY)
                            currentPage = lastIndex;
                    }
                    break;
                }

                case 3: {
                    if(crenableday.getInt(3) == 1)
                    {
                        lastIndex++ ;
                        adapter.addFrag(new WednesdayF(), "Wednessday");
                        if(currentDay == Calendar.WEDNESDAY)
                            currentPage = lastIndex;
                    }
                    break;
                }

                case 4: {
                    if(crenableday.getInt(4) == 1)
                    {
                        lastIndex++;
                        adapter.addFrag(new ThursdayF(), "Thursday");
                        if(currentDay == Calendar.THURSDAY)
                            currentPage = lastIndex;
                    }
                    break;}

                case 5: {
                    if(crenableday.getInt(5) == 1)
                    {
                        lastIndex++;
                        adapter.addFrag(new FridayF(), "Friday");
                        if(currentDay == Calendar.FRIDAY)
                            currentPage = lastIndex;
                    }
                    break;}

                case 6: {

                    if(crenableday.getInt(6) == 1)
                    {
                        lastIndex++;
                        adapter.addFrag(new SaturadayF(), "Saturday");
                        if(currentDay == Calendar.SATURDAY)
                            currentPage = lastIndex;
                    }
                    break;
                }

                case 7: {

                    if(crenableday.getInt(7) == 1)
                    {
                        lastIndex++;
                        adapter.addFrag(new SundayF(), "Sunday");
                        if(currentDay == Calendar.SUNDAY)
                            currentPage = lastIndex;
                    }
                    break;
                }


            }

        }

        // All tabs are added before the adapter is attached, because FragmentPagerAdapter expects
        // its count to stay fixed unless it is notified of a change.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * create the on click listener to add the new class to the time table
     */
    public void addnewclass(View view) {
        Intent intent = new Intent(this,AddClasses.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();

    }

    /**
     * Unselected tab text stays black, while the selected tab text, the tab indicator, the toolbar
     * and the drawer item text take the theme colour.
     */
    public void changetheme() {
        color = themes.getcolor();
        toolbar.setBackgroundColor(color);
        navigation.setItemTextColor(ColorStateList.valueOf(color));
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(Color.BLACK,color);

    }


    /**
     * Holds fragments and titles in two parallel lists; addFrag keeps them the same length, so one
     * position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its open cursors stay alive.
        moveTaskToBack(true);
    }


    public void showdrawer(View view) {
        // Gravity.LEFT opens the drawer attached to the left edge of the layout.
        mDrawer.openDrawer(Gravity.LEFT);
    }


    /**
     * Reads column 3 (setnotionof) of the seeded row. When it is 1, this writes 0 and unchecks the
     * switch only if the write succeeded. Otherwise it writes 1, checks the switch on success and
     * then calls Set_Notification.setnotification.
     */
    public void setnotificationinfo(){
        Cursor notiCursor = db.getnotificationinformation();
        notiCursor.moveToFirst();
        if(notiCursor.getInt(3) == 1)
        {
            if(db.setnotionof("1",0))
            notificationswitch.setChecked(false);
        }
        else
        {
            if(db.setnotionof("1",1))
                notificationswitch.setChecked(true);
            Set_Notification sn = new Set_Notification(this);
            sn.setnotification();
        }
        notiCursor.close();
    }

    /**
     * Copies the stored flag into the switch without changing the database.
     */
    public void getnotificationinfo(){
        Cursor notiCursor = db.getnotificationinformation();
        notiCursor.moveToFirst();
        if(notiCursor.getInt(3) == 1)
        {

            notificationswitch.setChecked(true);
        }
        else
        {
           notificationswitch.setChecked(false);
        }
        notiCursor.close();
    }

    /**
     * Restarting re-runs onCreate, which rereads the enabled days and rebuilds the tabs from them.
     */
    public void callafterenableday()
    {
        startActivity(new Intent(this,Dayview.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the three cursors from onCreate; the cursors opened for the notification flag are
        // closed in the methods that read them.
        super.onDestroy();
        cr.close();
        classinfo.close();
        crenableday.close();
    }
}
