/*
 * Screen for editing the user's profile description. On view creation it binds its views, forces
 * the soft keyboard open, disables the done button and builds a DescriptionPresenterImp, which
 * loads the stored description into the text box. Any later text change enables the done button,
 * and pressing it hands the text to the presenter, which saves and uploads it and then calls
 * updateFieldDescription. The toolbar's up arrow leads to onFinishDescription, and both paths
 * report to the host activity through OnFinishDescriptionListener. If the host also implements the
 * music-player listener, music is hidden in onCreate and reopened on detach.
 */
package com.teldavia.wam.ui.main.description;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;

public class DescriptionFragment extends BasicWAMFragment implements DescriptionView {

    /**
     * Argument key read in onCreate.
     */
    private static final String DESCRIPTION = "description";
    @InjectView(R.id.toolbar_description) Toolbar toolbar;
    @InjectView(R.id.box_description) EditText descriptionBox;
    @InjectView(R.id.btn_done) Button buttonDone;

    /**
     * Set in onAttach. It tells onCreate and onDetach whether mMusicListener may be used.
     */
    private boolean isWithMusic = false;
    private OnFinishDescriptionListener mListener;
    private OnFragmentInteractionListenerMusicPlayer mMusicListener;
    private DescriptionPresenter presenter;
    private String description;

    public static DescriptionFragment newInstance() {
        DescriptionFragment fragment = new DescriptionFragment();
        return fragment;
    }

    /**
     * Implemented by the host activity to receive the result: the sent text after a successful
     * upload, or an empty string when the user leaves with the up arrow.
     */
    public interface OnFinishDescriptionListener {

        void updateEditProfileDescription(String desc);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Testing isAssignableFrom on the runtime class works like instanceof here. The music
            // listener is optional, so a host without it just leaves isWithMusic false.
            if (OnFragmentInteractionListenerMusicPlayer.class.isAssignableFrom(activity.getClass())) {
                mMusicListener = (OnFragmentInteractionListenerMusicPlayer) activity;
                isWithMusic = true;
            } else {
                isWithMusic = false;
            }
            // Unlike the music listener, this listener is mandatory: the cast throws for any host
            // that lacks it, and the catch rethrows with a message naming the activity.
            mListener = (OnFinishDescriptionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFinishDescriptionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so isWithMusic is already set here.
        if (isWithMusic) {
            this.mMusicListener.hiddenMusic();
        }
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            description = getArguments().getString(DESCRIPTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.description_layout, container, false);
        ButterKnife.inject(this, view);

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Adjust-resize shrinks the window when the keyboard appears, so the content above it
        // stays in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard with SHOW_FORCED so it appears without a tap, ready for the box
        // focused below.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        descriptionBox.requestFocus();
        // The button starts disabled and greyed out. Only a text change picked up by the watcher
        // registered further down enables it.
        buttonDone.setEnabled(false);
        buttonDone.setTextColor(getActivity().getResources().getColor(R.color.indicator_tabs_20));

        // A new presenter is built each time the view is created. Its onStartDescriptionUser call
        // reads the stored description and puts it into descriptionBox before this method
        // continues.
        presenter = new DescriptionPresenterImp(this, getContext());
        presenter.onStartDescriptionUser();

        // Requires the host to be an AppCompatActivity, because this cast throws otherwise.
        AppCompatActivity parentActivity = ((AppCompatActivity) getActivity());
        parentActivity.setSupportActionBar(toolbar);
        parentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        parentActivity.getSupportActionBar().setTitle(getString(R.string.description));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.pressButtonHome();
            }
        });

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonDone.isEnabled()) {
                    Log.d("DescriptionFragment", "Send api call " + descriptionBox.getText().toString());
                    // Sends the current text, with the activity as context. The presenter writes
                    // it into the stored user and starts the upload.
                    presenter.pressDescriptionDone(descriptionBox.getText().toString(),getActivity());
                }
            }
        });

        // The watcher is added only after onStartDescriptionUser has loaded the stored text.
        // Because of this order, that setText does not enable the button, but any later edit does.
        descriptionBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even one that restores the original text, turns the button orange and
                // enables it, and nothing in this class disables it again.
                buttonDone.setTextColor(getActivity().getResources().getColor(R.color.orange_wam));
                buttonDone.setEnabled(true);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
        // Reopens the music only when onCreate hid it, then drops both host references.
        if (this.isWithMusic) {
            this.mMusicListener.openMusic();
        }
        this.mMusicListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes any items the activity added, leaving only the toolbar's up
        // arrow.
        menu.clear();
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
    public View getInputViewToFocusOnResume() {
        return descriptionBox;
    }

    @Override
    public void updateFieldDescription(String description) {
        Log.d("TAG", "UpdateField");
            mListener.updateEditProfileDescription(description);
    }

    @Override
    public void onFinishDescription() {
        Log.d("TAG", "onfinishdescription");
        mListener.updateEditProfileDescription("");
    }


    @Override
    public void showDescriptionUser(String description){
        // An empty stored description leaves the box as it is. Otherwise the cursor moves to the
        // end of the loaded text, so typing appends to it.
        if(!description.equals("")){
            descriptionBox.setText(description);
            descriptionBox.setSelection(descriptionBox.getText().length());
        }
    }

}
