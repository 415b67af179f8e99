/*
 * Drives MainActivity under Robolectric against the api server held by AppRun, and checks what its
 * RECENT, LIVE and UPCOMING lists and the WORLDCUP web tab show. Each test starts the activity and
 * then waits on the lists through the static helpers rows, row, status and message. Those helpers
 * find a row's views by adapter position and find a list's message text two parents up from the
 * RecyclerView. Failure cases stop the server, repoint UrlBuilder.primaryHost, or edit a served
 * copy of the feed before the activity starts. MatchStatus.refreshIntervalMillis is a static
 * shared with the app, so restoreInterval resets it after every test.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import worldcup2019.cricket.livescore.app.activities.MainActivity;
import worldcup2019.cricket.livescore.app.activities.MatchDetailsActivity;
import worldcup2019.cricket.livescore.app.activities.SeriesDetailActivity;
import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity;
import worldcup2019.cricket.livescore.data.MatchStatus;
import worldcup2019.cricket.livescore.data.UrlBuilder;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The RECENT, LIVE, UPCOMING and WORLDCUP tabs of MainActivity on the data set's current matches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp") // a tall screen, so that whole lists are laid out
public class MatchListsTest extends AppRun {
    /**
     * These are the exact texts the lists show when the server cannot be reached and when it
     * answers with an error status. They are compared word for word, including the newline inside
     * WENT_WRONG.
     */
    static final String NO_CONNECTION = "No internet connection";
    static final String WENT_WRONG = "Something went wrong! \nPlease try after some time";

    @After // pullToRefreshReloadsRecent stops the timed reload
    public void restoreInterval() {
        // A fixed 15000 is written back rather than a saved copy, so every later test sees 15000
        // whatever this test set.
        MatchStatus.refreshIntervalMillis = 15000;
    }

    @Test
    public void recentShowsTheFinishedMatches() {
        MainActivity activity = start(MainActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rvrecents);
        // rows returns only once exactly two rows are both in the adapter and laid out, so this
        // compares the whole list and not just its first rows.
        assertEquals(asList(
                "Four Nations Cup 2019\n2nd Match\nEAS\n280/2 (50)\nWES\n250/3 (48.3)\n Eastland won by 30 runs\nSchedule\nPoints Table\n",
                "Northland tour of Southland 2019\n2nd T20I\nNorthland\nSouthland\n Match abandoned due to rain\nSchedule\nPoints Table\n"),
                rows(list, 2));
        // The status colour tells the two finished rows apart: leagueMenuColor for the match with
        // a result, black for the abandoned one.
        assertEquals(color(activity, R.color.leagueMenuColor), status(list, 0).getCurrentTextColor());
        assertEquals(color(activity, R.color.black), status(list, 1).getCurrentTextColor());
        for (int i = 0; i < 2; i++)
            for (int flag : new int[]{R.id.ivTeam1Flag, R.id.ivTeam2Flag}) {
                ImageView view = row(list, i).findViewById(flag);
                // Flags arrive after the rows do, so each of the four flag images is waited on
                // until it has a drawable instead of being checked at once.
                waitUntil(() -> view.getDrawable() != null);
            }
    }

    /** A pull reloads the list; a failed reload after a load keeps the list and tells it with a toast. */
    @Test
    public void pullToRefreshReloadsRecent() throws Exception {
        MatchStatus.refreshIntervalMillis = 3600000; // no timed reload while the test runs
        MainActivity activity = start(MainActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rvrecents);
        // The test waits for the first load, so that the pull refreshes a filled list rather than
        // racing the initial load.
        rows(list, 2);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        pull(swipe);
        // pull returns right after the gesture, while the reload is still running, so the spinner
        // must still be shown here.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        // With the server stopped, the second pull's reload fails after an earlier load has
        // already succeeded.
        api.stop();
        pull(swipe);
        waitUntil(() -> ShadowToast.showedToast(NO_CONNECTION));
        // A failed reload keeps the old rows. The message stays hidden and both rows remain,
        // unlike a failed first load in listsTellWhenTheServerCannotBeReached.
        assertFalse(message(list).isShown());
        assertEquals(2, rows(list, 2).size());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void liveShowsTheMatchesInPlayAndUpcomingThePreviews() {
        MainActivity activity = start(MainActivity.class, new Intent());
        RecyclerView live = activity.findViewById(R.id.rvlive);
        assertEquals(asList(
                "Four Nations Cup 2019\n3rd Match\nNOR\n180/2 (35.2)\nSOU\n250/2 (50)\n Northland need 71 runs in 88 balls\nSchedule\nPoints Table\n",
                "Northland tour of Southland 2019\n1st T20I\nSOU\n165/3 (20)\nNOR\nNorthland need 166 runs to win Innings Break\nSchedule\nPoints Table\n",
                "Eastland v Westland Test Series 2019\n1st Test\nEAS\n40/0 (12)\nWES\n260/3 (80)\nDay 2 Stumps - Eastland lead by 100 runs\nSchedule\nPoints Table\n",
                "Four Nations Cup 2019\n4th Match\nSOU\nWES\n120/1 (25)\n Rain stops play\nSchedule\nPoints Table\n"),
                rows(live, 4));
        // Live statuses must be red_500 and upcoming statuses brown_500. Both are compared as
        // colour ints resolved through ContextCompat.
        assertEquals(color(activity, R.color.red_500), status(live, 0).getCurrentTextColor());
        RecyclerView upcoming = activity.findViewById(R.id.rvupcoming);
        assertEquals(asList(
                "Four Nations Cup 2019\n5th Match\nNorthland\nEastland\n Match starts at 14:30 local time\nSchedule\nPoints Table\n"),
                rows(upcoming, 1));
        assertEquals(color(activity, R.color.brown_500), status(upcoming, 0).getCurrentTextColor());
    }

    /** A card opens the match, its schedule row the series; a team of the series opens the team screen with its banner. */
    @Test
    public void tappingACardOpensTheMatchAndItsScheduleTheSeries() {
        MainActivity activity = start(MainActivity.class, new Intent());
        RecyclerView recent = activity.findViewById(R.id.rvrecents);
        rows(recent, 2);
        // The click goes to card_view inside the row. nextStarted then reads back the intent this
        // click started.
        row(recent, 0).findViewById(R.id.card_view).performClick();
        Intent intent = nextStarted();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m102/", intent.getStringExtra("dataPath"));
        // The intent is started for real, so the details toolbar can be checked. Its title is
        // built from the short team names, and its subtitle is the match description.
        MatchDetailsActivity match = start(MatchDetailsActivity.class, intent);
        Toolbar toolbar = match.findViewById(R.id.toolbar);
        assertEquals("EAS vs WES", toolbar.getTitle());
        assertEquals("2nd Match", toolbar.getSubtitle());
        // The match details load after the screen starts, so the player-of-the-match text is
        // waited for.
        waitForText(match.getWindow().getDecorView(), "Ian Jones is the player of the match");

        // the LIVE and UPCOMING lists open their own rows
        RecyclerView live = activity.findViewById(R.id.rvlive);
        rows(live, 4);
        row(live, 1).findViewById(R.id.card_view).performClick();
        intent = nextStarted();
        assertEquals("m104/", intent.getStringExtra("dataPath"));
        // An intent started from LIVE also carries title and subTitle, here "SOU vs NOR" and "1st
        // T20I" for the second live row.
        assertEquals("SOU vs NOR", intent.getStringExtra("title"));
        assertEquals("1st T20I", intent.getStringExtra("subTitle"));
        // The schedule row of the fourth live match opens its series, identified in the intent by
        // seriesName.
        row(live, 3).findViewById(R.id.llSchedule).performClick();
        assertEquals("Four Nations Cup 2019", nextStarted().getStringExtra("seriesName"));
        RecyclerView upcoming = activity.findViewById(R.id.rvupcoming);
        rows(upcoming, 1);
        row(upcoming, 0).findViewById(R.id.card_view).performClick();
        assertEquals("m103/", nextStarted().getStringExtra("dataPath"));

        // A schedule row in RECENT opens SeriesDetailActivity. The intent names the series by
        // seriesId, 3002 for the second recent row.
        row(recent, 1).findViewById(R.id.llSchedule).performClick();
        intent = nextStarted();
        assertEquals(SeriesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3002", intent.getStringExtra("seriesId"));
        SeriesDetailActivity series = start(SeriesDetailActivity.class, intent);
        assertEquals("Northland tour of Southland 2019", ((Toolbar) series.findViewById(R.id.toolbar)).getTitle());
        View team = waitForText(series.findViewById(R.id.rvTeams), "Southland");
        // waitForText returns the view holding the text, which may sit deep inside a row. Climbing
        // until the parent is rvTeams gives the row itself, which is what the test clicks.
        while (team.getParent() != series.findViewById(R.id.rvTeams))
            team = (View) team.getParent();
        team.performClick();
        intent = nextStarted();
        assertEquals(SeriesTeamActivity.class.getName(), intent.getComponent().getClassName());
        SeriesTeamActivity seriesTeam = start(SeriesTeamActivity.class, intent);
        assertEquals("Southland", ((Toolbar) seriesTeam.findViewById(R.id.toolbar)).getTitle());
        // The team screen must hold exactly one child in banner_container, a visible AdView.
        ViewGroup banner = seriesTeam.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getChildAt(0).isShown());
    }

    @Test
    public void worldCupTabLoadsItsPage() {
        MainActivity activity = start(MainActivity.class, new Intent());
        // selectTab from MainActivityTest picks index 3, the fourth tab, which is WORLDCUP.
        MainActivityTest.selectTab(activity.findViewById(R.id.tabLayout), 3);
        WebView web = activity.findViewById(R.id.web_view);
        assertTrue(web.isShown());
        // The WebView shadow records the URL passed to it; no page is fetched.
        assertEquals("http://cricket.example/icc.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void listsTellWhenTheServerCannotBeReached() {
        // Stopping the server before start makes the first load of every list fail. messages also
        // asserts that each adapter ends up empty.
        api.stop();
        assertEquals(asList(NO_CONNECTION, NO_CONNECTION, NO_CONNECTION), messages(start(MainActivity.class, new Intent())));
    }

    @Test
    public void listsShowTheGenericMessageOnAnHttpErrorStatus() {
        UrlBuilder.primaryHost = api.baseUrl() + "/missing"; // every path answers 404
        // An HTTP error status gives WENT_WRONG on all three lists, not the connection message.
        assertEquals(asList(WENT_WRONG, WENT_WRONG, WENT_WRONG), messages(start(MainActivity.class, new Intent())));
    }

    @Test
    public void listsThatFailedToLoadHideTheirMessageWhenTheTimedReloadLoadsThem() throws Exception {
        api.stop();
        MainActivity activity = start(MainActivity.class, new Intent());
        assertEquals(asList(NO_CONNECTION, NO_CONNECTION, NO_CONNECTION), messages(activity));
        // A new server is started and pointAppAtIt directs the app to it before the timed reload
        // fires.
        api = ApiServer.start();
        api.pointAppAtIt();
        // Advancing the main looper by one refresh interval, 15000 ms unless a test changed it,
        // runs the timed reload without waiting in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MatchStatus.refreshIntervalMillis));
        // These are the expected row counts in LISTS order: 2 recent, 4 live and 1 upcoming,
        // matching the other tests.
        int[] counts = {2, 4, 1};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = activity.findViewById(LISTS[i]);
            rows(list, counts[i]);
            // Once a reload succeeds, the failure message of every list must be hidden again.
            assertFalse(message(list).isShown());
        }
    }

    @Test
    public void aMatchWithoutAStateInTheFeedEmptiesEachListAndSaysSomethingWentWrong() throws Exception {
        // In a served copy of the feed, the line holding the rain match's mchState is deleted, so
        // one match reaches the app with no state.
        replace(new File(serveACopy(), "currentmatches.json"), "\"mchState\": \"rain\",", "");
        MainActivity activity = start(MainActivity.class, new Intent());
        // That one stateless match empties all three lists with WENT_WRONG, not just the list it
        // would belong to.
        assertEquals(asList(WENT_WRONG, WENT_WRONG, WENT_WRONG), messages(activity));
        for (int id : LISTS) {
            View list = activity.findViewById(id);
            // Both the progress bar, found two parents up like the message, and the refresh
            // spinner must have stopped after the failure.
            assertFalse(((View) list.getParent().getParent()).findViewById(R.id.progressBar).isShown());
            assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        }
    }

    /** Taps a card and its schedule row right after the list was told of new data, before it is laid out again. */
    @Test
    public void aTapOnACardWhileItsListIsResetOpensNothing() {
        MainActivity activity = start(MainActivity.class, new Intent());
        for (int[] listAndCount : new int[][]{{R.id.rvrecents, 2}, {R.id.rvupcoming, 1}}) {
            RecyclerView list = activity.findViewById(listAndCount[0]);
            rows(list, listAndCount[1]);
            View card = row(list, 0);
            // After notifyDataSetChanged the kept card's holder has no valid adapter position
            // until the next layout. Both clicks land in that window.
            list.getAdapter().notifyDataSetChanged();
            card.findViewById(R.id.card_view).performClick();
            card.findViewById(R.id.llSchedule).performClick();
            // Neither the card tap nor the schedule tap may start an activity while positions are
            // unknown.
            assertNull(nextStarted());
        }
    }

    /**
     * The lists in RECENT, LIVE, UPCOMING order, the order that messages returns and the timed
     * reload test iterates.
     */
    static final int[] LISTS = {R.id.rvrecents, R.id.rvlive, R.id.rvupcoming};

    /** The messages the RECENT, LIVE and UPCOMING lists show, once all have one. */
    static List<String> messages(AppCompatActivity activity) {
        List<String> texts = new ArrayList<>();
        for (int id : LISTS) {
            RecyclerView list = activity.findViewById(id);
            TextView message = message(list);
            // Each list's message is waited for in turn. The list must then hold no rows, so a
            // message shown over leftover rows fails.
            waitUntil(message::isShown);
            assertEquals(0, list.getAdapter().getItemCount());
            texts.add(message.getText().toString());
        }
        return texts;
    }

    static TextView message(RecyclerView list) {
        // The message is a sibling of the SwipeRefreshLayout that wraps the list, reached through
        // the list's grandparent. This depends on that nesting in the layout.
        return ((View) list.getParent().getParent()).findViewById(R.id.tvMessage);
    }

    /** The shown texts of the list's rows, once it shows count rows. */
    static List<String> rows(RecyclerView list, int count) {
        // Both counts are required, so the rows must be laid out and not merely loaded into the
        // adapter.
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++)
            rows.add(shownText(row(list, i)));
        return rows;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // that would throw here. Callers wait with rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView status(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.tvStatus);
    }

    static int color(AppCompatActivity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }

    /**
     * Drags a finger down the list from its top, as a user pulls to refresh. The layout calls its
     * refresh listener when its spinner's animation ends, which a drawn frame reports and Robolectric,
     * which draws none, does not: once the animation has run, its end is reported here.
     */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // SwipeRefreshLayout holds the list and its spinner view as two children, and this takes
        // whichever child is not the RecyclerView.
        View spinner = layout.getChildAt(layout.getChildAt(0) instanceof RecyclerView ? 1 : 0); // the layout's own child
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down 10 px from the top. Moves then run from 40 to 1000 px in 30 px
        // steps, 33 moves at 10 ms apart, so the up event comes 340 ms after the down.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 30)
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, 1000, 0));
        // The end is reported only after the spinner's animation has run and been cleared,
        // matching when a drawn frame would report it.
        waitUntil(() -> spinner.getAnimation() == null);
        // onAnimationEnd is protected on View, so it is reached by reflection with setAccessible.
        // invoke dispatches virtually, so an override in the spinner's class runs.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
    }
}
