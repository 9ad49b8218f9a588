package com.teldavia.wam.ui;

import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.widgets.SlidingTabLayout;

/**
 * Defines a common structure to all Fragments composed by an scrolling view in which slides between different page views
 */
public abstract class BasicPagerFragment extends BasicWAMFragment {
    /**
     * Defines how to build a page for a specific index page (first page is equal to 0).
     *
     * @param position
     */
    public abstract Fragment getPageFragment(int position);

    /**
     * This method generates the PagerView.
     *
     * @param layout The layout in which pages should be displayed
     * @param pager_id The id of the ViewPager
     * @param slidingTabLayout_id The id of the layout where tabs sliding is going to be rendered
     * @param tabTitles That's a String array that contains titles for each tab. Note that method
     * {@link ViewPagerAdapter#getCount()} depends on this array's length.
     */
    public void generatePager(View layout, @IdRes int pager_id, @IdRes int slidingTabLayout_id, String[] tabTitles) {

        //Initializing the tab sections
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), tabTitles);
        //Initializing the view page
        ViewPager viewPager = (ViewPager) layout.findViewById(pager_id);
        viewPager.setAdapter(viewPagerAdapter);
        //Initializing the sliding tab layout
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) layout.findViewById(slidingTabLayout_id);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(viewPager);
        //Define underline color
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // Every tab gets the same indicator colour, whatever the position.
                return getResources().getColor(R.color.orange_wam);
            }
        });
    }

    /**
     * Pages come from getPageFragment and titles from the array, so getPageFragment must handle
     * every index below titles.length.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        String[] titles;

        /**
         * Keeps the caller's array rather than a copy, so changing its elements changes the tab
         * titles.
         */
        public ViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        /**
         * Returning null saves no page state, so the adapter has nothing to restore and builds
         * pages again through getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below titles.length; larger values throw
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
