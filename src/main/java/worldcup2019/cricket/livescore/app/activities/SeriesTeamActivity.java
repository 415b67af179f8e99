/*
 * Shows one team's part in a series as three swipeable tabs, matches, squad and news, under a
 * toolbar titled with the team name and subtitled with the series name. onCreate reads the series
 * and team ids and names, plus a starting tab index, from the launching Intent. It then binds the
 * views, sets up the action bar and fills the pager. Every tab fragment gets the same series and
 * team arguments through attachArguments. The pager gets its adapter before the tab strip is
 * linked to it, so the tabs can take their titles from that adapter.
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
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.NewsFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesMatchesFragment2;
import worldcup2019.cricket.livescore.app.fragments.SquadFragment;

public class SeriesTeamActivity extends AppCompatActivity {
    private Toolbar toolbar;
    AdManager adManager;
    private ViewPager viewPager;
    String seriesId,seriesName,teamId,teamName;
    private TabLayout tabLayout;
    /**
     * Index of the tab to open first, from the "position" extra; 0 (the matches tab) when the
     * extra is absent.
     */
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_team);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adManager = new AdManager(getApplicationContext(), this);
        adManager.showBanner();
        // Missing string extras arrive as null and are passed on unchanged to the toolbar and to
        // every fragment.
        position=getIntent().getIntExtra("position",0);
        seriesId=getIntent().getStringExtra("seriesId");
        seriesName=getIntent().getStringExtra("seriesName");
        teamId=getIntent().getStringExtra("teamId");
        teamName=getIntent().getStringExtra("teamName");
        // Must run before setSupportActionBar, or toolbar would still be null when it is handed to
        // the action bar.
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(teamName);
        getSupportActionBar().setSubtitle(seriesName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFragment calls defines the indexes that "position" refers to: 0 is
        // matches, 1 is squad, 2 is news.
        SeriesPagerAdapter adapter = new SeriesPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(attachArguments(new SeriesMatchesFragment2()), "MATCHES");
        adapter.addFragment(attachArguments(new SquadFragment()), "SQUAD");
        adapter.addFragment(attachArguments(new NewsFragment()), "News");
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3 here), so all three fragments stay alive and are not
        // rebuilt when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // ViewPager clamps an index outside 0..count-1 to the nearest valid page.
        viewPager.setCurrentItem(position);
    }

    /**
     * Gives the fragment a fresh Bundle holding seriesId, teamId and seriesName (teamName is not
     * included) and returns that same fragment so the call can be nested inside addFragment.
     */
    private Fragment attachArguments(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("seriesId", seriesId);
        bundle.putSerializable("teamId",teamId);
        bundle.putSerializable("seriesName",seriesName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, returning to whichever screen opened this one; the event is
        // still passed on to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Keeps prebuilt fragments and their titles in two parallel lists that addFragment appends to
     * together, so index i in one always matches index i in the other; getItem hands back the
     * stored instance rather than creating a new one.
     */
    static class SeriesPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        public SeriesPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        public void addFragment(Fragment fragment, String string) {
            fragments.add(fragment);
            titles.add(string);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
