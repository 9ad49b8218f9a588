/*
 * Shows one chat conversation. User actions go to a presenter created in onCreateView, which calls
 * back through the ChatRoomView methods to fill the message list, header data and controls.
 * Messages live in one LinkedList shared with the adapter: history is pushed at the head and new
 * messages are appended at the tail. The load methods and the layout listener hold one lock while
 * they change the list or choose between scrolling to the end and stacking from the end. A
 * new-message receiver is registered only between onResume and onPause. The host activity must
 * implement both listener interfaces cast in onAttach.
 */
package com.teldavia.wam.ui.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.Message;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.PopupConfirmationPresenter;
import com.teldavia.wam.ui.PopupConfirmationViewImp;
import com.teldavia.wam.ui.WAMApplication;
import com.teldavia.wam.utils.KeyboardCheck;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ChatRoomFragment extends PopupConfirmationViewImp implements ChatRoomView {

    private static final String UID = "uid";
    private static final String FROM_CHAT_LIST = "chatlist";
    /**
     * Item-count limit for the scroll decision. With this many items or fewer, the list is
     * scrolled to its end after a load; above it, the layout manager stacks from the end instead.
     */
    private final int MIN_TO_STACK_FROM_END = 19;
    OnFragmentInteractionListenerMusicPlayer mMusicListenr;
    @InjectView(R.id.chat_room_toolbar)
    Toolbar chatToolbar;
    @InjectView(R.id.room_chat_recylcer_view)
    RecyclerView chatRoomRecyclerView;
    @InjectView(R.id.inputMsg)
    EditText inputTextMessage;
    @InjectView(R.id.send_button)
    ImageButton sendButton;
    @InjectView(R.id.progress_bar_chatRoom)
    ProgressBar progressBarSpinner;
    private String uid;
    private View view;
    /**
     * Origin value from the arguments. It is handed back unchanged to the presenter when a profile
     * is opened and to the host when leaving after an ignore or report.
     */
    private int list;
    private String urlAvatar;
    private String name;
    private String location;
    private String whoI;
    private String whatI;
    /**
     * Created in each onResume and unregistered in onPause, so it exists only while the fragment
     * is in the foreground.
     */
    private BroadcastReceiver notificationReceiver;
    private static int current_page = 1;
    /**
     * Guards messageList, the adapter swap and the scroll decision across the load methods and the
     * global-layout listener.
     */
    private ReentrantLock mutex = new ReentrantLock();
    /**
     * Shared by reference with the adapter. History pages are pushed at the head, while new
     * messages are added at the tail.
     */
    private LinkedList<Message> messageList;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManagerRecycler;
    private OnFragmentInteractionListener mListener;
    private ChatRoomFragmentPresenter presenter;
    private EndlessRecyclerOnScrollListener listenerRecyclerScroll;

    public ChatRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Stores uid and list in the arguments bundle so they survive re-creation of the fragment;
     * onCreate reads them back.
     */
    public static ChatRoomFragment newInstance(String uid, int list) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(UID, uid);
        args.putInt(FROM_CHAT_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, uid stays null and list stays 0, and presenter.onStart later receives
        // that null uid.
        if (getArguments() != null) {
            uid = getArguments().getString(UID);
            list = getArguments().getInt(FROM_CHAT_LIST);
            Log.d("CheckDataPass", "Boolean oncreateChatRoom  FromChatList " + list);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the same receiver object is removed.
        this.getActivity().unregisterReceiver(this.notificationReceiver);
        // Clears the application's current-chat value while this room is not in the foreground.
        WAMApplication.setCurrentChat(-1);
        //Close Keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the root view inflated in onCreateView to hide the soft
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                .HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onResume() {
        // Relies on onAttach having set mMusicListenr; the host hides its music control before the
        // fragment resumes.
        mMusicListenr.hiddenMusic();
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("new_message");
        notificationReceiver = new NewMessageReceiver();
        // Registers a fresh NewMessageReceiver on every resume for broadcasts with action
        // new_message.
        this.getActivity().registerReceiver(notificationReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        // Must run before any use of the @InjectView fields below, which stay null until
        // injection.
        ButterKnife.inject(this, view);
        messageList = new LinkedList<>();
        AppCompatActivity parentActivity = (AppCompatActivity) getActivity();
        parentActivity.setSupportActionBar(chatToolbar);
        parentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created before the listeners below, whose callbacks all call into presenter.
        presenter = new ChatRoomFragmentPresenterImp(this, getActivity().getApplicationContext());

        chatRoomRecyclerView.setHasFixedSize(true);
        //use a linear layout manager
        mLayoutManagerRecycler = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);

        mLayoutManagerRecycler.setSmoothScrollbarEnabled(true);
        chatRoomRecyclerView.setLayoutManager(mLayoutManagerRecycler);

        // Creacion de Listener scroll para carga de files
        listenerRecyclerScroll = new EndlessRecyclerOnScrollListener(mLayoutManagerRecycler) {
            @Override
            public void onLoadMore() {

                // Runs when the endless-scroll listener asks for more items; the presenter loads
                // the next chat page.
                presenter.onNextChatPage();
            }
        };


        //Creacion de Adaptador
        mAdapter = new MessageViewAdapter(messageList, getActivity(), new MessageViewAdapter
                .ListenerButtonHeader() {
            @Override
            public void onClickViewProfileButton() {
                // Passes the list value so the profile is opened with the same origin this room
                // was opened with.
                presenter.viewProfileButtonPressed(list);
            }
        });
        // RecyclerView default animation.
        chatRoomRecyclerView.setAdapter(mAdapter);
        chatRoomRecyclerView.setItemAnimator(new DefaultItemAnimator());
        chatRoomRecyclerView.setHasFixedSize(true);
        // Starts loading the conversation for uid. Results arrive through the load and setter
        // methods below, which need the adapter and layout manager created above.
        presenter.onStart(uid);
        // Send stays disabled until the presenter calls enableButtonSend.
        disableButtonSend();
        // Loading by scroll is switched on later by the load methods through setActive(true), once
        // the first scroll position is settled.
        chatRoomRecyclerView.addOnScrollListener(listenerRecyclerScroll);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendButtonPressed(inputTextMessage.getText().toString());
            }
        });
        inputTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports every edit so the presenter can enable or disable the send button.
                presenter.inputTextChanged(s.toString());
            }
        });

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Takes the same lock as the load methods, so this check does not
                        // interleave with a list change.
                        mutex.lock();
                        final int MIN_HEIGHT_KEYBOARD = 100;
                        final int MIN_FOR_STACK_FROM_END = 19;
                        // A root view taller than this fragment's view by more than 100 px is
                        // taken as an open soft keyboard. For example, a root of 1920 and a view
                        // of 1100 differ by 820. In that case, with 19 or fewer items, the list
                        // scrolls to its end to keep the latest message above the keyboard.
                        if ((view.getRootView()
                                .getHeight() - view.getHeight() > MIN_HEIGHT_KEYBOARD) &&
                                ((mAdapter.getItemCount()) <= MIN_FOR_STACK_FROM_END)) {
                            chatRoomRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
                        }
                        mutex.unlock();
                    }
                });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts sit in one try, so a host missing either interface gets the same
            // ClassCastException message.
            mListener = (OnFragmentInteractionListener) activity;
            mMusicListenr = (OnFragmentInteractionListenerMusicPlayer) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to the activity.
        mListener = null;
        mMusicListenr = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("ONCONFIGURATIONCHANGED", "+" + newConfig.hardKeyboardHidden);
        // When a hardware keyboard becomes exposed, the list scrolls to its end.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            chatRoomRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
        }
    }

    @Override
    public void setAvatar(String avatarImg) {
        // Ignored when the fragment is not attached. Each setter re-sends all five cached header
        // values, so the adapter always receives the latest complete set.
        if (isAdded()) {
            urlAvatar = avatarImg;
            ((MessageViewAdapter) mAdapter).setUserData(name, location, urlAvatar, whoI, whatI);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNameSurnameUser(String name) {
        if (isAdded()) {
            // A null name becomes a single space. That space is stored, used as the activity and
            // toolbar title and passed to the adapter.
            if (name != null) {
                this.name = name;
                getActivity().setTitle(name);
                chatToolbar.setTitle(name);
                chatToolbar.showContextMenu();
                chatToolbar.setHapticFeedbackEnabled(true);
            } else {
                this.name = " ";
                getActivity().setTitle(" ");
                chatToolbar.setTitle(" ");
                chatToolbar.showContextMenu();
                chatToolbar.setHapticFeedbackEnabled(true);
            }
            ((MessageViewAdapter) mAdapter).setUserData(this.name, location, urlAvatar, whoI, whatI);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLocation(String location) {
        if (isAdded()) {
            this.location = location;
            ((MessageViewAdapter) mAdapter).setUserData(name, location, urlAvatar, whoI, whatI);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setWhoIam(String whoIam) {
        if (isAdded()) {
            // Null is stored as an empty string; setWhatIwant does the same.
            if (whoIam != null) {
                this.whoI = whoIam;
            } else {
                this.whoI = "";
            }
            ((MessageViewAdapter) mAdapter).setUserData(name, location, urlAvatar, whoI, whatI);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setWhatIwant(String whatIwant) {
        if (isAdded()) {
            if (whatIwant != null) {
                this.whatI = whatIwant;
            } else {
                this.whatI = "";
            }
            ((MessageViewAdapter) mAdapter).setUserData(name, location, urlAvatar, whoI, whatI);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadLocalConversation(List<Message> messageListLocal) {

        mutex.lock();
        // push inserts at the head, so the input order is reversed and placed before existing
        // messages. For example, input [a, b, c] onto [x] gives [c, b, a, x].
        for (Message m : messageListLocal) {
            messageList.push(m);
        }
        ((MessageViewAdapter) mAdapter).setUserData(name, location, urlAvatar, whoI, whatI);
        mAdapter.notifyDataSetChanged();
        // Posted so the visible positions are read on a later main-loop pass rather than right
        // after notifyDataSetChanged.
        chatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {


                //get last visible item
                int lastVisibleItem;
                // Takes the larger of the first and last completely visible positions as the last
                // visible item; when nothing is completely visible, both are -1.
                if (mLayoutManagerRecycler.findFirstCompletelyVisibleItemPosition() >
                        mLayoutManagerRecycler.findLastCompletelyVisibleItemPosition()) {
                    lastVisibleItem =
                            mLayoutManagerRecycler.findFirstCompletelyVisibleItemPosition();
                } else {
                    lastVisibleItem = mLayoutManagerRecycler.findLastCompletelyVisibleItemPosition();
                }

                //If the last visible item position is under the mimum limit
                if ((lastVisibleItem <= mAdapter.getItemCount()) &&
                        (mAdapter.getItemCount() <= MIN_TO_STACK_FROM_END)) {
                    // With 19 or fewer items the list scrolls to its end. For example, 12 items
                    // scroll toward position 12, while 30 items set stack-from-end so the layout
                    // fills from the bottom.
                    chatRoomRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
                } else {
                    // Every call in this class passes true, so once set it stays on for this
                    // layout manager.
                    mLayoutManagerRecycler.setStackFromEnd(true);
                }
                //Activate Listener Scroll
                chatRoomRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Enabled in a second post, so endless-scroll loading starts only after
                        // the scroll decision above has run.
                        listenerRecyclerScroll.setActive(true);
                    }
                });
            }
        });
        // Released after posting, so the posted work runs outside the lock.
        mutex.unlock();
    }

    @Override
    public void loadServerConversation(List<Message> messageListToAdd) {
        mutex.lock();
        // Replaces the list and adapter instead of appending, so everything shown before is
        // dropped. Later loads act on these new objects through the fields.
        messageList = new LinkedList<>();
        for (Message m : messageListToAdd) {
            messageList.push(m);
        }
        mAdapter = new MessageViewAdapter(messageList, getActivity(), new MessageViewAdapter
                .ListenerButtonHeader() {
            @Override
            public void onClickViewProfileButton() {
                presenter.viewProfileButtonPressed(list);
            }
        });
        ((MessageViewAdapter) mAdapter).setUserData(name, location, urlAvatar, whoI, whatI);
        // Passing false means the existing item views are not removed and recycled up front.
        chatRoomRecyclerView.swapAdapter(mAdapter, false);
        mAdapter.notifyDataSetChanged();

        //get last visible item
        int lastVisibleItem;
        // Unlike loadLocalConversation, these positions are read immediately rather than in a
        // posted runnable.
        if (mLayoutManagerRecycler.findFirstCompletelyVisibleItemPosition() >
                mLayoutManagerRecycler.findLastCompletelyVisibleItemPosition()) {
            lastVisibleItem =
                    mLayoutManagerRecycler.findFirstCompletelyVisibleItemPosition();
        } else {
            lastVisibleItem = mLayoutManagerRecycler.findLastCompletelyVisibleItemPosition();
        }

        //If the last visible item position is under the mimum limit
        if ((lastVisibleItem <= mAdapter.getItemCount()) &&
                (mAdapter.getItemCount() <= MIN_TO_STACK_FROM_END)) {
            chatRoomRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
        } else {
            mLayoutManagerRecycler.setStackFromEnd(true);
        }

        //Activate Listener Scroll
        chatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                listenerRecyclerScroll.setActive(true);
            }
        });
        mutex.unlock();
    }

    @Override
    public void loadMoreConversation(List<Message> messageList) {
        mutex.lock();
        //Parche para mantener el scroll en el mismo mensaje
        int position = mLayoutManagerRecycler.findLastVisibleItemPosition();
        final long messageIdVisible = mAdapter.getItemId(position);

        for (Message m : messageList) {
            this.messageList.push(m);
        }
        // Same reference as the field, not a copy.
        final LinkedList<Message> copyList = this.messageList;
        chatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                /*Scrolling back to saved position*/
                for (int i = 0; i < copyList.size(); i++) {
                    if (copyList.get(i).getId() == messageIdVisible) {
                        chatRoomRecyclerView.scrollToPosition(i + 1);
                    }
                }
            }

        });
        mutex.unlock();
    }


    @Override
    public void loadNewMessage(Message message) {
        mutex.lock();
        // New messages go to the tail, unlike history, which is pushed at the head.
        messageList.add(message);
        mAdapter.notifyDataSetChanged();

        // Scrolls to the end at once; the check below may scroll again or switch to
        // stack-from-end.
        chatRoomRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());

        //get last visible item
        int lastVisibleItem;
        if (mLayoutManagerRecycler.findFirstCompletelyVisibleItemPosition() >
                mLayoutManagerRecycler.findLastCompletelyVisibleItemPosition()) {
            lastVisibleItem =
                    mLayoutManagerRecycler.findFirstCompletelyVisibleItemPosition();
        } else {
            lastVisibleItem = mLayoutManagerRecycler.findLastCompletelyVisibleItemPosition();
        }

        //If the last visible item position is under the mimum limit
        if ((lastVisibleItem <= mAdapter.getItemCount()) &&
                (mAdapter.getItemCount() <= MIN_TO_STACK_FROM_END)) {
            chatRoomRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
        } else {
            mLayoutManagerRecycler.setStackFromEnd(true);
        }

        //Activate Listener Scroll
        chatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                listenerRecyclerScroll.setActive(true);
            }
        });
        mutex.unlock();
    }

    @Override
    public void showSpinner() {
        progressBarSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        progressBarSpinner.setVisibility(View.GONE);
    }

    @Override
    public void cleanInputTextMessage() {
        inputTextMessage.setText("");
    }

    @Override
    public void loadProfileFragment(String uid, int list) {
        Log.d("ProfileDetail", "ChatRoom loadfromlist " + list);
        mListener.loadProfileDetailFragment(uid, list);
    }

    @Override
    public void onBack() {
        // Hides the soft keyboard, then uses the base class's goBack, not the override below, so
        // the host's onIgnoreReportUser is not called on a normal back.
        KeyboardCheck.statekeyboard(view, getActivity(), false);
        super.goBack();
    }

    /**
     * The presenter closes the room after an ignore or report: the host decides by list where
     * to go.
     */
    @Override
    public void goBack() {
        mListener.onIgnoreReportUser(list);
    }

    @Override
    public void disableButtonSend() {
        sendButton.setEnabled(false);
    }

    @Override
    public void enableButtonSend() {
        sendButton.setEnabled(true);
    }

    @Override
    public PopupConfirmationPresenter getPresenter() {
        // The base popup class reaches the presenter through this; it is null until onCreateView
        // runs.
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return progressBarSpinner;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every existing item, so the menu holds only the items inflated from
        // menu_chat_room.
        menu.clear();
        inflater.inflate(R.menu.menu_chat_room, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.backButtonPressed();
                break;
            case R.id.ignore_user:
                presenter.onPressIgnoreUser(uid);
                break;
            case R.id.report_user:
                presenter.onPressReportUser(uid);
                break;
        }
        // The three handled ids still fall through to the base result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        /**
         * Reached through loadProfileFragment, with the list value for the profile to open.
         */
        void loadProfileDetailFragment(String uid, int idList);

        /**
         * Called from goBack after an ignore or report, with this fragment's list value.
         */
        void onIgnoreReportUser(int list);
    }

    /**
     * Inner rather than static, so onReceive can reach this fragment's presenter.
     */
    public class NewMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the new_message action is handled. A missing message_id extra yields 0, which
            // is still passed to the presenter.
            if (intent.getAction().compareTo("new_message") == 0) {
                //new message received
                long messageId = intent.getLongExtra("message_id", 0);
                presenter.newMessageReceived(messageId);
            }

        }

    }
}
