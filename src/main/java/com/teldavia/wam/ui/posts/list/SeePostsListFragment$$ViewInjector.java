/*
 * Binds the posts list screen's six views to the fields of a SeePostsListFragment, and clears them
 * again on reset. inject finds each view by its resource id in source, which must contain all six.
 * Each view is cast to its field's type except the progress bar, which is kept as a plain View.
 * reset sets all six fields back to null, so the fragment no longer holds the views.
 */
package com.teldavia.wam.ui.posts.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class SeePostsListFragment$$ViewInjector<T extends SeePostsListFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the layout that onCreateView inflates and passes to ButterKnife.inject.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.relative_posts_list, "field 'relativePostList'");
    target.relativePostList = finder.castView(view, R.id.relative_posts_list, "field 'relativePostList'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'text_message'");
    target.text_message = finder.castView(view, R.id.txt_message, "field 'text_message'");
    view = finder.findRequiredView(source, R.id.see_all_posts_list, "field 'postsList'");
    target.postsList = finder.castView(view, R.id.see_all_posts_list, "field 'postsList'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeContainer, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_new_post, "field 'newPostButton'");
    target.newPostButton = finder.castView(view, R.id.btn_new_post, "field 'newPostButton'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = view;
  }

  @Override public void reset(T target) {

    target.relativePostList = null;
    target.text_message = null;
    target.postsList = null;
    target.refreshLayout = null;
    target.newPostButton = null;
    target.progressBar = null;
  }
}
