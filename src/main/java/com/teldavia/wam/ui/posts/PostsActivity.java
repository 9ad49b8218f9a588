/*
 * Screen that hosts the posts flow in one container frame and acts as navigator and view for its
 * presenter. onCreate builds the presenter and notificator, binds the sliding panel, then hands
 * the presenter an optional post from the intent. Navigation methods swap fragments in
 * R.id.containerFrame under fixed tags. Later lookups in confirmUpdateUser, onLoadPopupFragment
 * and onControlHideMediaPlayer find fragments by those same tags, so the tag strings must stay in
 * step. Chat and profile open other activities through intents.
 */
package com.teldavia.wam.ui.posts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.MusicPlayerActivity;
import com.teldavia.wam.ui.chat.ChatActivity;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.media.MediaFragment;
import com.teldavia.wam.ui.main.popup.FacebookPageListPopup;
import com.teldavia.wam.ui.main.popup.PopupFragment;
import com.teldavia.wam.ui.posts.detail.PostDetailFragment;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment;
import com.teldavia.wam.ui.posts.send.SendPostFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PostsActivity extends MusicPlayerActivity implements PostsView, PostsNavigator, PopupFragment.onPopupFragmentInteraction, MediaFragment.MediaFragmentInteraction {

    public static final String POST = "POST";

    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;


    private PostsNotificator notificator;
    private PostsPresenter presenter;

    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        presenter = new PostsPresenterImp(this, this);
        notificator = new PostsNotificator(this);
        // Injection must follow setContentView, since the sliding layout has to be in the inflated
        // view tree to be found.
        ButterKnife.inject(this);

        // From Lollipop on, the window drops translucent status, lays content out behind the
        // status bar and paints the bar black. Older versions only drop the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            w.setStatusBarColor(Color.BLACK);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        Post post = null;
        if (getIntent().hasExtra(POST)) {
            post = (Post) getIntent().getExtras().getSerializable(POST);
        }
        // Runs after injection and window setup, passing null when the intent has no POST extra.
        presenter.onStart(post);


    }



    @Override
    public PostsNavigator getNavigator() {
        return this;
    }

    /**
     * Creates the notificator on demand if onCreate has not yet set it.
     */
    @Override
    public PostsNotificator getNotificator() {
        if (notificator == null) {
            notificator = new PostsNotificator(this);
        }
        return notificator;
    }


    /**
     * Replaces the container without a back stack entry, so pressing back does not return to an
     * earlier fragment.
     */
    @Override
    public void startWithDetailPost(Post post) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        PostDetailFragment postDetailFragment = PostDetailFragment.newInstance(post);

        fragmentTransaction.replace(R.id.containerFrame, postDetailFragment, "PostDetailFragment");
        fragmentTransaction.commit();

    }

    @Override
    public void confirmUpdateUser() {
        // Requires the fragment added by goToCreatePost under the tag SendPostFragment to be
        // present when this is called.
        SendPostFragment sendPostFragment = (SendPostFragment) getSupportFragmentManager().findFragmentByTag("SendPostFragment");
        sendPostFragment.confirmUpdateUser();
    }

    @Override
    public void goToSeeAllPosts() {
        goToSeePosts(SeePostsPagerFragment.Page.SEE_ALL_POSTS);
    }

    @Override
    public void goToSeeMyPosts() {
        goToSeePosts(SeePostsPagerFragment.Page.SEE_MY_POSTS);
    }

    /**
     * Replaces whatever is in the container with the pager for the given page, with no back stack
     * entry. The tag is the one onControlHideMediaPlayer searches for.
     */
    @Override
    public void goToSeePosts(SeePostsPagerFragment.Page page) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        SeePostsPagerFragment seePostFragment = SeePostsPagerFragment.newInstance(page);

        fragmentTransaction.replace(R.id.containerFrame, seePostFragment, "SeePostsPagerFragment");
        fragmentTransaction.commit();
    }

    /**
     * Adds the detail over the current fragment instead of replacing it, and records a back stack
     * entry named by getLastVisibleFragmentTag, so back returns to the previous fragment with the
     * pop animations.
     */
    @Override
    public void goToPostDetail(Post post) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        PostDetailFragment postDetailFragment = PostDetailFragment.newInstance(post);

        fragmentTransaction.add(R.id.containerFrame, postDetailFragment, "PostDetailFragment");
        fragmentTransaction.addToBackStack(getLastVisibleFragmentTag());
        fragmentTransaction.commit();

    }

    /**
     * Slides the compose screen up from the bottom, and back reverses it with the fade-in and
     * slide-out pair. The SendPostFragment tag is what confirmUpdateUser and onLoadPopupFragment
     * look up.
     */
    @Override
    public void goToCreatePost() {

        Log.d("Post Activity", "SendPostFragment");

        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out, R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);

        SendPostFragment sendPostFragment = SendPostFragment.newInstance();

        fragmentTransaction.add(R.id.containerFrame, sendPostFragment, "SendPostFragment");
        fragmentTransaction.addToBackStack(getLastVisibleFragmentTag());
        fragmentTransaction.commit();
    }

    @Override
    public void onLoadPopupFragment(int typePopup, String account) {

        // Passes the compose fragment, looked up by tag, to the Facebook page popup shown as a
        // dialog; typePopup and account are forwarded unchanged.
        SendPostFragment mFragment = (SendPostFragment) getSupportFragmentManager().findFragmentByTag("SendPostFragment");
        FacebookPageListPopup facebookPageListPopup = FacebookPageListPopup.newInstance(mFragment, typePopup, account);
        facebookPageListPopup.show(getSupportFragmentManager(), "dialog");


    }



    @Override
    public void goToChatRoom(String userUuid) {


        // The user UUID travels under the extra key userid, and request code 0 is used for the
        // result.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userid", userUuid);
        startActivityForResult(intent, 0);
    }

    @Override
    public void goToProfileDetail(String uuid) {

        Log.d("Post Activity", "PrfileFragment");
        // Opens MainActivity with the UUID under from_posts_activity instead of showing a profile
        // fragment here.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from_posts_activity", uuid);
        startActivity(intent);

    }

    @Override
    public void goToYoutubeVideoPicker(Fragment targetFragment) {
        // Reads the stored local user's name, avatar and YouTube account and channel to build the
        // picker. The target fragment with request code 0 lets the picker deliver its result to
        // that fragment.
        User user = LocalUserDAO.getInstance(this).getUser();
        String name = user.getFirstName();
        String avatar = user.getAvatar();
        String youtubeAccount = user.getSocialInfo().getYoutubeUsername();
        String youtubeChannel = user.getSocialInfo().getYoutubeChannel();

        MediaFragment youtubeVideoPicker = MediaFragment.newInstance(name, avatar, MediaType.YOUTUBE_SELECTION_MULTIMEDIA_TYPE, youtubeAccount, youtubeChannel);
        youtubeVideoPicker.setTargetFragment(targetFragment, 0);

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.add(R.id.containerFrame, youtubeVideoPicker, "MediaFragment_youtubeVideoPicker");
        fragmentTransaction.addToBackStack(getLastVisibleFragmentTag());
        fragmentTransaction.commit();

    }

    @Override
    public void onYoutubeVideoSelected(String id) {

        getNotificator().notifyYoutbeVideoPicked(id);

    }

    /**
     * Returns false for every item, so menu selections are not consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.posts_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hides both the my_post and not_my_post groups each time the menu is prepared, so neither set
     * of post actions shows on this screen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        menu.setGroupVisible(R.id.my_post, false);
        menu.setGroupVisible(R.id.not_my_post, false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getCurrentUuid() {
        return uuid;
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
    public SlidingUpPanelLayout getSlidingPanel() {
        return slidingUpPanelLayout;
    }

    /**
     * Forwards the confirmed account, type and channel id unchanged to the presenter.
     */
    @Override
    public void onConfirmSocialMedia(String account, int typeSocialMedia, String channelId) {
        presenter.onSocialMediaChanged(account, typeSocialMedia, channelId);
    }

    /**
     * Switch changes are ignored on this screen.
     */
    @Override
    public void onChangeSocialMediaSwitch(int typeSocialMedia, boolean value) {

    }


    /*  REMOVES THE PADDING OF THE POSTS LIST WHEN THE MEDIA PLAYER IS HIDDEN.
    *
    * */
    @Override
    public void onControlHideMediaPlayer(Boolean hidden) {
        // The base handling runs first. The list fragment is looked up by the tag set in
        // goToSeePosts and touched only when it is present and hidden is true, so showing the
        // player again changes nothing here.
        super.onControlHideMediaPlayer(hidden);
        SeePostsPagerFragment seePostsPagerFragment = (SeePostsPagerFragment) getSupportFragmentManager().findFragmentByTag("SeePostsPagerFragment");
        if (seePostsPagerFragment != null) {
            if (hidden) {
                seePostsPagerFragment.removePadding();
            }

        }
    }

}
