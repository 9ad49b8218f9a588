/*
 * Binds the cover image and the two text views of a waminar item holder by resource id, and clears
 * them on reset.
 */
package com.teldavia.wam.ui.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

// Generated code from Butter Knife. Do not modify!
public class HomeViewWaminarsAdapter$ItemViewHolder$$ViewInjector<T extends HomeViewWaminarsAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, then cast to the field's declared type; the quoted field
   * name goes into the failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_item, "field 'cover'");
    target.cover = finder.castView(view, R.id.image_item, "field 'cover'");
    view = finder.findRequiredView(source, R.id.waminar_title, "field 'title'");
    target.title = finder.castView(view, R.id.waminar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.waminar_subtitle, "field 'subtitile'");
    target.subtitile = finder.castView(view, R.id.waminar_subtitle, "field 'subtitile'");
  }

  /**
   * Drops the three view references.
   */
  @Override public void reset(T target) {
    target.cover = null;
    target.title = null;
    target.subtitile = null;
  }
}
