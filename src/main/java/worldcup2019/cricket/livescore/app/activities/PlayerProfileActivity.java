/*
 * Builds a player's pager from one PlayerProfileFragment page and two PlayerProfileFragment2
 * pages. Each page is handed the player id plus its own position, so one fragment class can tell
 * which page it is filling.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;

import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity.SeriesPagerAdapter;
import worldcup2019.cricket.livescore.app.fragments.PlayerProfileFragment;
import worldcup2019.cricket.livescore.app.fragments.PlayerProfileFragment2;

/**
 * One player as three tabs: profile, batting and bowling. Expects the title and playerId extras.
 */
public class PlayerProfileActivity extends TabsActivity {
    String playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerId = getIntent().getStringExtra("playerId");
        // A null subtitle leaves the toolbar with the title line only.
        SeriesPagerAdapter adapter = setUpTabs(getIntent().getStringExtra("title"), null);
        adapter.addFragment(withArguments(new PlayerProfileFragment(), arguments(0)), "PROFILE");
        // PlayerProfileFragment2 shows batting for position 1 and bowling for position 2.
        adapter.addFragment(withArguments(new PlayerProfileFragment2(), arguments(1)), "BATTING");
        adapter.addFragment(withArguments(new PlayerProfileFragment2(), arguments(2)), "BOWLING");
        showTabs(adapter, 0);
    }

    /**
     * Makes a fresh bundle for each page. position equals the page's index in the adapter, from 0
     * to 2.
     */
    private Bundle arguments(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putInt("position", position);
        return bundle;
    }
}
