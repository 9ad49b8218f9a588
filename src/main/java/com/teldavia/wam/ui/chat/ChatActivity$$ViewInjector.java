/*
 * Finds the sliding_layout view in the given source and stores it in the activity's
 * slidingUpPanelLayout field; reset sets that field back to null. Because the view is looked up as
 * required, a layout without it fails at inject time.
 */
package com.teldavia.wam.ui.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.teldavia.wam.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
  }

  @Override public void reset(T target) {
    target.slidingUpPanelLayout = null;
  }
}
