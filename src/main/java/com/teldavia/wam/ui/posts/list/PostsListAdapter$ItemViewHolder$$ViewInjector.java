/*
 * Binds the seven widgets of a posts list item into the matching public fields of
 * PostsListAdapter.ItemViewHolder, and clears them again on reset. Each field is looked up by its
 * resource id in the source, then cast to the field's type.
 */
package com.teldavia.wam.ui.posts.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class PostsListAdapter$ItemViewHolder$$ViewInjector<T extends PostsListAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent, so every item layout used with this holder must
   * contain all seven ids; the string names the field in that failure.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.posts_list_item_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.posts_list_item_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.posts_list_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.posts_list_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.posts_list_item_video_icon, "field 'videoIcon'");
    target.videoIcon = finder.castView(view, R.id.posts_list_item_video_icon, "field 'videoIcon'");
    view = finder.findRequiredView(source, R.id.posts_list_item_text, "field 'text'");
    target.text = finder.castView(view, R.id.posts_list_item_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.posts_list_item_location, "field 'location'");
    target.location = finder.castView(view, R.id.posts_list_item_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.posts_list_item_location_icon, "field 'locationIcon'");
    target.locationIcon = finder.castView(view, R.id.posts_list_item_location_icon, "field 'locationIcon'");
    view = finder.findRequiredView(source, R.id.posts_list_item_date, "field 'date'");
    target.date = finder.castView(view, R.id.posts_list_item_date, "field 'date'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.title = null;
    target.videoIcon = null;
    target.text = null;
    target.location = null;
    target.locationIcon = null;
    target.date = null;
  }
}
