/*
 * Checks the points table page of a series in three data cases: grouped, single and absent. Each
 * case opens SeriesDetailActivity through SeriesTest.openSeries and reads the
 * PointsTableFragment's list. The static table helper flattens the laid-out rows into one line
 * each, so a whole table compares as one string. The grouped case also taps a team and checks the
 * intent's extras with assertStarts. It then starts SeriesTeamActivity from that same intent and
 * counts the team's matches.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity;
import worldcup2019.cricket.livescore.app.fragments.PointsTableFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesMatchesFragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static worldcup2019.cricket.livescore.SeriesTest.CUP;
import static worldcup2019.cricket.livescore.SeriesTest.assertStarts;
import static worldcup2019.cricket.livescore.SeriesTest.list;
import static worldcup2019.cricket.livescore.SeriesTest.openSeries;
import static worldcup2019.cricket.livescore.SeriesTest.page;
import static worldcup2019.cricket.livescore.SeriesTest.tap;

/** A series' points table: grouped, single or none, and its teams opening their matches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PointsTableTest extends AppRun {
    /** The table as shown, one row a line. */
    static String table(RecyclerView list, String lastTeam) {
        // Waits for the last expected team so that every row is bound first. Only rows currently
        // laid out as children are read, so the result depends on the screen size set in @Config.
        waitForText(list, lastTeam);
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            table.append(shownText(list.getChildAt(i)).trim().replace('\n', ' ')).append('\n');
        return table.toString();
    }

    @Test
    public void aGroupedTableHasAHeaderPerGroupAndATeamOpensItsMatches() {
        RecyclerView points = list(openSeries("3001", CUP), PointsTableFragment.class);
        // Group headers and column headers are rows of the list too, so each group adds two lines
        // before its teams.
        assertEquals("Group A\nTeam P W L Pts NRR\nNorthland 1 1 0 2 +0.300\nSouthland 0 0 0 0 0.000\n"
                + "Group B\nTeam P W L Pts NRR\nEastland 1 1 0 2 +0.600\nWestland 2 0 2 0 -0.450\n", table(points, "Westland"));

        Intent intent = tap(points, "Westland");
        assertStarts(SeriesTeamActivity.class, intent, "position", "0", "seriesId", "3001", "seriesName", CUP,
                "teamId", "14", "teamName", "Westland");
        SeriesTeamActivity team = start(SeriesTeamActivity.class, intent);
        assertEquals(0, ((ViewPager) team.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView matches = list(team, SeriesMatchesFragment2.class);
        // Each match is waited for before counting, so the count of 3 covers all of this team's
        // loaded matches.
        for (String match : new String[]{"1st Match", "2nd Match", "4th Match"})
            waitForText(matches, match);
        assertEquals(3, matches.getAdapter().getItemCount());
    }

    @Test
    public void aSingleTableHasNoGroupHeader() {
        RecyclerView points = list(openSeries("3002", "Northland tour of Southland 2019"), PointsTableFragment.class);
        // With one table, the column header is the first row and no group line comes before it.
        assertEquals("Team P W L Pts NRR\nSouthland 1 0 0 1 0.000\nNorthland 1 0 0 1 0.000\n", table(points, "Northland"));
    }

    @Test
    public void aSeriesWithoutATableSaysSo() {
        // Uses page rather than list because the message sits beside the RecyclerView, which must
        // end up hidden.
        View points = page(openSeries("3003", "Eastland v Westland Test Series 2019"), PointsTableFragment.class);
        waitForText(points, "No points table found");
        assertFalse(points.findViewById(R.id.recyclerView).isShown());
    }
}
