/*
 * Binds the Facebook popup's page list and progress bar from the inflated layout onto the
 * fragment, after the parent class has bound the shared popup fields, and clears them again on
 * reset.
 */
package com.teldavia.wam.ui.main.popup;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class FacebookPageListPopup$$ViewInjector<T extends com.teldavia.wam.ui.main.popup.FacebookPageListPopup> extends com.teldavia.wam.ui.main.popup.PopupFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Required lookups: if either id is missing from the layout, injection throws instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.facebook_pages_list, "field 'facebookPagesList'");
    target.facebookPagesList = finder.castView(view, R.id.facebook_pages_list, "field 'facebookPagesList'");
    view = finder.findRequiredView(source, R.id.progress_bar_facebook_popup, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_facebook_popup, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.facebookPagesList = null;
    target.progressBar = null;
  }
}
