package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.LiveFragment;
import worldcup2019.cricket.livescore.app.fragments.MatchInfoFragment;
import worldcup2019.cricket.livescore.app.fragments.ScoreCardFragment;

/**
 * One match as three tabs: info, live and scorecard. Expects the dataPath, title and subTitle
 * extras (subTitle may be absent; the seriesId extra is not needed here).
 */
public class MatchDetailsActivity extends AppCompatActivity {
    String dataPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_team);
        new AdManager(getApplicationContext(), this).showBanner();
        dataPath = getIntent().getStringExtra("dataPath");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("subTitle"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new MatchInfoFragment(), arguments(), "INFO");
        adapter.addFragment(new LiveFragment(), arguments(), "LIVE");
        adapter.addFragment(new ScoreCardFragment(), arguments(), "SCORECARD");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    private Bundle arguments() {
        Bundle bundle = new Bundle();
        bundle.putString("dataPath", dataPath);
        return bundle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
