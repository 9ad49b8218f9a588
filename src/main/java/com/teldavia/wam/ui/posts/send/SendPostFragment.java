/*
 * Hosts the screen for writing a post: the user types text, can attach a picked YouTube video, can
 * tick a box to also publish on Facebook, and then sends. Views are injected in onCreateView, and
 * each user event is forwarded to a SendPostPresenterImp, which calls back through the
 * SendPostView methods to update the counter, buttons, popups and navigation. The host activity
 * must implement PostsView and OnFragmentInteractionListenerMusicPlayer, and it supplies the
 * navigator and notificator. Facebook publishing runs in three steps: check for publish
 * permissions and log in if they are missing, look up the target page's access token among the
 * user's accounts, then post the message to that page's feed.
 */
package com.teldavia.wam.ui.posts.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.main.popup.PopupFragment;
import com.teldavia.wam.ui.main.popup.PopupInteractor;
import com.teldavia.wam.ui.posts.PostsNavigator;
import com.teldavia.wam.ui.posts.PostsNotificator;
import com.teldavia.wam.ui.posts.PostsView;
import com.teldavia.wam.utils.KeyboardCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPostFragment extends BasicWAMFragment implements SendPostView, PostsNotificator.PickedYoutubeVideoListener {

    /**
     * COMPONENTS
     */
    @InjectView(R.id.btn_close) Button closeButton;
    @InjectView(R.id.btn_send_post) Button sendPostButton;
    @InjectView(R.id.edit_text) EditText editTextPost;
    @InjectView(R.id.caracter_count) TextView countCharacters;
    @InjectView(R.id.progressBar) View progressBar;
    @InjectView(R.id.toolbar_title) TextView toolbarTitle;
    @InjectView(R.id.facebook_checkbox) CheckBox checkBoxFacebookBtn;
    @InjectView(R.id.text_add_video) Button addVideoButton;
    /**
     * Screen coordinates of the Facebook checkbox's top-left corner, recorded on every check
     * change; showToastMessageButtonFb anchors its toast to this point.
     */
    private Point pointButtonFacebook;
    /**
     * Full display size in pixels, filled in onCreateView and used as the frame for the toast
     * offsets.
     */
    private DisplayMetrics displayMetrics;

    private SendPostPresenter presenter;
    private Context context;

    /**
     * COMMUNICATIONS
     */
    private PostsNavigator navigator;
    private OnFragmentInteractionListenerMusicPlayer mMusicListener;
    private PostsNotificator notificator;
    private PostsView mListener;

    /**
     * FACEBOOK COMMUNICATION
     */
    private String pageToken;
    /**
     * Recreated on each publish attempt; onActivityResult forwards login results to it, which is
     * how the LoginManager callback registered in that attempt fires.
     */
    private CallbackManager callbackManager;

    public static SendPostFragment newInstance() {
        return new SendPostFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts must succeed; a failure in either is rethrown with a message naming the two
        // interfaces the host must implement.
        try {
            mListener = (PostsView) context;
            navigator = mListener.getNavigator();
            notificator = mListener.getNotificator();
            mMusicListener = (OnFragmentInteractionListenerMusicPlayer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement PostsView and OnFragmentInteractionListenerMusicPlayer");
        }
    }


    /**
     * FRAGMENT PARAMETERS
     */
    public SendPostFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new SendPostPresenterImp(this, getActivity());
        // Relies on mMusicListener from onAttach, which runs before onCreate; hiding the player
        // here is undone by openMusic in onDestroy.
        mMusicListener.hiddenMusic();
        mMusicListener.setOverlaySlidingUp(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.create_post_fragment, container, false);
        // Must run before any of the injected fields below is touched.
        ButterKnife.inject(this, view);
        Typeface tf_first = Typeface.createFromAsset(getActivity().getAssets(), "HANSKENDRICK-REGULAR.OTF");
        toolbarTitle.setTypeface(tf_first, Typeface.NORMAL);
        toolbarTitle.setText(getContext().getResources().getString(R.string.create_post_title));

        KeyboardCheck.statekeyboard(view, getActivity(), true);
        editTextPost.requestFocus();

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendPostFragment.this.presenter.cancelButtonPressed();
            }
        });

        this.displayMetrics = new DisplayMetrics();
        // Captured once for the toast positioning in showToastMessageButtonFb.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Measuring with 0, 0 (MeasureSpec.UNSPECIFIED) gives the checkbox its natural size before
        // layout, so getMeasuredWidth already has a value when the toast is placed.
        checkBoxFacebookBtn.measure(0, 0);

        this.checkBoxFacebookBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Taken at the moment of the change, when the checkbox is laid out, so the toast
                // sits over its current position.
                pointButtonFacebook = getPointOfView(checkBoxFacebookBtn);
                presenter.checkFacebookButton(isChecked);
            }
        });

        this.addVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddVideoButtonPressed();
            }
        });

        this.sendPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendPostFragment.this.presenter.sendPostButtonPressed(editTextPost.getText().toString());
            }
        });

        this.editTextPost.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // start + count is the caret position after the edit: typing one letter at index 4
                // gives start 4 and count 1, so the presenter gets 5.
                SendPostFragment.this.presenter.writing(s.toString(), start + count);

            }
        });

        // Paired with the unregister in onDestroyView, so picked-video events only reach a
        // fragment whose views exist. Registered after the text watcher, so a video picked
        // earlier and handed over here updates the counter and the send button.
        notificator.registerPickedYoutubeVideoListener(this);

        // Called last, once every listener is wired, so whatever the presenter pushes to the view
        // on start finds the views and handlers in place.
        presenter.onStart();

        return view;
    }

    @Override
    public View getInputViewToFocusOnResume() {
        return editTextPost;
    }

    @Override public void onDestroyView() {
        notificator.unregisterPickedYoutubeVideoListener(this);
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mMusicListener.openMusic();
    }

    @Override
    public void onDetach() {
        // Drops the host references taken in onAttach; notificator is kept.
        super.onDetach();
        navigator = null;
        mMusicListener = null;
        mListener = null;
    }

    /**
     * Returns the view's top-left corner in absolute screen pixels.
     */
    private Point getPointOfView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /**
     * Publishes at once if the current token already holds all three permissions. Otherwise it
     * starts a login asking for them, and the callback either publishes on success or reports
     * cancel or error to the presenter.
     */
    private void checkFacebookPermisionAndPostToFacebook(final String text, final String page) {
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        List<String> permission = new ArrayList<>();
        permission.add("publish_actions");
        permission.add("publish_pages");
        permission.add("manage_pages");

        // A token with no permission set takes the login path, just like one that lacks a
        // permission.
        if (AccessToken.getCurrentAccessToken().getPermissions() != null &&
                AccessToken.getCurrentAccessToken().getPermissions().containsAll(permission)) {
            publishOnFacebook(text, page);
        } else {
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            publishOnFacebook(text, page);
                        }

                        @Override
                        public void onCancel() {
                            presenter.onCancelPostFacebook();
                        }

                        @Override
                        public void onError(FacebookException error) {
                            presenter.onErrorPostFacebook(error);
                        }
                    });
            // Passing the fragment makes the login result come back through this fragment's
            // onActivityResult, which hands it to callbackManager.
            LoginManager.getInstance().logInWithPublishPermissions(
                    this, permission);
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    /**
     * MVP COMMUNICATIONS
     */

    @Override
    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public void setUpdateTextCount(String countLetters) {
        countCharacters.setText(countLetters);
    }

    @Override
    public void enableSendPostButton() {
        sendPostButton.setEnabled(true);
    }

    @Override
    public void disableSendPostButton() {
        sendPostButton.setEnabled(false);
    }

    @Override
    public void disableAddVideoButton() {
        addVideoButton.setEnabled(false);
    }

    @Override
    public void goToYoutubeVideoPicker() {
        navigator.goToYoutubeVideoPicker(this);
    }

    @Override
    public void addTextToPost(String textToAdd) {
        // Appends a space and the new text, then puts the caret at the end. For example, "Hi" plus
        // "abc" gives "Hi abc" with the caret at 6. setText also fires the text watcher, so the
        // presenter recounts.
        editTextPost.setText(editTextPost.getText() + " " + textToAdd);
        editTextPost.setSelection(editTextPost.getText().length());
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void setTextCountErrorColor() {
        // Switches the counter to the error color; setTextCountDefaultColor below switches it
        // back.
        this.countCharacters.setTextColor(
                ContextCompat.getColor(getActivity(), R.color.design_textinput_error_color));
    }

    @Override
    public void setTextCountDefaultColor() {
        this.countCharacters.setTextColor(
                ContextCompat.getColor(getActivity(), R.color.character_count_color));

    }

    @Override
    public void postInFacebook(String text, String page) {
        // Entry point for the presenter once it decides the post also goes to the Facebook page
        // named by page.
        checkFacebookPermisionAndPostToFacebook(text, page);
    }

    @Override
    public void onMessageCancelPostFacebook() {

    }

    @Override
    public void onMessageErrorPublishFacebook(String messageError) {
        // Shows a fixed string resource; messageError itself is not displayed.
        Toast.makeText(getActivity(), getString(R.string.publish_facebook_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFacebookPopup() {
        navigator.onLoadPopupFragment(PopupInteractor.TYPE_FACEBOOK, "");
    }

    @Override
    public void showIntroduceYoutubeChannelPopup(PopupFragment.onPopupFragmentInteraction listener) {
        // Shown as a dialog fragment under the tag "dialog", with the given listener passed to the
        // popup.
        PopupFragment popupFragment = PopupFragment.newInstance(this, PopupInteractor.TYPE_YOUTUBE, "", listener);
        popupFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void checkFacebookButtonFalse() {
        // setChecked fires the OnCheckedChangeListener when the state changes, so the presenter's
        // checkFacebookButton runs again and the checkbox position is recorded again.
        checkBoxFacebookBtn.setChecked(false);
    }

    @Override
    public void checkFacebookButtonTrue() {
        checkBoxFacebookBtn.setChecked(true);
    }

    /**
     * Builds a custom toast from toast_facebook with textToast as its second line, places it just
     * above the Facebook checkbox, and keeps it up for 1500 ms. It reads pointButtonFacebook,
     * which the checkbox listener records.
     */
    @Override
    public void showToastMessageButtonFb(String textToast) {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_facebook,
                (ViewGroup) getView().findViewById(R.id.toast_status_facebook_button));

        TextView text = (TextView) layout.findViewById(R.id.text_toast_facebook_button_secondline);
        text.setText(textToast);
        final Toast toast = new Toast(getActivity());

        float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // Horizontal offset from screen center to the checkbox's center. With a 1080 px wide
        // screen, the checkbox at x 100 and a measured width of 200, this gives 100 + 100 - 540 =
        // -340.
        int x = this.pointButtonFacebook.x + checkBoxFacebookBtn.getMeasuredWidth()/2 - this.displayMetrics.widthPixels/2;
        // Distance from the screen bottom to the checkbox's top edge plus 5 dp. With a 1920 px
        // high screen, the checkbox at y 1500 and a density of 3 (15 px), this gives 420 + 15 =
        // 435.
        int y = this.displayMetrics.heightPixels - this.pointButtonFacebook.y + (int) DP;
        int toastDurationInMilliSeconds = 1500;
        final CountDownTimer toastCountDown;
        // Shows the toast again on each tick and cancels it when 1500 ms have run out, so its
        // duration is set by this timer.
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                toast.show();
            }
            public void onFinish() {
                toast.cancel();
            }
        };
        // BOTTOM with CENTER_HORIZONTAL makes x an offset from the horizontal center and y a
        // distance up from the bottom, matching the values computed above.
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, x, y);
        toast.setView(layout);
        toast.show();
        toastCountDown.start();
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands login results to the Facebook SDK so the LoginManager callback registered in
        // checkFacebookPermisionAndPostToFacebook runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the user's managed pages from /me/accounts with name, username and access_token,
     * finds the one named by page, and passes its token on to postOnFacebookInsured.
     */
    private void publishOnFacebook(final String text, final String page) {
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/accounts",
                null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.d("HomeFragment", response.toString());
                        // A token from an earlier post must not hide this one's failure.
                        pageToken = null;

                        try {
                            JSONArray accounts = response.getJSONObject().getJSONArray("data");

                            for (int i = 0; i < accounts.length(); ++i) {
                                JSONObject account = accounts.getJSONObject(i);

                                // A page matches when its username equals page or its id does, so
                                // page can be either one; the break keeps the first match.
                                if ((account.has("username") && account.getString("username") != null &&
                                        account.getString("username").compareTo(page) == 0) ||
                                        account.getString("id").compareTo(page) == 0) {
                                    pageToken = account.getString("access_token");
                                    postOnFacebookInsured(text, page);
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Still null when no page matched or the response could not be parsed, and
                        // both cases show the same error toast.
                        if (pageToken == null) {
                            Toast.makeText(context, getString(R.string.post_facebook_error), Toast.LENGTH_LONG).show();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,username,access_token");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Posts text to the page's feed using an AccessToken built from pageToken, with the user ID,
     * permissions, expiry and refresh time copied from the current user token.
     */
    private void postOnFacebookInsured(final String text, final String page) {
        Bundle params = new Bundle();
        params.putString("message", text);
        /* make the API call */
        new GraphRequest(
                new AccessToken(pageToken, getString(R.string.facebook_app_id),
                        AccessToken.getCurrentAccessToken().getUserId(),
                        AccessToken.getCurrentAccessToken().getPermissions(),
                        AccessToken.getCurrentAccessToken().getDeclinedPermissions(),
                        null,
                        AccessToken.getCurrentAccessToken().getExpires(),
                        AccessToken.getCurrentAccessToken().getLastRefresh()),
                "/" + page + "/feed",
                params,
                HttpMethod.POST,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                    /* handle the result */
                        Log.d("HomeFragment", response.toString());
                        // Logs the response and then reports success to the presenter.
                        presenter.onSuccessPublishFacebook();
                    }
                }
        ).executeAsync();
    }

    @Override
    public void notifyCreatedPost() {
        // Tells other posts screens, through the shared notificator, that a post was created.
        notificator.notifyCreatedPost();
    }

    /**
     * Public entry point for outside callers; it forwards the confirmation to the presenter.
     */
    public void confirmUpdateUser() {
        presenter.userUpdateConfirmed();
    }

    @Override public void onPickedYoutbeVideo(String youtubeVideoId) {
        // Called by the notificator while this fragment is registered, from onCreateView until
        // onDestroyView.
        presenter.onPickedYoutbeVideo(youtubeVideoId);
    }
}
