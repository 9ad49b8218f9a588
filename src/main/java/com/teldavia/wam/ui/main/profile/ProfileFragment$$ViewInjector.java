/*
 * Binds each view field of ProfileFragment to the view with the matching id inside a given root,
 * and later clears those fields again. inject resolves every id through the supplied finder and
 * casts the result to the field's declared type, one field at a time in a fixed order. reset sets
 * the same fields back to null, so the fragment stops referring to that view hierarchy. inject has
 * to run before any bound field is read. Both methods must cover the same fields, so adding or
 * removing a binding means editing both places as well as the annotated field.
 */
package com.teldavia.wam.ui.main.profile;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

/**
 * The type bound lets one injector fill ProfileFragment or any subclass of it. Fields are assigned
 * directly on target, so they must stay non-private and be reachable from this package.
 */
public class ProfileFragment$$ViewInjector<T extends com.teldavia.wam.ui.main.profile.ProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root that ids are searched in; ProfileFragment passes its freshly inflated
   * layout through ButterKnife.inject. The finder decides how an id is resolved against source, so
   * this method never walks the view tree itself.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. Each found view is cast and stored in
    // its field before the next lookup overwrites the variable.
    View view;
    // Each binding is a lookup followed by a cast. findRequiredView reports an error when the id
    // is absent from source, and castView reports one when the view is not of the field's type. In
    // both cases the quoted text names the field in the message. None of the bindings is optional,
    // so a layout lacking any of these ids fails the whole inject, not just one field.
    view = finder.findRequiredView(source, R.id.toolbarProfile, "field 'toolbar'");
    // The type castView returns is inferred from the field being assigned, here Toolbar, so no
    // explicit cast appears at the call site.
    target.toolbar = finder.castView(view, R.id.toolbarProfile, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.relative_background_toolbar, "field 'relative_toolbar'");
    target.relative_toolbar = finder.castView(view, R.id.relative_background_toolbar, "field 'relative_toolbar'");
    view = finder.findRequiredView(source, R.id.relative_profile, "field 'relative_profile'");
    target.relative_profile = finder.castView(view, R.id.relative_profile, "field 'relative_profile'");
    view = finder.findRequiredView(source, R.id.scroll_profile, "field 'scrollProfile'");
    target.scrollProfile = finder.castView(view, R.id.scroll_profile, "field 'scrollProfile'");
    view = finder.findRequiredView(source, R.id.progress_bar_soundcloud, "field 'progressBarSoundCloud'");
    target.progressBarSoundCloud = finder.castView(view, R.id.progress_bar_soundcloud, "field 'progressBarSoundCloud'");
    view = finder.findRequiredView(source, R.id.progress_bar_youtube, "field 'progressBarYoutube'");
    target.progressBarYoutube = finder.castView(view, R.id.progress_bar_youtube, "field 'progressBarYoutube'");
    view = finder.findRequiredView(source, R.id.container_header, "field 'container_header'");
    target.container_header = finder.castView(view, R.id.container_header, "field 'container_header'");
    view = finder.findRequiredView(source, R.id.txt_name_profile, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name_profile, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.avatar_profile, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_profile, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.txt_location_profile, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location_profile, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.icon_location, "field 'iconLocation'");
    target.iconLocation = finder.castView(view, R.id.icon_location, "field 'iconLocation'");
    view = finder.findRequiredView(source, R.id.who_i_am_txt, "field 'txtWhoIAm'");
    target.txtWhoIAm = finder.castView(view, R.id.who_i_am_txt, "field 'txtWhoIAm'");
    view = finder.findRequiredView(source, R.id.btn_who_i_am_edit, "field 'btnEditWhoIAm'");
    target.btnEditWhoIAm = finder.castView(view, R.id.btn_who_i_am_edit, "field 'btnEditWhoIAm'");
    view = finder.findRequiredView(source, R.id.icon_who_i_am, "field 'iconWhoIAm'");
    target.iconWhoIAm = finder.castView(view, R.id.icon_who_i_am, "field 'iconWhoIAm'");
    view = finder.findRequiredView(source, R.id.what_i_want_txt, "field 'txtWhatIWant'");
    target.txtWhatIWant = finder.castView(view, R.id.what_i_want_txt, "field 'txtWhatIWant'");
    view = finder.findRequiredView(source, R.id.btn_what_i_want_edit, "field 'btnEditWhatIWant'");
    target.btnEditWhatIWant = finder.castView(view, R.id.btn_what_i_want_edit, "field 'btnEditWhatIWant'");
    view = finder.findRequiredView(source, R.id.icon_what_i_want, "field 'iconWhatIWant'");
    target.iconWhatIWant = finder.castView(view, R.id.icon_what_i_want, "field 'iconWhatIWant'");
    // The three social buttons are bound like any other view. ProfileFragment disables them right
    // after inject and enables each one only through its activate method.
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'btnFacebook'");
    target.btnFacebook = finder.castView(view, R.id.facebook_button, "field 'btnFacebook'");
    view = finder.findRequiredView(source, R.id.twitter_button, "field 'btnTwitter'");
    target.btnTwitter = finder.castView(view, R.id.twitter_button, "field 'btnTwitter'");
    view = finder.findRequiredView(source, R.id.instagram_button, "field 'btnInstagram'");
    target.btnInstagram = finder.castView(view, R.id.instagram_button, "field 'btnInstagram'");
    view = finder.findRequiredView(source, R.id.card_description_view, "field 'cardDescription'");
    target.cardDescription = finder.castView(view, R.id.card_description_view, "field 'cardDescription'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.btn_small_edit_description, "field 'btnDescription'");
    target.btnDescription = finder.castView(view, R.id.btn_small_edit_description, "field 'btnDescription'");
    view = finder.findRequiredView(source, R.id.card_view_soundcloud, "field 'cardViewSoundCloud'");
    target.cardViewSoundCloud = finder.castView(view, R.id.card_view_soundcloud, "field 'cardViewSoundCloud'");
    view = finder.findRequiredView(source, R.id.txt_soundcloud_title, "field 'textSoundCloudTitle'");
    target.textSoundCloudTitle = finder.castView(view, R.id.txt_soundcloud_title, "field 'textSoundCloudTitle'");
    view = finder.findRequiredView(source, R.id.btn_soundcloud_edit_account, "field 'btnEditSoundCloud'");
    target.btnEditSoundCloud = finder.castView(view, R.id.btn_soundcloud_edit_account, "field 'btnEditSoundCloud'");
    view = finder.findRequiredView(source, R.id.linear_information_soundcloud, "field 'layoutInformationSoundCloud'");
    target.layoutInformationSoundCloud = finder.castView(view, R.id.linear_information_soundcloud, "field 'layoutInformationSoundCloud'");
    // The RecyclerViews are bound bare. ProfileFragment gives them layout managers and adapters
    // only after inject returns, so they show nothing until then.
    view = finder.findRequiredView(source, R.id.recycler_view_soundcloud, "field 'recyclerSoundCloud'");
    target.recyclerSoundCloud = finder.castView(view, R.id.recycler_view_soundcloud, "field 'recyclerSoundCloud'");
    view = finder.findRequiredView(source, R.id.btn_view_all_music, "field 'btnViewAllMusic'");
    target.btnViewAllMusic = finder.castView(view, R.id.btn_view_all_music, "field 'btnViewAllMusic'");
    view = finder.findRequiredView(source, R.id.card_view_youtube, "field 'cardYoutube'");
    target.cardYoutube = finder.castView(view, R.id.card_view_youtube, "field 'cardYoutube'");
    view = finder.findRequiredView(source, R.id.txt_youtube_title, "field 'textYoutubeTitle'");
    target.textYoutubeTitle = finder.castView(view, R.id.txt_youtube_title, "field 'textYoutubeTitle'");
    view = finder.findRequiredView(source, R.id.btn_youtube_edit_account, "field 'btnEditYoutube'");
    target.btnEditYoutube = finder.castView(view, R.id.btn_youtube_edit_account, "field 'btnEditYoutube'");
    view = finder.findRequiredView(source, R.id.linear_information_youtube, "field 'layoutInformationYoutube'");
    target.layoutInformationYoutube = finder.castView(view, R.id.linear_information_youtube, "field 'layoutInformationYoutube'");
    view = finder.findRequiredView(source, R.id.recycler_view_youtube, "field 'recyclerYoutube'");
    target.recyclerYoutube = finder.castView(view, R.id.recycler_view_youtube, "field 'recyclerYoutube'");
    view = finder.findRequiredView(source, R.id.btn_view_all_videos, "field 'btnViewAllVideos'");
    target.btnViewAllVideos = finder.castView(view, R.id.btn_view_all_videos, "field 'btnViewAllVideos'");
    // plus and chat are bound as plain ImageViews; ProfileFragment turns them into buttons by
    // attaching click listeners.
    view = finder.findRequiredView(source, R.id.plus_image, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus_image, "field 'plus'");
    view = finder.findRequiredView(source, R.id.chat_image, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat_image, "field 'chat'");
  }

  /**
   * Clears every field that inject assigned, in the same order. No finder is needed because
   * nothing is looked up. After reset the fragment's view fields are null, so any later callback
   * that touches them fails with a NullPointerException.
   */
  @Override
  public void reset(T target) {
    target.toolbar = null;
    target.relative_toolbar = null;
    target.relative_profile = null;
    target.scrollProfile = null;
    target.progressBarSoundCloud = null;
    target.progressBarYoutube = null;
    target.container_header = null;
    target.txtName = null;
    target.avatar = null;
    target.cover = null;
    target.txtLocation = null;
    target.iconLocation = null;
    target.txtWhoIAm = null;
    target.btnEditWhoIAm = null;
    target.iconWhoIAm = null;
    target.txtWhatIWant = null;
    target.btnEditWhatIWant = null;
    target.iconWhatIWant = null;
    target.btnFacebook = null;
    target.btnTwitter = null;
    target.btnInstagram = null;
    target.cardDescription = null;
    target.txtDescription = null;
    target.btnDescription = null;
    target.cardViewSoundCloud = null;
    target.textSoundCloudTitle = null;
    target.btnEditSoundCloud = null;
    target.layoutInformationSoundCloud = null;
    target.recyclerSoundCloud = null;
    target.btnViewAllMusic = null;
    target.cardYoutube = null;
    target.textYoutubeTitle = null;
    target.btnEditYoutube = null;
    target.layoutInformationYoutube = null;
    target.recyclerYoutube = null;
    target.btnViewAllVideos = null;
    target.plus = null;
    target.chat = null;
  }
}
