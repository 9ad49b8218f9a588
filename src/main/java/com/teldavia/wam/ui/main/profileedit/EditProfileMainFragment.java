/*
 * Shows the profile edit menu: five social-network switches with account names, entries for
 * personal info, about you and goal, and a done button. onCreateView inflates the layout, binds
 * the views, makes the toolbar the action bar with an up arrow, creates and starts the presenter,
 * and then connects the switches and entries to presenter calls. The presenter answers through the
 * view methods below to fill in names, set switches, open popups or navigate. Navigation and saved
 * social changes go to the host activity through MainEditProfileInterface, which is held from
 * onAttach until onDetach.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.popup.FacebookPageListPopup;
import com.teldavia.wam.ui.main.popup.PopupFragment;

public class EditProfileMainFragment extends BasicWAMFragment implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, EditProfileMainView {

    /**
     * These fields are filled by ButterKnife.inject in onCreateView and are null before it runs.
     */
    @InjectView(R.id.facebook_account)     TextView facebookAccount;
    @InjectView(R.id.facebook_switch)      SwitchCompat switchFacebook;

    @InjectView(R.id.twitter_account)      TextView twitterAccount;
    @InjectView(R.id.twitter_switch)       SwitchCompat switchTwitter;

    @InjectView(R.id.instagram_account)    TextView instagramAccount;
    @InjectView(R.id.instagram_switch)     SwitchCompat switchInstagram;

    @InjectView(R.id.txt_youtube)          TextView youtubeAccount;
    @InjectView(R.id.youtube_switch)       SwitchCompat switchYoutube;

    @InjectView(R.id.txt_soundcloud)       TextView soundcloudAccount;
    @InjectView(R.id.soundcloud_switch)    SwitchCompat switchSoundcloud;

    @InjectView(R.id.personal_info)        TextView personalInfoTxt;
    @InjectView(R.id.about_you)            TextView aboutYouTxt;
    @InjectView(R.id.your_goal)            View yourGoalTxt;
    @InjectView(R.id.btn_next_edit_profile) Button doneButton;
    @InjectView(R.id.toolbar_edit_info)    Toolbar toolbar;

    /**
     * A new presenter is created on every onCreateView.
     */
    private EditProfileMainPresenter presenter;

    /**
     * Kept so onResume can get the window token to hide the keyboard.
     */
    private View view;

    /**
     * The host activity. It is set in onAttach and null after onDetach, so the methods that use it
     * expect the fragment to be attached.
     */
    private MainEditProfileInterface mListener;

    public static EditProfileMainFragment newInstance() {
        EditProfileMainFragment fragment = new EditProfileMainFragment();
        return fragment;
    }

    public EditProfileMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement MainEditProfileInterface. Otherwise the ClassCastException
            // is thrown again with a message naming the context.
            mListener = (MainEditProfileInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MainEditProfileInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onOptionsItemSelected call for the toolbar's up arrow.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // Must run before any bound field is used below.
        ButterKnife.inject(this, view);
        // Clears the translucent navigation flag on the host activity's window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Setup toolbar
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(getString(R.string.title_toolbar_edit_profile));

        presenter = new EditProfileMainPresenterImp(this, getContext());
        // The switch listeners are attached after onStart, so any switch the presenter sets during
        // onStart does not trigger a pressSwitch call.
        presenter.onStart(getActivity());
        switchFacebook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on user taps and also when changeFacebookSwitch changes the state in code;
                // setChecked with the current state does not fire it.
                presenter.pressSwitchFacebook(isChecked);
            }
        });

        switchTwitter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.pressSwitchTwitter(isChecked);
            }
        });

        switchInstagram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.pressSwitchInstagram(isChecked);
            }
        });

        switchYoutube.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.pressSwitchYoutube(isChecked);
            }
        });

        switchSoundcloud.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.pressSwitchSoundcloud(isChecked);
            }
        });

        personalInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPersonalInfoSelected();
            }
        });
        aboutYouTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAboutYouSelected();
            }
        });
        yourGoalTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onWhatIsYourGoalSelected();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide soft keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs each time the fragment resumes, so no keyboard is left open from the previous
        // screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is handed to the presenter and reported as handled.
                presenter.homeButtonPressed();
                consumed = true;
                break;
            default:
                // Other items go to the default handling, which decides whether they are consumed.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The three Google API client callbacks below do nothing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void openPersonalInfoFragment() {
        mListener.loadPersonalInfoFragment();
    }

    @Override
    public void openWhoIAmFragment() {
        mListener.loadWhoIAmFragment();
    }

    @Override
    public void openWhatIWantFragment() {
        mListener.loadWhatIWhantFragment();
    }

    @Override
    public void finishActvitiy() {
        mListener.finishActivity();
    }

    @Override
    public void onSuccess() {
        // Does the same as finishActvitiy: the host activity closes.
        mListener.finishActivity();
    }

    @Override
    public void onFinishEditSocial(int type, String user, String channelId) {
        // Passes a social-account edit to the host activity unchanged.
        mListener.onFinishEditSocialNetWork(type, user, channelId);
    }

    @Override
    public void updateSocialMedia(int networkType, String user, String pageId) {
        // Entry point for the popups' results; the change goes to the presenter, not straight to
        // the activity.
        presenter.onSocialNetworkInfoChanged(networkType, user, pageId);
    }

    @Override
    public void showPopUp(int type, String user) {
        // Both popups get this fragment and share the "dialog" tag.
        PopupFragment newFragment = PopupFragment.newInstance(this, type, user);
        newFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void showFacebookPopup(String facebookUser) {
        FacebookPageListPopup newFragment = FacebookPageListPopup.newInstance(this, EditProfileMainInteractor.TYPE_FACEBOOK, facebookUser);
        newFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void hideDoneButton() {
        doneButton.setVisibility(View.GONE);
    }

    @Override
    public View getProgressBar() {
        // The fragment has no progress view, so it gives the base class null.
        return null;
    }

    @Override
    public void emptyFacebookPage(int type) {
        // Clears the shown name, then reports null name and channel to the activity, so the
        // account is removed rather than renamed. The other emptyX methods follow the same
        // pattern.
        facebookAccount.setText("");
        // Notify the activity of the change.
        mListener.onFinishEditSocialNetWork(type, null, null);
    }

    @Override
    public void setUserFacebook(String userName) {
        // userName must not be null; leading and trailing whitespace is removed before display.
        // The other setUserX methods work the same way.
        facebookAccount.setText(userName.trim());
    }

    @Override
    public void changeFacebookSwitch(boolean isActivated) {
        // If the state changes, the switch listener fires and calls pressSwitchFacebook again. The
        // other changeXSwitch methods behave the same way.
        switchFacebook.setChecked(isActivated);
    }

    @Override
    public void emptyInstagram(int type) {
        instagramAccount.setText("");
        // Notify the activity of the change.
        mListener.onFinishEditSocialNetWork(type, null, null);
    }

    @Override
    public void setUserInstagram(String userName) {
        instagramAccount.setText(userName.trim());
    }

    @Override
    public void changeInstagramSwitch(boolean isActivated) {
        switchInstagram.setChecked(isActivated);
    }

    @Override
    public void emptyTwitter(int type) {
        twitterAccount.setText("");
        // Notify the activity of the change.
        mListener.onFinishEditSocialNetWork(type, null, null);
    }

    @Override
    public void setUserTwitter(String userName) {
        twitterAccount.setText(userName.trim());
    }

    @Override
    public void changeTwitterSwitch(boolean isActivated) {
        switchTwitter.setChecked(isActivated);
    }

    @Override
    public void emptyYoutube(int type) {
        youtubeAccount.setText("");
        // Notify the activity of the change.
        mListener.onFinishEditSocialNetWork(type, null, null);
    }

    @Override
    public void setUserYoutube(String userName) {
        youtubeAccount.setText(userName.trim());
    }

    @Override
    public void changeYoutubeSwitch(boolean isActivated) {
        switchYoutube.setChecked(isActivated);
    }

    @Override
    public void emptySoundcloud(int type) {
        soundcloudAccount.setText("");
        // Notify the activity of the change.
        mListener.onFinishEditSocialNetWork(type, null, null);
    }

    @Override
    public void setUserSoundcloud(String userName) {
        soundcloudAccount.setText(userName.trim());
    }

    @Override
    public void changeSoundcloudSwitch(boolean isActivated) {
        switchSoundcloud.setChecked(isActivated);
    }

    // Interface to contact with activity.
    public interface MainEditProfileInterface {
        void finishActivity();
        void onFinishEditSocialNetWork(int type, String userNameSocial, String channelId);
        void loadPersonalInfoFragment();
        void loadWhoIAmFragment();
        void loadWhatIWhantFragment();
    }
}
