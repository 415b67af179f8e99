/*
 * Checks MainActivity against the local API server: the four match tabs on start, switching
 * between bottom-navigation sections and back, and the banner and interstitial ads. Tests wait on
 * the main looper for server data to show, while the ad test steps the looper's clock by hand to
 * pin when the interstitial appears.
 */
package worldcup2019.cricket.livescore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import worldcup2019.cricket.livescore.app.activities.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp") // a tall screen, so that whole lists are laid out
public class MainActivityTest extends AppRun {
    @Test
    public void startsOnTheMatchesTabs() {
        MainActivity activity = start(MainActivity.class, new Intent());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("RECENT", tabs.getTabAt(0).getText());
        assertEquals("LIVE", tabs.getTabAt(1).getText());
        assertEquals("UPCOMING", tabs.getTabAt(2).getText());
        assertEquals("WORLDCUP", tabs.getTabAt(3).getText());
        // The first tab, RECENT, is selected at start, and its list fills from the server's recent
        // matches.
        assertEquals(0, tabs.getSelectedTabPosition());
        View recent = activity.findViewById(R.id.rvrecents);
        waitForText(recent, "Northland");
    }

    /** Each section of the bottom navigation replaces the shown one; back on Matches, its tabs still show their lists. */
    @Test
    public void switchesSectionsAndBackToMatches() {
        MainActivity activity = start(MainActivity.class, new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        int[] items = {R.id.nav_rankings, R.id.nav_players, R.id.nav_news};
        // Parallel arrays: clicking items[k] must show sections[k] and set the toolbar title to
        // titles[k]; R.id.tabs is the view shown for Rankings, separate from the matches
        // tabLayout.
        int[] sections = {R.id.tabs, R.id.rvPopularPlayers, R.id.rvNews};
        String[] titles = {"Rankings", "Players", "News"};
        for (int k = 0; k < items.length; k++) {
            int section = sections[k];
            activity.findViewById(items[k]).performClick();
            // The section's view is null until its fragment has been inflated, hence the null
            // check before isShown.
            waitUntil(() -> activity.findViewById(section) != null && activity.findViewById(section).isShown());
            assertEquals(titles[k], toolbar.getTitle());
            assertFalse(tabs.isShown());
            // Sections not opened yet have no view and are skipped; any that exist must be hidden
            // behind the current one.
            for (int other : sections)
                if (other != section && activity.findViewById(other) != null)
                    assertFalse(activity.findViewById(other).isShown());
        }
        activity.findViewById(R.id.nav_matches).performClick();
        waitUntil(tabs::isShown);
        assertEquals("Matches", toolbar.getTitle());
        assertFalse(activity.findViewById(R.id.rvNews).isShown());
        // Matches comes back with all four tabs, and each list below shows its text again after
        // the other sections were shown.
        assertEquals(4, tabs.getTabCount());
        waitForText(activity.findViewById(R.id.rvrecents), "Eastland won by 30 runs");
        selectTab(tabs, 1);
        waitForText(activity.findViewById(R.id.rvlive), "Northland need 71 runs in 88 balls");
        selectTab(tabs, 2);
        waitForText(activity.findViewById(R.id.rvupcoming), "Match starts at 14:30 local time");
    }

    /** The banner placeholder sits in the banner container; the interstitial shows after a second of "Ads Loading..". */
    @Test
    public void showsTheBannerAndTheInterstitial() {
        // lastShown is static and outlives a test, so it is cleared first; a value left from an
        // earlier test would make the checks below pass or fail wrongly.
        InterstitialAd.lastShown = null;
        MainActivity activity = start(MainActivity.class, new Intent());
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getChildAt(0).isShown());

        // The loading dialog is the latest dialog right after start.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Ads Loading..", shadowOf(loading).getMessage().toString());
        assertNull(InterstitialAd.lastShown);
        // 900 ms in, the dialog still shows and no interstitial has been shown; 200 ms more, 1100
        // ms in all, the dialog is gone and the interstitial is shown, so the switch falls between
        // those two times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(loading.isShowing());
        assertNull(InterstitialAd.lastShown);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
        assertTrue(InterstitialAd.lastShown.shown);
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    /** Taps a tab as a user would. */
    static void selectTab(TabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        // The click above goes through the tab strip, the TabLayout's first child, as a finger
        // would; the selection is then awaited while the looper runs.
        waitUntil(() -> tabs.getSelectedTabPosition() == position);
    }
}
