/*
 * Binds the extra row views of a SeePostsListAdapter.ItemViewHolder, after the parent injector has
 * bound the base ones, and clears them again on reset. inject looks up each view by its resource
 * id in source, where every one must be present. It casts a view only where the field's type is
 * narrower than View. reset nulls the same seven fields after the parent's reset.
 */
package com.teldavia.wam.ui.posts.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class SeePostsListAdapter$ItemViewHolder$$ViewInjector<T extends SeePostsListAdapter.ItemViewHolder> extends PostsListAdapter$ItemViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the holder's inherited fields first, so the base row views are set before
    // this class adds its own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.posts_list_item_menu_icon, "field 'menuIcon'");
    target.menuIcon = finder.castView(view, R.id.posts_list_item_menu_icon, "field 'menuIcon'");
    view = finder.findRequiredView(source, R.id.disabled_post_layer, "field 'disabledLayer'");
    // disabledLayer, relatedUsersContainer and videoFrame are declared as plain View, so the found
    // view is stored without a cast.
    target.disabledLayer = view;
    view = finder.findRequiredView(source, R.id.posts_list_item_related_users_count, "field 'relatedUsersCount'");
    target.relatedUsersCount = finder.castView(view, R.id.posts_list_item_related_users_count, "field 'relatedUsersCount'");
    view = finder.findRequiredView(source, R.id.posts_list_item_related_users_icon, "field 'relatedUsersIcon'");
    target.relatedUsersIcon = finder.castView(view, R.id.posts_list_item_related_users_icon, "field 'relatedUsersIcon'");
    view = finder.findRequiredView(source, R.id.posts_list_item_related_users_container, "field 'relatedUsersContainer'");
    target.relatedUsersContainer = view;
    view = finder.findRequiredView(source, R.id.posts_list_item_video_frame, "field 'videoFrame'");
    target.videoFrame = view;
    view = finder.findRequiredView(source, R.id.posts_list_item_video_snapshot, "field 'videoSnapshot'");
    target.videoSnapshot = finder.castView(view, R.id.posts_list_item_video_snapshot, "field 'videoSnapshot'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling every field here drops the holder's references to the row views.
    target.menuIcon = null;
    target.disabledLayer = null;
    target.relatedUsersCount = null;
    target.relatedUsersIcon = null;
    target.relatedUsersContainer = null;
    target.videoFrame = null;
    target.videoSnapshot = null;
  }
}
