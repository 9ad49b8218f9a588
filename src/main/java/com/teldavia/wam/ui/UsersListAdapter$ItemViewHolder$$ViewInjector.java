/*
 * Binds the eight child views of a users list row to the matching public fields of
 * UsersListAdapter.ItemViewHolder, using ButterKnife's Finder. inject looks up each view by
 * resource id in the source and then casts it to the field's declared type. The quoted field
 * description is used in the error reported when a required view is absent or of the wrong type.
 * reset nulls the same eight fields, so it must be kept in step with inject whenever a field is
 * added or removed.
 */
package com.teldavia.wam.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class UsersListAdapter$ItemViewHolder$$ViewInjector<T extends UsersListAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single temporary is reused for every lookup. Each pair of lines finds a view and then
    // assigns the cast result.
    View view;
    view = finder.findRequiredView(source, R.id.suggested_item, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.suggested_item, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.linear_user_list, "field 'linearList'");
    target.linearList = finder.castView(view, R.id.linear_user_list, "field 'linearList'");
    view = finder.findRequiredView(source, R.id.suggested_image_item, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.suggested_image_item, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.users_list_item_image_label, "field 'imageLabel'");
    target.imageLabel = finder.castView(view, R.id.users_list_item_image_label, "field 'imageLabel'");
    view = finder.findRequiredView(source, R.id.suggested_title_item, "field 'title'");
    target.title = finder.castView(view, R.id.suggested_title_item, "field 'title'");
    view = finder.findRequiredView(source, R.id.suggested_distance_item, "field 'distance'");
    target.distance = finder.castView(view, R.id.suggested_distance_item, "field 'distance'");
    view = finder.findRequiredView(source, R.id.suggested_who_i_am_item, "field 'whoIam'");
    target.whoIam = finder.castView(view, R.id.suggested_who_i_am_item, "field 'whoIam'");
    view = finder.findRequiredView(source, R.id.suggested_what_i_want_item, "field 'whatIwant'");
    target.whatIwant = finder.castView(view, R.id.suggested_what_i_want_item, "field 'whatIwant'");
  }

  /**
   * Clears every field bound by inject, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.cardView = null;
    target.linearList = null;
    target.avatar = null;
    target.imageLabel = null;
    target.title = null;
    target.distance = null;
    target.whoIam = null;
    target.whatIwant = null;
  }
}
