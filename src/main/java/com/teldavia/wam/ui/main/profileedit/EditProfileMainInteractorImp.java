/*
 * Loads the stored user's social-network links into the edit-profile screen and applies the user's
 * switch toggles and popup entries to them. getUserData takes the User from LocalUserDAO and keeps
 * it and its SocialInfo in fields that every later method reads, so it has to run before any
 * switch or account callback. checkSocialNetworkActivation turns the SocialInfo into on/off switch
 * states and displayed names for five networks, and runs again after each account edit to resync
 * the screen. Every result goes out through the presenter; this class only reads from LocalUserDAO
 * and never writes to it.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.SocialInfo;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

public class EditProfileMainInteractorImp extends BasicWAMInteractorImp implements EditProfileMainInteractor {

    /**
     * Taken from user in getUserData; checkSocialNetworkActivation reads it and
     * onSocialNetworkAccountChanged writes to it.
     */
    private SocialInfo socialInfo;
    private User user;

    private Context context;
    private final EditProfileMainPresenter presenter;
    private AnalyticsHelper analytics;

    public EditProfileMainInteractorImp(EditProfileMainPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        analytics = AnalyticsHelper.getInstance(context);
        // Building the interactor reports the screen view, and the presenter builds exactly one
        // interactor, so each new presenter logs one screen hit.
        analytics.sendScreen(context.getResources().getString(R.string.edit_profile_screen));
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void homeButtonPressed() {
        presenter.finishActivity();
    }

    @Override
    public void getUserData(Context context) {
        // Both fields are null until this runs, so a switch press that arrives earlier would throw
        // a NullPointerException when it reads user.
        user = LocalUserDAO.getInstance(context).getUser();
        socialInfo = user.getSocialInfo();
        checkSocialNetworkActivation();
        presenter.hideDoneButton();
    }

    /**
     * A network shows as on with its name only when its key field is non-null and non-empty;
     * otherwise the switch goes off and the label is set to "" rather than null.
     */
    private void checkSocialNetworkActivation() {
        // Facebook is keyed on the page id but displays the page name, so a stored name with an
        // empty id (id "", name "MyBand") shows the switch off and a blank label.
        if (socialInfo.getFacebookPageId() != null && !socialInfo.getFacebookPageId().isEmpty()) {
            presenter.changeFacebookSwitch(true);
            presenter.setFacebookAccount(user.getSocialInfo().getFacebookPageName());
        } else {
            presenter.changeFacebookSwitch(false);
            presenter.setFacebookAccount("");
        }

        if (socialInfo.getTwitterUsername() != null && !socialInfo.getTwitterUsername().isEmpty()) {
            presenter.changeTwitterSwitch(true);
            presenter.setTwitterAccount(user.getSocialInfo().getTwitterUsername());
        } else {
            presenter.changeTwitterSwitch(false);
            presenter.setTwitterAccount("");
        }

        if (socialInfo.getInstagramUsername() != null && !socialInfo.getInstagramUsername().isEmpty()) {
            presenter.changeInstagramSwitch(true);
            presenter.setInstagramAccount(user.getSocialInfo().getInstagramUsername());
        } else {
            presenter.changeInstagramSwitch(false);
            presenter.setInstagramAccount("");
        }

        // YouTube is keyed on the username only; the channel field plays no part in the switch
        // state.
        if (socialInfo.getYoutubeUsername() != null && !socialInfo.getYoutubeUsername().isEmpty()) {
            presenter.changeYoutubeSwitch(true);
            presenter.setYoutubeAccount(user.getSocialInfo().getYoutubeUsername());
        } else {
            presenter.changeYoutubeSwitch(false);
            presenter.setYoutubeAccount("");
        }
        if (socialInfo.getSoundCloudUsername() != null && !socialInfo.getSoundCloudUsername().isEmpty()) {
            presenter.changeSoundcloudSwitch(true);
            presenter.setSoundcloudAccount(user.getSocialInfo().getSoundCloudUsername());
        } else {
            presenter.changeSoundcloudSwitch(false);
            presenter.setSoundcloudAccount("");
        }
    }

    @Override
    public void onSocialNetworkAccountChanged(int action, String account, String channel) {
        // Twitter, Instagram and SoundCloud store only account; Facebook stores account as the
        // page name and channel as the page id, and YouTube stores account as the username and
        // channel as the channel. An action that matches no case changes nothing but still
        // refreshes the switches and is passed on.
        switch (action) {
            case TYPE_FACEBOOK:
                //Facebook
                if (user.getSocialInfo().getFacebookPageName() != account) {
                    socialInfo.setFacebookPageName(account);
                }
                if (user.getSocialInfo().getFacebookPageId() != channel) {
                    socialInfo.setFacebookPageId(channel);
                }
                break;
            case TYPE_TWITTER:
                //Twitter
                if (user.getSocialInfo().getTwitterUsername() != account) {
                    socialInfo.setTwitterUsername(account);
                }
                break;
            case TYPE_INSTAGRAM:
                //Instagram
                if (user.getSocialInfo().getInstagramUsername() != account) {
                    socialInfo.setInstagramUsername(account);
                }
                break;
            case TYPE_YOUTUBE:
                //YouTube
                if (user.getSocialInfo().getYoutubeChannel() != channel) {
                    socialInfo.setYoutubeChannel(channel);
                }
                if (user.getSocialInfo().getYoutubeUsername() != account) {
                    socialInfo.setYoutubeUsername(account);
                }
                break;
            case TYPE_SOUNDCLOUD:
                //Soundcloud
                if (user.getSocialInfo().getSoundCloudUsername() != account) {
                    socialInfo.setSoundCloudUsername(account);
                }
                break;
        }
        // Re-deriving the switches from socialInfo makes an entry of "" or null show as off, so
        // confirming Twitter with account "" turns its switch back off.
        checkSocialNetworkActivation();
        // Sent after the refresh, with account and channel passed on exactly as received, null
        // included.
        presenter.onFinishEditSocial(action,account,channel);
    }

    @Override
    public void onPersonalInfoSelected() {
        presenter.openPersonalInfoView();
    }

    @Override
    public void onAboutYouSelected() {
        presenter.openWhoIAmView();
    }

    @Override
    public void onWhatIsYourGoalSelected() {
        presenter.openWhatIWantView();
    }

    @Override
    public void pressSwitchFacebook(boolean state) {
        // Turning on opens the Facebook-specific popup prefilled with the page id rather than the
        // page name; null becomes "" so the popup never receives null.
        if (state) {
            String userPage = user.getSocialInfo().getFacebookPageId();
            if (userPage == null || userPage.isEmpty()) {
                userPage = "";
            }
            presenter.showFacebookPopup(userPage);
        } else {
            // Turning off clears both Facebook fields and passes TYPE_FACEBOOK so the view knows
            // which row to empty.
            user.getSocialInfo().setFacebookPageName(null);
            user.getSocialInfo().setFacebookPageId(null);
            presenter.emptyFacebookPage(TYPE_FACEBOOK);
        }
    }

    @Override
    public void pressSwitchTwitter(boolean state) {
        if (state) {
            String userPage = user.getSocialInfo().getTwitterUsername();
            if (userPage == null || userPage.isEmpty()) {
                userPage = "";
            }
            // Twitter, Instagram, YouTube and SoundCloud share this generic popup, told apart by
            // their TYPE constant.
            presenter.showEntrySocialNetworkAccount(TYPE_TWITTER, userPage);
        } else {
            user.getSocialInfo().setTwitterUsername(null);
            presenter.emptyTwitter(TYPE_TWITTER);
        }
    }

    @Override
    public void pressSwitchInstagram(boolean state) {
        if (state) {
            String userPage = user.getSocialInfo().getInstagramUsername();
            if (userPage == null || userPage.isEmpty()) {
                userPage = "";
            }
            presenter.showEntrySocialNetworkAccount(TYPE_INSTAGRAM, userPage);
        } else {
            user.getSocialInfo().setInstagramUsername(null);
            presenter.emptyInstagram(TYPE_INSTAGRAM);
        }
    }

    @Override
    public void pressSwitchYoutube(boolean state) {
        if (state) {
            // The popup is prefilled with the username only, although turning the switch off
            // clears both the username and the channel.
            String userChannel = user.getSocialInfo().getYoutubeUsername();
            if (userChannel == null || userChannel.isEmpty()) {
                userChannel = "";
            }
            presenter.showEntrySocialNetworkAccount(TYPE_YOUTUBE, userChannel);
        } else {
            user.getSocialInfo().setYoutubeUsername(null);
            user.getSocialInfo().setYoutubeChannel(null);
            presenter.emptyYoutube(TYPE_YOUTUBE);
        }
    }

    @Override
    public void pressSwitchSoundcloud(boolean state) {
        // Unlike the other switches, the prefill is computed before branching; the off path does
        // not use it.
        String userPage = user.getSocialInfo().getSoundCloudUsername();
        if (userPage == null || userPage.isEmpty()) {
            userPage = "";
        }
        if (state) {
            presenter.showEntrySocialNetworkAccount(TYPE_SOUNDCLOUD, userPage);
        } else {
            user.getSocialInfo().setSoundCloudUsername(null);
            presenter.emptySoundcloud(TYPE_SOUNDCLOUD);
        }
    }
}
