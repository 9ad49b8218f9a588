/*
 * Shows a paged list of users in a two-column grid that loads more as the user scrolls.
 * onCreateView binds the views and builds a NotificationsVisitedListPresenterImpl with this
 * fragment as its view. It then sends the first page request with the stored session token and
 * wires the adapter and a scroll listener that requests each following page. The presenter reports
 * back through addUsersToList, the toast error methods and the navigation methods, which hand off
 * to the host activity captured in onAttach. Because onAttach runs before onCreateView in the
 * fragment lifecycle, that callback is set before any request goes out.
 */
package com.teldavia.wam.ui.main.notifications;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.browseprofile.BrowseProfileView;
import com.teldavia.wam.ui.main.browseprofile.RecyclerOnScrollListener;

import java.util.List;

public class NotificationVisitedListFragment extends BasicWAMFragment
        implements NotificationsVisitedListView {

    /**
     * Page size passed with every list request.
     */
    private static final int LIMIT = 20;
    private static final int SCROLL_RELOAD_MARGIN = 2;
    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and nulled again by the
     * injector's reset.
     */
    @InjectView(R.id.profiles_list) RecyclerView recyclerUsers;
    @InjectView(R.id.btn_search_profiles)
    Button buttonSearchProfiles;
    @InjectView(R.id.txt_message) TextView txt_message_first;
    @InjectView(R.id.txt_message_second) TextView txt_message_second;
    @InjectView(R.id.relative_visitors_visited) RelativeLayout relativeVisit;

    private GridLayoutManager mLayoutManagerRecycler;
    private NotificationCvAdapter adapter;
    private NotificationsVisitedListPresenterImpl presenter;

    /**
     * The host activity, set in onAttach, receives the browse-list and profile navigation calls.
     */
    private OnLoadVisitedFragmentProfileDetail mListener;
    private BrowseProfileView browseProfileFragment;

    private View view;
    private RecyclerOnScrollListener listenerRecyclerScroll;
    private SearchView searchView;

    //Pagination parameters
    private boolean loading;
    private int previousTotal;
    private boolean firstTime;
    /**
     * This is the next page number to request. It starts at 1 in onCreateView and is incremented
     * after every request, so it stays one ahead of the last page asked for.
     */
    private int currentPage;
    private int totalItems;
    private int iterations;
    private int firstTotal;
    private boolean stopRefresh;

    /**
     * The session token is read once in onCreateView and reused by every scroll-triggered request.
     */
    private String token;
    private int currentPageFragment;

    public static NotificationVisitedListFragment newInstance() {
        return new NotificationVisitedListFragment();
    }

    public NotificationVisitedListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notification_profiles_list, container, false);
        ButterKnife.inject(this, this.view);

        // The empty-state panel shows only the first message; INVISIBLE on the second keeps its
        // space in the layout, unlike GONE.
        txt_message_first.setText(getActivity().getResources().getString(R.string.message_no_visited));
        txt_message_second.setVisibility(view.INVISIBLE);
        // createFromAsset needs this font file in the app's assets and fails if it is missing.
        Typeface tf_first = Typeface.createFromAsset(getActivity().getAssets(),
                "HANSKENDRICK-REGULAR.OTF");
        txt_message_first.setTypeface(tf_first, Typeface.NORMAL);
        // The empty-state panel starts hidden; addUsersToList chooses between it and the grid once
        // results arrive.
        relativeVisit.setVisibility(view.GONE);

        //Initialize pagination parameters
        loading = false;
        previousTotal = 0;
        firstTime = true;
        currentPage = 1;
        currentPageFragment=1;
        totalItems = 0;
        iterations = 0;
        firstTotal = 0;
        stopRefresh = false;

        recyclerUsers.setHasFixedSize(true);
        // Two columns; this same manager is handed to the scroll listener created below.
        mLayoutManagerRecycler = new GridLayoutManager(getContext(), 2);
        recyclerUsers.setLayoutManager(mLayoutManagerRecycler);

        // Each onCreateView builds a new presenter and resets the page counter, so a rebuilt view
        // starts again from page 1.
        presenter = new NotificationsVisitedListPresenterImpl(this,
                getActivity().getApplicationContext());

        //Request first list of users
        token=UserParamsDAO.getInstance(getActivity()).getToken();
        // Here currentPage is 1, so page 1 with 20 users per page is requested and the counter
        // moves to 2 for the first scroll load.
        presenter.requestUserList(getActivity().getApplicationContext(), token, LIMIT, currentPage);
        currentPage++;

        buttonSearchProfiles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.pressButtonSearch();
            }
        });

        // Passing false means rows in this list are never tinted as unviewed.
        adapter = new NotificationCvAdapter(getActivity(), new BasicViewAdapter.Listener() {
            @Override
            public void onItemSelected(int position) {
                // Looks up the tapped user by its adapter position and passes that user's uuid,
                // with origin value -3, to the presenter.
                presenter.onSelectedProfile(adapter.getItem(position).getUuid(), -3);
            }
        }, false);

        recyclerUsers.setAdapter(adapter);
        // Scrolling goes on with the counter of the first request, so pages go 1, 2, 3 in order.
        listenerRecyclerScroll = new RecyclerOnScrollListener(mLayoutManagerRecycler) {

            @Override
            public void onLoadMore(int current_page) {
                // The listener's own current_page argument is not used. After the first request
                // currentPage is 2, so the first load-more asks for page 2 and leaves the counter
                // at 3.
                presenter.requestUserList(getActivity().getApplicationContext(), token, LIMIT, currentPage);
                currentPage++;
            }
        };

        recyclerUsers.setItemAnimator(new DefaultItemAnimator());
        recyclerUsers.addOnScrollListener(listenerRecyclerScroll);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    /**
     * Errors only show a short toast and leave the list as it is.
     */
    @Override
    public void setConnectionError() {
        Toast.makeText(getActivity(), getString(R.string.connection_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setInteralServerError() {
        Toast.makeText(getActivity(), getString(R.string.internal_error),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Chooses between grid and empty panel from the adapter's count after adding, not from this
     * page's size. For example, a first page of 0 users gives a count of 0 and shows the panel,
     * while an empty page arriving after 20 users are already held keeps the grid.
     */
    @Override
    public void addUsersToList(String total, List<User> users) {
            adapter.addItems(users);
            if (adapter.getItemCount() != 0) {
                recyclerUsers.setVisibility(view.VISIBLE);
                relativeVisit.setVisibility(view.GONE);

                if (users.size() < LIMIT) {
                    stopRefresh = true;
                }
            } else {
                recyclerUsers.setVisibility(view.GONE);
                relativeVisit.setVisibility(view.VISIBLE);
            }

            // Redraws every item so the newly added users appear.
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoginError() {
        Toast.makeText(getActivity(), getString(R.string.logged_in_error),
                Toast.LENGTH_SHORT).show();
    }


    /**
     * Attaching fails at once with ClassCastException when the host activity does not implement
     * OnLoadVisitedFragmentProfileDetail, since openBrowseListFragment and goToProfileFragment
     * call mListener without a check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnLoadVisitedFragmentProfileDetail) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnLoadListUsers");
        }
    }

    @Override
    public void openBrowseListFragment() {
        // Hands the switch to the browse list to the host activity.
        mListener.onNotificationFragmentOnBrowseList();
    }

    @Override
    public void goToProfileFragment(String uuid, int from) {
        // Forwards the selected uuid and origin value unchanged to the host.
        mListener.onVisitedProfileDetailFragment(uuid, from);
    }



    ///----- INTERFACES -----///
    public interface OnLoadVisitedFragmentProfileDetail {
        /**
         * This interface is implemented by the host activity, as onAttach requires. It receives
         * either a profile uuid with its origin value or a request to show the browse list.
         */
        void onVisitedProfileDetailFragment(String uuid, int origin);
        void onNotificationFragmentOnBrowseList();
    }
}
