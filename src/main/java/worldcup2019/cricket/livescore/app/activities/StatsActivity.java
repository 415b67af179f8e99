/*
 * Shows one statistic for a series, chosen by a StatsType passed as JSON in the Intent, split into
 * one tab per match format. onCreate decodes the StatsType, sets the titles and calls loadStats.
 * loadStats shows a spinner and starts an asynchronous fetch whose result goes to
 * StatsResponseListener. On success the listener parses the "series-stats" object into typeStats,
 * records in formats which of T20, ODI and Test have entries, and calls setupTabs; on failure it
 * replaces the spinner with a message. formats and typeStats are shared by the listener and
 * StatsPagerAdapter, so the adapter is only built after a response has filled them.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.PlayerStatsFragment;
import worldcup2019.cricket.livescore.app.fragments.PlayerStatsFragment2;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.stats.StatsType;
import worldcup2019.cricket.livescore.model.stats.TypeStats;

public class StatsActivity extends AppCompatActivity {
    String seriesId,seriesName;
    Toolbar toolbar;
    StatsType statsType;
    TypeStats typeStats;
    /**
     * Tab labels in the fixed order T20, Odi, Test, holding only the formats whose lists are
     * non-empty; its size is the tab count.
     */
    ArrayList<String> formats=new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout loadingLayout;
    ProgressBar progressBar;
    TextView messageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        seriesId=getIntent().getStringExtra("seriesId");
        seriesName=getIntent().getStringExtra("seriesName");
        Gson gson=new Gson();
        // The "statsType" extra is required: Gson returns null for a null string, and the lines
        // below call methods on the result.
        statsType=gson.fromJson(getIntent().getStringExtra("statsType"),StatsType.class);
        bindViews();
        setSupportActionBar(toolbar);
        setTitle(statsType.getHeader());
        getSupportActionBar().setSubtitle(seriesName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadStats();
    }
    /**
     * Puts the screen into its loading state: pager, tabs and message are hidden, and the loading
     * area shows only the spinner. The request runs asynchronously and its outcome arrives through
     * StatsResponseListener.
     */
    private void loadStats(){
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.get(UrlBuilder.statisticsUrl(getApplicationContext(),seriesId,statsType.getType()))
                .build()
                .getAsJSONObject(new StatsResponseListener());

    }
    class StatsResponseListener implements JSONObjectRequestListener{
        @Override
        public void onResponse(JSONObject response) {
            // The pager and tabs are shown before parsing starts; if parsing fails, onError hides
            // them again.
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);

            try {
                JSONObject object=response.getJSONObject("series-stats");
                Gson gson=new Gson();
                // String.valueOf turns the JSONObject back into JSON text so Gson can map it onto
                // TypeStats.
                typeStats=gson.fromJson(String.valueOf(object),TypeStats.class);
                // Example: T20 null, ODI with 3 entries and Test with 2 gives formats = ["Odi",
                // "Test"], which becomes two tabs titled ODI and TEST.
                if(typeStats.getT20()!=null&&typeStats.getT20().size()>0)
                    formats.add("T20");
                if(typeStats.getOdi()!=null&&typeStats.getOdi().size()>0)
                    formats.add("Odi");
                if(typeStats.getTest()!=null&&typeStats.getTest().size()>0)
                    formats.add("Test");
                // The loading area is hidden before the tabs are built, because setupTabs shows it
                // again for the empty case.
                loadingLayout.setVisibility(View.GONE);
                setupTabs();
            } catch (JSONException e) {
                e.printStackTrace();
                // shown as onError shows any failure other than a lost connection
                onError(new ANError(e));
            }
        }

        @Override
        public void onError(ANError anError) {
            loadingLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageView.setText("Something went wrong! \nPlease try after sometime.");
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            // HTTP error responses carry no cause
            Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // The check looks two levels down the cause chain. Any IOException, a type that also
            // covers the three named subclasses, is treated as a lost connection.
            if (rootCause instanceof IOException || rootCause instanceof ConnectException || rootCause instanceof SocketTimeoutException || rootCause instanceof UnknownHostException) {
                messageView.setText("No internet connection");
            } else {
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the adapter only now that formats is filled, since its page count is formats.size().
     * With one format the tab strip is hidden and the single page is shown. With none, the pager
     * is hidden as well and the loading area shows "No data found." without the spinner. With two
     * or three formats the tabs are shown.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        StatsPagerAdapter adapter = new StatsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        if(formats.size()==1)
            tabLayout.setVisibility(View.GONE);
        else if(formats.size()==0){
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("No data found.");
        }
        else
            tabLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        toolbar =findViewById(R.id.toolbar);
        viewPager =findViewById(R.id.viewpager);
        tabLayout=findViewById(R.id.tabLayout);
        progressBar=findViewById(R.id.pbLoading);
        messageView=findViewById(R.id.tvMessage);
        loadingLayout=findViewById(R.id.llLoading);
    }
    /**
     * Builds a new fragment for each position. A type equal to "bestbowling", ignoring case, gets
     * PlayerStatsFragment; every other type gets PlayerStatsFragment2. Each fragment receives its
     * format label, seriesId and the whole typeStats with every format, serialized back to JSON.
     */
    class StatsPagerAdapter extends FragmentPagerAdapter {
        public StatsPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if(statsType.getType().equalsIgnoreCase("bestbowling")){
                fragment=new PlayerStatsFragment();
            }
            else{
                fragment=new PlayerStatsFragment2();
            }

            Bundle bundle=new Bundle();
            bundle.putString("format",formats.get(position));
            bundle.putString("seriesId",seriesId);
            Gson gson=new Gson();
            bundle.putString("typeStats",gson.toJson(typeStats));
            fragment.setArguments(bundle);

            return fragment;
        }
        @Override
        public int getCount() {
            return formats.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Only the display title is upper-cased, so "Odi" shows as "ODI"; the "format"
            // argument keeps the original label.
            return formats.get(position).toUpperCase();
        }
    }
}
