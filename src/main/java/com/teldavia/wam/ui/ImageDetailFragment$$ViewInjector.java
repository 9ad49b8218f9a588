/*
 * Binds ImageDetailFragment's annotated view fields from an inflated layout and clears them again.
 * inject looks up each id in the source, and findRequiredView fails if one is missing. reset sets
 * all four fields back to null so the views are no longer held.
 */
package com.teldavia.wam.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class ImageDetailFragment$$ViewInjector<T extends com.teldavia.wam.ui.ImageDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.image_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.image_detail_larger, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_larger, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.btt_edit, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.btt_edit, "field 'editButton'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar is declared as a plain View, so the found view is assigned without a cast.
    target.progressBar = view;
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.imageDetail = null;
    target.editButton = null;
    target.progressBar = null;
  }
}
