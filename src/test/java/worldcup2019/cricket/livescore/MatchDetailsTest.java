/*
 * Tests of MatchDetailsActivity and MatchSquadsActivity against the local API server. Most tests
 * open the details screen through detailsIntent with a data path such as "m101/" (in progress),
 * "m102/" (finished), "m103/" (not started) or "m105/" (several innings, at stumps), then read a
 * page as text: page finds the fragment under a tab, text and rows flatten views into " | "-joined
 * lines, and row scrolls a RecyclerView so a position is bound before it is read or clicked. Data
 * edits go through serveACopy or serveCopyOf, and time moves only with the main looper's clock.
 */
package worldcup2019.cricket.livescore;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import worldcup2019.cricket.livescore.app.activities.MainActivity;
import worldcup2019.cricket.livescore.app.activities.MatchDetailsActivity;
import worldcup2019.cricket.livescore.app.activities.MatchSquadsActivity;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.data.MatchStatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A match's details (info, live, scorecard) and its squads, as opened from a match card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MatchDetailsTest extends AppRun {
    @Test
    public void aMatchCardOpensTheMatchInThreeTabs() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView recent = main.findViewById(R.id.rvrecents);
        waitForText(recent, "Eastland won");
        // Row 0 of the recent list is the match with data path m102/, as the checks below show.
        row(recent, 0).findViewById(R.id.card_view).performClick();
        Intent card = nextStarted();
        assertEquals(MatchDetailsActivity.class.getName(), card.getComponent().getClassName());
        // Started with the very intent the card asked for, so title, subtitle and data path come
        // from the card rather than from detailsIntent.
        MatchDetailsActivity match = start(MatchDetailsActivity.class, card);
        Toolbar toolbar = match.findViewById(R.id.toolbar);
        assertEquals("EAS vs WES", toolbar.getTitle());
        assertEquals("2nd Match", toolbar.getSubtitle());
        assertEquals("[INFO], LIVE, SCORECARD", tabs(match));
        for (int i = 0; i < 3; i++)
            assertEquals("m102/", pager(match).getItem(i).getArguments().getString("dataPath"));
        assertEquals("MatchInfoFragment LiveFragment ScoreCardFragment", pager(match).getItem(0).getClass().getSimpleName()
                + " " + pager(match).getItem(1).getClass().getSimpleName() + " " + pager(match).getItem(2).getClass().getSimpleName());
        // Each page loads on its own, so each is awaited separately for a text only it shows.
        waitForText(page(match, 0), "Westland-Bowling");
        waitForText(page(match, 1), "Ian Jones");
        waitForText(page(match, 2), "Eastland Innings");
    }

    @Test
    public void infoShowsTheMatchAndATeamTapOpensItsSquads() {
        // Taken before the screen starts; assertTime accepts a time built from this moment or from
        // the moment of the check.
        long since = System.currentTimeMillis();
        View info = page(details("m101/"), 0);
        waitForText(info, "Venue");
        List<String> rows = rows(info.findViewById(R.id.rvInfo));
        // -21600 s puts the shown start six hours before now; the quoted parts of the pattern are
        // literal labels.
        assertTime("'Date | 'EEE, MMM dd", -21600, since, rows.get(2));
        assertTime("'Time | 'hh:mm a", -21600, since, rows.get(3));
        // Rows 2 and 3 are compared with themselves, since assertTime checked them, so this pins
        // the other four rows and the count of six.
        assertEquals(Arrays.asList("Match | 3rd Match", "Series | Four Nations Cup 2019", rows.get(2), rows.get(3),
                "Toss | Southland-Batting", "Venue | North Oval,North City"), rows);
        assertEquals("Northland", text(info.findViewById(R.id.llTeam1)));
        assertEquals("Southland", text(info.findViewById(R.id.llTeam2)));
        info.findViewById(R.id.llTeam1).performClick();
        Intent squads = nextStarted();
        assertEquals(MatchSquadsActivity.class.getName(), squads.getComponent().getClassName());
        // Team 1 passes position 0 and team 2 position 1; the default -1 makes a missing extra
        // fail.
        assertEquals(0, squads.getIntExtra("position", -1));
        info.findViewById(R.id.llTeam2).performClick();
        assertEquals(1, nextStarted().getIntExtra("position", -1));
    }

    @Test
    public void squadsShowBothTeamsFromTheTappedOneAndAPlayerTapOpensTheProfile() {
        View info = page(details("m101/"), 0);
        waitForText(info, "Southland");
        info.findViewById(R.id.llTeam2).performClick();
        MatchSquadsActivity squads = start(MatchSquadsActivity.class, nextStarted());
        Toolbar toolbar = squads.findViewById(R.id.toolbar);
        assertEquals("Squads", toolbar.getTitle());
        assertEquals("Four Nations Cup 2019", toolbar.getSubtitle());
        // The tapped team, the second, opens selected, and the other team's tab comes first.
        assertEquals("NOR, [SOU]", tabs(squads));
        // Page 0's view exists though page 1 is selected, as a ViewPager keeps the page next to
        // the current one by default.
        RecyclerView northland = page(squads, 0).findViewById(R.id.rvSquad);
        RecyclerView southland = page(squads, 1).findViewById(R.id.rvSquad);
        // Both lists must hold rows before they are read, because rows reads only the count
        // present at that moment.
        waitUntil(() -> northland.getAdapter().getItemCount() > 0 && southland.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Aaron Blake | Batsman", "Ben Cole | Bowler", "Chris Dane | Batting Allrounder",
                "Dan Ellis | WK-Batsman"), rows(northland));
        assertEquals(Arrays.asList("Evan Frost | Batsman", "Felix Grant | Bowler", "George Hale | Bowling Allrounder",
                "Harry Irwin | WK-Batsman"), rows(southland));
        // Row 1 of Southland is Felix Grant, whose profile opens with player id 1202.
        row(southland, 1).performClick();
        assertEquals("Felix Grant/1202", openedProfile());
    }

    @Test
    public void liveShowsTheMatchInProgressAndABatsmanOrBowlerTapOpensTheProfile() {
        View live = page(details("m101/"), 1);
        waitForText(live, "180/2");
        // 5.09 matches 180 runs in 35.2 overs, 212 balls: 180 x 6 / 212 is about 5.09; 4.84
        // matches 71 runs from the 88 balls left of 300: 71 x 6 / 88 is about 4.84.
        assertEquals("NOR | 180/2 | (35.2) | CRR | 5.09 | REQ | 4.84", text(live.findViewById(R.id.llScore)));
        assertEquals("Northland need 71 runs in 88 balls", text(live.findViewById(R.id.tvStatus)));
        RecyclerView list = live.findViewById(R.id.rvComments);
        // The partnership row comes first, then the batting and bowling tables with their header
        // rows (rows 1 to 6), then commentary newest first; the over summary adds 1+4+0+0+4+0 = 9
        // runs, and 175 plus the 1 and 4 scored in 35.1 and 35.2 gives the 180 shown above.
        assertEquals(Arrays.asList(
                "P'SHIP | 62(58) | O'LEFT | 14.4",
                "Batsman | R | B | 4s | 6s",
                "Aaron Blake* | 78 | 70 | 8 | 2",
                "Dan Ellis | 30 | 25 | 2 | 1",
                "Bowler | O | M | R | W",
                "Felix Grant* | 9.2 | 0 | 48 | 1",
                "George Hale | 9 | 0 | 41 | 1",
                "35.2 | Grant to Blake, FOUR, driven through the covers",
                "35.1 | Grant to Ellis, 1 run, pushed to long on",
                "OVER 35 | 1 4 0 0 4 0 (9 RUNS) | 175-2 | Aaron Blake | 74(69) | Dan Ellis | 29(24) | George Hale | 9-0-41-1",
                "34.6 | Hale to Blake, no run, defended back to the bowler",
                "34.5 | Hale to Blake, FOUR, swept fine",
                "FIFTY for Aaron Blake, off 48 balls",
                "24.5 | Hale to Cole, out Bowled!! Ben Cole b Hale 25(32)",
                "20.3 | Grant to Blake, SIX, pulled over fine leg"), rows(list));
        // Rows 7 and 11 are fours, 8 a single with no mark, 12 a fifty, 13 a wicket and 14 a six;
        // the over summary and the dot ball, rows 9 and 10, aren't checked.
        assertEquals(Arrays.asList(R.drawable.ic_shortcut_4, 0, R.drawable.ic_shortcut_4, R.drawable.ic_shortcut_50,
                R.drawable.ic_shortcut_w, R.drawable.ic_shortcut_6),
                Arrays.asList(mark(row(list, 7)), mark(row(list, 8)), mark(row(list, 11)), mark(row(list, 12)),
                        mark(row(list, 13)), mark(row(list, 14))));
        // Row 2 is the first batsman and row 5 the first bowler; both open the player's profile.
        row(list, 2).performClick();
        assertEquals("Aaron Blake/1101", openedProfile());
        row(list, 5).performClick();
        assertEquals("Felix Grant/1202", openedProfile());
    }

    @Test
    public void liveShowsACountdownBeforeAndTheResultAfterAMatch() {
        long since = System.currentTimeMillis();
        View preview = page(details("m103/"), 1);
        waitForText(preview, "Starts on");
        assertEquals("02h 30m", text(preview.findViewById(R.id.tvRemainingTime)));
        // 9030 s from now is 2 h 30 min 30 s ahead, the start that the 02h 30m countdown above
        // counts down to.
        assertTime("'Starts on 'EEE, MMM dd - hh:mm a", 9030, since, text(preview.findViewById(R.id.tvStarts)));
        // Before a match starts the score line is hidden.
        assertFalse(preview.findViewById(R.id.llScore).isShown());

        View result = page(details("m102/"), 1);
        waitForText(result, "Ian Jones");
        assertEquals("EAS | 280/2 (50) | WES | 250/3 (48.3) | Player of the Match: | Ian Jones",
                text(result.findViewById(R.id.llMatchWon)));
        assertEquals("Eastland won by 30 runs", text(result.findViewById(R.id.tvStatus)));
        // After a match neither the running score nor the countdown shows.
        assertFalse(result.findViewById(R.id.llScore).isShown());
        assertFalse(result.findViewById(R.id.llCounter).isShown());
    }

    @Test
    public void liveRefreshesOnPullAndEveryInterval() throws Exception {
        View live = page(details("m101/"), 1);
        View score = live.findViewById(R.id.tvBatScore);
        // waits that let no time pass, so that no timed refresh runs unless the test moves the clock
        settle(() -> text(score).equals("180/2"));
        // From here the app talks to a new server holding only this file's copy; the page keeps
        // showing 180/2 until it asks again.
        File commentary = serveCopyOf("match/m101/commentary.json");
        // The copy is edited in place; the test relies on the server reading the file on each
        // request.
        replace(commentary, "180/2", "184/2");
        // The pull alone fetches 184/2, since settle lets no looper time pass.
        pull(live.findViewById(R.id.swipeRefreshLayout));
        settle(() -> text(score).equals("184/2"));
        replace(commentary, "184/2", "190/2");
        // Moving the clock by exactly one refresh interval makes the timed refresh due, and it
        // fetches 190/2.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MatchStatus.refreshIntervalMillis));
        settle(() -> text(score).equals("190/2"));
    }

    @Test
    public void scorecardShowsEachInningsAndARowTapOpensTheProfile() {
        View card = page(details("m105/"), 2);
        waitForText(card, "Eastland 1st Innings");
        assertEquals("Day 2 - Stumps - Eastland lead by 100 runs", text(card.findViewById(R.id.tvStatus)));
        RecyclerView list = card.findViewById(R.id.rvScoreCard);
        List<String> rows = rows(list);
        List<String> headers = new ArrayList<>();
        // An innings header row is recognised by " Innings | ", which none of the other rows
        // contain.
        for (String row : rows)
            if (row.contains(" Innings | "))
                headers.add(row);
        assertEquals(Arrays.asList("Eastland 1st Innings | 320 - 3 (95.2)", "Westland 1st Innings | 260 - 3 (80)",
                "Eastland 2nd Innings | 40 - 0 (12)"), headers);
        // Rows 13 to 16 are the first innings' fall of wickets, a header then three rows, and row
        // 17 starts the next innings straight after.
        assertEquals(Arrays.asList(
                "Fall of Wickets | Score | Over",
                "Liam Moore | 130-1 | 40.1",
                "Ian Jones | 280-2 | 82.4",
                "Kyle Lane | 320-3 | 95.2",
                "Westland 1st Innings | 260 - 3 (80)"), rows.subList(13, 18));
        // The last ten rows: SR is runs x 100 / balls, so 22 x 100 / 40 = 55.00 and 15 x 100 / 32
        // = 46.88; extras 0+2+0+1+0 = 3; CRR 40 / 12 = 3.33; ER 18 / 6 = 3.00 and 20 / 6 = 3.33.
        assertEquals(Arrays.asList(
                "Eastland 2nd Innings | 40 - 0 (12)",
                "Batsman | R | B | 4s | 6s | SR",
                "Ian Jones | batting | 22 | 40 | 3 | 0 | 55.00",
                "Liam Moore | batting | 15 | 32 | 2 | 0 | 46.88",
                "Extras | b 0, lb 2, w 0, nb 1, p 0 | 3",
                "Total | 40-0 (12) | CRR 3.33",
                "Next Batsman | Kyle Lane, Jack King",
                "Bowler | O | M | R | W | ER",
                "Noah Owen | 6 | 2 | 18 | 0 | 3.00",
                "Oscar Pike | 6 | 1 | 20 | 0 | 3.33"), rows.subList(34, 44));
        // Exactly 44 rows, so nothing follows the last bowler.
        assertEquals(44, rows.size());
        // Row 2 is the first batsman of the first innings, row 42 a bowler of the last one, and
        // row 14 a fall-of-wicket row, which also opens that batsman's profile.
        row(list, 2).performClick();
        assertEquals("Ian Jones/1301", openedProfile());
        row(list, 42).performClick();
        assertEquals("Noah Owen/1402", openedProfile());
        row(list, 14).performClick();
        assertEquals("Liam Moore/1304", openedProfile());

        View notStarted = page(details("m103/"), 2);
        waitForText(notStarted, "Match not started yet");
        // For a match not yet started, the message shows while the content block stays hidden.
        assertFalse(notStarted.findViewById(R.id.llContent).isShown());
    }

    @Test
    public void aDataPathWithDoubleUnderscoresThatFailsIsRetriedWithASpace() {
        // only "m109 _1/" is in the data set
        MatchDetailsActivity match = details("m109__1/");
        // All three pages load from the data path with a space, each with its own content.
        waitForText(page(match, 0), "Eastland");
        waitForText(page(match, 1), "Match abandoned due to a wet outfield");
        waitForText(page(match, 2), "Match not started yet");
    }

    @Test
    public void anUnknownMatchOrAStoppedServerShowsWhatWentWrong() {
        MatchDetailsActivity unknown = details("m199/");
        // An unknown match gives the live page a generic two-line message and the scorecard page
        // its own wording.
        waitForText(page(unknown, 1), "Something went wrong! \nPlease try after some time");
        waitForText(page(unknown, 2), "Scorecard not found");
        api.stop();
        // With the server stopped, the failed connection is reported as no internet.
        waitForText(page(details("m101/"), 1), "No internet connection");
    }

    @Test
    public void infoThatFailedToLoadLoadsOnAPull() throws Exception {
        // Stopped before the screen opens, so the first load of the info page fails.
        api.stop();
        View info = page(details("m101/"), 0);
        waitForText(info, "No internet connection");
        ViewGroup layout = info.findViewById(R.id.swipeRefreshLayout);
        // The pull layout stays shown after the failure, so a pull can reach it.
        assertTrue(layout.isShown());
        api = ApiServer.start();
        // A new server is started and the app pointed at it again, as startServer does.
        api.pointAppAtIt();
        pull(layout);
        waitForText(info, "Venue");
        assertFalse(shownText(info).contains("No internet connection"));
    }

    @Test
    public void liveShowsWhatAMatchHasWhenRunRatesTheManOfTheMatchOrAnOversTextAreMissing() throws Exception {
        // A full copy, as three commentary files are edited; each replace fails the test if its
        // text is missing.
        File data = serveACopy();
        File inProgress = new File(data, "match/m101/commentary.json");
        // Each removed text includes the key's trailing comma, so the JSON stays well formed.
        replace(inProgress, "\"crr\": \"5.09\",", "");
        replace(inProgress, "\"rrr\": \"4.84\",", "");
        replace(inProgress, "\"commtxt\": \"\",", ""); // the over break's
        replace(new File(data, "match/m102/commentary.json"), "\"MOM\": \"Ian Jones\",", "");
        replace(new File(data, "match/m105/commentary.json"), "\"mchState\": \"stump\",", "");

        View live = page(details("m101/"), 1);
        waitForText(live, "OVER 35");
        // Without the two rates, the score line ends at the overs.
        assertEquals("NOR | 180/2 | (35.2)", text(live.findViewById(R.id.llScore)));
        View result = page(details("m102/"), 1);
        waitForText(result, "Eastland won by 30 runs");
        // Without MOM, the result block drops the Player of the Match lines.
        assertEquals("EAS | 280/2 (50) | WES | 250/3 (48.3)", text(result.findViewById(R.id.llMatchWon)));
        // a match in no state at all can't be shown
        View stateless = page(details("m105/"), 1);
        waitForText(stateless, "Something went wrong! \nPlease try after some time");
        // The failure stops the spinner and hides the content rather than leaving a refresh
        // running.
        assertFalse(((SwipeRefreshLayout) stateless.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertFalse(stateless.findViewById(R.id.llContent).isShown());
    }

    @Test
    public void liveShowsTheStatusOfAMatchThatStartsWhileItIsOpen() throws Exception {
        File commentary = serveCopyOf("match/m103/commentary.json");
        View live = page(details("m103/"), 1);
        waitForText(live, "Starts on");
        // m101's in-progress commentary overwrites the copy being served; REPLACE_EXISTING is
        // needed because Files.copy otherwise throws when the target exists.
        Files.copy(new File("stubs/server/data/match/m101/commentary.json").toPath(), commentary.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // One refresh interval later the page fetches again and shows the live status, and the
        // countdown is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MatchStatus.refreshIntervalMillis));
        waitForText(live, "Northland need 71 runs in 88 balls");
        assertFalse(live.findViewById(R.id.llCounter).isShown());
    }

    @Test
    public void aRefreshThatFailsAfterTheMatchIsClosedShowsNothing() throws Exception {
        // Built through the controller rather than start, so the test can later take the activity
        // through pause, stop and destroy.
        ActivityController<MatchDetailsActivity> match = Robolectric.buildActivity(MatchDetailsActivity.class,
                detailsIntent("m101/")).setup();
        View live = page(match.get(), 1);
        View card = page(match.get(), 2);
        waitForText(live, "180/2");
        waitForText(card, "Southland Innings");
        // With the server down, the requests made next can only fail.
        api.stop();
        // both pages ask again, as a pull does, and the screen closes before the answers come
        SeriesTest.pullToRefresh(live);
        SeriesTest.pullToRefresh(card);
        match.pause().stop().destroy();
        // For one second of wall time, runs what is due on the main looper without moving its
        // clock, so failure callbacks arriving after destroy are handled.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(getMainLooper()).idle();
        // No toast was shown in this test, so the late failures surfaced nothing.
        assertNull(ShadowToast.getLatestToast());
    }

    /** MatchDetailsActivity with the extras a match card gives it. */
    private static MatchDetailsActivity details(String dataPath) {
        return start(MatchDetailsActivity.class, detailsIntent(dataPath));
    }

    private static Intent detailsIntent(String dataPath) {
        // seriesId, title and subTitle are the same for every match opened this way; only dataPath
        // varies between tests.
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("dataPath", dataPath).putExtra("seriesId", "3001").putExtra("title", "match").putExtra("subTitle", "card");
    }

    private static FragmentPagerAdapter pager(Activity activity) {
        return (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
    }

    /** The view of the page under tab i. */
    private static View page(Activity activity, int i) {
        // Works only while getItem returns the fragment the pager shows; a freshly built fragment
        // has no view yet, so getView would return null.
        return pager(activity).getItem(i).getView();
    }

    /** The tab titles, the selected one in brackets. */
    private static String tabs(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(i == tabs.getSelectedTabPosition() ? "[" + tabs.getTabAt(i).getText() + "]" : "" + tabs.getTabAt(i).getText());
        return String.join(", ", titles);
    }

    /** The shown texts under the view, joined by " | ". */
    private static String text(View view) {
        // trim drops the final line break, so views reading NOR and 180/2 give "NOR | 180/2".
        return shownText(view).trim().replace("\n", " | ");
    }

    /** Each row of the list as text(), scrolling it through. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Every position goes through row, since a RecyclerView lays out only rows near the
        // visible area.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(text(row(list, i)));
        return rows;
    }

    private static View row(RecyclerView list, int i) {
        // The holder appears only after the list lays out again, so the scroll is followed by a
        // wait; a holder that never appears fails after thirty seconds.
        list.scrollToPosition(i);
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The event mark of a commentary row, 0 when none is shown. */
    private static int mark(View row) {
        ImageView event = row.findViewById(R.id.ivEvent);
        // getCreatedFromResId gives the resource the drawable was loaded from; a hidden mark reads
        // as 0.
        return event.isShown() ? shadowOf(event.getDrawable()).getCreatedFromResId() : 0;
    }

    /** The profile the app opened last, as title/playerId. */
    private static String openedProfile() {
        Intent intent = nextStarted();
        assertEquals(PlayerProfileActivity.class.getName(), intent.getComponent().getClassName());
        // For example "Felix Grant/1202" for the second Southland squad row.
        return intent.getStringExtra("title") + "/" + intent.getStringExtra("playerId");
    }

    /** Asserts that shown is the time `seconds` from now in the pattern, now being between since and this call. */
    private static void assertTime(String pattern, long seconds, long since, String shown) {
        Set<String> times = new HashSet<>();
        // Both ends of the window are formatted, since a minute or day may turn over while the
        // test runs; English is fixed so the day and month words don't depend on the default
        // locale.
        for (long now : new long[]{since, System.currentTimeMillis()})
            times.add(new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(now + seconds * 1000)));
        assertTrue(shown + " not in " + times, times.contains(shown));
    }

    /** As waitUntil, but runs only what is due now on the main looper, letting no time pass. */
    private static void settle(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                fail("condition not met in time");
            // idle runs only tasks already due, so timed refreshes stay pending until a test moves
            // the clock.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A finger drawn down the layout from its top, then lifted. Robolectric draws no frames, so the end of
     * the spinner's animation, on which the layout calls the app's listener, is delivered here.
     */
    private static void pull(ViewGroup layout) throws ReflectiveOperationException {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down 10 px below the top edge, then twenty moves 30 px apart down to 600, each stamped
        // 30 ms later, then up at 600: a 590 px drag over 600 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30)
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, x, 600, 0));
        // A second of looper time lets the work the release posted on the main looper run before
        // the animation end is delivered.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Sent to every child that isn't the list, which reaches the spinner view without naming
        // its class.
        for (int i = 0; i < layout.getChildCount(); i++)
            if (!(layout.getChildAt(i) instanceof RecyclerView))
                animationEnd.invoke(layout.getChildAt(i));
    }

    /** Points the app at a new server of a copy of one data file only, and returns the copy. */
    private File serveCopyOf(String name) throws IOException {
        // The copy keeps the file's path below the temp root, which is then served as the whole
        // data folder, so every other file is missing from the new server.
        File copy = new File(temp.getRoot(), name);
        copy.getParentFile().mkdirs();
        // Files.copy throws if the copy already exists, so a test can copy a given file this way
        // only once.
        Files.copy(new File("stubs/server/data", name).toPath(), copy.toPath());
        serve(temp.getRoot().toPath());
        return copy;
    }
}
