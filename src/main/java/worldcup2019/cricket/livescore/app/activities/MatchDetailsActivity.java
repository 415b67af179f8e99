/*
 * Shows a single match as a three-page pager built with TabsActivity's helpers. setUpTabs builds
 * the frame, each page gets its own bundle carrying the dataPath extra, and showTabs attaches the
 * filled adapter opened on the first page.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;

import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity.SeriesPagerAdapter;
import worldcup2019.cricket.livescore.app.fragments.LiveFragment;
import worldcup2019.cricket.livescore.app.fragments.MatchInfoFragment;
import worldcup2019.cricket.livescore.app.fragments.ScoreCardFragment;

/**
 * One match as three tabs: info, live and scorecard. Expects the dataPath, title and subTitle
 * extras (subTitle may be absent; the seriesId extra is not needed here).
 */
public class MatchDetailsActivity extends TabsActivity {
    String dataPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the pages are built, because arguments() copies it into every page's bundle.
        // A missing extra gives every page a null dataPath.
        dataPath = getIntent().getStringExtra("dataPath");
        SeriesPagerAdapter adapter = setUpTabs(getIntent().getStringExtra("title"), getIntent().getStringExtra("subTitle"));
        adapter.addFragment(withArguments(new MatchInfoFragment(), arguments()), "INFO");
        adapter.addFragment(withArguments(new LiveFragment(), arguments()), "LIVE");
        adapter.addFragment(withArguments(new ScoreCardFragment(), arguments()), "SCORECARD");
        showTabs(adapter, 0);
    }

    /**
     * Returns a new Bundle on each call, so no two fragments share one arguments object.
     */
    private Bundle arguments() {
        Bundle bundle = new Bundle();
        bundle.putString("dataPath", dataPath);
        return bundle;
    }
}
