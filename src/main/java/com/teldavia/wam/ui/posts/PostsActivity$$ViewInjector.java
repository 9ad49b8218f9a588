/*
 * Binds the R.id.sliding_layout view into PostsActivity.slidingUpPanelLayout. inject looks it up
 * as a required view and casts it, so a missing view fails with the field name; reset clears the
 * field.
 */
package com.teldavia.wam.ui.posts;

import android.view.View;

import butterknife.ButterKnife;

import com.teldavia.wam.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PostsActivity$$ViewInjector<T extends PostsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
  }

  @Override public void reset(T target) {
    target.slidingUpPanelLayout = null;
  }
}
