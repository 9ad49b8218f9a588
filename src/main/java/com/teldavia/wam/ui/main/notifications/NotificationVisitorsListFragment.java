/*
 * Shows a paged two-column grid of users, tinting rows not yet viewed. onCreateView styles the
 * empty-state texts, hides the search button and builds a NotificationVisitorsPresenterImpl with
 * this fragment as its view. It requests page 1, then wires the adapter and a scroll listener that
 * requests the next pages. Unlike the other notification list, no token is passed here; the
 * request carries only a context, the page size and the page number. Results arrive in
 * addUsersToList, and a tapped row reaches the host activity, which onAttach requires to implement
 * OnLoadVisitorsFragmentProfileDetail.
 */
package com.teldavia.wam.ui.main.notifications;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.browseprofile.RecyclerOnScrollListener;

import java.util.List;

public class NotificationVisitorsListFragment extends BasicWAMFragment
        implements NotificationVisitorsView {

    /**
     * Page size sent with each visitors request.
     */
    private static final int LIMIT = 20;
    private static final int SCROLL_RELOAD_MARGIN = 2;
    @InjectView(R.id.profiles_list)
    RecyclerView recyclerUsers;
    @InjectView(R.id.btn_search_profiles)
    Button buttonSearchProfiles;
    @InjectView(R.id.txt_message) TextView txt_message_first;
    @InjectView(R.id.txt_message_second) TextView txt_message_second;
    @InjectView(R.id.relative_visitors_visited) RelativeLayout relativeVisit;

    private GridLayoutManager mLayoutManagerRecycler;
    private NotificationCvAdapter adapter;
    private NotificationVisitorsPresenterImpl presenter;

    /**
     * The host activity, set in onAttach; goToProfileFragment forwards to it.
     */
    private OnLoadVisitorsFragmentProfileDetail mcallback;

    private View view;
    private RecyclerOnScrollListener listenerRecyclerScroll;

    //Pagination parameters
    private boolean loading;
    private int previousTotal;
    private boolean firstTime;
    /**
     * The next page to request: 1 before the first call and incremented after each request.
     */
    private int currentPage;
    private int currentPageFragment;

    public static NotificationVisitorsListFragment newInstance() {
        return new NotificationVisitorsListFragment();
    }

    public NotificationVisitorsListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notification_profiles_list, container, false);
        ButterKnife.inject(this, this.view);

        // Both message lines take their font from this asset; each createFromAsset call fails if
        // the file is missing.
        Typeface tf_first = Typeface.createFromAsset(getActivity().getAssets(),
                "HANSKENDRICK-REGULAR.OTF");
        txt_message_first.setTypeface(tf_first, Typeface.NORMAL);
        Typeface tf_second = Typeface.createFromAsset(getActivity().getAssets(),
                "HANSKENDRICK-REGULAR.OTF");
        txt_message_second.setTypeface(tf_second, Typeface.NORMAL);
        // This list's empty state has no search button, and the panel starts hidden until
        // addUsersToList runs.
        buttonSearchProfiles.setVisibility(view.GONE);
        relativeVisit.setVisibility(view.GONE);

        //Initialize pagination parameters
        loading = false;
        previousTotal = 0;
        firstTime = true;
        currentPage = 1;

        presenter = new NotificationVisitorsPresenterImpl
                (this, getActivity().getApplicationContext());
        //Request first list of visitors
        presenter.requestVisitorsList(getActivity().getApplicationContext(), LIMIT, currentPage);
        // With currentPage at 1, this asks for page 1 of 20 users and moves the counter to 2.
        currentPage++;

        recyclerUsers.setHasFixedSize(true);
        mLayoutManagerRecycler = new GridLayoutManager(getContext(), 2);
        recyclerUsers.setLayoutManager(mLayoutManagerRecycler);

        // Passing true turns on the unviewed-row tint in NotificationCvAdapter.
        adapter = new NotificationCvAdapter(getActivity(), new BasicViewAdapter.Listener() {
            @Override
            public void onItemSelected(int position) {
                // Passes the tapped user's uuid, with origin value -3, to the presenter.
                presenter.onVisitorsUserSelected(adapter.getItem(position).getUuid(), -3);
            }
        }, true);

        recyclerUsers.setAdapter(adapter);
        listenerRecyclerScroll = new RecyclerOnScrollListener(mLayoutManagerRecycler) {

            @Override
            public void onLoadMore(int current_page) {
                // Uses the fragment's counter, not the listener's current_page: the first
                // load-more asks for page 2 and sets the counter to 3.
                presenter.requestVisitorsList(getActivity().getApplicationContext(), LIMIT, currentPage);
                currentPage++;
            }
        };

        recyclerUsers.setItemAnimator(new DefaultItemAnimator());
        recyclerUsers.addOnScrollListener(listenerRecyclerScroll);
        return view;
    }

    @Override
    public void setConnectionError() {
        Toast.makeText(getActivity(), getString(R.string.connection_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goToProfileFragment(String uuid, int from) {
        // Forwards the uuid and origin value to the host captured in onAttach.
        mcallback.onVisitorsProfileDetailFragment(uuid, from);
    }

    @Override
    public void setInteralServerError() {
        Toast.makeText(getActivity(), getString(R.string.internal_error),
                Toast.LENGTH_SHORT).show();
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
     * Chooses between grid and empty panel from the adapter's count after adding: a count of 0
     * shows the panel, and any held user keeps the grid. Here INVISIBLE keeps the grid's space,
     * where the other list uses GONE.
     */
    @Override
    public void addUsersToList(String total, List<User> users) {
        adapter.addItems(users);
        if (adapter.getItemCount() != 0) {
            recyclerUsers.setVisibility(view.VISIBLE);
            relativeVisit.setVisibility(view.GONE);
        } else {
            recyclerUsers.setVisibility(view.INVISIBLE);
            relativeVisit.setVisibility(view.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mcallback = (OnLoadVisitorsFragmentProfileDetail) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnProfileFragmentInteraction");
        }
    }

    public interface OnLoadVisitorsFragmentProfileDetail {
        /**
         * Implemented by the host activity; it receives the tapped user's uuid and the origin
         * value passed along with it.
         */
        void onVisitorsProfileDetailFragment(String uuid, int fromNotiVisitors);
    }
}
