/*
 * Connects each tag row's layout to its ViewHolderTag by looking up two views by resource id,
 * assigning them to the holder's fields, and setting both fields back to null on reset.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class InformationInputAdapter$ViewHolderTag$$ViewInjector<T extends InformationInputAdapter.ViewHolderTag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, and the description string names the holder field in any failure
    // message.
    view = finder.findRequiredView(source, R.id.textview_tag, "field 'tagName'");
    target.tagName = finder.castView(view, R.id.textview_tag, "field 'tagName'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Clears the references set by inject, so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.tagName = null;
    target.cardView = null;
  }
}
