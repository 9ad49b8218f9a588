/*
 * Binds the chat-list fragment's six views by id to its fields, and clears them in reset. inject
 * must run before any of those fields are read.
 */
package com.teldavia.wam.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class ChatListFragment$$ViewInjector<T extends ChatListFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails, with the quoted field name in its message, when the inflated layout
   * lacks an id. castView then converts each view to the field's declared type, such as
   * RecyclerView, Button, Toolbar, RelativeLayout or TextView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_search_profiles, "field 'emptyListButton'");
    target.emptyListButton = finder.castView(view, R.id.btn_search_profiles, "field 'emptyListButton'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar is declared as a plain View, so it is assigned without a cast.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.toolbar_list_chat, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_list_chat, "field 'toolbar'");
	view = finder.findRequiredView(source, R.id.relative_chat, "field 'realativeView'");
    target.realativeView = finder.castView(view, R.id.relative_chat, "field 'realativeView'");
	view = finder.findRequiredView(source, R.id.txt_message, "field 'txt_message_first'");
    target.txt_message_first = finder.castView(view, R.id.txt_message, "field 'txt_message_first'");
  }

  /**
   * Nulling all six fields releases references to the fragment's old view hierarchy.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.emptyListButton= null;
    target.progressBar = null;
    target.toolbar = null;
	target.realativeView = null;
	target.txt_message_first = null;
  }
}
