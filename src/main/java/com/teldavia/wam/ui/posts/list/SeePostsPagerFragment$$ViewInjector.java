/*
 * Binds the pager fragment's toolbar and floating button from the inflated view by id, and clears
 * both fields on reset.
 */
package com.teldavia.wam.ui.posts.list;

import android.view.View;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class SeePostsPagerFragment$$ViewInjector<T extends com.teldavia.wam.ui.posts.list.SeePostsPagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field; castView converts the view to
    // the field's type.
    view = finder.findRequiredView(source, R.id.see_posts_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.see_posts_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.floating_button, "field 'floatingButton'");
    target.floatingButton = finder.castView(view, R.id.floating_button, "field 'floatingButton'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.floatingButton = null;
  }
}
