/*
 * Shows one user's profile and relays each user action to a ProfilePresenter that is built with
 * this fragment as its view. The uuid and list arguments stored by newInstance are read back in
 * onCreate. onCreateView binds the views, creates the presenter, sets up the two horizontal media
 * strips and every click listener, and ties scrolling to a toolbar fade. onResume asks the
 * presenter to load the profile each time the screen returns. The ProfileView methods below only
 * toggle widgets or pass navigation on to the host activity through mListener. The options menu is
 * filled in later, using the Menu and MenuInflater saved in onCreateOptionsMenu.
 */
package com.teldavia.wam.ui.main.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.ui.PopupConfirmationPresenter;
import com.teldavia.wam.ui.PopupConfirmationViewImp;
import com.teldavia.wam.ui.main.media.MediaViewAdapter;
import com.teldavia.wam.ui.main.media.OnSongsInteraction;
import com.teldavia.wam.ui.main.popup.PopupInteractor;
import com.teldavia.wam.ui.main.profilesetup.InformationInputPresenter;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.teldavia.wam.utils.KeyboardCheck;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileFragment extends PopupConfirmationViewImp implements ProfileView {


    @InjectView(R.id.toolbarProfile) Toolbar toolbar;
    /**
     * Saved in onCreateOptionsMenu. inflaterMenuOptions and inflaterMenuOthersUsers clear and
     * refill this menu, so neither may run before the first onCreateOptionsMenu.
     */
    private Menu menu;
    @InjectView(R.id.relative_background_toolbar) RelativeLayout relative_toolbar;
    @InjectView(R.id.relative_profile) RelativeLayout relative_profile;
    @InjectView(R.id.scroll_profile) NestedScrollView scrollProfile;
    @InjectView(R.id.progress_bar_soundcloud) ProgressBar progressBarSoundCloud;
    @InjectView(R.id.progress_bar_youtube) ProgressBar progressBarYoutube;
    @InjectView(R.id.container_header) RelativeLayout container_header;
    @InjectView(R.id.txt_name_profile) TextView txtName;
    @InjectView(R.id.avatar_profile) ImageView avatar;
    @InjectView(R.id.cover) ImageView cover;
    @InjectView(R.id.txt_location_profile) TextView txtLocation;
    @InjectView(R.id.icon_location) ImageView iconLocation;
    @InjectView(R.id.who_i_am_txt) TextView txtWhoIAm;
    @InjectView(R.id.btn_who_i_am_edit) ImageButton btnEditWhoIAm;
    @InjectView(R.id.icon_who_i_am) ImageView iconWhoIAm;
    @InjectView(R.id.what_i_want_txt) TextView txtWhatIWant;
    @InjectView(R.id.btn_what_i_want_edit) ImageButton btnEditWhatIWant;
    @InjectView(R.id.icon_what_i_want) ImageView iconWhatIWant;
    @InjectView(R.id.facebook_button) ImageButton btnFacebook;
    @InjectView(R.id.twitter_button) ImageButton btnTwitter;
    @InjectView(R.id.instagram_button) ImageButton btnInstagram;
    @InjectView(R.id.card_description_view) CardView cardDescription;
    @InjectView(R.id.txt_description) TextView txtDescription;
    @InjectView(R.id.btn_small_edit_description) ImageButton btnDescription;
    @InjectView(R.id.card_view_soundcloud) CardView cardViewSoundCloud;
    @InjectView(R.id.txt_soundcloud_title) TextView textSoundCloudTitle;
    @InjectView(R.id.btn_soundcloud_edit_account) ImageButton btnEditSoundCloud;
    @InjectView(R.id.linear_information_soundcloud) LinearLayout layoutInformationSoundCloud;
    @InjectView(R.id.recycler_view_soundcloud) RecyclerView recyclerSoundCloud;
    @InjectView(R.id.btn_view_all_music) TextView btnViewAllMusic;
    @InjectView(R.id.card_view_youtube) CardView cardYoutube;
    @InjectView(R.id.txt_youtube_title) TextView textYoutubeTitle;
    @InjectView(R.id.btn_youtube_edit_account) ImageButton btnEditYoutube;
    @InjectView(R.id.linear_information_youtube) LinearLayout layoutInformationYoutube;
    @InjectView(R.id.recycler_view_youtube) RecyclerView recyclerYoutube;
    @InjectView(R.id.btn_view_all_videos) TextView btnViewAllVideos;
    @InjectView(R.id.plus_image) ImageView plus;
    @InjectView(R.id.chat_image) ImageView chat;

    /**
     * Built in onCreateView with this fragment as its view. Every click listener and onResume
     * forward to it.
     */
    private ProfilePresenter presenter;
    /**
     * The host activity, set in onAttach only when it implements the interface and cleared in
     * onDetach. Each navigation method uses it without a null check.
     */
    private OnProfileFragmentInteraction mListener;
    private RecyclerView.Adapter adapterYoutube;
    private LinearLayoutManager mLayoutManagerRecyclerYoutube;
    private LinearLayoutManager mLayoutManagerRecyclerSoundCloud;
    private RecyclerView.Adapter adapterSoundCloud;

    /**
     * The options-menu inflater saved alongside menu. Inside onCreateView, the LayoutInflater
     * parameter of the same name hides this field.
     */
    private MenuInflater inflater;
    /**
     * uuid selects whose profile is shown and is passed to the presenter. When no arguments bundle
     * was set, uuid stays null and list stays 0.
     */
    private String uuid;
    private View view;
    private int list;

    /**
     * The data behind the two media adapters. They are only cleared and refilled, never
     * reassigned, so each keeps being the object its adapter was constructed with.
     */
    private LinkedList<MultimediaItem> listSoundCloud;
    private LinkedList<MultimediaItem> listYoutube;


    /**
     * The header's natural height, measured once in onCreateView. setAlphaColor scales the toolbar
     * fade against it.
     */
    private int containerHeight;
    /**
     * Kept so that onDestroyView can remove the exact listener instance that was added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;


    /**
     * Stores the arguments under the keys "uuid" and "list", which onCreate reads back. Keeping
     * them in the arguments bundle lets them survive the system recreating the fragment.
     */
    public static ProfileFragment newInstance(String uuid, int list) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        args.putInt("list", list);
        fragment.setArguments(args);
        return fragment;
    }
    public ProfileFragment() {
        // Required empty public constructor
    }
    /**
     * If the host does not implement OnProfileFragmentInteraction, mListener stays null and any
     * later call that navigates through it throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnProfileFragmentInteraction) {
            mListener = (OnProfileFragmentInteraction) context;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            list = getArguments().getInt("list");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come first, because every statement below dereferences injected fields.
        ButterKnife.inject(this, view);
        setHasOptionsMenu(true);
        // The host is cast to AppCompatActivity without a check; any other activity type throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle("");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A ratio of 0 gives fully transparent white, so the title starts hidden and only appears
        // as setAlphaColor raises its alpha while scrolling.
        toolbar.setTitleTextColor(getColorWithAlpha(Color.WHITE,0));
        // The display density in dpi is read here and passed into the presenter's constructor.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenDensity = dm.densityDpi;
        presenter = new ProfilePresenterImp(this, getActivity().getApplicationContext(), screenDensity);

        // The YouTube strip scrolls horizontally. Tapping an item opens the standalone YouTube
        // player for that item's id, using the key stored in string resources.
        recyclerYoutube.setHasFixedSize(true);
        mLayoutManagerRecyclerYoutube = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerYoutube.setLayoutManager(mLayoutManagerRecyclerYoutube);
        listYoutube = new LinkedList<>();
        adapterYoutube = new MediaViewAdapter(listYoutube, getActivity().getApplicationContext(), new MediaViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MediaType type, String id) {
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getString(R.string.youtube_key), id);
                startActivity(intent);
            }
        });
        recyclerYoutube.setAdapter(adapterYoutube);
        recyclerYoutube.setItemAnimator(new DefaultItemAnimator());

        recyclerSoundCloud.setHasFixedSize(true);
        mLayoutManagerRecyclerSoundCloud = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerSoundCloud.setLayoutManager( mLayoutManagerRecyclerSoundCloud);
        listSoundCloud = new LinkedList<>();
        adapterSoundCloud = new MediaViewAdapter(listSoundCloud, getActivity().getApplicationContext(), new MediaViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MediaType type, String id) {
                // listSoundCloud is read at tap time, so the host receives the full current list
                // together with the chosen id.
                mListener.onSongSelected(listSoundCloud,id);
            }
        });
        recyclerSoundCloud.setAdapter(adapterSoundCloud);
        recyclerSoundCloud.setItemAnimator(new DefaultItemAnimator());
        // Called with an empty list straight away. This clears the SoundCloud data and makes its
        // recycler and card visible before any real data arrives.
        loadNewSoundCloudList(new LinkedList<>());
        // The social buttons stay disabled until the matching activate method enables them. The
        // deactivate methods only hide them and never re-disable them.
        btnFacebook.setEnabled(false);
        btnTwitter.setEnabled(false);
        btnInstagram.setEnabled(false);
        // Closes any soft keyboard still open from the previous screen, using this view's window
        // token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAvatarClicked();
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCoverClicked();
            }
        });
        btnEditWhoIAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditWhoIAmButtonPressed();
            }
        });
        btnEditWhatIWant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditWhatIWantButtonPressed();
            }
        });
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressFacebookButton();
            }
        });
        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressTwitterButton();
            }
        });
        btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressInstagramButton();
            }
        });
        btnDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressButtonDescription();
            }
        });
        cardDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A tap on the card opens the full description only when the text is cut off; when the
            // description fits, taps are ignored.
            if(isEllipsisisTextDescription())
                presenter.onPressCardViewDescription();
            }
        });
        btnEditSoundCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditSongsButtonPressed();
            }
        });
        btnViewAllMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressButtonAllMusic();
            }
        });
        btnEditYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditVideosButtonPressed();
            }
        });
        btnViewAllVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressButtonAllVideos();
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup offers the same ignore and report actions as the options menu, both
                // keyed on the shown uuid. Unknown items return false, so the popup does not treat
                // them as handled.
                PopupMenu popup = new PopupMenu(getActivity(), v);
                popup.inflate(R.menu.menu_profile_plus);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean result = true;
                        switch (item.getItemId()) {
                            case R.id.ignore:
                                presenter.onPressIgnoreUser(uuid);
                                break;
                            case R.id.report:
                                presenter.onPressReportUser(uuid);
                                break;
                            default:
                                result = false;
                                break;
                        }
                        return result;
                    }
                });
                popup.show();
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressChat(uuid,list);
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // measure(0,0) passes an UNSPECIFIED spec, so each view reports its natural size. This is
        // the only way to read the header height here, because no layout pass has happened yet
        // inside onCreateView.
        scrollProfile.measure(0,0);
        toolbar.measure(0,0);
        relative_profile.measure(0,0);
        container_header.measure(0,0);
        this.containerHeight =container_header.getMeasuredHeight();
        // On every scroll change, the toolbar background is made visible and both of its alphas
        // are recomputed from the current scroll offset.
        scrollProfile.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {
                int scrollY = scrollProfile.getScrollY();
                relative_toolbar.setVisibility(View.VISIBLE);
                setAlphaColor(scrollY);
            }
        });
        return view;
    }
    /**
     * Runs on every return to this screen. The menu is invalidated so that onCreateOptionsMenu
     * runs again, and the profile is reloaded through the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        KeyboardCheck.statekeyboard(view,getActivity(), false);
        getActivity().invalidateOptionsMenu();
        presenter.viewProfile(uuid);
        // With FOCUS_BLOCK_DESCENDANTS, no child inside the scroll view can take focus.
        scrollProfile.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
    /**
     * The presenter call is posted to the view's message queue. It therefore runs after this
     * method returns, when menu and inflater are already stored for the callbacks that refill
     * them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        this.inflater = inflater;
        view.post(new Runnable() {
            @Override
            public void run() {
                presenter.inflaterMenuOptions(uuid);
            }
        });
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The window's tree observer outlives this view; the next view adds its own listener.
        scrollProfile.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    /**
     * Dropping mListener releases the activity. Any callback arriving after detach that uses
     * mListener would throw.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A public hook for the host to reload the same profile; it makes the same call as onResume.
     */
    public void refresh() {
        presenter.viewProfile(uuid);
    }

    @Override
    public PopupConfirmationPresenter getPresenter() {
        return presenter;
    }
    @Override
    public View getProgressBar() {
        return null;
    }
    @Override
    public void finishFragment() {
        super.goBack();
    }
    /**
     * Forwards the list value given by the caller, not the field of the same name, together with
     * this profile's uuid.
     */
    @Override
    public void goToChatActivity(int list) {
        mListener.onPressChatIcon(uuid, list);
    }
    @Override
    public void openBrowserWithURL(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
    @Override
    public void redirectToEditProfileActivity() {
        mListener.redirectToEditProfileActivity();
    }
    /**
     * The own-profile variant. The menu is cleared first so repeated calls do not stack items,
     * then the edit menu is inflated and the three edit buttons are shown.
     */
    @Override
    public void inflaterMenuOptions() {
        menu.clear();
        inflater.inflate(R.menu.profile_menu, menu);
        btnEditWhoIAm.setVisibility(View.VISIBLE);
        btnEditWhatIWant.setVisibility(View.VISIBLE);
        btnDescription.setVisibility(View.VISIBLE);
    }
    /**
     * The other-user variant. The menu is cleared, the ignore/report menu is inflated, and the
     * plus and chat icons are shown.
     */
    @Override
    public void inflaterMenuOthersUsers() {
        menu.clear();
        inflater.inflate(R.menu.menu_profile_plus, menu);
        plus.setVisibility(View.VISIBLE);
        chat.setVisibility(View.VISIBLE);
    }
    /**
     * Ignore and report repeat the plus popup's actions, and android.R.id.home is the Up arrow
     * enabled in onCreateView. The super call runs for every item, whether or not it was handled
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.profile_menu_item_editprofile:
                presenter.editProfileButtonPressed();
                break;
            case R.id.ignore:
                presenter.onPressIgnoreUser(uuid);
                break;
            case R.id.report:
                presenter.onPressReportUser(uuid);
                break;
            case android.R.id.home:
                presenter.pressOnButtonHome();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Name and surname are joined with one space: "first" and "last" give "first last", and a null
     * surname shows as "first null". The toolbar title is set even when the fragment is not added.
     * The medium sans-serif typeface is forced only on API 19 and below.
     */
    @Override
    public void setNameSurnameUser(String name, String surname) {
        if(isAdded()) {
            txtName.setText(name + " " + surname);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                txtName.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        }
        toolbar.setTitle(name + " " + surname);
    }
    /**
     * The location text and its icon are shown together. setLocationEmpty hides the text with
     * INVISIBLE, which keeps its space, but removes the icon with GONE.
     */
    @Override
    public void setLocation(String location) {
        if(isAdded()) {
            txtLocation.setVisibility(View.VISIBLE);
            txtLocation.setText(location);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                txtLocation.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            iconLocation.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setLocationEmpty() {
        if(isAdded()) {
            txtLocation.setVisibility(View.INVISIBLE);
            iconLocation.setVisibility(View.GONE);
        }
    }
    /**
     * Loaded with Picasso. The default avatar appears while loading and on failure, and the image
     * is resized to 300x300 pixels before the circular transform. The isAdded check keeps
     * getActivity from being used after detach.
     */
    @Override
    public void setAvatar(String avatarImg) {
        if(isAdded()) Picasso.with(getActivity()).load(avatarImg)
                .placeholder(R.drawable.default_avatar).transform(new CircleTransform(true))
                .resize(300, 300)
                .error(R.drawable.default_avatar)
                .into(avatar);
    }

    /**
     * fit() waits until cover has been measured, then centerCrop fills its bounds. The same cover
     * drawable serves as both the placeholder and the error image.
     */
    @Override
    public void setCover(String coverURL) {
        if(isAdded()) Picasso.with(getActivity()).load(coverURL)
                .placeholder(R.drawable.cover)
                .error(R.drawable.cover)
                .fit()
                .centerCrop()
                .into(cover);
    }

    @Override
    public void openImageDetailView(String imageUrl, boolean isAvatar) {
        mListener.onLoadImageDetailFragment(imageUrl, isAvatar);
    }

    @Override
    public void openEditImageDetailView(String imageUrl, boolean isAvatar) {
        mListener.onLoadEditImageDetailFragment(imageUrl, isAvatar);
    }

    @Override
    public void setWhoIAm(String whoIam) {
        Spannable text = new SpannableString(whoIam);
        Pattern pattern = Pattern.compile("\\#\\S+");
        Matcher matcher = pattern.matcher(whoIam);
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.orange_wam)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtWhoIAm.setText(text);
    }
    /**
     * INVISIBLE keeps the hidden icon and text taking up their space in the layout.
     */
    @Override
    public void setWhoIAmEmpty() {
        iconWhoIAm.setVisibility(View.INVISIBLE);
        txtWhoIAm.setVisibility(View.INVISIBLE);
    }
    @Override
    public void hideEditWhoIAm() {
        btnEditWhoIAm.setVisibility(View.GONE);
    }

    @Override
    public void goToWhoIAmFragment() {
        mListener.onLoadInformationInputFragment(InformationInputPresenter.MODE_EDITION, InformationInputPresenter.BEHAVIOR_WHOIAM);

    }
    /**
     * Applies the same hashtag coloring as setWhoIAm, with the same requirement that the fragment
     * is attached.
     */
    @Override
    public void setWhatIWant(String whatIwant) {
        Spannable text = new SpannableString(whatIwant);
        Pattern pattern = Pattern.compile("\\#\\S+");
        Matcher matcher = pattern.matcher(whatIwant);
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.orange_wam)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtWhatIWant.setText(text);
    }
    @Override
    public void hideEditWhatIWant() {
        btnEditWhatIWant.setVisibility(View.GONE);
    }
    @Override
    public void setWhatIWantEmpty() {
        iconWhatIWant.setVisibility(View.INVISIBLE);
        txtWhatIWant.setVisibility(View.INVISIBLE);
    }

    @Override
    public void goToWhatIWantFragment() {
        mListener.onLoadInformationInputFragment(InformationInputPresenter.MODE_EDITION, InformationInputPresenter.BEHAVIOR_WHATIWANT);
    }
    /**
     * Activation both shows and enables the button, because onCreateView left it disabled.
     */
    @Override
    public void activateFacebookButton() {
        btnFacebook.setVisibility(View.VISIBLE);
        btnFacebook.setEnabled(true);
    }
    @Override
    public void deactivateFacebookButton() {
        btnFacebook.setVisibility(View.GONE);
    }
    @Override
    public void activateTwitterButton() {
        btnTwitter.setVisibility(View.VISIBLE);
        btnTwitter.setEnabled(true);
    }
    @Override
    public void deactivateTwitterButton() {
        btnTwitter.setVisibility(View.GONE);
    }
    @Override
    public void activateInstagramButton() {
        btnInstagram.setVisibility(View.VISIBLE);
        btnInstagram.setEnabled(true);
    }
    @Override
    public void deactivateInstagramButton() {
        btnInstagram.setVisibility(View.GONE);
    }
    @Override
    public void disableDescription() {
        cardDescription.setVisibility(View.GONE);
    }
    /**
     * The card is shown again before the text is set. Whether a tap expands it is decided later,
     * by the ellipsis check.
     */
    @Override
    public void enableDescription(String description) {
        cardDescription.setVisibility(View.VISIBLE);
        txtDescription.setText(description);
    }
    @Override
    public void disableBtnEditDescription() {
        btnDescription.setVisibility(View.GONE);
    }
    @Override
    public void showWindowDescription() {
        mListener.onLoadDescription();
    }


    @Override
    public void openDescriptionShowFragment(String description) {
        mListener.onLoadShowDescription(description);
    }


    @Override
    public void showSongsPopUp(String socialUserName) {
        mListener.onLoadPopupFragment(PopupInteractor.TYPE_SOUNDCLOUD, socialUserName);
    }
    @Override
    public void showViewAllSongs() {
        btnViewAllMusic.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditSongs() {
        btnEditSoundCloud.setVisibility(View.GONE);
    }
    /**
     * Empties the SoundCloud list, makes the recycler and card visible, then copies in the new
     * items. A strip holding 5 items and given 2 ends with exactly 2; given an empty list, it
     * shows an empty strip.
     */
    @Override
    public void loadNewSoundCloudList(List<MultimediaItem> soundCloudList) {
        listSoundCloud.clear();
        recyclerSoundCloud.setVisibility(View.VISIBLE);
        cardViewSoundCloud.setVisibility(View.VISIBLE);
        listSoundCloud.addAll(soundCloudList);
        adapterSoundCloud.notifyDataSetChanged();
    }
    @Override
    public void loadNewYoutubeList(List<MultimediaItem> youtubeList) {
        listYoutube.clear();
        recyclerYoutube.setVisibility(View.VISIBLE);
        cardYoutube.setVisibility(View.VISIBLE);
        listYoutube.addAll(youtubeList);
        adapterYoutube.notifyDataSetChanged();
    }
    /**
     * Removes the items and hides only the recycler; the card keeps whatever visibility it had.
     */
    @Override
    public void desactivateRecyclerSoundCloud() {
        listSoundCloud.clear();
        recyclerSoundCloud.setVisibility(View.GONE);
        adapterSoundCloud.notifyDataSetChanged();
    }
    /**
     * Shows the prompt layout with the add-songs title. desactivateLayoutSoundCloud switches to
     * the other title and hides the layout.
     */
    @Override
    public void activateLayoutSoundCloud() {
        textSoundCloudTitle.setText(getString(R.string.add_your_songs));
        layoutInformationSoundCloud.setVisibility(View.VISIBLE);
    }
    @Override
    public void desactivateLayoutSoundCloud() {
        textSoundCloudTitle.setText(getString(R.string.text_soundcloud_enable));
        layoutInformationSoundCloud.setVisibility(View.GONE);
    }
    @Override
    public void desactivateCardViewSoundCloud() {
        cardViewSoundCloud.setVisibility(View.GONE);
    }
    @Override
    public void activateCardViewSoundCloud() {
        cardViewSoundCloud.setVisibility(View.VISIBLE);
    }
    @Override
    public void activateCardViewYoutube() {
        cardYoutube.setVisibility(View.VISIBLE);
    }

    @Override
    public void goAllMediaFragment(String name, String imageURL, MediaType type, String account, String channel) {
        mListener.onLoadAllMediaFragment(name,imageURL,type, account, channel);
    }

    /**
     * The spinner takes the place of both the list and the prompt layout. Hiding it only hides the
     * spinner, so the list comes back through loadNewSoundCloudList and the prompt through
     * activateLayoutSoundCloud.
     */
    @Override
    public void showProgressBarSoundCloud() {
        recyclerSoundCloud.setVisibility(View.GONE);
        layoutInformationSoundCloud.setVisibility(View.GONE);
        progressBarSoundCloud.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideProgressBarSoundCloud() {
        progressBarSoundCloud.setVisibility(View.GONE);
    }
    /**
     * A public hook for the host to reload only the SoundCloud section.
     */
    public void refreshSoundCloud() {
        presenter.refreshSoundCloud();
    }
    @Override
    public void showVideosPopUp(String socialUserName) {
        mListener.onLoadPopupFragment(PopupInteractor.TYPE_YOUTUBE, socialUserName);
    }
    @Override
    public void showViewAllVideos() {
        btnViewAllVideos.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditVideos() {
        btnEditYoutube.setVisibility(View.GONE);
    }
    @Override
    public void desactivateRecyclerYoutube() {
        listYoutube.clear();
        recyclerYoutube.setVisibility(View.GONE);
        adapterYoutube.notifyDataSetChanged();
    }
    @Override
    public void activateLayoutYoutube() {
        textYoutubeTitle.setText(getString(R.string.add_your_videos));
        layoutInformationYoutube.setVisibility(View.VISIBLE);
    }
    @Override
    public void desactivateLayoutYoutube() {
        textYoutubeTitle.setText(getString(R.string.text_youtube_enable));
        layoutInformationYoutube.setVisibility(View.GONE);
    }

    /**
     * Mirrors showProgressBarYoutube's SoundCloud counterpart. The recycler returns only through
     * loadNewYoutubeList, and the prompt only through activateLayoutYoutube.
     */
    @Override
    public void showProgressBarYoutube() {
        recyclerYoutube.setVisibility(View.GONE);
        layoutInformationYoutube.setVisibility(View.GONE);
        progressBarYoutube.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideProgressBarYoutube() {
        progressBarYoutube.setVisibility(View.GONE);
    }
    public void refreshYoutube() {
        presenter.refreshYoutube();
    }
    @Override
    public void desactivateCardViewYoutube() {
        cardYoutube.setVisibility(View.GONE);
    }


    /**
     * Keeps the color's RGB and scales its alpha by ratio, with rounding. White (alpha 255) at 0.5
     * gives alpha 128, and at 0 it is fully transparent. The callers here pass either 0 or a value
     * clamped to 0..1.
     */
    private static int getColorWithAlpha(int color , float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * Two values are derived from the scroll offset. The background alpha is scrollY divided by
     * containerHeight minus the toolbar's measured height, and it is not clamped. The title alpha
     * ramps linearly between 40% and 50% of containerHeight and is clamped to 0..1. With
     * containerHeight 600 and a toolbar of 150, scrollY 225 gives a background alpha of 0.5. The
     * title stays at 0 up to scrollY 240, reaches 0.5 at 270 and stays at 1 from 300 on.
     */
    private void setAlphaColor(int scrollY) {
        Log.d("ColorToolbar", "ScrollY " + scrollY);
        double alpha = (scrollY - (double) 0 )
                /
                ((double)containerHeight - (double)toolbar.getMeasuredHeight() + (double)0);
        double alphaT =((double)scrollY-(double)containerHeight * 0.4)
                /
                ((double)containerHeight * 0.5  -(double) containerHeight * 0.4  );
        if (alphaT > 1) {
            alphaT = 1;
        } else if(alphaT < 0) {
            alphaT = 0;
        }
        relative_toolbar.setAlpha((float) alpha);
        toolbar.setTitleTextColor(getColorWithAlpha(Color.WHITE,(float) alphaT));
    }

    /**
     * Reports whether the last laid-out line is ellipsized. Before the first layout, getLayout
     * returns null, and with zero lines nothing is checked. Both cases return false, so taps on
     * the card before layout are ignored.
     */
    private boolean isEllipsisisTextDescription() {
        boolean isEllipsized = false;
        Layout layout = txtDescription.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if(lines > 0)
                if (layout.getEllipsisCount(lines - 1) > 0)
                    isEllipsized = true;
        }
        return isEllipsized;

    }



    /**
     * The callbacks the host activity must provide. onSongSelected, used by the SoundCloud strip,
     * is not declared here and comes from OnSongsInteraction.
     */
    public interface OnProfileFragmentInteraction extends OnSongsInteraction {
        void onListUsersFragment();
        void redirectToEditProfileActivity();
        void onLoadDescription();
        void onLoadShowDescription(String description);
        void onLoadAllMediaFragment(String name, String imageURL, MediaType type, String account, String channel);
        void onLoadPopupFragment(int accountType, String socialUserName);
        void onLoadMessageListFragment();
        void onLoadInformationInputFragment(int mode, int behavior);
        void onLoadImageDetailFragment(String imageUrl, boolean isAvatar);
        void onLoadEditImageDetailFragment(String imageUrl, boolean isAvatar);
        void onPressChatIcon(String uuid, int list);
    }

}
