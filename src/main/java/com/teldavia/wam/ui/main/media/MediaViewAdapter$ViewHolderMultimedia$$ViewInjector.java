/*
 * Binds a ViewHolderMultimedia's four views from a row layout. Each id is looked up as a required
 * view and cast to the holder field's type, and reset clears the fields again. The quoted field
 * text is the description ButterKnife uses in its error when a view is missing, so every row
 * layout the adapter inflates must contain all four ids.
 */
package com.teldavia.wam.ui.main.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class MediaViewAdapter$ViewHolderMultimedia$$ViewInjector<T extends MediaViewAdapter.ViewHolderMultimedia> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multimedia_title, "field 'title'");
    target.title = finder.castView(view, R.id.multimedia_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.multimedia_subtitle, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.multimedia_subtitle, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.image_item, "field 'image'");
    target.image = finder.castView(view, R.id.image_item, "field 'image'");
    view = finder.findRequiredView(source, R.id.play_item, "field 'isPlayImage'");
    target.isPlayImage = finder.castView(view, R.id.play_item, "field 'isPlayImage'");
  }

  /**
   * Drops the holder's references to the four views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.subTitle = null;
    target.image = null;
    target.isPlayImage = null;
  }
}
