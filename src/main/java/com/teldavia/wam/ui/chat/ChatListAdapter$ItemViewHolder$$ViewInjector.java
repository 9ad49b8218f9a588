/*
 * Binds the five views of a chat-list row to the fields of a ChatListAdapter.ItemViewHolder, and
 * clears them again in reset.
 */
package com.teldavia.wam.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class ChatListAdapter$ItemViewHolder$$ViewInjector<T extends ChatListAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up by id with findRequiredView, which fails if the id is missing from
   * source. The quoted field name only labels that error. castView converts the view to the
   * field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.last_message, "field 'pastMessage'");
    target.pastMessage = finder.castView(view, R.id.last_message, "field 'pastMessage'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.view_list_messages, "field 'viewListItem'");
    // No cast is needed because viewListItem is declared as a plain View.
    target.viewListItem = view;
   
  }

  /**
   * Nulling every field drops the holder's references to views from a discarded layout.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.pastMessage = null;
    target.date = null;
    target.viewListItem = null;
  }
}
