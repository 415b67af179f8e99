/*
 * Puts the app's top-level sections under a bottom navigation bar. newSection builds each section
 * fragment when it is first needed, and after that the fragment is only toggled with hide and show
 * transactions. onCreate sets up the toolbar, starts the banner and interstitial ads and registers
 * this activity as the listener. It then calls onNavigationItemSelected itself for the matches
 * item to put up the first section. The sections map and the shown field together record which
 * fragments exist and which one is visible, and every switch hides the visible one before adding
 * or showing the next.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.BrowsePlayerFragment;
import worldcup2019.cricket.livescore.app.fragments.MatchesTabFragment;
import worldcup2019.cricket.livescore.app.fragments.NewsFragment;
import worldcup2019.cricket.livescore.app.fragments.RankingTabsFragment;

/**
 * The launcher: four sections (matches, rankings, players, news) picked with the bottom
 * navigation. Each section is added once, on its first selection, and then only hidden and shown,
 * so that it keeps its pages and lists on return.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Keyed by menu item id. An entry is made on an item's first selection and never removed, so
     * later selections get the same fragment instance back with its state.
     */
    private final SparseArray<Fragment> sections = new SparseArray<>();
    /**
     * Null until the first selection; after that it always points at the fragment last added or
     * shown.
     */
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        new AdManager(getApplicationContext(), this).showBanner();
        new AdManager(this, this, getString(R.string.fb_interstitial)).showInterstitial();
        BottomNavigationView navigation = findViewById(R.id.bottomNavigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // Calling the handler directly is what adds the matches section and sets the toolbar title
        // at startup. It has to come after setSupportActionBar, because the handler uses
        // getSupportActionBar.
        onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_matches));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment section = sections.get(item.getItemId());
        // Reselecting the visible section returns early without a transaction. A section seen for
        // the first time is null here, so it never matches shown.
        if (section != null && section == shown)
            return true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null)
            transaction.hide(shown);
        if (section == null) {
            section = newSection(item.getItemId());
            sections.put(item.getItemId(), section);
            transaction.add(R.id.flContent, section);
        } else {
            transaction.show(section);
        }
        // commit runs the transaction later, not at once. shown is updated right away so that the
        // next selection hides the right fragment even before this transaction has run.
        transaction.commit();
        shown = section;
        getSupportActionBar().setTitle(item.getTitle());
        return true;
    }

    private Fragment newSection(int itemId) {
        if (itemId == R.id.nav_rankings)
            return new RankingTabsFragment();
        if (itemId == R.id.nav_players)
            return new BrowsePlayerFragment();
        if (itemId == R.id.nav_news)
            return new NewsFragment(); // no arguments: the general news index
        // Any id not matched above, nav_matches included, falls through to the matches tabs.
        return new MatchesTabFragment();
    }
}
