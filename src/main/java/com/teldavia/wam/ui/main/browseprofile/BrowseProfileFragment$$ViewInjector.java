/*
 * Binds the fragment's view fields to the inflated layout and clears them again. inject looks up
 * each of the six views by id as a required view, so a missing id fails at once, and casts it to
 * the field's type. reset sets the same six fields back to null so the fragment holds no views
 * after they are released.
 */
package com.teldavia.wam.ui.main.browseprofile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class BrowseProfileFragment$$ViewInjector<T extends BrowseProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted field names only label the error raised when a view is missing or has the wrong
   * type. Each field is set on its own, so the order of the lookups has no effect.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_list_users, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_list_users, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.autocomplete_search_view, "field 'listTagsAutoComplete'");
    target.listTagsAutoComplete = finder.castView(view, R.id.autocomplete_search_view, "field 'listTagsAutoComplete'");
    view = finder.findRequiredView(source, R.id.profiles_list, "field 'recyclerUsers'");
    target.recyclerUsers = finder.castView(view, R.id.profiles_list, "field 'recyclerUsers'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_no_users_search, "field 'relativeNoResultsUsers'");
    target.relativeNoResultsUsers = finder.castView(view, R.id.relative_no_users_search, "field 'relativeNoResultsUsers'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'text_no_users'");
    target.text_no_users = finder.castView(view, R.id.txt_message, "field 'text_no_users'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.listTagsAutoComplete = null;
    target.recyclerUsers = null;
    target.progressBar = null;
    target.relativeNoResultsUsers = null;
    target.text_no_users = null;
  }
}
