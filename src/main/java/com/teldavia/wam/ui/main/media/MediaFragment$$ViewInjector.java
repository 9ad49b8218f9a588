/*
 * Binds the progress bar, media recycler view and toolbar of the media fragment by resource id,
 * and clears them on reset.
 */
package com.teldavia.wam.ui.main.media;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

// Generated code from Butter Knife. Do not modify!
public class MediaFragment$$ViewInjector<T extends MediaFragment> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order and each is required, so a layout lacking any of these ids fails
   * inject before the next field is set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar_allMedia, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_allMedia, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.media_recylcer_view, "field 'mediRecylcerView'");
    target.mediRecylcerView = finder.castView(view, R.id.media_recylcer_view, "field 'mediRecylcerView'");
    view = finder.findRequiredView(source, R.id.toolbar_allMedia, "field 'toolbarAllMedia'");
    target.toolbarAllMedia = finder.castView(view, R.id.toolbar_allMedia, "field 'toolbarAllMedia'");
  }

  /**
   * Nulls the three fields once the view is unbound.
   */
  @Override public void reset(T target) {
    target.progressBar = null;
    target.mediRecylcerView = null;
    target.toolbarAllMedia = null;
  }
}
