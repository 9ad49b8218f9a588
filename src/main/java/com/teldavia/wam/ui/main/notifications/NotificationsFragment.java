/*
 * Hosts a two-tab pager of visitor and visited user lists under a toolbar, and routes profile and
 * search navigation from those tabs up to its activity. The activity must implement both the
 * profile-detail listener and the music player listener, which onAttach checks. The music overlay
 * is turned off while this screen shows and turned on again when a tab or the search button leads
 * elsewhere. Toolbar presses go through a presenter and interactor that call back into
 * backFromNotifications or onNotificationFragmentOnBrowseList. Starting the presenter in
 * onCreateView resets the stored notification count to 0.
 */
package com.teldavia.wam.ui.main.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.widgets.SlidingTabLayout;

import java.util.ArrayList;

public class NotificationsFragment extends BasicWAMFragment implements NotificationsView,
        NotificationVisitorsListFragment.OnLoadVisitorsFragmentProfileDetail,
        NotificationVisitedListFragment.OnLoadVisitedFragmentProfileDetail {
    /**
     * Tab positions; they match getItem, where position 0 gives the visitors list and any other
     * position gives the visited list.
     */
    public static final int VISITED_FRAGMENT = 1;
    public static final int VISITOR_FRAGMENT = 0;
    private static int selector;
    ViewPagerAdapter adapter;
    ViewPager pager;
    @InjectView(R.id.toolbar_list_notifications)
    Toolbar toolbar;
    private OnLoadProfileDetail mListener;
    private OnFragmentInteractionListenerMusicPlayer mMusicListener;
    private NotificationPresenter presenter;
    private View searchItemView;
    SlidingTabLayout tabs;
    /**
     * Page count for the adapter. Titles holds two entries, so any higher count makes getPageTitle
     * throw an index error.
     */
    int Numboftabs = 2;
    private ArrayList<User> userList;
    private View view;



    public NotificationsFragment() {

    }

    /**
     * tab picks the tab shown first: VISITOR_FRAGMENT (0) or VISITED_FRAGMENT (1).
     */
    public static NotificationsFragment newInstance(int tab) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        // Read back in onCreateView under the same key, defaulting to 0, which is the visitors
        // tab.
        args.putInt("visitor", tab);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Relies on onAttach having set mMusicListener, so the fragment must already be attached
        // to an activity that implements the music listener.
        mMusicListener.setOverlaySlidingUp(false);
        view = inflater.inflate(R.layout.notifications_fragment, container, false);


        // The order matches the pager positions: index 0 titles the visitors tab and index 1 the
        // visited tab.
        String Titles[]={getActivity().getResources().getString(R.string.title_list_visitors),
                getActivity().getResources().getString(R.string.title_list_visited)};
        // Binds the toolbar field from the inflated layout; this must run before the toolbar is
        // used below.
        ButterKnife.inject(this, view);


        // Uses this fragment's own fragment manager, so the tab fragments live and go with it.
        adapter =  new ViewPagerAdapter(getChildFragmentManager(),Titles,Numboftabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        // Every tab indicator gets the same color; the position is ignored.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.orange_wam);
            }
        });
        // Called after the pager has its adapter, because the tab strip builds its tabs from the
        // adapter's titles and count.
        tabs.setViewPager(pager);

        // This cast fails if the host activity is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.notification_visitors_visited_title);
        // A value other than 0 or 1 still reaches setCurrentItem, and the pager clamps it into the
        // valid range.
        final int visitor = getArguments().getInt("visitor", 0);

        Log.d("MainActivity", "visitor "+ visitor);
        // A new presenter is made on each view creation, and it makes its own interactor.
        presenter = new NotificationsPresenterImpl(this, getActivity());
        pager.setCurrentItem(visitor);
        // Keeps this fragment instance and its fields across activity recreation, such as
        // rotation; onCreateView still runs again and rebuilds the pager and the presenter.
        setRetainInstance(true);
        // Resets the stored notification count to 0 through the interactor each time the view is
        // created.
        presenter.onStart();
        return view;
    }

    /**
     * Supplies the two list fragments to the pager. As a state adapter it may destroy off-screen
     * pages and later recreate them through getItem.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter
    {

        CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
        int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created

        public ViewPagerAdapter(FragmentManager fm, String mTitles[], int mNumbOfTabs)
        {
            super(fm);
            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabs;
        }

        /**
         * Keeps the tab fragments in the saved page state, so a recreated view shows them again
         * instead of new ones from getItem beside them.
         */
        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        //This method return the fragment for the every position in the View Pager
        @Override
        public Fragment getItem(int position)
        {

            // Position 0 gives the visitors list; every other position, including any beyond the
            // tab count, gives the visited list. Each call makes a new fragment.
            if(position == 0)
            {
                return NotificationVisitorsListFragment.newInstance();
            }

            else
            {
                return NotificationVisitedListFragment.newInstance();
            }


        }

        // This method return the titles for the Tabs in the Tab Strip

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if position is not below the length of Titles, which is 2 here.
            return Titles[position];
        }

        // This method return the Number of tabs for the tabs Strip
        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }

    @Override
    public void onResume() {
        // Turned off again on each resume, for example on returning from a profile, since leaving
        // this screen for a profile turned it on.
        mMusicListener.setOverlaySlidingUp(false);
        super.onResume();
    }

    /**
     * Returns the first ImageView among the toolbar's direct children, or null if there is none.
     */
    private ImageView getLogoView(Toolbar toolbar_browse){
        for(int i=0; i<toolbar_browse.getChildCount(); i++){
            View view = toolbar_browse.getChildAt(i);
            if(view instanceof ImageView) return (ImageView) view;
        }
        return null;
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        // This screen has no progress bar, so callers get null.
        return null;
    }


    /**
     * Called by the visitors tab. Hands the uuid and origin to the activity unchanged, then turns
     * the music overlay on again.
     */
    public void onVisitorsProfileDetailFragment(String uuid, int origin) {
        mListener.onProfileDetailFragmentFromVisitors(uuid, origin);
        mMusicListener.setOverlaySlidingUp(true);

    }

    @Override
    public void onNotificationFragmentOnBrowseList() {
        // End of the search chain that starts in onOptionsItemSelected; the activity gets the call
        // and the overlay is turned back on.
        mListener.onNotificationFragmentOnBrowseList();
        mMusicListener.setOverlaySlidingUp(true);
    }


    @Override
    public void onVisitedProfileDetailFragment(String uuid, int origin) {
        mListener.onProfileDetailFragmentFromVisited(uuid, origin);
        mMusicListener.setOverlaySlidingUp(true);
    }

    @Override
    public void backFromNotifications() {
        // Pops the activity's fragment back stack, not this fragment's child stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_notifications, menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_search:
                presenter.pressButtonSearchToolbar();
                break;
            case android.R.id.home:
                presenter.OnPressHomeButton();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts share one try block, so a missing listener of either kind gives the same
        // message.
        try {
            mMusicListener = (OnFragmentInteractionListenerMusicPlayer) activity;
            mListener = (OnLoadProfileDetail) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoadFragmentProfileDetail");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity; any navigation call
        // after this fails with a null pointer.
        mListener = null;
        mMusicListener = null;
    }


    /**
     * Implemented by the host activity. origin comes through unchanged from the tab callbacks
     * above.
     */
    public interface OnLoadProfileDetail {
         void onProfileDetailFragmentFromVisitors(String uuid , int origin);
         void onNotificationFragmentOnBrowseList();
        void onProfileDetailFragmentFromVisited(String uuid , int origin);
    }




}
