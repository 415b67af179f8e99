/*
 * Drives the Rankings section of MainActivity. openRankings starts the activity, taps the
 * navigation item and waits for the tab strip, storing the activity in the field the helpers read.
 * page selects a tab and searches the RankingTabsFragment's child fragments for the one whose
 * "selection" argument equals the tab index. Tests pick a format with the Test, ODI and T20 radio
 * buttons, then poll the shown text until the list reflects the new request. One test stops the
 * API server to check the offline message and the recovery after it.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiServer;
import worldcup2019.cricket.livescore.app.activities.MainActivity;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.app.fragments.RankingTabsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Rankings section: four tabs, each a ranking list for the format chosen with Test / ODI / T20. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RankingsTest extends AppRun {
    /**
     * Set by openRankings and read by page, so openRankings has to run before any page call.
     */
    private MainActivity activity;

    @Test
    public void listsTheRanksOfEachTabForTheChosenFormatAndOpensAPlayer() {
        TabLayout tabs = openRankings();
        assertEquals(4, tabs.getTabCount());
        // The tab titles are expected in this order; page(i) relies on the same index.
        String[] titles = {"Batsmen", "Bowlers", "All Rounders", "Teams"};
        for (int i = 0; i < 4; i++)
            assertEquals(titles[i], tabs.getTabAt(i).getText());

        View batsmen = page(0);
        // Test is the format checked when a page first appears.
        assertTrue(((RadioButton) batsmen.findViewById(R.id.rbTest)).isChecked());
        View first = row(waitForText(batsmen, "Ian Jones"));
        // A player row's shown text is rank, name, team and rating, one per line.
        assertEquals("1\nIan Jones\nEastland\n880\n", shownText(first));
        assertArrow(first, R.drawable.ic_keyboard_arrow_up_green_24dp);
        assertArrow(row(waitForText(batsmen, "Mark Nash")), R.drawable.ic_keyboard_arrow_down_red_24dp);
        // A row with no arrow keeps ivTrend INVISIBLE rather than GONE, so its space in the row is
        // kept.
        assertEquals(View.INVISIBLE, row(waitForText(batsmen, "Aaron Blake")).findViewById(R.id.ivTrend).getVisibility());
        batsmen.findViewById(R.id.rbOdi).performClick();
        // The reload after choosing ODI runs asynchronously, so the check polls. The text starts
        // with the three radio labels and the column headers before row 1.
        waitUntil(() -> shownText(batsmen).startsWith("Test\nODI\nT20\nRank\nPlayer\nRating\n1\nAaron Blake\nNorthland\n880\n"));

        View bowlers = page(1);
        waitUntil(() -> shownText(bowlers).contains("1\nJack King\nEastland\n880\n2\nNoah Owen\n"));
        View allRounders = page(2);
        waitUntil(() -> shownText(allRounders).contains("1\nKyle Lane\nEastland\n880\n"));
        View teams = page(3);
        // The team ranking shows more per row than a player's: a "Matches: n" line and a Points
        // value after the rating.
        waitUntil(() -> shownText(teams).startsWith("Test\nODI\nT20\nRank\nTeam\nRating\nPoints\n"
                + "1\nEastland\nMatches: 20\n120\n2400\n2\nWestland\nMatches: 23\n114\n2622\n"));
        teams.findViewById(R.id.rbOdi).performClick();
        waitUntil(() -> shownText(teams).contains("Points\n1\nNorthland\nMatches: 20\n120\n2400\n"));

        // The bowlers view captured earlier is still used after other tabs were selected. The
        // row's click starts PlayerProfileActivity with the player's name as "title" and their id.
        row(waitForText(bowlers, "Noah Owen")).performClick();
        Intent profile = nextStarted();
        assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Noah Owen", profile.getStringExtra("title"));
        assertEquals("1402", profile.getStringExtra("playerId"));
    }

    @Test
    public void anEmptyListShowsNoRankingFoundForTeamsAndPlayers() {
        openRankings();
        // Teams (3) and then all-rounders (2). Waiting for "Eastland" makes sure the first format
        // has loaded before T20 returns an empty list.
        for (int tab : new int[]{3, 2}) {
            View page = page(tab);
            waitForText(page, "Eastland");
            page.findViewById(R.id.rbT20).performClick();
            waitForText(page, "No ranking found at this moment");
            RecyclerView list = page.findViewById(R.id.recyclerView);
            // Emptiness is checked on the adapter itself, not just by the list being hidden.
            assertEquals(0, list.getAdapter().getItemCount());
            page.findViewById(R.id.rbTest).performClick();
            // Going back to Test refills the list, and the message must hide once more than one
            // child is laid out.
            waitUntil(() -> list.getChildCount() > 1);
            assertFalse(page.findViewById(R.id.tvMessage).isShown());
        }
    }

    @Test
    public void withTheServerStoppedShowsNoInternetAndAFormatChoiceFetchesAgain() throws Exception {
        // Stopping before the section opens makes its first fetch fail.
        api.stop();
        openRankings();
        View batsmen = page(0);
        waitForText(batsmen, "No internet connection");
        // A new server is started and the app pointed at it. Choosing a format alone fetches
        // again, with no pull to refresh needed.
        api = ApiServer.start();
        api.pointAppAtIt();
        batsmen.findViewById(R.id.rbOdi).performClick();
        waitForText(batsmen, "Aaron Blake");
        assertFalse(batsmen.findViewById(R.id.tvMessage).isShown());
    }

    private TabLayout openRankings() {
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.nav_rankings).performClick();
        assertEquals("Rankings", activity.getSupportActionBar().getTitle());
        // The tab strip appears only after the section's fragment has been made, so it is polled
        // for.
        waitUntil(() -> activity.findViewById(R.id.tabs) != null);
        return activity.findViewById(R.id.tabs);
    }

    /** Selects the tab and returns its page once made. */
    private View page(int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        // A one-element array lets the lambda hand the found view out.
        View[] page = new View[1];
        waitUntil(() -> {
            for (Fragment section : activity.getSupportFragmentManager().getFragments())
                if (section instanceof RankingTabsFragment)
                    for (Fragment ranking : section.getChildFragmentManager().getFragments())
                        if (ranking.getArguments().getInt("selection") == tab)
                            page[0] = ranking.getView();
            // The fragment can exist before its view does; a null view keeps the poll going.
            return page[0] != null;
        });
        return page[0];
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // Climbs parents until the view is a direct child of a RecyclerView. That child is the
        // row, whatever list it is in.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    private static void assertArrow(View row, int arrow) {
        ImageView trend = row.findViewById(R.id.ivTrend);
        assertEquals(View.VISIBLE, trend.getVisibility());
        // Robolectric's shadow records which resource the drawable was made from, so the arrow is
        // compared by its resource id.
        assertEquals(arrow, shadowOf(trend.getDrawable()).getCreatedFromResId());
    }
}
