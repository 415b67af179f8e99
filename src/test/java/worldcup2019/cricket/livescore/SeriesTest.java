/*
 * Covers the series screens and holds the static helpers that PointsTableTest reuses. openSeries
 * starts SeriesDetailActivity with seriesId and seriesName extras. page polls the fragment manager
 * until a fragment of a class has a view, and first walks the view tree depth-first; list and row
 * build on these to reach a RecyclerView and the row holding a text. tap clicks such a row and
 * returns the next started intent, which assertStarts checks and later steps pass to start. Error
 * tests stop, re-point or re-seed the API server, trigger reloads through pullToRefresh, and wait
 * for each list's message.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import apistub.ApiServer;
import worldcup2019.cricket.livescore.app.activities.MainActivity;
import worldcup2019.cricket.livescore.app.activities.MatchDetailsActivity;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.app.activities.SeriesDetailActivity;
import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity;
import worldcup2019.cricket.livescore.app.fragments.NewsFragment;
import worldcup2019.cricket.livescore.app.fragments.PointsTableFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesMatchesFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesMatchesFragment2;
import worldcup2019.cricket.livescore.app.fragments.SeriesStatsFragment;
import worldcup2019.cricket.livescore.app.fragments.SeriesTeamsFragment;
import worldcup2019.cricket.livescore.app.fragments.SquadFragment;
import worldcup2019.cricket.livescore.data.UrlBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A series' screens: its tabs, its matches page by page, its teams, a team within it, and their errors. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends AppRun {
    /**
     * Used as the series name extra and as the expected title and subtitle of the series and team
     * screens.
     */
    static final String CUP = "Four Nations Cup 2019";
    @SuppressWarnings("unchecked")
    static final Class<? extends Fragment>[] SERIES_LISTS = new Class[]{SeriesMatchesFragment.class,
            SeriesTeamsFragment.class, PointsTableFragment.class, SeriesStatsFragment.class, NewsFragment.class};
    /**
     * The lists of a team within a series, checked together in the error tests.
     */
    @SuppressWarnings("unchecked")
    static final Class<? extends Fragment>[] TEAM_LISTS = new Class[]{SeriesMatchesFragment2.class,
            SquadFragment.class, NewsFragment.class};

    /** What each of SERIES_LISTS shows of series 3001. */
    static final String[] SERIES_SHOWN = {"Northland won by 15 runs", "Aaron Blake", "Group A", "Most Wickets",
            "Blake century puts Northland in charge"};

    /** Series 3001 once each of its lists has loaded. */
    static SeriesDetailActivity loaded(SeriesDetailActivity series) {
        // Waits for the lists one after another, so when this returns all five have shown their
        // data.
        for (int i = 0; i < SERIES_LISTS.length; i++)
            waitForText(page(series, SERIES_LISTS[i]), SERIES_SHOWN[i]);
        return series;
    }

    static SeriesDetailActivity openSeries(String id, String name) {
        return start(SeriesDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SeriesDetailActivity.class).putExtra("seriesId", id).putExtra("seriesName", name));
    }

    /** The view of the activity's fragment of that type, once the activity has made it. */
    static View page(AppCompatActivity activity, Class<? extends Fragment> type) {
        // A one-element array lets the lambda pass the view out.
        View[] page = new View[1];
        waitUntil(() -> {
            // If several fragments match the type, the last one in the manager's list wins,
            // because the loop keeps overwriting.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment))
                    page[0] = fragment.getView();
            // A matching fragment whose view is still null keeps the poll running.
            return page[0] != null;
        });
        return page[0];
    }

    static <T extends View> T first(View view, Class<T> type) {
        // The view itself counts as a match. Children are searched depth-first in order, and null
        // comes back when nothing in the subtree matches.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    static RecyclerView list(AppCompatActivity activity, Class<? extends Fragment> type) {
        // Takes the first RecyclerView found in the fragment's page, wherever it is nested.
        return first(page(activity, type), RecyclerView.class);
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        View view = waitForText(list, text);
        // Unlike RankingsTest.row, this climbs until the parent is this very list, not any
        // RecyclerView.
        while (view.getParent() != list)
            view = (View) view.getParent();
        return view;
    }

    /** The texts of the row's views of those ids. */
    static String texts(View row, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        // Joined with "|", so two ids give for example "Northland|Aaron Blake".
        return String.join("|", texts);
    }

    static String tabs(AppCompatActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = String.valueOf(tabs.getTabAt(i).getText());
        // Arrays.toString yields the form "[MATCHES, TEAMS, ...]" that the tests compare against.
        return Arrays.toString(titles);
    }

    /** Taps the row that shows the text and returns the intent it starts. */
    static Intent tap(RecyclerView list, String text) {
        row(list, text).performClick();
        return nextStarted();
    }

    /** The user pulls the page's list down to reload it. */
    static void pullToRefresh(View page) throws Exception {
        // Reads the SwipeRefreshLayout's private listener by reflection and calls onRefresh
        // directly, which runs the same reload a pull would start. The lookup throws
        // NoSuchFieldException if the library has no field by that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(first(page, SwipeRefreshLayout.class))).onRefresh();
    }

    static void assertStarts(Class<?> type, Intent intent, String... extras) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Extras come as key then expected value. Values are compared through String.valueOf, so
        // an int extra 0 matches "0" and an absent key reads as "null".
        for (int i = 0; i < extras.length; i += 2)
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
    }

    @Test
    public void aMatchCardsScheduleRowOpensItsSeriesWithItsTabs() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView recent = main.findViewById(R.id.rvrecents);
        // The click goes to the card's llSchedule area, not to the whole row.
        row(recent, "Eastland won by 30 runs").findViewById(R.id.llSchedule).performClick();
        Intent intent = nextStarted();
        assertStarts(SeriesDetailActivity.class, intent, "seriesId", "3001", "seriesName", CUP);

        // loaded waits for all five lists before the title, tabs and news are checked.
        SeriesDetailActivity series = loaded(start(SeriesDetailActivity.class, intent));
        assertEquals(CUP, series.getSupportActionBar().getTitle());
        assertEquals("[MATCHES, TEAMS, POINTS TABLE, STATS, NEWS]", tabs(series));
        // Even once the news list has loaded, it must not hold that story.
        assertFalse(shownText(page(series, NewsFragment.class)).contains("Southland keep an unchanged squad"));
    }

    @Test
    public void seriesMatchesLoadPageByPageAndOpenAMatch() {
        View page = page(openSeries("3001", CUP), SeriesMatchesFragment.class);
        RecyclerView matches = first(page, RecyclerView.class);
        View first = row(matches, "1st Match");
        // The expected date is computed at run time as a fixed span before now, formatted with
        // Locale.US, for example "Mon, Jun 03".
        String day = new SimpleDateFormat("EEE, MMM dd", Locale.US).format(new Date(System.currentTimeMillis() - 864000000L));
        assertEquals(day + "|NOR|230/3 (50)|WES|215/3 (50)|Northland won by 15 runs|North Oval", texts(first,
                R.id.tvDate, R.id.tvTeam1Name, R.id.tvTeam1Run, R.id.tvTeam2Name, R.id.tvTeam2Run, R.id.tvStatus, R.id.tvVenue));
        // Flags are set after the row binds, so both ImageViews are polled until they hold a
        // drawable.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.ivTeam1Flag)).getDrawable() != null
                && ((ImageView) first.findViewById(R.id.ivTeam2Flag)).getDrawable() != null);
        // The first page holds four matches.
        assertEquals(4, matches.getAdapter().getItemCount());

        // scrolling to the end asks for the next page: page 1 holds two matches, page 2 none
        View loading = page.findViewById(R.id.pbLoading);
        // Each pass scrolls to the current last row, then waits for the named match and for the
        // loading spinner to be GONE. Only then does the next scroll ask for another page.
        for (String last : new String[]{"4th Match", "6th Match"}) {
            matches.scrollToPosition(matches.getAdapter().getItemCount() - 1);
            waitForText(matches, last);
            waitUntil(() -> loading.getVisibility() == View.GONE);
        }
        // Four from the first load plus the two of the next page; the empty page after them adds
        // none.
        assertEquals(6, matches.getAdapter().getItemCount());
        assertFalse(page.findViewById(R.id.tvMessage).isShown());
        View preview = row(matches, "5th Match");
        assertTrue(texts(preview, R.id.tvTeam1Name, R.id.tvTeam2Name, R.id.tvStatus)
                .matches("Northland\\|Eastland\\|\\w{3}, \\d{2} \\w{3}, \\d{2}:\\d{2} [AP]M"));
        assertTrue(preview.isClickable());
        assertFalse(row(matches, "6th Match").isClickable());

        // Scrolls back so that the row for "3rd Match" is laid out and can be found and tapped.
        matches.scrollToPosition(2);
        assertStarts(MatchDetailsActivity.class, tap(matches, "3rd Match"), "dataPath", "m101/",
                "seriesId", "3001", "title", "3rd Match", "subTitle", CUP);
    }

    @Test
    public void seriesTeamsShowTheirCaptainsAndOpenTheTeamsSquad() {
        RecyclerView teams = list(openSeries("3001", CUP), SeriesTeamsFragment.class);
        // Shown as team name and captain, joined by "|".
        assertEquals("Northland|Aaron Blake", texts(row(teams, "Northland"), R.id.tvTeam, R.id.tvCaptain));
        // no captain given: the team's name stands in
        assertEquals("Westland|Westland", texts(row(teams, "Westland"), R.id.tvTeam, R.id.tvCaptain));

        Intent intent = tap(teams, "Eastland");
        assertStarts(SeriesTeamActivity.class, intent, "seriesId", "3001", "seriesName", CUP,
                "teamId", "13", "teamName", "Eastland");
        SeriesTeamActivity team = start(SeriesTeamActivity.class, intent);
        // The team screen's tabs differ from the series screen's, and the News title keeps its own
        // casing.
        assertEquals("[MATCHES, SQUAD, News]", tabs(team));
        // Opened from the teams list, the team screen starts on item 1 (SQUAD), not on its
        // matches.
        assertEquals(1, ((ViewPager) team.findViewById(R.id.viewpager)).getCurrentItem());
        waitForText(page(team, SquadFragment.class), "Ian Jones");
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void aTeamInASeriesShowsItsMatchesSquadAndNews() {
        RecyclerView teams = list(openSeries("3001", CUP), SeriesTeamsFragment.class);
        SeriesTeamActivity team = start(SeriesTeamActivity.class, tap(teams, "Eastland"));
        assertEquals("Eastland", team.getSupportActionBar().getTitle());
        assertEquals(CUP, team.getSupportActionBar().getSubtitle());

        RecyclerView matches = list(team, SeriesMatchesFragment2.class);
        assertEquals("EAS|WES|Eastland won by 30 runs", texts(row(matches, "2nd Match"), R.id.tvTeam1Name, R.id.tvTeam2Name, R.id.tvStatus));
        waitForText(matches, "5th Match");
        waitForText(matches, "6th Match");
        // Only the three matches this team plays are listed.
        assertEquals(3, matches.getAdapter().getItemCount());

        RecyclerView squad = list(team, SquadFragment.class);
        assertEquals("Ian Jones|Batsman", texts(row(squad, "Ian Jones"), R.id.tvPlayer, R.id.tvRole));
        assertEquals(4, squad.getAdapter().getItemCount());
        assertStarts(PlayerProfileActivity.class, tap(squad, "Jack King"), "playerId", "1302", "title", "Jack King");

        View news = page(team, NewsFragment.class);
        waitForText(news, "Jones and King put Eastland on top");
        waitForText(news, "Four Nations Cup schedule announced");
        assertFalse(shownText(news).contains("Blake century"));
    }

    @Test
    public void withTheServerStoppedEachListSaysNoInternetConnectionUntilARefreshLoadsIt() throws Exception {
        // Every list loads while the server is up, and the team intent is taken then too, so its
        // later start needs no data.
        SeriesDetailActivity series = loaded(openSeries("3001", CUP));
        Intent teamIntent = tap(list(series, SeriesTeamsFragment.class), "Eastland");
        api.stop();
        for (Class<? extends Fragment> type : SERIES_LISTS) {
            // With the server stopped, a refresh of each list must swap its content for the
            // offline message.
            pullToRefresh(page(series, type));
            waitForText(page(series, type), "No internet connection");
        }
        // Started after the stop, the team screen's first loads fail, so each of its lists shows
        // the message without any refresh.
        SeriesTeamActivity team = start(SeriesTeamActivity.class, teamIntent);
        for (Class<? extends Fragment> type : TEAM_LISTS)
            waitForText(page(team, type), "No internet connection");

        // back online (at another port, which the news list, built with the old address, can't follow),
        // a refresh shows each list again and hides the message
        api = ApiServer.start();
        api.pointAppAtIt();
        // The bound leaves out the last entry, NewsFragment.
        for (int i = 0; i < SERIES_LISTS.length - 1; i++) {
            View page = page(series, SERIES_LISTS[i]);
            pullToRefresh(page);
            waitForText(page, SERIES_SHOWN[i]);
            // The message must be gone, not just joined by the list's data.
            assertFalse(shownText(page).contains("No internet connection"));
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void aMatchShowsTheScoresItHasAndNoOthers() throws Exception {
        // The served folder is a copy, so edits to its files change what later requests return.
        File data = new File(serveACopy(), "series/3001/matches.json");
        // the match stopped by rain has no bowling side
        replace(data, "\"bow_team\": {\n    \"id\": \"12\",\n    \"name\": \"SOU\",\n    \"score\": []",
                "\"formerBowTeam\": {\n    \"id\": \"12\",\n    \"name\": \"SOU\",\n    \"score\": []");
        View page = page(openSeries("3001", CUP), SeriesMatchesFragment.class);
        RecyclerView matches = first(page, RecyclerView.class);
        View rain = row(matches, "Rain stops play");
        // Team 1's score text is empty while team 2 shows its score, and the team 2 view stays
        // visible.
        assertEquals("|120/1 (25)", texts(rain, R.id.tvTeam1Run, R.id.tvTeam2Run));
        assertTrue(rain.findViewById(R.id.tvTeam2Run).isShown());

        // the bowling side of the match in progress loses its score, and the reload binds the match
        // again in the card that showed that score
        replace(data, "\"250/2 (50)\"", "");
        pullToRefresh(page);
        SwipeRefreshLayout layout = first(page, SwipeRefreshLayout.class);
        // Waits for the refresh to end before reading the row, so the assertion sees the rebound
        // card.
        waitUntil(() -> !layout.isRefreshing());
        // The bowling side's score view is now empty in the same card that earlier showed a score.
        assertEquals("180/2 (35.2)|", texts(row(matches, "Northland need 71 runs"), R.id.tvTeam1Run, R.id.tvTeam2Run));
    }

    /** Restarts the server on a data folder that holds series 3001 and the given files. */
    Path serveSeries(String... files) throws Exception {
        // A fresh temporary folder holds the series and news directories even when no files are
        // given for them.
        Path data = Files.createTempDirectory("data");
        Files.createDirectories(data.resolve("series/3001"));
        Files.createDirectories(data.resolve("news"));
        // Arguments alternate between a path relative to the folder and that file's content.
        for (int i = 0; i < files.length; i += 2)
            Files.write(data.resolve(files[i]), files[i + 1].getBytes());
        // Restarts the server on this folder and returns it, so a test can change its files later.
        serve(data);
        return data;
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with real fonts
    public void anEmptySeriesSaysItHasNoMatchesAndNoTeamsAndItsTabLabelsShowWhole() throws Exception {
        // Child 0 of the TabLayout is the strip holding one view per tab. Each tab's first
        // TextView must lay its title out on one line.
        ViewGroup strip = (ViewGroup) ((ViewGroup) openSeries("3001", CUP).findViewById(R.id.tabLayout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++)
            assertEquals(1, first(strip.getChildAt(i), TextView.class).getLineCount());

        // Copies the main screen's current matches so the card that leads into series 3001 still
        // appears. The series' matches and teams are served as empty arrays.
        serveSeries("currentmatches.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/currentmatches.json"))),
                "series/3001/matches.json", "{\"matches\": []}", "series/3001/teams.json", "{\"teams\": []}");
        MainActivity main = start(MainActivity.class, new Intent());
        row(main.findViewById(R.id.rvrecents), "Eastland won by 30 runs").findViewById(R.id.llSchedule).performClick();
        SeriesDetailActivity series = start(SeriesDetailActivity.class, nextStarted());
        // Empty arrays give each list's "none found" message, not an error.
        waitForText(page(series, SeriesMatchesFragment.class), "No matches found");
        waitForText(page(series, SeriesTeamsFragment.class), "No teams found");
    }

    @Test
    public void newsShownAfterAnEmptyResultHidesItsMessage() throws Exception {
        // a server whose data hold series 3001 and no stories yet
        Path data = serveSeries("news/stories.json", "{\"stories\": []}");

        View news = page(openSeries("3001", CUP), NewsFragment.class);
        waitForText(news, "No news found!");
        // Replacing the file under the running server turns the next request's empty result into
        // real stories.
        Files.copy(Paths.get("stubs/server/data/news/stories.json"), data.resolve("news/stories.json"),
                StandardCopyOption.REPLACE_EXISTING);
        pullToRefresh(news);
        waitForText(news, "Blake century puts Northland in charge");
        // Stories arriving after an empty result must also hide the earlier message.
        assertFalse(shownText(news).contains("No news found!"));
    }

    @Test
    public void anHttpErrorStatusShowsEachListsGenericMessage() {
        // The team intent is taken while the hosts still point at the server.
        Intent teamIntent = tap(list(openSeries("3001", CUP), SeriesTeamsFragment.class), "Eastland");
        // from now on every request goes to a path the server doesn't know
        UrlBuilder.primaryHost = UrlBuilder.statsHost = api.baseUrl() + "/gone";
        SeriesDetailActivity series = openSeries("3001", CUP);
        for (Class<? extends Fragment> type : SERIES_LISTS)
            waitForText(page(series, type), type == PointsTableFragment.class ? "No points table found" : "Something went wrong!");
        SeriesTeamActivity team = start(SeriesTeamActivity.class, teamIntent);
        for (Class<? extends Fragment> type : TEAM_LISTS)
            waitForText(page(team, type), "Something went wrong!");
    }
}
