/*
 * Binds each of the fragment's 15 view fields to the view with the matching id in the inflated
 * layout, and clears them again. inject looks each id up with findRequiredView, which throws if
 * the layout lacks that view, then casts it to the field's type with castView. reset sets every
 * field it bound back to null, so inject and reset must list the same fields.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.view.View;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class EditProfileMainFragment$$ViewInjector<T extends EditProfileMainFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.toolbar_edit_info, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_edit_info, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.facebook_account, "field 'facebookAccount'");
    target.facebookAccount = finder.castView(view, R.id.facebook_account, "field 'facebookAccount'");
    view = finder.findRequiredView(source, R.id.facebook_switch, "field 'switchFacebook'");
    target.switchFacebook = finder.castView(view, R.id.facebook_switch, "field 'switchFacebook'");
    view = finder.findRequiredView(source, R.id.twitter_account, "field 'twitterAccount'");
    target.twitterAccount = finder.castView(view, R.id.twitter_account, "field 'twitterAccount'");
    view = finder.findRequiredView(source, R.id.twitter_switch, "field 'switchTwitter'");
    target.switchTwitter = finder.castView(view, R.id.twitter_switch, "field 'switchTwitter'");
    view = finder.findRequiredView(source, R.id.instagram_account, "field 'instagramAccount'");
    target.instagramAccount = finder.castView(view, R.id.instagram_account, "field 'instagramAccount'");
    view = finder.findRequiredView(source, R.id.instagram_switch, "field 'switchInstagram'");
    target.switchInstagram = finder.castView(view, R.id.instagram_switch, "field 'switchInstagram'");
    view = finder.findRequiredView(source, R.id.txt_youtube, "field 'youtubeAccount'");
    target.youtubeAccount = finder.castView(view, R.id.txt_youtube, "field 'youtubeAccount'");
    view = finder.findRequiredView(source, R.id.youtube_switch, "field 'switchYoutube'");
    target.switchYoutube = finder.castView(view, R.id.youtube_switch, "field 'switchYoutube'");
    view = finder.findRequiredView(source, R.id.txt_soundcloud, "field 'soundcloudAccount'");
    target.soundcloudAccount = finder.castView(view, R.id.txt_soundcloud, "field 'soundcloudAccount'");
    view = finder.findRequiredView(source, R.id.soundcloud_switch, "field 'switchSoundcloud'");
    target.switchSoundcloud = finder.castView(view, R.id.soundcloud_switch, "field 'switchSoundcloud'");
    view = finder.findRequiredView(source, R.id.personal_info, "field 'personalInfoTxt'");
    target.personalInfoTxt = finder.castView(view, R.id.personal_info, "field 'personalInfoTxt'");
    view = finder.findRequiredView(source, R.id.about_you, "field 'aboutYouTxt'");
    target.aboutYouTxt = finder.castView(view, R.id.about_you, "field 'aboutYouTxt'");
    view = finder.findRequiredView(source, R.id.your_goal, "field 'yourGoalTxt'");
    // yourGoalTxt is declared as a plain View, so no cast is needed.
    target.yourGoalTxt = view;
    view = finder.findRequiredView(source, R.id.btn_next_edit_profile, "field 'doneButton'");
    target.doneButton = finder.castView(view, R.id.btn_next_edit_profile, "field 'doneButton'");
  }

  /**
   * Drops the fragment's references to its views. Any field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.facebookAccount = null;
    target.switchFacebook = null;
    target.twitterAccount = null;
    target.switchTwitter = null;
    target.instagramAccount = null;
    target.switchInstagram = null;
    target.youtubeAccount = null;
    target.switchYoutube = null;
    target.soundcloudAccount = null;
    target.switchSoundcloud = null;
    target.personalInfoTxt = null;
    target.aboutYouTxt = null;
    target.yourGoalTxt = null;
    target.doneButton = null;
  }
}
