/*
 * Hosts a two-tab pager, all posts and the user's own, building one list fragment per tab from its
 * Page and wiring the toolbar and floating button. A floating-button tap goes to the pager
 * presenter, its interactor, back to the presenter and then to goToSendPostFragment here, which
 * asks the navigator to open post creation; the Up button follows the same loop to goBack. The
 * host must implement PostsNavigator and the music-player listener, as onAttach checks. While the
 * music service runs, onResume pads the bottom so content sits above the player header.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicPagerFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.posts.PostsNavigator;

public class SeePostsPagerFragment extends BasicPagerFragment implements SeePostsPagerView{

    /**
     * Names the list a tab shows; the list interactor switches on it to choose its API call.
     */
    public enum Page{
        SEE_ALL_POSTS(0),
        SEE_MY_POSTS(1);
        private int position;

        Page(int position) { this.position = position;}
    }

    /**
     * Not private, so the generated ButterKnife injector can assign it during onCreateView.
     */
    @InjectView(R.id.see_posts_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.floating_button)
    FloatingActionButton floatingButton;

    private SeePostsPagerPresenter                  presenter;

    private OnFragmentInteractionListenerMusicPlayer mMusicListener;
    private PostsNavigator                          navigator;

    /* Kept to change the padding in onResume and removePadding */
    private View                                    view;



    /**
     *
     * @param page indicates which page the fragment must show, ALL_POSTS, MY_POSTS
     * @return a new fragment with the page stored in its arguments
     */
    public static SeePostsPagerFragment newInstance(SeePostsPagerFragment.Page page) {

        SeePostsPagerFragment fragment = new SeePostsPagerFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView; enums are Serializable, so the value
        // fits in a Bundle.
        args.putSerializable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one try, so a host missing either interface fails attach with the
        // rethrown exception.
        try {
            navigator       = (PostsNavigator) context;
            mMusicListener  = (OnFragmentInteractionListenerMusicPlayer) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SellFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMusicListener  = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.see_posts_layout, container, false);
        // Injection has to come before the toolbar is handed to the activity below.
        ButterKnife.inject(this, view);

        setHasOptionsMenu(true);

        // Assumes an AppCompatActivity host; the toolbar is set as action bar first so the title
        // and Up arrow apply to it.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.tab_list_shouts_title_toolbar));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Page page = (Page) getArguments().getSerializable("page");

        presenter = new SeePostsPagerPresenterImp(this);
        // Title order must match getPageFragment: index 0 is all posts, 1 the user's own.
        String[] titles = new String[2];
        titles[0] = getActivity().getResources().getString(R.string.tab_all_shouts);
        titles[1] = getActivity().getResources().getString(R.string.tab_my_shouts);

        generatePager(view, R.id.see_posts_pager, R.id.see_posts_tabs, titles);

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pressFloatingButton();
            }
        });

        return view;
    }

    /*
        If Music service is running we change the padding to place the floating button above the music player
     */
    @Override
    public void onResume() {
        super.onResume();
        // getDimension returns pixels as a float, truncated here.
        int valueInPixels = (int) getResources().getDimension(R.dimen.height_header_player);

        // When the service is not running, any existing padding is left unchanged.
        if(mMusicListener.isServiceRunning())
        {
            view.setPadding(0,0,0,valueInPixels);
        }
    }

    /**
     * Remove padding from view
     */
    public void removePadding(){
        view.setPadding(0,0,0,0);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.my_post, false);
        menu.setGroupVisible(R.id.not_my_post, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for Up, so other items stay unhandled here and can reach other
        // handlers.
        super.onOptionsItemSelected(item);
        boolean superCall = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.onHomeButtonPressed();
                break;
            default:
                superCall = false;
        }
        return superCall;
    }

    @Override
    public Fragment getPageFragment(int position) {
        // Positions other than 0 and 1 return null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = SeePostsListFragment.newInstance(Page.SEE_ALL_POSTS);
                break;
            case 1:
                fragment = SeePostsListFragment.newInstance(Page.SEE_MY_POSTS);
                break;
        }
        return fragment;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void gotoBack() {
        super.goBack();
    }

    @Override
    public void goToSendPostFragment() {
        navigator.goToCreatePost();
    }
}
