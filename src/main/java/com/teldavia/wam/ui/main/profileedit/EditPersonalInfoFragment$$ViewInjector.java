/*
 * Binds the edit-personal-info fragment's view fields to views in its inflated layout, and clears
 * them again. inject looks up each id through the finder, which requires the view to exist, then
 * casts it to the field's declared type. The quoted string names the field so that a failed lookup
 * or cast reports which binding broke. reset nulls the same ten fields that inject assigns.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

// Generated code from Butter Knife. Do not modify!
public class EditPersonalInfoFragment$$ViewInjector<T extends com.teldavia.wam.ui.main.profileedit.EditPersonalInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null: if the layout lacks this id it fails with an error
    // built from the field description, so every id below must be present in the inflated layout.
    view = finder.findRequiredView(source, R.id.txt_fill_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_fill_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_fill_surname, "field 'surname'");
    target.surname = finder.castView(view, R.id.txt_fill_surname, "field 'surname'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.txt_description, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.toolbar_edit_info, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_edit_info, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_photo_row, "field 'photContainer'");
    target.photContainer = finder.castView(view, R.id.profile_photo_row, "field 'photContainer'");
    view = finder.findRequiredView(source, R.id.profile_cover_row, "field 'coverContainer'");
    target.coverContainer = finder.castView(view, R.id.profile_cover_row, "field 'coverContainer'");
    view = finder.findRequiredView(source, R.id.profile_photo, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.profile_photo, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.profile_cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.profile_cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar is declared as a plain View, so the found view is assigned without a cast.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.btn_next_edit_profile, "field 'btnDone'");
    target.btnDone = finder.castView(view, R.id.btn_next_edit_profile, "field 'btnDone'");
  }

  /**
   * Sets each injected field back to null so the fragment no longer references views from a
   * hierarchy that has been torn down.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.surname = null;
    target.descriptionText = null;
    target.toolbar = null;
    target.photContainer = null;
    target.coverContainer = null;
    target.avatar = null;
    target.cover = null;
    target.progressBar = null;
    target.btnDone = null;
  }
}
