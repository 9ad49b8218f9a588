package com.teldavia.wam.ui.main.waminars;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.main.browseprofile.RecyclerOnScrollListener;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;

/**
 * A fragment representing a list of Waminars.
 * <p>
 * Activities containing this fragment MUST implement the {@link WaminarListInteraction}
 * interface.
 * <p>
 * Use {@link #newInstance} to create an instance of this fragment.
 */
public class WaminarListFragment extends BasicWAMFragment implements WaminarListView{

    //Optionals params
    private static final String ARG_TITLE = "title";

    //Variables params
    private String titleWaminar= null;

    /**
     * The same instance the adapter holds; setWaminarList replaces both.
     */
    private ArrayList<Waminar> waminarsList;

    private WaminarListPresenter presenter;
    private WaminarListAdapter mAdapter;

    //The layout manager for the recycler View decides how are the elements shown
    private LinearLayoutManager mLayoutManagerRecycler;

    /**
     * Required: onAttach casts the activity to this type.
     */
    private WaminarListInteraction mListener;

    /**
     * Set only when the activity also implements the music player listener; null otherwise and
     * after detach.
     */
    private OnFragmentInteractionListenerMusicPlayer mMusicListener;

    @InjectView(R.id.toolbar_waminar_list) Toolbar toolbar;

    @InjectView(R.id.waminar_list) RecyclerView recyclerWaminars;

    /**
     * onAttach runs before onCreate, so this flag is already set when onCreate hides the overlay.
     */
    private boolean isWithMusic = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Title shown in the toolbar
     * @return A new instance of fragment WaminarListFragment.
     */
    public static WaminarListFragment newInstance(String title) {
        WaminarListFragment fragment = new WaminarListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement WaminarListInteraction.
        mListener = (WaminarListInteraction) activity;
        try {
            // The music listener is optional, so it is checked before casting and activities
            // without it still attach.
            if(OnFragmentInteractionListenerMusicPlayer.class.isAssignableFrom(activity.getClass())) {
                mMusicListener = (OnFragmentInteractionListenerMusicPlayer) activity;
                isWithMusic=true;
            }
            else
                isWithMusic=false;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                                         + " must implement OnFinishDescriptionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the music player's sliding overlay while the list is shown.
        if(isWithMusic && mMusicListener!=null)
            mMusicListener.setOverlaySlidingUp(false);

        if (getArguments() != null) {
            titleWaminar = getArguments().getString(ARG_TITLE);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_waminar_list, container, false);

        // Must run before toolbar and recyclerWaminars are used below.
        ButterKnife.inject(this,view);

        waminarsList=new ArrayList<>();

        // A new presenter for each created view; its interactor starts again from page 1 with an
        // empty list.
        presenter = new WaminarListPresenterImp(getActivity(),this);

        // Requests the first page; the result comes back through setWaminarList.
        presenter.onStartView();

        // Placeholder over the empty list. Clicks do nothing until setWaminarList installs an
        // adapter that forwards them to the presenter.
        mAdapter = new WaminarListAdapter(waminarsList, getActivity(), new WaminarListAdapter.OnItemClickItemWaminar() {
            @Override
            public void onClickItemWaminarList(int index) {
            }
        });

        //Sets the toolbar as an action bar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.OnPressHomeButton();
            }
        });
        // The host must be an AppCompatActivity. The title comes from the factory argument and is
        // null if none was given.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(titleWaminar);

        recyclerWaminars.setAdapter(mAdapter);
        // Changes to the items do not change the RecyclerView's own size, so it can skip a full
        // relayout.
        recyclerWaminars.setHasFixedSize(true);

        // use a grid layout manager (2 columns, AKA a grid of view)
        mLayoutManagerRecycler = new GridLayoutManager(getActivity(),2);
        recyclerWaminars.setLayoutManager(mLayoutManagerRecycler);
        // Asks for the next page when the list is scrolled near its end.
        recyclerWaminars.addOnScrollListener(new RecyclerOnScrollListener(mLayoutManagerRecycler) {
            @Override
            public void onLoadMore(int current_page) {
                presenter.onFinishScroll();
            }
        });

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mMusicListener=null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow arrives as android.R.id.home and is forwarded like the
        // toolbar's navigation click.
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.OnPressHomeButton();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes all items, so this screen shows no options menu.
        menu.clear();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return null;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    @Override
    public void setWaminarList(ArrayList<Waminar> waminars) {
        // waminars is the interactor's accumulated list, so it holds every page loaded so far.
        waminarsList=waminars;
        mAdapter = new WaminarListAdapter(waminarsList, getActivity(), new WaminarListAdapter.OnItemClickItemWaminar() {
            @Override
            public void onClickItemWaminarList(int index) {
                Log.d("Waminars","Index "+index);
                presenter.onClickWaminar(index);
            }
        });
        // false keeps the current item views for the new adapter. Both adapters use the same
        // layout and position ids.
        recyclerWaminars.swapAdapter(mAdapter,false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWaminarSelected(Waminar waminar) {
        mListener.onLoadWaminarFragment(waminar);
    }

    @Override
    public void onGoBack() {
        presenter.goBack();
    }

    @Override
    public void goToWaminarInBrowser(Waminar waminar) {

        //Get the server url
        String baseUrl = getActivity().getResources().getString(R.string.wam_web_url);

        //Get the waminar path from the resources and formats it with the permalink
        String uri = Phrase.from(getActivity(), R.string.url_waminars)
                .put("permalink",waminar.getPermalink())
                .format().toString();

        //The user token is added to the URL
        String token = UserParamsDAO.getInstance(getContext()).getToken();
        // The path is followed directly by "?token=", so the url_waminars resource must not
        // already hold a query string.
        String finalUrl = baseUrl+uri+"?token="+token;

        //The final url is open in a new browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
        startActivity(browserIntent);
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface WaminarListInteraction {
        /**
         * Called with the tapped waminar when it opens inside the app, on API 19 and above.
         */
        void onLoadWaminarFragment(Waminar waminar);
    }

}
