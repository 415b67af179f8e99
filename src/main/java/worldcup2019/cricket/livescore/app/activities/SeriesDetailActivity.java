package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.NewsFragment;
import worldcup2019.cricket.livescore.app.fragments.PointsTableFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesMatchesFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesStatsFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesTeamsFragment;

/**
 * One series as five tabs: matches, teams, points table, stats and news. Expects the seriesId and
 * seriesName extras.
 */
public class SeriesDetailActivity extends AppCompatActivity {
    String seriesId, seriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_team);
        new AdManager(getApplicationContext(), this).showBanner();
        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("seriesName");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(seriesName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new SeriesMatchesFragment(), arguments(true), "MATCHES");
        adapter.addFragment(new SeriesTeamsFragment(), arguments(true), "TEAMS");
        adapter.addFragment(new PointsTableFragment(), arguments(true), "POINTS TABLE");
        adapter.addFragment(new SeriesStatsFragment(), arguments(true), "STATS");
        // NewsFragment gets the seriesId only, which makes it load the series news.
        adapter.addFragment(new NewsFragment(), arguments(false), "NEWS");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    private Bundle arguments(boolean withName) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        if (withName)
            bundle.putString("seriesName", seriesName);
        return bundle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
