/*
 * Builds a four-tab pager of match and news screens. onCreateView inflates the layout, setupTabs
 * fills a TabPagerAdapter with the pages and attaches it to the ViewPager, and the TabLayout is
 * then linked to that pager. TabPagerAdapter keeps pages and titles in two parallel lists, indexed
 * by tab position.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;

public class MatchesTabFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * The order of the addFragment calls fixes each tab's position: RECENT is 0, LIVE is 1,
     * UPCOMING is 2 and WORLDCUP is 3. setCurrentItem(0) therefore opens on RECENT.
     */
    private void setupTabs(ViewPager viewPager) {
        // The pages are this fragment's children, so they go and come back with its view.
        TabPagerAdapter adapter = new TabPagerAdapter(
                getChildFragmentManager());
        adapter.addFragment(new RecentMatchesFragment(), "RECENT");
        adapter.addFragment(new LiveMatchesFragment(), "LIVE");
        adapter.addFragment(new UpcomingMatchesFragment(), "UPCOMING");
        adapter.addFragment(new WorldCupFragment(), "WORLDCUP");
        viewPager.setAdapter(adapter);
        // adapter.getCount() returns the number of added fragments (four). All tabs therefore stay
        // created, and UpcomingMatchesFragment's timer keeps refreshing while other tabs are
        // shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_matches, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewpager);
        setupTabs(viewPager);

        // The tab labels come from the adapter's getPageTitle, so the tabs read RECENT, LIVE,
        // UPCOMING and WORLDCUP in adapter order.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * Custom tab pager adapter to load tab items
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * fragments and titles grow together only through addFragment, so index i in both lists
         * describes the same tab.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored at construction. FragmentPagerAdapter asks for it only
            // when its FragmentManager has no fragment saved for that position.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
