/*
 * Shows one post in detail. The Post arrives through the fragment arguments, a
 * PostDetailPresenterImp is created in onCreate, and once the layout is inflated presenter.onStart
 * receives the post and screen density, then fills the screen back through setters such as
 * setUsername and setAvatar. Clicks on the name, avatar, video and menu items go to the presenter,
 * which answers with navigation through the host's PostsView or navigator, or with delete and
 * report events through PostsNotificator. The options menu has two item groups, and the presenter
 * picks which one shows each time the menu is prepared.
 */
package com.teldavia.wam.ui.posts.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationViewImp;
import com.teldavia.wam.ui.posts.PostsNavigator;
import com.teldavia.wam.ui.posts.PostsNotificator;
import com.teldavia.wam.ui.posts.PostsView;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.teldavia.wam.utils.StringUtils;
import com.squareup.picasso.Picasso;

public class PostDetailFragment extends PopupConfirmationViewImp implements PostDetailView {

    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    private static final String POST_OBJECT = "POST_DETAIL";

    // Presenter & Interactor

    private PostDetailPresenter presenter;

    // Listener & Callback

    private PostsView mListener;
    private Post postDetail;
    private View view;
    private AppCompatActivity activity;
    private Menu menu;
    private MenuInflater inflater;
    private PostsNavigator navigator;
    private PostsNotificator notificator;

    // Views Injects

    @InjectView(R.id.post_detail_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.posts_detail_title)
    TextView nameUser;
    @InjectView(R.id.posts_detail_avatar)
    ImageView avatar;
    @InjectView(R.id.posts_detail_location)
    TextView locationDetail;
    @InjectView(R.id.posts_detail_location_icon)
    ImageView locationIcon;
    @InjectView(R.id.posts_detail_date)
    TextView time;
    @InjectView(R.id.posts_detail_text)
    TextView detailText;
    @InjectView(R.id.post_detail_video_snapshot)
    ImageView videoSnapshot;
    @InjectView(R.id.post_detail_video_frame)
    FrameLayout frameVideoSnapshot;
    @InjectView(R.id.related_users_icon)
    ImageView relatedUsersIcon;
    @InjectView(R.id.related_users)
    TextView relatedUsers;

    // Builder

    public static PostDetailFragment newInstance(Post postDetail) {
        Bundle args = new Bundle();
        // The Post is stored as Serializable, so it can be read back when the fragment is
        // recreated.
        args.putSerializable(PostDetailFragment.POST_OBJECT, postDetail);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PostsView; any other host fails here with a
        // ClassCastException naming the context. The navigator and notificator are fetched once
        // and reused later by goToChatRoom, notifyReportedPost and removePost.
        try {
            mListener = (PostsView) context;
            navigator = mListener.getNavigator();
            notificator = mListener.getNotificator();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PostsNavigator and PostsView");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called, so menu
        // stays unset.
        setHasOptionsMenu(true);

        postDetail = (Post) getArguments().getSerializable(POST_OBJECT);
        // Created here so it already exists when onCreateView calls presenter.onStart.
        presenter = new PostDetailPresenterImp(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_post_detail, container, false);

        // Fills the @InjectView fields; every view use below depends on this running first.
        ButterKnife.inject(this, view);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.title_toolbar_post_detail));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the screen metrics, whose densityDpi is passed to the presenter below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        toolbar.setTitle(getResources().getString(R.string.detail_post_title));

        frameVideoSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the YouTube id from postDetail at click time.
                presenter.onClickVideo(postDetail.getYoutubeId());
            }
        });

        AppCompatActivity activityForToolbar = (AppCompatActivity) getActivity();
        activityForToolbar.setSupportActionBar(toolbar);

        // Runs last because the presenter may call the setters back at once, which needs the
        // injected views and toolbar ready.
        presenter.onStart(postDetail, dm.densityDpi);

        return view;
    }

    //Presenter & BaseView

    @Override
    public PostDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    // Interface

    @Override
    public void setUsername(String fullname) {
        nameUser.setText(fullname);

        // A fresh click listener replaces the previous one on each call.
        nameUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickUserName();
            }
        });
    }

    @Override
    public void setAvatar(String imageUrl) {
        // Loads asynchronously, showing the default avatar until the image arrives, and crops it
        // with CircleTransform.
        Picasso.with(getActivity())
                .load(imageUrl)
                .fit()
                .placeholder(R.drawable.default_avatar)
                .transform(new CircleTransform(false))
                .into(avatar);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickAvatar();
            }
        });
    }


    @Override
    public void setPostText(String text) {
        // StringUtils.hashTagColor turns the raw text into a Spannable with its hashtags coloured.
        Spannable postTextResult = StringUtils.hashTagColor(getActivity(), text);
        detailText.setText(postTextResult);
    }

    @Override
    public void setCreatedAt(String createdAt) {
        time.setText(createdAt);
    }

    @Override
    public void setLocation(String location) {
        locationDetail.setText(location);
    }

    @Override
    public void hideLocation() {
        // Hides both the text and its icon so no empty location row is left.
        locationDetail.setVisibility(View.GONE);
        locationIcon.setVisibility(View.GONE);
    }

    @Override
    public void setRelatedUsers(int relatedUsersNumber) {

    }

    @Override
    public void setRelatedUsersEmpty() {

    }

    @Override
    public void loadProfileDetail(String uuid) {
        // Profile navigation goes through the host activity.
        mListener.goToProfileDetail(uuid);
    }

    @Override
    public void playVideo(String videoId) {
        // Builds a standalone-player intent from the post's own YouTube id, with the youtube_key
        // string resource as the API key.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getString(R.string.youtube_key), postDetail.getYoutubeId());
        startActivity(intent);
    }


    @Override
    public void showVideoSnapshot() {
        frameVideoSnapshot.setVisibility(View.VISIBLE);
    }

    @Override
    public void notShowVideoSnapshot() {
        frameVideoSnapshot.setVisibility(View.GONE);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // If the snapshot image fails to load, the default drawable is shown.
        Picasso.with(getActivity()).load(videoUrl).error(ContextCompat.getDrawable(getContext(),R.drawable.android_waminar_default)).into(videoSnapshot);
    }

    @Override
    public void goToChatRoom(String userUuid) {
        navigator.goToChatRoom(userUuid);
    }

    @Override
    public void finishFragment() {
        // Leaves the screen through the base class's goBack.
        super.goBack();
    }

    @Override
    public void notifyReportedPost(String uuid) {
        // The notificator either hands the uuid to its listener or queues it, and sets the
        // home-refresh flag.
        notificator.notifyReportedPost(uuid);
    }

    @Override
    public void removePost(String uuid) {
        // The deletion becomes a deleted-post notification, so listeners or the pending queue
        // learn of it.
        notificator.notifyDeletedPost(uuid);
    }

    // Methods

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Stored so inflateMenuMyPost and inflateMenuOtherPost can switch item groups later; those
        // calls need this to have run first.
        this.menu = menu;
        this.inflater = inflater;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // The presenter decides from the author's uuid which menu group shows and calls
        // inflateMenuMyPost or inflateMenuOtherPost back.
        presenter.inflaterMenuOptions(postDetail.getUser().getUuid());
    }

    @Override
    public void inflateMenuMyPost() {
        // Shows the own-post items and hides the other-post items; inflateMenuOtherPost below does
        // the reverse.
        menu.setGroupVisible(R.id.my_post, true);
        menu.setGroupVisible(R.id.not_my_post, false);
    }

    @Override
    public void inflateMenuOtherPost() {
        menu.setGroupVisible(R.id.my_post, false);
        menu.setGroupVisible(R.id.not_my_post, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the ids handled here and false otherwise, so unhandled items can still
        // reach other handlers.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.send_message:
                presenter.onSendMessagePressed();
                break;
            case R.id.delete_post:
                presenter.onPressDeletePost(postDetail);
                break;
            case R.id.report_ad:
                presenter.onPressReportPost(postDetail);
                break;
            case android.R.id.home:
                // The toolbar up button is routed through the presenter rather than handled
                // directly.
                presenter.homeBackButtonPressed();
                break;
            default:
                return false;
        }

        return true;
    }
}
