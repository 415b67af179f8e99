/*
 * Shows one series as a pager of five fragments, each given the series id from the extras. The
 * first four pages also get the series name and the news page does not. setUpTabs puts the name in
 * the toolbar, and showTabs opens the matches page first.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;

import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity.SeriesPagerAdapter;
import worldcup2019.cricket.livescore.app.fragments.NewsFragment;
import worldcup2019.cricket.livescore.app.fragments.PointsTableFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesMatchesFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesStatsFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesTeamsFragment;

/**
 * One series as five tabs: matches, teams, points table, stats and news. Expects the seriesId and
 * seriesName extras.
 */
public class SeriesDetailActivity extends TabsActivity {
    /**
     * Both are read from the extras before any page is built, because arguments() copies them into
     * each page's bundle.
     */
    String seriesId, seriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("seriesName");
        // The series name is the toolbar title and there is no subtitle.
        SeriesPagerAdapter adapter = setUpTabs(seriesName, null);
        adapter.addFragment(withArguments(new SeriesMatchesFragment(), arguments(true)), "MATCHES");
        adapter.addFragment(withArguments(new SeriesTeamsFragment(), arguments(true)), "TEAMS");
        adapter.addFragment(withArguments(new PointsTableFragment(), arguments(true)), "POINTS TABLE");
        adapter.addFragment(withArguments(new SeriesStatsFragment(), arguments(true)), "STATS");
        // NewsFragment gets the seriesId only, which makes it load the series news.
        adapter.addFragment(withArguments(new NewsFragment(), arguments(false)), "NEWS");
        showTabs(adapter, 0);
    }

    /**
     * Builds a new bundle on every call. When withName is false the seriesName key is left out
     * entirely rather than stored as null, and that missing key is the only difference in the news
     * page's arguments.
     */
    private Bundle arguments(boolean withName) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        if (withName)
            bundle.putString("seriesName", seriesName);
        return bundle;
    }
}
