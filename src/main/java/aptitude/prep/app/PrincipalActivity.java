/*
 * Main screen: a toolbar, a two-tab pager ("Study" and "Practice") that shows the same topic list
 * in each tab, and an options menu. onCreate constructs a QuestionLoader with "initialize". It
 * then converts the user's settings from the default shared preferences into integer codes in
 * "MYPREF", which SolutionActivity reads back as size, style and appearance. onRestart repeats the
 * conversion, so settings changes apply on return. A topic tap checks the static viewPager's
 * current tab: Study opens StudyActivity, while Practice constructs a QuestionLoader for the topic
 * and then opens PracticeActivity.
 */
package aptitude.prep.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import aptitude.prep.app.brainbooster.MasterActivity;

public class PrincipalActivity extends AppCompatActivity {

    private TabPagerAdapter pagerAdapter;
    /**
     * Static so that the static TopicListFragment can read which tab is showing. It is assigned in
     * onCreate before any list can be tapped.
     */
    static ViewPager viewPager;
    /**
     * Static so the fragment can use it as the Context for the StudyActivity intent.
     */
    private static Context activity;
    SQLiteDatabase database;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        activity = this;
        // Constructed only for its effects; the instance is not kept.
        new QuestionLoader("initialize", this);
        applyPreferences();
    }
    /**
     * Converts list-preference strings into the integer codes that SolutionActivity.applyTextStyle
     * switches on.
     */
    private void applyPreferences(){

        SharedPreferences sharedPrefs= PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences prefs=getSharedPreferences("MYPREF", MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        
        // The base "display" size defaults to 20. With that base, Small gives (int)(0.8*20)=16,
        // Normal 20 and Large (int)(1.15*20)=23. Any other string leaves the stored "size"
        // unchanged.
        String size=sharedPrefs.getString("size","Normal");
        int questionSize=prefs.getInt("display",20);

        if (size.equals("Small"))editor.putInt("size",(int)(0.8*questionSize));
        else if (size.equals("Normal")) editor.putInt("size",questionSize);
        else if (size.equals("Large")) editor.putInt("size",(int)(1.15*questionSize));
        editor.commit();

        String font=sharedPrefs.getString("style","Normal");
        // Style codes are 1 Normal, 2 Italic and 3 Bold. An unrecognised string leaves the
        // previous code in place.
        if (font.equals("Normal"))editor.putInt("style", 1);
        else if (font.equals("Italic"))editor.putInt("style", 2);
        else if (font.equals("Bold"))editor.putInt("style", 3);

        // Appearance is always written: Sans gives 1, Serif 2 and any other string 3.
        String appearance=sharedPrefs.getString("appearance","Sans");
        if (appearance.equals("Sans"))editor.putInt("appearance",1);
        else if (appearance.equals("Serif"))editor.putInt("appearance",2);
        else editor.putInt("appearance",3);
        // This second commit persists the style and appearance codes written after the first one.
        editor.commit();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    private void showToast(String string){
        Toast.makeText(getApplication(), string, Toast.LENGTH_LONG).show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each branch only starts something; every path then falls through to super.
        if(id==R.id.action_settings){
            Intent intent=new Intent(this, Settings.class);
            startActivity(intent);
        }
        else if(id==R.id.bookMain){
           try {
               // Opens or creates the "Bookmarks" database just to count rows before deciding
               // whether to open the bookmark screen.
               database= openOrCreateDatabase("Bookmarks", MODE_PRIVATE, null);
               Cursor cursor = database.rawQuery("select * from Bookmarks;", null);
               // An empty Bookmarks table shows a toast instead of opening Bookmark_Activity. The
               // cursor and the database are closed on both paths.
               if(cursor.getCount()==0){
                   showToast("No bookmarks yet");
                   cursor.close();
                   database.close();
               }
               else{
                   cursor.close();
                   database.close();
                   Intent intent=new Intent(this,Bookmark_Activity.class);
                   startActivity(intent);
               }
           }catch (Exception e){
               showToast(""+e);
               e.printStackTrace();
           }
        }
        else if(id==R.id.brainBooster){
            Intent intent=new Intent(this, MasterActivity.class);
            startActivity(intent);
        }
        else if(id==R.id.moreApps){
            // The market: scheme is tried first. If no app handles it, startActivity throws
            // ActivityNotFoundException and the https store page is started instead, outside any
            // try.
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Sample+Developer"));
            try {
                startActivity(intent);
            }catch (Exception e) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        applyPreferences();
    }

    /**
     * Two pages, both built from the same fragment class; the tab's meaning is decided at click
     * time.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position is ignored; the fragment checks viewPager.getCurrentItem() when an item is
            // tapped.
            return new TopicListFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position){
            // Returns null for any position other than 0 or 1. getCount is 2, so only those two
            // are requested.
            String tabTitle=null;
            switch (position){
                case 0:
                    tabTitle="Study";
                    break;
                case 1:
                    tabTitle="Practice";
                    break;
            }
            return tabTitle;
        }
    }

    public static class TopicListFragment extends Fragment{
        ListView topicList;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(
                    R.layout.fragment_principal, container, false);

            topicList=(ListView)rootView.findViewById(R.id.listView);

            Resources resources=getResources();

            // Twenty topics. The displayed text itself is what gets passed on as the "topic"
            // extra, so these strings must match what the receiving activities expect.
            String listItems[]={resources.getString(R.string.ages), resources.getString(R.string.average),
                    resources.getString(R.string.percentage),resources.getString(R.string.area_volume),
                    resources.getString(R.string.simple_interest),resources.getString(R.string.compound_interest),
                    resources.getString(R.string.boats_streams), resources.getString(R.string.time_distance),
                    resources.getString(R.string.trains),resources.getString(R.string.time_work),
                    resources.getString(R.string.sq_cb_root),resources.getString(R.string.hcf_lcm),
                    resources.getString(R.string.surd_indices),resources.getString(R.string.profit_loss),
                    resources.getString(R.string.mixtures),resources.getString(R.string.ratio_proportion),
                    resources.getString(R.string.partnership),resources.getString(R.string.pipes_cistern),
                    resources.getString(R.string.probability),resources.getString(R.string.permutation_combination)};

            ArrayAdapter<String> arrayAdapter= new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,listItems);
            topicList.setAdapter(arrayAdapter);

            topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // This cast holds because each simple_list_item_1 row is a TextView.
                    TextView textView=(TextView)view;
                    if(viewPager.getCurrentItem()==0){
                        Intent intent=new Intent(activity,StudyActivity.class);
                        intent.putExtra("topic",textView.getText().toString());
                        startActivity(intent);
                    }
                    else {
                        // The loader is constructed with the topic before PracticeActivity starts
                        // for the same topic.
                        new QuestionLoader(textView.getText().toString(), getActivity());
                        Intent intent2 = new Intent(getActivity(), PracticeActivity.class);
                        intent2.putExtra("topic", textView.getText().toString());
                        startActivity(intent2);
                    }
                }
            });
            return rootView;
        }
    }
}
