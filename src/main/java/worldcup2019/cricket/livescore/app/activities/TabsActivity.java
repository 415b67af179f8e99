/*
 * Provides the frame shared by the tabbed screens. A subclass calls setUpTabs in onCreate, which
 * inflates the layout, starts the banner and sets up the toolbar. It then fills the returned
 * adapter with fragments prepared by withArguments and calls showTabs. showTabs looks up views
 * that setUpTabs inflated, so the two must be called in that order. The toolbar's up arrow acts as
 * back on every such screen.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import worldcup2019.cricket.livescore.AdManager;
import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity.SeriesPagerAdapter;

/**
 * The frame of the tabbed screens, laid out as SeriesTeamActivity: the toolbar with title,
 * subtitle and up button, the banner, and a tab strip over a pager that keeps every page alive.
 */
abstract class TabsActivity extends AppCompatActivity {

    /** Shows the frame and returns the adapter to add the pages to. */
    SeriesPagerAdapter setUpTabs(String title, String subTitle) {
        // Must come first, because the lookups below and the ones in showTabs search this layout.
        setContentView(R.layout.activity_series_team);
        new AdManager(getApplicationContext(), this).showBanner();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        // A null subTitle leaves no subtitle line.
        getSupportActionBar().setSubtitle(subTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return new SeriesPagerAdapter(getSupportFragmentManager());
    }

    /** The fragment, given its arguments, as SeriesTeamActivity.attachArguments gives them. */
    static Fragment withArguments(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Shows the adapter's pages, opened at position. */
    void showTabs(SeriesPagerAdapter adapter, int position) {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so with five pages it is 5 and swiping never destroys
        // another page's view. The adapter must be filled before this call for the count to cover
        // every page.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Set before the tab strip is linked, so the strip starts from this page.
        viewPager.setCurrentItem(position);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
