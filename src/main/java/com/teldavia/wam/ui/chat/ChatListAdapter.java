/*
 * Binds conversation summaries to RecyclerView rows, using BasicViewAdapter with stable ids taken
 * from each conversation's id. The constructor hands the item list, click listener, row layout and
 * holder class to the base adapter. onBindViewHolder lets the base bind first. It then loads a
 * circular avatar with Picasso and fills in the name, the last-message preview and a relative
 * time. A row is highlighted when its last message was sent by the listed user and the
 * conversation is not yet viewed. ChatListAdapter$ItemViewHolder$$ViewInjector fills
 * ItemViewHolder's view fields.
 */
package com.teldavia.wam.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.ConversationReduced;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatListAdapter extends BasicViewAdapter<ConversationReduced> {

	/**
	 * This is the context used for Picasso loads and resource colour lookups in onBindViewHolder.
	 */
	private Context context;

	public ChatListAdapter(Context context, List<ConversationReduced> conversationList, BasicViewAdapter.Listener listener) {
		super(conversationList, listener,R.layout.conversation_list, ItemViewHolder.class);
		
		this.context = context;
		// Stable ids rely on getItemId returning the same value for the same conversation, which
		// it does by returning the conversation id.
		setHasStableIds(true);
		setHasUniqueItems(new ItemsComparator<ConversationReduced>() {
			@Override
			public int compareItems(ConversationReduced item1, ConversationReduced item2) {
				// The result is 0 when both ids match and 1 otherwise, so it signals equality
				// only, never an ordering.
				return item1.getId() == item2.getId() ? 0 : 1;
			}
		});
	}

	@Override
	public ChatListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {  
		// This inflates the same row layout that the constructor passes to the base adapter.
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_list, null);            
		return new ItemViewHolder(itemLayoutView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {

		// The base adapter binds first, and the code below then overwrites the row's content
		// views.
		super.onBindViewHolder(itemHolder, position);

		ItemViewHolder holder = (ItemViewHolder) itemHolder;

		ConversationReduced conversation = getItem(position);

		// The default avatar shows until the image loads, and the image is drawn through
		// CircleTransform before it reaches the avatar view.
		Picasso.with(context)
			.load(conversation.getUser().getAvatar())
			.placeholder(R.drawable.default_avatar)
			.transform(new CircleTransform(false))
			.into(holder.avatar);

		// For example, first name "Ana" and last name "Ruiz" display as "Ana Ruiz".
		holder.name.setText(conversation.getUser().getFirstName()+ " " + conversation.getUser().getLastName());	

		// With no last message, the preview and date are emptied and the background is plain, so a
		// recycled row keeps nothing of its previous conversation.
		if(conversation.getLastMessage()!=null){

			holder.pastMessage.setText(conversation.getLastMessage().getText());

			// createdAt is multiplied by 1000 to get milliseconds. A message created 90 seconds
			// ago, 90,000 ms before now, yields a string such as "1 minute ago".
			long now = System.currentTimeMillis();
			// creation time is in seconds; 512 is the minimum resolution in milliseconds
			String timeElapsed = (String) DateUtils.getRelativeTimeSpanString(conversation.getLastMessage().getCreatedAt() * 1000L, now, 512L);
			holder.date.setText(timeElapsed);
			Log.d("Conversation", "ConversationAdapter "+conversation.isViewed());

			// Highlighting needs both conditions: the conversation is unviewed, and the last
			// message's sender matches the uuid of the user shown in this row.
			if(!conversation.isViewed() && conversation.getLastMessage().getSender().equals(conversation.getUser().getUuid())){
				holder.viewListItem.setBackgroundColor(context.getResources().getColor(R.color.background_yellow));
				holder.pastMessage.setTextColor(Color.BLACK);
				holder.pastMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}else{
				// Both branches set background, colour and typeface, so a recycled row that was
				// highlighted returns to normal styling.
				holder.viewListItem.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.pastMessage.setTextColor(context.getResources().getColor(R.color.text_secondary));
				holder.pastMessage.setTypeface(Typeface.DEFAULT);
			}
		}else{
			holder.pastMessage.setText("");
			holder.date.setText("");
			holder.viewListItem.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
	}

	/**
	 * The fields are not private, so the injector class in the same package can assign them
	 * directly.
	 */
	public class ItemViewHolder extends BasicViewAdapter.ItemViewHolder{
		@InjectView(R.id.view_list_messages) protected View viewListItem;
		@InjectView(R.id.image) protected ImageView avatar;
		@InjectView(R.id.name) protected TextView name;
		@InjectView(R.id.last_message) protected TextView pastMessage;
		@InjectView(R.id.date) protected TextView date;



		public ItemViewHolder(View layout) { super(layout); }
	}

	@Override
	public long getItemId(int position) {
		// The returned id must stay stable for a given conversation because setHasStableIds(true)
		// is set in the constructor.
		return getItem(position).getId();
	}
}
