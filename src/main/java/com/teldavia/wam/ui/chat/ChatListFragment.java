/*
 * Shows the user's conversation list in a RecyclerView and hands user actions to
 * ChatListPresenterImp, which calls back through the ChatListView methods. onAttach casts the host
 * activity to the two listener interfaces. onCreate builds the presenter. onCreateView binds the
 * views, wires the adapter, a paging scroll listener and the toolbar, and finally calls
 * presenter.onStart. The presenter then fills the list with setConversations, addConversations or
 * moveOrInsertConversation, or shows the empty state. Between onResume and onPause a broadcast
 * receiver passes incoming "new_message" ids to the presenter, and navigation goes out through the
 * host's listener methods.
 */
package com.teldavia.wam.ui.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.main.browseprofile.RecyclerOnScrollListener;

import java.util.List;

/**
 * Fragment showing the list of conversations.
 * Activities that contain this fragment must implement the
 * {@link ChatListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ChatListFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class ChatListFragment extends BasicWAMFragment implements ChatListView {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * The adapter is created with a null list in onCreateView, and only the ChatListView callbacks
	 * change its contents afterwards.
	 */
	private ChatListAdapter adapter;
	private String mParam1;
	private String mParam2;

	/**
	 * mListener and mMusicListener are set in onAttach and nulled in onDetach.
	 */
	private OnFragmentInteractionListener mListener;
	private OnFragmentInteractionListenerMusicPlayer mMusicListener;
	private ChatListPresenterImp presenter;
	/**
	 * A new receiver is registered in each onResume and the same instance is unregistered in
	 * onPause. The two calls must stay paired.
	 */
	private BroadcastReceiver notificationReceiver;

	@InjectView(R.id.btn_search_profiles) Button emptyListButton;
	@InjectView(R.id.progressBar) View progressBar;
	@InjectView(R.id.recycler_view) RecyclerView recyclerView;
	@InjectView(R.id.toolbar_list_chat) Toolbar toolbar;
	@InjectView(R.id.relative_chat) RelativeLayout realativeView;
	@InjectView(R.id.txt_message) TextView txt_message_first;

	/**
	 * This is the custom action view of the search menu item, set in onCreateOptionsMenu.
	 */
	private View searchItemView;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment ChatListFragment.
	 */
	public static ChatListFragment newInstance(String param1, String param2) {
		// Values stored in the arguments bundle are restored when the system recreates the
		// fragment, unlike constructor parameters.
		ChatListFragment fragment = new ChatListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public ChatListFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the empty constructor instead of
		// newInstance.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

		// The presenter must exist before onCreateView, which wires listeners to it and calls
		// presenter.onStart.
		presenter = new ChatListPresenterImp(getActivity(),this);
		// Without this call the system never invokes onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
	}
	@Override
	public void onResume() {

		super.onResume();
		// This action string must equal the one NewMessageReceiver checks in onReceive.
		IntentFilter filter = new IntentFilter("new_message");
		notificationReceiver = new NewMessageReceiver();
		getActivity().registerReceiver(notificationReceiver, filter);
		//we need to set null notifications count when we enter to chat list
		NotificationsParamsDAO.getInstance(getActivity()).setNumberOfMessagesNotifications(0);
		// mMusicListener is already set here because onAttach runs before onResume.
		mMusicListener.openMusic();
		mMusicListener.setOverlaySlidingUp(false);


	}

	@Override
	public void onPause() {

		super.onPause();
		// This unregisters the instance registered in onResume. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(notificationReceiver);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home enables the overlay and then performs a back press, while search is delegated to
		// the presenter. The method returns true for every item, even unknown ones, so selection
		// events stop here.
		switch (item.getItemId()) {
			case android.R.id.home :
				mMusicListener.setOverlaySlidingUp(true);
				getActivity().onBackPressed();
				break;

			case R.id.action_search :
				presenter.onSearchSelected();
				break;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMusicListener.setOverlaySlidingUp(false);
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_chat_list, container, false);
		// Binding must precede every use of the @InjectView fields below.
		ButterKnife.inject(this,v);

		// The layout manager is kept in a local variable because the paging scroll listener also
		// needs it.
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(recyclerViewLayoutManager);
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

		emptyListButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.emptyChatListButtonPressed();
			}
		});

	
				// The font is loaded from the assets on every view creation and applied only to
				// txt_message_first.
				Typeface tf_first=Typeface.createFromAsset(getActivity().getAssets(),"HANSKENDRICK-REGULAR.OTF");
			txt_message_first.setTypeface(tf_first, Typeface.NORMAL); 

			


		// A click maps the row position to that conversation's user uuid and passes -2 as the list
		// argument to onChatSelected.
		adapter = new ChatListAdapter(getContext(), null,
				new BasicViewAdapter.Listener() {

					@Override
					public void onItemSelected(int position) {
						presenter.onChatSelected(adapter.getItem(position).getUser().getUuid(),-2);
					}
				});

		recyclerView.setAdapter(adapter);

		// The page number from RecyclerOnScrollListener is not passed on. The presenter is simply
		// asked for more conversations.
		RecyclerView.OnScrollListener onScrollListener = new RecyclerOnScrollListener(recyclerViewLayoutManager) {
			@Override
			public void onLoadMore(int current_page) {
				presenter.onNeedMoreConversations();
			}
		};
		recyclerView.addOnScrollListener(onScrollListener);

		toolbar.setTitle(getResources().getString(R.string.toolbar_chat_list_title));
		toolbar.setHapticFeedbackEnabled(true);

			// The host must be an AppCompatActivity. After setSupportActionBar,
			// getSupportActionBar returns the toolbar's action bar, which shows the up arrow
			// handled as android.R.id.home.
			AppCompatActivity activity = (AppCompatActivity) getActivity();
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// onStart comes last so that any presenter callback finds the adapter, listeners and
		// toolbar in place.
		presenter.onStart();

		return v;
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
		// The menu must be inflated before findItem can return action_search.
		inflater.inflate(R.menu.menu_chat_list, menu);
		super.onCreateOptionsMenu(menu, inflater);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		// A custom action view does not route its clicks to onOptionsItemSelected, so it gets its
		// own click listener calling onSearchSelected.
		MenuItemCompat.setActionView(searchItem, R.layout.action_bar_search_icon);
		searchItemView = MenuItemCompat.getActionView(searchItem);
		searchItemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.onSearchSelected();
			}
		});
	}

	@Override
	public void goToChatRoom(String userId,  boolean firstView, int list) {

		// Navigation is handed to the host activity, then the music overlay's sliding is turned
		// back on.
		mListener.loadChatRoomFragment(userId,false,list);
		mMusicListener.setOverlaySlidingUp(true);
	}

	@Override
	public void goToSearch() {
		mListener.loadBrowseProfileFragment();
	}

	@Override
	public void setConversations(List<ConversationReduced> conversations) {

		// The empty-state layout is hidden whenever items arrive.
		realativeView.setVisibility(View.GONE);

		adapter.setItems(conversations);
		// The whole list was replaced, so a full refresh is signalled rather than ranged changes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void addConversations(List<ConversationReduced> conversations) {

		realativeView.setVisibility(View.GONE);

		// The count is read before addItems so it marks the start of the inserted range. For
		// example, 20 items and 10 reported as added give notifyItemRangeInserted(20, 10).
		int previousConersationsCount = adapter.getItemCount();
		int addedConversationsCount = adapter.addItems(conversations);
		adapter.notifyItemRangeInserted(previousConersationsCount, addedConversationsCount);
	}

	@Override
	public void moveOrInsertConversation(ConversationReduced conversation, int position) {
		// updateItem's result is a position when the conversation was already present, and
		// negative when it was not. For example, an update found at 5 and wanted at 0 first
		// refreshes row 5, then moves it from 5 to 0. A conversation not found is inserted at
		// position.
		int fromPosition = adapter.updateItem(conversation);
		if (fromPosition >= 0) {
			adapter.notifyItemChanged(fromPosition);
			if (fromPosition != position) {
				adapter.moveItem(fromPosition, position);
				adapter.notifyItemMoved(fromPosition, position);
			}
		} else {
			adapter.insertItem(conversation, position);
			adapter.notifyItemInserted(position);
		}
	}

	@Override
	public void showEmptyChatListButton() {

		// This reveals the layout holding the empty-list button and message. setConversations and
		// addConversations hide it again.
		realativeView.setVisibility(View.VISIBLE);
	}

	public class NewMessageReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			//extract our message from intent
			if (intent.getAction().compareTo("new_message") == 0){
				// The sender must put "message_id" as a Long extra.
				Long msgID = (Long) intent.getSerializableExtra("message_id");

				presenter.newMessageReceived(msgID);
			}

		}
	}



	@Override
	public BasicWAMPresenter getPresenter() {
		// This returns the presenter built in onCreate.
		return this.presenter;
	}

	@Override
	public View getProgressBar() {
		return progressBar;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host lacks either interface, a ClassCastException is thrown with the host's
			// description added.
			mListener = (OnFragmentInteractionListener) activity;
			mMusicListener = (OnFragmentInteractionListenerMusicPlayer) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listeners stops the fragment from holding the activity after detach.
		mListener = null;
		mMusicListener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener {

		/**
		 * The host implements these methods. loadBrowseProfileFragment is called from goToSearch
		 * and loadChatRoomFragment from goToChatRoom.
		 */
		void onFragmentInteraction(Uri uri);
		void loadBrowseProfileFragment();
		void loadChatRoomFragment(String idTargetUser, boolean startChating, int list);

	}


}
