/*
 * Hosts the chat screens in containerFrame (conversation list, chat room, profile browse, profile
 * detail, media list and image views) above the music player panel inherited from
 * MusicPlayerActivity. onCreate reads the "userid" and "list" extras and hands them to the
 * presenter, which through the interactor opens either the conversation list or a chat room as the
 * first screen. Each loader decides whether the player's dragView is visible. Ignore or report
 * actions finish the activity with a result code chosen from the list origin.
 */
package com.teldavia.wam.ui.chat;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.ImageDetailFragment;
import com.teldavia.wam.ui.MusicPlayer.MusicPlayerActivity;
import com.teldavia.wam.ui.WAMApplication;
import com.teldavia.wam.ui.main.browseprofile.BrowseProfileFragment;
import com.teldavia.wam.ui.main.media.MediaFragment;
import com.teldavia.wam.ui.main.profile.ProfileFragment;
import com.teldavia.wam.ui.main.profileedit.EditImageFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ChatActivity extends MusicPlayerActivity implements ChatView,
        ChatRoomFragment.OnFragmentInteractionListener, ChatListFragment.OnFragmentInteractionListener,
        BrowseProfileFragment.OnLoadFragmentProfileDetail,
        ProfileFragment.OnProfileFragmentInteraction, MediaFragment.MediaFragmentInteraction {

    /**
     * Built in onCreate with this activity as both view and context; onStart forwards to it after
     * the panel setup has run.
     */
    private ChatPresenterImpl presenter;
    /**
     * Chat partner from the "userid" extra; it stays null when there are no extras, and the first
     * screen is then the conversation list. getCurrentUuid does not read it.
     */
    private String currentUuid;
    /**
     * Origin code from the "list" extra, 0 when absent; it is passed to the first chat room and
     * decides the result in onIgnoreReportUser.
     */
    private int list;
    /**
     * Result codes sent back to the caller by onIgnoreReportUser and onLoadMessageListFragment;
     * this first one has the same value as Activity.RESULT_OK.
     */
    public final static int RESULT_OK_FROM_BROWSE_LIST = -1;
    public final static int RESULT_OK_FROM_VISITORS_VISITED_LIST = -2;
    public final static int RESULT_OK_FROM_HOME = -3;
    public final static int RESULT_OK_FROM_CHAT_LIST = 100;
    /**
     * Set by ButterKnife.inject in onCreate, which runs before the inherited onStart reads it
     * through getSlidingPanel.
     */
    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, since the injector looks the panel up in it.
        setContentView(R.layout.activity_chat);
        Log.d("ChatActivity", "StartChatActivityCreate");
        ButterKnife.inject(this);

        // From Lollipop on, the content is laid out under the status bar and the bar is painted
        // black; older versions only clear the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            w.getDecorView().setSystemUiVisibility(flags);
            w.setStatusBarColor(Color.BLACK);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A pop shows the player again under the restored screen, and hides it under a chat room.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                hideMusicPlayer(getSupportFragmentManager().findFragmentById(R.id.containerFrame) instanceof ChatRoomFragment);
            }
        });
        presenter = new ChatPresenterImpl(this, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentUuid = extras.getString("userid");
            list=extras.getInt("list");
        }
        // The presenter decides the first screen; see ChatInteractorImpl.onStart.
        presenter.onStart(currentUuid,list);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart runs first, so the panel listener and the player fragment are set up
        // before the presenter is told.
        presenter.onStartActivity();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the menu empty.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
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
    public void loadChatRoomFragment(String userid, boolean first, int list) {
        Log.d("ChatRoom", "LoadChatRoom ChatRoom " + list);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first chat room has no animation and is not put on the back stack, so it is the root
        // screen and back from it leaves the activity.
        if (!first) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit
            );
            fragmentTransaction.addToBackStack(null);
        }
        ChatRoomFragment chatRoom = ChatRoomFragment.newInstance(userid,list);
        fragmentTransaction.replace(R.id.containerFrame, chatRoom);
        // While a chat room is shown the player is GONE. The list, profile and media loaders set
        // it visible again, as does a back-stack change that leaves another screen shown.
        hideMusicPlayer(true);
        Log.d("ChatRoom", "LoadChatRoom FirstView " + first);
        fragmentTransaction.commit();
    }


    /**
     * Changes only the visibility of dragView; the panel state handled by MusicPlayerActivity is
     * left untouched.
     */
    private void hideMusicPlayer(boolean hide) {
        if (hide) {
            findViewById(R.id.dragView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dragView).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void loadBrowseProfileFragment() {
        onListUsersFragment();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the application knows when the chat screen is in the foreground.
        WAMApplication.chatBroadcastNotificationResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WAMApplication.chatBroadcastNotificationPaused();
    }

    @Override
    public void loadMessageListFragment() {
        Log.d("ChatActivity", "LoadListFragmentListPastMessages");
        // The list is never put on the back stack, so back from it leaves the activity.
        hideMusicPlayer(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ChatListFragment chatListFragment = ChatListFragment.newInstance("1", "2");
        fragmentTransaction.replace(R.id.containerFrame, chatListFragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    @Override
    public void onIgnoreReportUser(int list) {
        Log.d("ChatRoom", "OnIgnoreReportUser " + list);
        // Maps the origin code to a result. For example, list -3 sets
        // RESULT_OK_FROM_VISITORS_VISITED_LIST (-2) and finishes, while -2 goes through
        // onLoadMessageListFragment and returns 100. A value of -5 only logs and stays, and values
        // not listed do nothing.
        switch (list) {
            case -1:
                Log.d("ChatRoom", "from chat list onIgnoreReportUser " + list);
                setResult(RESULT_OK_FROM_BROWSE_LIST);
                finish();
                break;
            case -2:
                Log.d("ChatRoom", "from chat list onIgnoreReportUser " + list);
                onLoadMessageListFragment();
                break;
            case -5:
                Log.d("ChatRoom", "from posts list " + list);
                break;
            case -3:
                Log.d("ChatRoom", "from chat list onIgnoreReportUser " + list);
                setResult(RESULT_OK_FROM_VISITORS_VISITED_LIST);
                finish();
                break;
            case -4:
                Log.d("ChatRoom", "from chat list onIgnoreReportUser " + list);
                setResult(RESULT_OK_FROM_HOME);
                finish();
                break;
        }
    }

    @Override
    public void onLoadMessageListFragment() {
        Log.d("ChatRoom", "OnIgnoreReportUser Finish CHATACTIVITY and load list conversations");
        setResult(RESULT_OK_FROM_CHAT_LIST);
        finish();
    }


    //from BrowseProfileFragment
    @Override
    public void loadProfileDetailFragment(String uid, int  fromChatList) {
        Log.d("CheckDataPass", "loadProfileDetailFragment in chatActivity  Fromchatlist " + fromChatList);
        // The player is shown for the profile, which is pushed onto the back stack.
        hideMusicPlayer(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
        );
        ProfileFragment profile = ProfileFragment.newInstance(uid, fromChatList);
        fragmentTransaction.replace(R.id.containerFrame, profile);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onProfileSelected(String uuid, int list) {
        loadProfileDetailFragment(uuid, list);
    }


    @Override
    public void onBackProfilePressed() {
        // Goes through onBackPressed so that an expanded panel collapses before the profile is
        // popped.
        onBackPressed();
    }

    @Override
    public void onListUsersFragment() {
        Log.d("ChatActivity", "onListUsersFragment");
        // Unlike the other loaders, this one does not change dragView visibility itself.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
        );
        BrowseProfileFragment browseProfileFragment = BrowseProfileFragment.newInstance();
        fragmentTransaction.replace(R.id.containerFrame, browseProfileFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void redirectToEditProfileActivity() {

    }

    @Override
    public void onLoadDescription() {

    }

    @Override
    public void onPressChatIcon(String uuid, int list) {
        Log.d("ChatRoom", "LoadChatRoom from activity from browseList chatList " + list);
        // Opened as a later screen, so it is animated and can be popped back to the browse list or
        // profile.
        loadChatRoomFragment(uuid, false, list);
    }


    @Override
    public void onYoutubeVideoSelected(String id) {

    }

    @Override
    public void onLoadAllMediaFragment(String name, String imageURL, MediaType type, String account, String channel) {
        Log.d("TAG", "Load All Media Fragment");
        hideMusicPlayer(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
        );
        MediaFragment mediaAllFragment = MediaFragment.newInstance(name, imageURL, type, account, channel);
        // The "MediaFragment" tag is what onSongPlay uses to find this screen.
        fragmentTransaction.replace(R.id.containerFrame, mediaAllFragment, "MediaFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onLoadInformationInputFragment(int mode, int behavior) {

    }

    @Override
    public void onLoadPopupFragment(int media_type, String user_name) {

    }

    @Override
    public void onLoadImageDetailFragment(String urlImage, boolean personal) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ImageDetailFragment fragment = ImageDetailFragment.newInstance(urlImage, personal);
        // Added rather than replaced, so the image sits above the current screen, which stays in
        // place until the image is popped.
        fragmentTransaction.add(R.id.containerFrame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onLoadEditImageDetailFragment(String imageUrl, boolean isAvatar) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        EditImageFragment fragment = EditImageFragment.newInstance(imageUrl, isAvatar);
        fragmentTransaction.replace(R.id.containerFrame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onLoadShowDescription(String description) {

    }

    @Override
    public SlidingUpPanelLayout getSlidingPanel() {
        return slidingUpPanelLayout;
    }

    @Override
    public String getCurrentUuid() {
        // The logged-in user's uuid from local storage, not the chat partner in currentUuid; the
        // player receives it with each new playlist.
        return LocalUserDAO.getInstance(getApplicationContext()).getUser().getUuid();
    }
}
