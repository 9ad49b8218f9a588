/*
 * Binds the three row layouts of the profiles grid manager to their views by resource id, and
 * clears them again on reset. The quoted string in each lookup names the target field for the
 * error raised when that view is missing.
 */
package com.teldavia.wam.ui.main.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

// Generated code from Butter Knife. Do not modify!
public class HomeViewProfilesAdapter$LinearLayoutManager$$ViewInjector<T extends HomeViewProfilesAdapter.LinearLayoutManager> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_recommended_profiles_row_0, "field 'row0'");
    target.row0 = finder.castView(view, R.id.home_recommended_profiles_row_0, "field 'row0'");
    view = finder.findRequiredView(source, R.id.home_recommended_profiles_row_1, "field 'row1'");
    target.row1 = finder.castView(view, R.id.home_recommended_profiles_row_1, "field 'row1'");
    view = finder.findRequiredView(source, R.id.home_recommended_profiles_row_2, "field 'row2'");
    target.row2 = finder.castView(view, R.id.home_recommended_profiles_row_2, "field 'row2'");
  }

  /**
   * Nulls all three rows so the manager holds no views after unbinding.
   */
  @Override public void reset(T target) {
    target.row0 = null;
    target.row1 = null;
    target.row2 = null;
  }
}
