/*
 * Binds the twelve layout views that HomeFragment declares with @InjectView into its fields, and
 * clears them again. inject looks up each id under the given source through the ButterKnife
 * finder, casts the view to the field's type and stores it on the target. reset sets the same
 * twelve fields back to null. The description string passed with each id names the target field,
 * so a failed lookup or cast reports which field it was for.
 */
package com.teldavia.wam.ui.main.home;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

/**
 * Generic over T, so the same field writes work for HomeFragment or any subclass of it.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: the ButterKnife finder throws when an id is missing from source, so
   * a layout without one of these ids fails here and does not leave a null field. One local view
   * is reused for every find-and-cast pair.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_more_waminars, "field 'more_title_waminars'");
    target.more_title_waminars = finder.castView(view, R.id.title_more_waminars, "field 'more_title_waminars'");
    view = finder.findRequiredView(source, R.id.title_more_profiles, "field 'viewAllProfiles'");
    target.viewAllProfiles = finder.castView(view, R.id.title_more_profiles, "field 'viewAllProfiles'");
    view = finder.findRequiredView(source, R.id.toolbar_fragment_home, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_fragment_home, "field 'toolbar'");
    // No cast is needed because the progressBar field is typed as plain View.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.list_recommended_profiles, "field 'recyclerViewRecommendedProfiles'");
    target.recyclerViewRecommendedProfiles = finder.castView(view, R.id.list_recommended_profiles, "field 'recyclerViewRecommendedProfiles'");
    view = finder.findRequiredView(source, R.id.fragment_home_main_scroll, "field 'mainScrollView'");
    target.mainScrollView = finder.castView(view, R.id.fragment_home_main_scroll, "field 'mainScrollView'");
    view = finder.findRequiredView(source, R.id.list_recommended_posts, "field 'viewPagerRecommendedPosts'");
    target.viewPagerRecommendedPosts = finder.castView(view, R.id.list_recommended_posts, "field 'viewPagerRecommendedPosts'");
    view = finder.findRequiredView(source, R.id.list_recommended_waminars, "field 'viewPagerLatestWaminars'");
    target.viewPagerLatestWaminars = finder.castView(view, R.id.list_recommended_waminars, "field 'viewPagerLatestWaminars'");
    view = finder.findRequiredView(source, R.id.title_more_posts, "field 'titleMorePosts'");
    target.titleMorePosts = finder.castView(view, R.id.title_more_posts, "field 'titleMorePosts'");
    view = finder.findRequiredView(source, R.id.home_suggestTags_button, "field 'relativeHomeSuggestTags'");
    target.relativeHomeSuggestTags = finder.castView(view, R.id.home_suggestTags_button, "field 'relativeHomeSuggestTags'");
    view = finder.findRequiredView(source, R.id.card_view_add_hashtag, "field 'cardViewHomeSuggestTags'");
    target.cardViewHomeSuggestTags = finder.castView(view, R.id.card_view_add_hashtag, "field 'cardViewHomeSuggestTags'");
    view = finder.findRequiredView(source, R.id.home_suggestTags_image, "field 'imageSuggestTags'");
    target.imageSuggestTags = finder.castView(view, R.id.home_suggestTags_image, "field 'imageSuggestTags'");
  }

  /**
   * Drops every reference that inject set, the same twelve fields, so after this call the target
   * no longer holds views from the inflated layout.
   */
  @Override public void reset(T target) {
    target.more_title_waminars = null;
    target.viewAllProfiles = null;
    target.toolbar = null;
    target.progressBar = null;
    target.recyclerViewRecommendedProfiles = null;
    target.mainScrollView = null;
    target.viewPagerRecommendedPosts = null;
    target.viewPagerLatestWaminars = null;
    target.titleMorePosts = null;
    target.relativeHomeSuggestTags = null;
    target.cardViewHomeSuggestTags = null;
    target.imageSuggestTags = null;
  }
}
