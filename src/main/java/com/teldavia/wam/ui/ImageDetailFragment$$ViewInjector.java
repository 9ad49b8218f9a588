package com.teldavia.wam.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

/**
 * ButterKnife injector for ImageDetailFragment. Each view id must exist in the inflated layout.
 */
public class ImageDetailFragment$$ViewInjector<T extends com.teldavia.wam.ui.ImageDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the message, if the id is missing.
    view = (View) finder.findRequiredView(source, R.id.image_detail_toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.image_detail_toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.image_detail_larger, "field 'imageDetail'");
    target.imageDetail = (ImageView) finder.castView(view, R.id.image_detail_larger, "field 'imageDetail'");
    view = (View) finder.findRequiredView(source, R.id.btt_edit, "field 'editButton'");
    target.editButton = (Button) finder.castView(view, R.id.btt_edit, "field 'editButton'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // No cast, because the field is declared as View.
    target.progressBar = view;
  }

  /**
   * Clears every injected field so the views are not held after reset.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.imageDetail = null;
    target.editButton = null;
    target.progressBar = null;
  }
}
