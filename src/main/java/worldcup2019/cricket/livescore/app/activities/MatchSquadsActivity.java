package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.SquadFragment;
import worldcup2019.cricket.livescore.model.MatchDetail;
import worldcup2019.cricket.livescore.model.Team;

/**
 * The squads of a match's two teams as two tabs. Expects the matchDetails extra (a MatchDetail as
 * Gson JSON) and "position", the opening tab (0 team1, 1 team2).
 */
public class MatchSquadsActivity extends AppCompatActivity {
    MatchDetail matchDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_team);
        new AdManager(getApplicationContext(), this).showBanner();
        matchDetail = new Gson().fromJson(getIntent().getStringExtra("matchDetails"), MatchDetail.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Squads");
        getSupportActionBar().setSubtitle(matchDetail.getSrs());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        addSquad(adapter, matchDetail.getTeam1());
        addSquad(adapter, matchDetail.getTeam2());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    private void addSquad(TabsAdapter adapter, Team team) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", matchDetail.getSrsid());
        bundle.putString("teamId", team.getId());
        adapter.addFragment(new SquadFragment(), bundle, team.getsName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
