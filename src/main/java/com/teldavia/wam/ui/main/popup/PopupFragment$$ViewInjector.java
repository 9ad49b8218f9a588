/*
 * Binds the shared popup widgets (edit text, title and info text) from an inflated view onto a
 * PopupFragment, and clears them on reset. The Facebook popup's injector calls this first, then
 * binds its own views.
 */
package com.teldavia.wam.ui.main.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class PopupFragment$$ViewInjector<T extends com.teldavia.wam.ui.main.popup.PopupFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups: a layout without these ids leaves the fields null instead of throwing.
    view = finder.findOptionalView(source, R.id.edit_text_popup, null);
    target.editText = finder.castView(view, R.id.edit_text_popup, "field 'editText'");
    view = finder.findOptionalView(source, R.id.title_popup, null);
    target.titleDialogPopup = finder.castView(view, R.id.title_popup, "field 'titleDialogPopup'");
    view = finder.findOptionalView(source, R.id.info_popup, null);
    target.infoDialogPopup = finder.castView(view, R.id.info_popup, "field 'infoDialogPopup'");
  }

  @Override public void reset(T target) {
    target.editText = null;
    target.titleDialogPopup = null;
    target.infoDialogPopup = null;
  }
}
