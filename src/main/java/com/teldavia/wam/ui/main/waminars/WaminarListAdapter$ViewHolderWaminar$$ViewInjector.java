/*
 * Binds the five child views of one waminar list row onto a ViewHolderWaminar, and clears them
 * again on reset; the holder's constructor runs inject.
 */
package com.teldavia.wam.ui.main.waminars;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class WaminarListAdapter$ViewHolderWaminar$$ViewInjector<T extends com.teldavia.wam.ui.main.waminars.WaminarListAdapter.ViewHolderWaminar> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up as a required view in source, cast to the field's type and stored; the
   * quoted field name labels the failure when a view is missing or of another type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.info, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.info, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.cover, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.badge, "field 'badge'");
    target.badge = finder.castView(view, R.id.badge, "field 'badge'");
    view = finder.findRequiredView(source, R.id.linear_waminar, "field 'waminar_linear'");
    target.waminar_linear = finder.castView(view, R.id.linear_waminar, "field 'waminar_linear'");
  }

  /**
   * Nulls every bound field so the holder keeps no row views after reset.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.subtitle = null;
    target.coverImage = null;
    target.badge = null;
    target.waminar_linear = null;
  }
}
