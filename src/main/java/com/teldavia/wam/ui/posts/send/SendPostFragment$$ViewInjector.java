/*
 * Binds the eight widgets of SendPostFragment's layout to its package-private fields under
 * ButterKnife's Injector contract. inject looks up each view by ID in source through the Finder
 * and casts it to the field's type, and reset nulls the same fields.
 */
package com.teldavia.wam.ui.posts.send;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class SendPostFragment$$ViewInjector<T extends SendPostFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these IDs fails here with the quoted
   * field description in the error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.btn_close, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.btn_send_post, "field 'sendPostButton'");
    target.sendPostButton = finder.castView(view, R.id.btn_send_post, "field 'sendPostButton'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editTextPost'");
    target.editTextPost = finder.castView(view, R.id.edit_text, "field 'editTextPost'");
    view = finder.findRequiredView(source, R.id.caracter_count, "field 'countCharacters'");
    target.countCharacters = finder.castView(view, R.id.caracter_count, "field 'countCharacters'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar is declared as a plain View, so the found view is assigned without castView.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.facebook_checkbox, "field 'checkBoxFacebookBtn'");
    target.checkBoxFacebookBtn = finder.castView(view, R.id.facebook_checkbox, "field 'checkBoxFacebookBtn'");
    view = finder.findRequiredView(source, R.id.text_add_video, "field 'addVideoButton'");
    target.addVideoButton = finder.castView(view, R.id.text_add_video, "field 'addVideoButton'");
  }

  /**
   * The inverse of inject, it nulls every field that inject set.
   */
  @Override public void reset(T target) {
    target.closeButton = null;
    target.sendPostButton = null;
    target.editTextPost = null;
    target.countCharacters = null;
    target.progressBar = null;
    target.toolbarTitle = null;
    target.checkBoxFacebookBtn = null;
    target.addVideoButton = null;
  }
}
