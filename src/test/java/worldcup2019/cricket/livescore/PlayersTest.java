/*
 * Exercises the Players section: the popular-players list in MainActivity, a search that starts
 * TransporterActivity, and PlayerProfileActivity with its three tab fragments. players opens the
 * section and stores the activity that search then reuses to reach the search view. profile starts
 * a profile directly with the extras the app sends, and tab finds a page by its fragment's
 * position argument. Row clicks go through RankingsTest.row and refreshes through
 * SeriesTest.pullToRefresh, and failure cases stop the server or edit a served copy of a profile
 * file.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import worldcup2019.cricket.livescore.app.activities.MainActivity;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.app.activities.TransporterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static worldcup2019.cricket.livescore.RankingsTest.row;
import static worldcup2019.cricket.livescore.SeriesTest.pullToRefresh;

/** The Players section: popular players, search and a player's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PlayersTest extends AppRun {
    /**
     * Set by players on each call and read by search, so it always refers to the most recently
     * started MainActivity.
     */
    private MainActivity activity;

    @Test
    public void listsThePopularPlayersOnceEachAndOpensOne() {
        View list = players();
        waitForText(list, "Aaron Blake");
        // The whole shown text is compared, so a player listed twice or out of this order fails
        // the check.
        assertEquals("Aaron Blake\nNorthland\nEvan Frost\nSouthland\nIan Jones\nEastland\nMark Nash\nWestland\n"
                + "Ben Cole\nNorthland\nJack King\nEastland\n", shownText(list));
        row(waitForText(list, "Evan Frost")).performClick();
        // The started intent must name PlayerProfileActivity with the player's name as title and
        // 1201 as playerId.
        assertProfile(nextStarted(), "Evan Frost", "1201");
    }

    @Test
    public void searchListsTheMatchingPlayersAndOpensOne() {
        TransporterActivity results = search("ane");
        assertEquals("'ane'", results.getSupportActionBar().getTitle());
        View list = results.findViewById(R.id.rvPopularPlayers);
        waitForText(list, "Kyle Lane");
        assertEquals("Chris Dane\nNorthland\nKyle Lane\nEastland\n", shownText(list));
        // The intro panel must be hidden once results are shown.
        assertFalse(results.findViewById(R.id.llIntro).isShown());
        row(waitForText(list, "Kyle Lane")).performClick();
        assertProfile(nextStarted(), "Kyle Lane", "1303");

        // a tap right after the list was told of new results, before it is laid out again
        View chris = row(waitForText(list, "Chris Dane"));
        ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        chris.performClick();
        assertNull(nextStarted());
    }

    @Test
    public void searchTellsWhenNoOneMatchesOrTheServerIsDown() {
        // Each search starts a fresh MainActivity and results screen. After the server stops, the
        // same "ane" search that found two players shows the connection message instead.
        waitForText(search("zed").findViewById(R.id.flContent), "No result found for 'zed'");
        api.stop();
        waitForText(search("ane").findViewById(R.id.flContent), "No internet connection");
    }

    @Test
    public void profileShowsThePlayerWithBattingAndBowlingTables() {
        View list = players();
        row(waitForText(list, "Ian Jones")).performClick();
        PlayerProfileActivity profile = start(PlayerProfileActivity.class, nextStarted());
        assertEquals("Ian Jones", profile.getSupportActionBar().getTitle());
        View info = tab(profile, 0);
        waitForText(info, "Ian Jones");
        // The three tab titles are checked in order; tab positions 0, 1 and 2 map to PROFILE,
        // BATTING and BOWLING.
        assertEquals("PROFILE\nBATTING\nBOWLING\n", shownText(profile.findViewById(R.id.tabLayout)));
        assertEquals("Ian Jones\nEastland\nPERSONAL INFORMATION\nBorn\nMarch 11, 1998 (21 years)\nBirth Place\n"
                + "East Town, Eastland\nRole\nBatsman\nBatting Style\nRight Handed Bat\nBowling Style\nRight-arm medium\n"
                + "ICC RANKING\nTest\nODI\nT20\nBatting\n11\nBest: 9\n13\nBest: 10\n16\nBest: 14\n"
                + "Bowling\n18\nBest: 15\n20\nBest: 17\n--\nBest: --\nAll-rounder\n--\nBest: --\n--\nBest: --\n--\nBest: --\n"
                + "TEAMS\nEastland,Eastland A,Eas Lions\nPROFILE\n"
                + "Ian Jones is a batsman from Eastland.\n\nHe made his debut in 2018.\n\n\n", shownText(info));
        View batting = tab(profile, 1);
        // Each tab loads its table on its own, so each is waited on. The four columns are TEST,
        // ODI, T20 and IPL.
        waitUntil(() -> shownText(batting).startsWith("Batting\nTEST\nODI\nT20\nIPL\nMatches\n18\n38\n28\n20\n"));
        assertTrue(shownText(batting).contains("\nRuns\n720\n1520\n1120\n800\n"));
        View bowling = tab(profile, 2);
        waitUntil(() -> shownText(bowling).startsWith("Bowling\nTEST\nODI\nT20\nIPL\nMatches\n18\n38\n28\n20\n"));
        assertTrue(shownText(bowling).contains("\nBest Innings\n3/31\n3/31\n3/31\n3/31\n"));
    }

    @Test
    public void profileLeavesOutWhatThePlayerLacks() {
        // Player 1104 has a batting style but no bowling records. 1402's batting table keeps its
        // IPL column with 0 matches rather than dropping it.
        PlayerProfileActivity keeper = profile("1104");
        View info = tab(keeper, 0);
        waitUntil(() -> shownText(info).contains("Batting Style\nLeft Handed Bat\nICC RANKING\n"));
        waitForText(tab(keeper, 2), "No records found");
        View batting = tab(profile("1402"), 1);
        waitUntil(() -> shownText(batting).contains("\nMatches\n23\n43\n33\n0\n"));
    }

    @Test
    public void aProfileRefreshWithoutATablesSectionEmptiesIt() throws Exception {
        File profile = new File(serveACopy(), "profiles/1101.json");
        View batting = tab(profile("1101"), 1);
        waitForText(batting, "Matches");
        // Renaming the batting key in the served copy means the next load finds no batting
        // section.
        replace(profile, "\n \"batting\": {", "\n \"formerBatting\": {");
        pullToRefresh(batting);
        waitForText(batting, "No records found");
        // The earlier rows must be cleared, not kept, once the refreshed profile lacks the
        // section.
        assertEquals(0, ((RecyclerView) batting.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void profileTellsAnUnknownPlayerFromNoConnection() {
        // 9999 is not served, so its tabs show "no data" and "no records". Player 1301 with the
        // server stopped shows the connection message on all three tabs instead.
        PlayerProfileActivity unknown = profile("9999");
        waitForText(tab(unknown, 0), "No data to display");
        waitForText(tab(unknown, 1), "No records found");
        api.stop();
        PlayerProfileActivity offline = profile("1301");
        for (int i = 0; i < 3; i++)
            waitForText(tab(offline, i), "No internet connection");
    }

    /** The profile screen as the app starts it for a player. */
    private static PlayerProfileActivity profile(String id) {
        // The title extra is "Player " plus the id, not the real name, so any real name seen later
        // comes from the loaded profile.
        return start(PlayerProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerProfileActivity.class)
                .putExtra("title", "Player " + id).putExtra("playerId", id));
    }

    /** Opens the Players section and returns its popular players list. */
    private View players() {
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.nav_players).performClick();
        assertEquals("Players", activity.getSupportActionBar().getTitle());
        waitUntil(() -> activity.findViewById(R.id.rvPopularPlayers) != null);
        return activity.findViewById(R.id.rvPopularPlayers);
    }

    /** Submits the keyword in the Players section and starts the screen the app asks for. */
    private TransporterActivity search(String keyword) {
        // players starts a new MainActivity and reassigns activity before the search view is read
        // from it.
        players();
        ((SearchView) activity.findViewById(R.id.svPlayer)).setQuery(keyword, true);
        Intent results = nextStarted();
        assertEquals(TransporterActivity.class.getName(), results.getComponent().getClassName());
        return start(TransporterActivity.class, results);
    }

    private static View tab(PlayerProfileActivity profile, int position) {
        // A one-element array lets the lambda store the found page. The scan repeats until the
        // fragment at that position has a view.
        View[] page = new View[1];
        waitUntil(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments())
                if (f.getArguments().getInt("position") == position)
                    page[0] = f.getView();
            return page[0] != null;
        });
        return page[0];
    }

    private static void assertProfile(Intent intent, String name, String id) {
        assertEquals(PlayerProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("title"));
        assertEquals(id, intent.getStringExtra("playerId"));
    }
}
