/*
 * Hosts the four ranking pages in a ViewPager linked to a TabLayout. Each page is a new
 * RankingFragment whose "selection" argument is the tab position, so the title order must match
 * RankingFragment's 0–3 codes.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class RankingTabsFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupPager(ViewPager viewPager) {

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager());
        // Sets the limit to the page count (4), so every page stays created and switching tabs
        // does not rebuild a page and refetch its rankings.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
    }

    private void bindViews(View view) {

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
    }


    class TabsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The list order defines the selection codes: Batsmen 0, Bowlers 1, All Rounders 2,
            // Teams 3.
            titles.add("Batsmen");
            titles.add("Bowlers");
            titles.add("All Rounders");
            titles.add("Teams");
        }

        @Override
        public Fragment getItem(int position) {

            // the tab position doubles as the ranking selection
            Fragment fragment = new RankingFragment();
            Bundle bundle = new Bundle();
            // Example: position 3, the "Teams" tab, makes RankingFragment use its team adapter and
            // fetch the "team" ranking type.
            bundle.putInt("selection", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Derived from the titles list, so adding a title also adds a page, and its position
            // becomes that page's selection code.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
