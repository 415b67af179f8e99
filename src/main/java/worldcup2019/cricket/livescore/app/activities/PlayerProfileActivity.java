package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.PlayerProfileFragment;
import worldcup2019.cricket.livescore.app.fragments.PlayerProfileFragment2;

/**
 * One player as three tabs: profile, batting and bowling. Expects the title and playerId extras.
 */
public class PlayerProfileActivity extends AppCompatActivity {
    String playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_team);
        new AdManager(getApplicationContext(), this).showBanner();
        playerId = getIntent().getStringExtra("playerId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new PlayerProfileFragment(), arguments(0), "PROFILE");
        // PlayerProfileFragment2 shows batting for position 1 and bowling for position 2.
        adapter.addFragment(new PlayerProfileFragment2(), arguments(1), "BATTING");
        adapter.addFragment(new PlayerProfileFragment2(), arguments(2), "BOWLING");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    private Bundle arguments(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putInt("position", position);
        return bundle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
