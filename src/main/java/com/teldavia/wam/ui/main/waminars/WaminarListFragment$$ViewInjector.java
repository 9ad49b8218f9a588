/*
 * Binds the toolbar and the waminar RecyclerView of WaminarListFragment from the inflated layout,
 * and clears both on reset.
 */
package com.teldavia.wam.ui.main.waminars;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class WaminarListFragment$$ViewInjector<T extends com.teldavia.wam.ui.main.waminars.WaminarListFragment> implements ButterKnife.Injector<T> {
  /**
   * Both views are required: a missing id or a view of another type fails the lookup, with the
   * quoted field name in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_waminar_list, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_waminar_list, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.waminar_list, "field 'recyclerWaminars'");
    target.recyclerWaminars = finder.castView(view, R.id.waminar_list, "field 'recyclerWaminars'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.recyclerWaminars = null;
  }
}
