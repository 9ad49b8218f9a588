/*
 * Shows a two-column grid of user profiles that can be searched by typed words and hashtags, and
 * serves as the view half of the browse screen. onCreateView connects the widgets to a
 * BrowseProfilePresenterImpl: search actions, dropdown picks, keystrokes and scrolling to the end
 * of the list go to the presenter. The presenter calls back through the BrowseProfileView methods
 * to fill or clear the list, supply tag suggestions, rewrite the search text or report no results.
 * The host activity must implement OnLoadFragmentProfileDetail for navigation. If the host also
 * implements the music player listener, its sliding-up overlay is switched off while the list is
 * shown and back on when a profile is opened or the user steps back.
 */
package com.teldavia.wam.ui.main.browseprofile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.widgets.SpaceTokenizer;
import com.teldavia.wam.utils.KeyboardCheck;

import java.util.ArrayList;
import java.util.List;

public class BrowseProfileFragment extends BasicWAMFragment
        implements BrowseProfileView {

    private static final int SCROLL_RELOAD_MARGIN = 2;
    /**
     * True only when the host activity implements the music player listener. Every call on
     * mMusicListenr is guarded by this flag, because that field stays null otherwise.
     */
    private boolean isWithMusic = false;

    private RecyclerView.OnScrollListener listenerRecyclerScroll;
    private ArrayList<String> tagList;
    private String textFilterResult;
    private ArrayAdapter<String> adapterTags;
    private OnLoadFragmentProfileDetail mListener;
    private OnFragmentInteractionListenerMusicPlayer mMusicListenr;

    private LinearLayoutManager mLayoutManagerRecycler;
    private BrowseProfileRvAdapter adapter;
    private BrowseProfilePresenterImpl presenter;


    @InjectView(R.id.profiles_list)
    RecyclerView recyclerUsers;
    @InjectView(R.id.autocomplete_search_view)
    protected MultiAutoCompleteTextView listTagsAutoComplete;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.relative_no_users_search)
    RelativeLayout relativeNoResultsUsers;
    @InjectView(R.id.toolbar_list_users)
    Toolbar toolbar;
    @InjectView(R.id.txt_message)
    TextView text_no_users;
    private View view;

    public static BrowseProfileFragment newInstance() {
        return new BrowseProfileFragment();
    }

    /**
     * The optional music player interface is checked before the required cast, so a host without
     * it still attaches. A host that isn't an OnLoadFragmentProfileDetail fails here with a
     * message naming that interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (OnFragmentInteractionListenerMusicPlayer.class.isAssignableFrom(activity.getClass())) {
                mMusicListenr = (OnFragmentInteractionListenerMusicPlayer) activity;
                isWithMusic = true;
            } else {
                isWithMusic = false;
            }
            mListener = (OnLoadFragmentProfileDetail) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoadFragmentProfileDetail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Relies on onAttach having already set isWithMusic and mMusicListenr.
        if (isWithMusic) mMusicListenr.setOverlaySlidingUp(false);
        view = inflater.inflate(R.layout.browse_profile_list, container, false);
        // Must follow the inflate and come before any use of toolbar, recyclerUsers or the other
        // injected fields, which are null until then.
        ButterKnife.inject(this, view);

        // Assumes the host is an AppCompatActivity. The toolbar becomes its action bar, showing an
        // up arrow and no title.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The font is read from the app's assets on each view creation and is applied only to the
        // no-results message.
        Typeface tf_first = Typeface.createFromAsset(getActivity().getAssets(), "HANSKENDRICK-REGULAR.OTF");
        text_no_users.setTypeface(tf_first, Typeface.NORMAL);


        // Setting this after setSupportActionBar replaces the toolbar's default navigation
        // handling. A tap on the arrow therefore goes straight to the activity rather than through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBackProfilePressed();
            }
        });
        recyclerUsers.setHasFixedSize(true);
        // Two columns per row. The same manager is handed to RecyclerOnScrollListener below.
        mLayoutManagerRecycler = new GridLayoutManager(getActivity(), 2);
        recyclerUsers.setLayoutManager(mLayoutManagerRecycler);

        // A new presenter is built each time the view is created, and onStart is called once for
        // each such view.
        presenter = new BrowseProfilePresenterImpl(this, getActivity());
        presenter.onStart();
        // The listener reads the adapter field when a click arrives, by which time this assignment
        // has finished. The position is turned into the user's uuid, and -1 is passed as the from
        // value.
        adapter = new BrowseProfileRvAdapter(getActivity(), new BasicViewAdapter.Listener() {
            @Override
            public void onItemSelected(int position) {
                presenter.onProfileSelected(adapter.getItem(position).getUuid(), -1);
                if (isWithMusic) mMusicListenr.setOverlaySlidingUp(true);
            }
        });
        recyclerUsers.setAdapter(adapter);
        // Each load-more event from the scroll listener asks the presenter for the next page.
        listenerRecyclerScroll = new RecyclerOnScrollListener(mLayoutManagerRecycler) {
            @Override
            public void onLoadMore(int current_page) {
                presenter.onScroll();
            }
        };
        recyclerUsers.setItemAnimator(new DefaultItemAnimator());
        recyclerUsers.addOnScrollListener(listenerRecyclerScroll);
        // Suggestions appear after the first typed character. With a tokenizer, a chosen
        // suggestion replaces only the current token instead of the whole text.
        listTagsAutoComplete.setThreshold(1);
        listTagsAutoComplete.setTokenizer(new SpaceTokenizer());
        listTagsAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is consumed; other actions return false so the
                // widget keeps its default behaviour. The whole field, not just the current token,
                // is sent as the search.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    v.clearFocus();
                    presenter.onSearch(listTagsAutoComplete.getText().toString());
                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(listTagsAutoComplete.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        // Each keystroke reaches the presenter twice. onTextChanged passes start + count, the
        // offset just after the changed span, as the cursor position: typing one character at
        // offset 4 gives 5. afterTextChanged then passes the whole text so its length can be
        // capped.
        listTagsAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.writing(s.toString(), start + count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the cap is exceeded, the shortened text can come back through
                // setAutocompletedText. Its setText fires this watcher again with text at the cap,
                // which ends the cycle.
                presenter.onEnterText(s.toString());

            }


        });
        // Picking a suggestion hides the keyboard and searches the whole field, which by then
        // contains the chosen tag.
        listTagsAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardCheck.forceHide(listTagsAutoComplete);
                presenter.onSearch(listTagsAutoComplete.getText().toString());
            }
        });


        return view;
    }


    @Override
    public void onResume() {
        // Runs the search again for whatever text the field holds, before super.onResume, so
        // returning to this screen refreshes the list.
        presenter.onResume(listTagsAutoComplete.getText().toString());
        if (isWithMusic) mMusicListenr.setOverlaySlidingUp(false);
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mMusicListenr = null;
    }

    /**
     * Only android.R.id.home is handled here. Returning false for other items lets the activity or
     * other fragments process them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.homeButtonPressed();
                handled = true;
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public void showErrorMessageBadRequest() {
        super.showErrorMessageBadRequest();
    }

    @Override
    public void showErrorNoPermission() {
        super.showErrorNoPermission();

    }

    @Override
    public void showErrorNotExistResource() {
        super.showErrorNotExistResource();

    }

    @Override
    public void showErrorInternal() {
        super.showErrorInternal();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }

    /**
     * Appends to what is already listed, so a new search depends on clearUserList having run
     * first. The no-results panel is hidden again whenever users arrive.
     */
    @Override
    public void addUsersToList(String total, List<User> users) {
        relativeNoResultsUsers.setVisibility(View.INVISIBLE);
        adapter.addItems(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearUserList() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stepBack() {
        // Turns the music overlay back on before handing control back to the activity.
        if (isWithMusic) mMusicListenr.setOverlaySlidingUp(true);
        mListener.onBackProfilePressed();
    }

    @Override
    public void goToProfileView(String uuid, int from) {
        mListener.onProfileSelected(uuid, from);
    }

    @Override
    public void setAutocompleteTags(ArrayList<String> tags) {
        // A new adapter is built on each call, so the latest list fully replaces earlier
        // suggestions.
        adapterTags = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, tags);

        listTagsAutoComplete.setAdapter(adapterTags);
    }

    @Override
    public void setAutocompletedText(String text) {
        listTagsAutoComplete.setText(text);
    }

    @Override
    public void setFilteredText(String textResult) {
        textFilterResult = textResult;
    }

    @Override
    public void showNoResultUsersMessage() {
        relativeNoResultsUsers.setVisibility(View.VISIBLE);
    }

    /**
     * Navigation contract that the host activity must implement, or onAttach throws
     * ClassCastException. from is the origin of the profile request; this grid passes -1.
     */
    public interface OnLoadFragmentProfileDetail {
        void onProfileSelected(String uuid, int from);
        void onBackProfilePressed();
    }
}
