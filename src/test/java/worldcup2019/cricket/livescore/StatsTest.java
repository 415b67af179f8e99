package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import apistub.ApiServer;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.app.activities.StatsActivity;
import worldcup2019.cricket.livescore.app.fragments.PlayerStatsFragment;
import worldcup2019.cricket.livescore.app.fragments.PlayerStatsFragment2;
import worldcup2019.cricket.livescore.app.fragments.SeriesStatsFragment;
import worldcup2019.cricket.livescore.data.UrlBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static worldcup2019.cricket.livescore.SeriesTest.CUP;
import static worldcup2019.cricket.livescore.SeriesTest.assertStarts;
import static worldcup2019.cricket.livescore.SeriesTest.list;
import static worldcup2019.cricket.livescore.SeriesTest.openSeries;
import static worldcup2019.cricket.livescore.SeriesTest.row;
import static worldcup2019.cricket.livescore.SeriesTest.tabs;
import static worldcup2019.cricket.livescore.SeriesTest.tap;
import static worldcup2019.cricket.livescore.SeriesTest.texts;

/** A series' statistics: the stat types, one tab per format with data, and the players' rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class StatsTest extends AppRun {
    static final int[] COLUMNS = {R.id.tvCol1, R.id.tvCol2, R.id.tvCol3, R.id.tvCol4, R.id.tvCol5, R.id.tvCol6};

    /** Taps the stat type in the series' STATS tab and returns the intent that starts. */
    static Intent statsOf(String seriesId, String seriesName, String statType) {
        return tap(list(openSeries(seriesId, seriesName), SeriesStatsFragment.class), statType);
    }

    @Test
    public void aStatTypeOpensItsTableAndARowOpensThePlayersProfile() {
        RecyclerView types = list(openSeries("3001", CUP), SeriesStatsFragment.class);
        waitForText(types, "Highest Score");
        assertEquals("Most Runs\nMost Wickets\nBest Bowling\nHighest Score\n", shownText(types));
        Intent intent = tap(types, "Most Runs");
        assertStarts(StatsActivity.class, intent, "seriesId", "3001", "seriesName", CUP);

        StatsActivity stats = start(StatsActivity.class, intent);
        assertEquals("Most Runs", stats.getSupportActionBar().getTitle());
        assertEquals(CUP, stats.getSupportActionBar().getSubtitle());
        RecyclerView table = list(stats, PlayerStatsFragment2.class);
        assertEquals("Ian Jones|2|2|200|100.00|90.00", texts(row(table, "Ian Jones"), COLUMNS));
        assertEquals("Player|Mat|Inns|Runs|Avg|SR", texts(table.getChildAt(0), COLUMNS));
        // only the ODI list has data: no tab strip
        assertFalse(stats.findViewById(R.id.tabLayout).isShown());
        assertStarts(PlayerProfileActivity.class, tap(table, "Ian Jones"), "playerId", "1301", "title", "Ian Jones");
    }

    @Test
    public void eachFormatWithDataHasATabAndNoneSaysNoDataFound() {
        StatsActivity runs = start(StatsActivity.class, statsOf("3002", "Northland tour of Southland 2019", "Most Runs"));
        waitUntil(() -> runs.findViewById(R.id.tabLayout).isShown());
        assertEquals("[T20, ODI]", tabs(runs));
        String[] leaders = {"Evan Frost", "Aaron Blake"};
        int i = 0;
        for (Fragment format : runs.getSupportFragmentManager().getFragments())
            waitForText(format.getView(), leaders[i++]);
        assertEquals(2, i);

        StatsActivity none = start(StatsActivity.class, statsOf("3003", "Eastland v Westland Test Series 2019", "Highest Score"));
        waitForText(none.findViewById(R.id.llLoading), "No data found.");
        assertFalse(none.findViewById(R.id.tabLayout).isShown());
        assertFalse(none.findViewById(R.id.viewpager).isShown());
    }

    @Test
    public void bestBowlingHasItsOwnTable() {
        StatsActivity stats = start(StatsActivity.class, statsOf("3001", CUP, "Best Bowling"));
        RecyclerView table = list(stats, PlayerStatsFragment.class);
        assertEquals("Jack King|vs:WES|3/40|10|3|4.00", texts(row(table, "Jack King"), COLUMNS));
        assertEquals("Player|Figures|Overs|Wkts|Econ", texts(table.getChildAt(0),
                R.id.tvCol1, R.id.tvCol3, R.id.tvCol4, R.id.tvCol5, R.id.tvCol6));
        assertStarts(PlayerProfileActivity.class, tap(table, "Jack King"), "playerId", "1302", "title", "Jack King");
    }

    @Test
    public void noConnectionAndAnHttpErrorStatusShowTheirMessages() throws Exception {
        Intent intent = statsOf("3001", CUP, "Most Runs");
        api.stop();
        View offline = start(StatsActivity.class, intent).findViewById(R.id.llLoading);
        waitForText(offline, "No internet connection");

        api = ApiServer.start();
        api.pointAppAtIt();
        UrlBuilder.statsHost = api.baseUrl() + "/gone";
        View failed = start(StatsActivity.class, intent).findViewById(R.id.llLoading);
        waitForText(failed, "Something went wrong!");
        assertTrue(failed.isShown());
    }

    @Test
    public void anAnswerWithoutItsStatsSaysSomethingWentWrong() throws Exception {
        replace(new File(serveACopy(), "series/3001/stats/mostruns.json"), "\"series-stats\"", "\"stats\"");
        StatsActivity stats = start(StatsActivity.class, statsOf("3001", CUP, "Most Runs"));
        waitForText(stats.findViewById(R.id.llLoading), "Something went wrong! \nPlease try after some time");
        assertFalse(stats.findViewById(R.id.pbLoading).isShown());
        assertFalse(stats.findViewById(R.id.viewpager).isShown());
    }
}
