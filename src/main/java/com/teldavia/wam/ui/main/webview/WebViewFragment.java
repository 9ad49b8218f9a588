/*
 * Shows a web page inside the fragment with its own toolbar, and loads the page with the stored
 * user token added as a query parameter. newInstance stores the URL and title as arguments, and
 * onCreate reads them back and switches the host activity to sensor orientation. onCreateView sets
 * up the toolbar, creates the presenter and starts the load. The toolbar's back arrow goes to the
 * presenter, which calls showBackScreen to hand the back action to the activity. onDestroyView
 * restores the activity's earlier orientation.
 */
package com.teldavia.wam.ui.main.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;

public class WebViewFragment extends BasicWAMFragment implements WebViewView {

    /**
     * Created in onCreateView, so getPresenter returns null until the view has been built.
     */
    private WebViewPresenterImp presenter;
    private View view;
    private String urlPage;
    private String titleUrl;
    /**
     * Set in onAttach and checked before mMusicListener is used, because the host activity may not
     * implement the music listener.
     */
    private boolean isWithMusic = false;
    private OnFragmentInteractionListenerMusicPlayer mMusicListener;
    /**
     * Saved in onCreate before the fragment forces sensor orientation, and written back in
     * onDestroyView.
     */
    private int mainRequestedOrientation;

    @InjectView(R.id.webPage)
    WebView web;

    @InjectView(R.id.toolbar_webviews)
    Toolbar toolbar;
    @InjectView(R.id.progress_bar_webview)
    ProgressBar progressBar;


    /**
     * The keys "url" and "title" must match the ones onCreate reads with getArguments.
     */
    public static WebViewFragment newInstance(String urlPage, String titleurl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", urlPage);
        args.putString("title", titleurl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast below runs only when the activity's class implements the listener, so other
            // hosts just leave isWithMusic false.
            if (OnFragmentInteractionListenerMusicPlayer.class.isAssignableFrom(activity.getClass())) {
                mMusicListener = (OnFragmentInteractionListenerMusicPlayer) activity;
                isWithMusic = true;
            } else
                isWithMusic = false;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFinishDescriptionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so the flag and listener are already set here.
        if (isWithMusic)
            mMusicListener.setOverlaySlidingUp(false);

        super.onCreate(savedInstanceState);
        urlPage = getArguments().getString("url");
        titleUrl = getArguments().getString("title");
        setHasOptionsMenu(true);
        // The current orientation must be read before the next line overwrites it, or there would
        // be nothing to restore.
        mainRequestedOrientation = getActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.webviews, container, false);
        ButterKnife.inject(this, view);

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(titleUrl);
        presenter = new WebViewPresenterImp(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.returnPressBackNavigationButton();
            }
        });


        web.getSettings().setJavaScriptEnabled(true);

        // Any load error goes to the base class's error display. The progress bar is hidden here
        // when the page finishes, because getProgressBar gives the base class no view.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorLoadUrl();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.INVISIBLE);
            }

        });

        // For URL U and token T the page loaded is "U?token=T".
        String token = UserParamsDAO.getInstance(getContext()).getToken();
        String finalUrl = urlPage + "?token=" + token;
        web.loadUrl(finalUrl);

        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().setRequestedOrientation(mainRequestedOrientation);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Loading a blank page stops the current page before the fragment leaves its activity.
        web.loadUrl("about:blank");
        super.onDetach();
        // Dropping the listener means the fragment no longer holds the activity after detach.
        mMusicListener = null;
    }

    @Override
    public void showErrorLoadUrl() {
        super.showErrorLoadUrl();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    @Override
    public void showBackScreen() {
        getActivity().onBackPressed();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu removes any activity options while the web page is shown.
        menu.clear();
    }
}
