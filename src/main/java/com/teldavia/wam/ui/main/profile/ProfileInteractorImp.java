/*
 * Runs the profile screen for one user. It decides whether the profile belongs to the signed-in
 * user, fills the view through the presenter, and loads song and video lists from remote services.
 * initViewProfile first shows whatever data is already on the device: the local signed-in user, or
 * a stored row for another user. It then asks the server for details, and ProfileDetailListener
 * shows the server's answer and replaces profileUser. setContentProfile does all of the rendering:
 * it records isMyProfile and starts soundCloudCall and youtubeCall, whose callbacks read
 * isMyProfile to choose between the own-profile layout and the other-user card layout.
 */
package com.teldavia.wam.ui.main.profile;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.Tag;
import com.teldavia.wam.dao.UserDao;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.GetSongsApiCall;
import com.teldavia.wam.networking.ProfileDetailApiCall;
import com.teldavia.wam.networking.SearchYoutubeApiCall;
import com.teldavia.wam.networking.VideoListYoutubeApiCall;
import com.teldavia.wam.networking.model.DetailUserParam;
import com.teldavia.wam.networking.model.soundcloud.Song;
import com.teldavia.wam.networking.model.youtube.VideoListResponse;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.PopupConfirmationInteractorImp;
import com.teldavia.wam.ui.PopupConfirmationPresenter;
import com.teldavia.wam.ui.popups.Confirmable;
import com.teldavia.wam.utils.AnalyticsHelper;
import com.teldavia.wam.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The context and callTag fields assigned in the constructor are inherited from
 * PopupConfirmationInteractorImp, which also handles the report and ignore confirmation presses
 * that this class extends.
 */
public class ProfileInteractorImp extends PopupConfirmationInteractorImp implements ProfileInteractor {

    /**
     * Set only by setContentProfile and null until then. onAvatarClicked and onCoverClicked do
     * nothing while it is null, as no user is shown yet.
     */
    private Boolean isMyProfile;

    /**
     * Receives every view update. getPresenter also returns it to the popup base class, and
     * ProfileDetailListener passes it to its own base class.
     */
    private ProfilePresenter presenter;
    /**
     * A DisplayMetrics density value such as 160 or 240, given to the constructor. It selects the
     * cover suffix in getCorrectCoverUrl and the thumbnail size in youtubeCall.
     */
    private final int dpiClassification;
    /**
     * Rebuilt by each successful song callback. It is set to a new empty list on failure, or when
     * setContentProfile sees the SoundCloud username change.
     */
    private ArrayList<MultimediaItem> soundCloudItems;
    /**
     * The video counterpart of soundCloudItems, with the same rules for rebuilding and reset.
     */
    private ArrayList<MultimediaItem> youtubeItems;
    /**
     * The user currently shown. It is assigned by initViewProfile, ProfileDetailListener and both
     * refresh methods. The link and media handlers below read it, so they expect a profile to have
     * been set first.
     */
    private User profileUser;
    private AnalyticsHelper analytics;

    /**
     * These suffixes replace the "_orig" marker in cover URLs, one per size class.
     */
    private static final String MD_SUFFIX = "_md";
    private static final String LG_SUFFIX = "_lg";
    private static final String XL_SUFFIX = "_xl";

    /**
     * Creating the interactor also sends the profile screen event to analytics, so each instance
     * records one screen view.
     */
    public ProfileInteractorImp(ProfilePresenter presenter, Context context, int density) {
        this.presenter = presenter;
        this.context = context;
        dpiClassification = density;
        // Every API call started by this interactor and its listeners is labelled with this tag.
        callTag = "PROFILE_INTERACTOR_IMP";
        analytics = AnalyticsHelper.getInstance(context);
        analytics.sendScreen(context.getResources().getString(R.string.profile_screen));
    }

    @Override
    public void initViewProfile(String profileUuid) {
        LocalUserDAO localUserDAO = LocalUserDAO.getInstance(context);
        User localUser = localUserDAO.getUser();
        // profileUuid must not be null because equals is called on it; the signed-in user's uuid
        // decides which branch runs.
        if (profileUuid.equals(localUser.getUuid())) {
            // The user's own profile is drawn at once from the local copy, and the server request
            // that follows refreshes it.
            setContentProfile(localUser, true);
            new ProfileDetailApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(),
                    new DetailUserParam(localUser.getUuid()), new ProfileDetailListener()).call();
            // profileUser is set only after setContentProfile. On a first call it is still null
            // there, so the username comparisons in setContentProfile do not reset the lists.
            profileUser = localUser;
        } else {
            UserDao userDao = DAOHelper.getInstance(context).getUserDAO();
            User user;
            com.teldavia.wam.dao.User userInfo;
            // If the row is missing, nothing is drawn and the screen stays empty until
            // ProfileDetailListener gets the server's answer.
            userInfo = userDao.load(profileUuid);
            if (userInfo != null) {
                List<Tag> list = userInfo.getTags();
                ArrayList<String> tags = new ArrayList<>();
                // Copies each tag's value into a plain string list, the form the User constructor
                // takes.
                for (int i = 0, size = list.size(); i < size; i++) {
                    tags.add(list.get(i).getValue());
                }
                user = new User(userInfo.getId(), userInfo.getLast_name(), userInfo.getName(), userInfo.getLocation(), userInfo.getImage(), userInfo.getCover(), "", true, 0, tags, userInfo.getDescription(), userInfo.getWho_i_am(), userInfo.getWhat_i_want());
                // The stored row keeps no social accounts: empty ones until the server answers.
                user.setSocialInfo(new com.teldavia.wam.networking.model.SocialInfo());
                // Here profileUser is set before setContentProfile, so the username comparisons
                // there compare the user with itself and leave the lists as they are.
                profileUser = user;
                setContentProfile(profileUser, false);
            }
            // The server request is made whether or not a stored row existed.
            new ProfileDetailApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(),
                    new DetailUserParam(profileUuid), new ProfileDetailListener()).call();
        }
    }

    /**
     * Swaps the "_orig" marker for a size suffix chosen by density. At 160 it uses "_md"; at 240,
     * 320, TV and any other unlisted density it uses "_lg"; at 480 and 640 the URL is left
     * unchanged. For example, "cover_orig.jpg" at 240 becomes "cover_lg.jpg". String.replace
     * changes every occurrence, and a null URL is returned as null.
     */
    private String getCorrectCoverUrl(String coverUrl) {
        if (coverUrl != null) {
            switch (dpiClassification) {
                case DisplayMetrics.DENSITY_MEDIUM://160 mdpi
                    coverUrl = coverUrl.replace("_orig", MD_SUFFIX);
                    break;
                case DisplayMetrics.DENSITY_HIGH://240 hdpi
                    coverUrl = coverUrl.replace("_orig", LG_SUFFIX);
                    break;
                case DisplayMetrics.DENSITY_XHIGH://320 xhdpi
                    coverUrl = coverUrl.replace("_orig", LG_SUFFIX);
                    break;
                // 480 and 640 fall through to the return and keep the original-size URL.
                case DisplayMetrics.DENSITY_XXHIGH://480 xxhdpi
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH://640 xxxhdpi
                    break;
                // The TV density falls through to the default case and gets the large suffix.
                case DisplayMetrics.DENSITY_TV:
                default:
                    coverUrl = coverUrl.replace("_orig", LG_SUFFIX);
                    break;
            }
        }
        return coverUrl;
    }

    @Override
    public void editProfileButtonPressed() {
        presenter.redirectToEditProfileActivity();
    }

    @Override
    public PopupConfirmationPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onPressReport(Confirmable confirmable) {
        // The base class handles the press first; this listener then closes the profile once the
        // report succeeds.
        super.onPressReport(confirmable);
        confirmable.setCallListener(new Confirmable.CallListener() {
            @Override
            public void onSuccess() {
                presenter.goBack();
            }
        });
    }

    @Override
    public void onPressIgnore(Confirmable confirmable) {
        // Same as the report handling: after a successful ignore, the screen closes through
        // goBack.
        super.onPressIgnore(confirmable);
        confirmable.setCallListener(new Confirmable.CallListener() {
            @Override
            public void onSuccess() {
                presenter.goBack();
            }
        });
    }

    @Override
    public void isMyProfile(String uuid) {
        if (LocalUserDAO.getInstance(context).getUser().getUuid().equals(uuid)) {
            presenter.inflaterMenuOptions();
        } else {
            presenter.inflaterMenuOptionsOther();
        }
    }

    @Override
    public void pressButtonDescription() {
        presenter.showWindowDescription();
    }

    @Override
    public void chatIsPressed(String uuid, int list) {
        // Nothing to chat with until a user is shown.
        if (profileUser == null) {
            return;
        }
        UserDao userDAO = DAOHelper.getInstance(context).getUserDAO();
        DAOHelper.getInstance(context).getTagDAO();
        com.teldavia.wam.dao.User userInfo = userDAO.load(uuid);
        com.teldavia.wam.dao.User user;
        // A new row is written only when none exists; an existing row is left unchanged, even if
        // profileUser holds newer values.
        if (userInfo == null) {
            user = new com.teldavia.wam.dao.User();
            user.setId(profileUser.getUuid());
            user.setName(profileUser.getFirstName());
            user.setLast_name(profileUser.getLastName());
            user.setLocation(profileUser.getGeolocationName());
            user.setImage(profileUser.getAvatar());
            user.setCover(profileUser.getCover());
            user.setWhat_i_want(profileUser.getWhatIwant());
            user.setWho_i_am(profileUser.getWhoIam());
            Log.d("StoreDataUser", "SAVE!");
            userDAO.insertOrReplace(user);
        } else {
            Log.d("StoreDataUser", "NO SAVE,this username already exists");
        }
        Log.d("ChatRoom", "PressChatFromBrowseProfileInteractorImp " + list);
        // list is passed to the chat screen unchanged.
        presenter.onGoToChatActivity(list);
        Log.d("StoreDataUser", "Uuid user " + uuid);
    }

    @Override
    public void onPressFacebook() {
        presenter.openURL(Constants.FACEBOOK_WEB + profileUser.getSocialInfo().getFacebookPageId());
    }

    @Override
    public void onPressTwitter() {
        presenter.openURL(Constants.TWITTER_WEB + profileUser.getSocialInfo().getTwitterUsername());
    }

    @Override
    public void onPressInstagram() {
        presenter.openURL(Constants.INSTAGRAM_WEB + profileUser.getSocialInfo().getInstagramUsername());
    }

    @Override
    public void onPressAllVideos() {
        presenter.openAllMediaFragment(profileUser.getFirstName(), profileUser.getAvatar(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, profileUser.getSocialInfo().getYoutubeUsername(), profileUser.getSocialInfo().getYoutubeChannel());
    }

    @Override
    public void onPressAllMusic() {
        presenter.openAllMediaFragment(profileUser.getFirstName(), profileUser.getAvatar(), MediaType.MUSIC_MULTIMEDIA_TYPE_BIG, profileUser.getSocialInfo().getSoundCloudUsername(), null);
    }

    @Override
    public void pressOnButtonHome() {
        presenter.finishProfile();
    }

    @Override
    public void onEditVideosButtonPressed() {
        if (profileUser == null) {
            return;
        }
        presenter.showVideosPopUp(profileUser.getSocialInfo().getYoutubeUsername());
    }

    @Override
    public void onEditSongsButtonPressed() {
        if (profileUser == null) {
            return;
        }
        presenter.showSongsPopUp(profileUser.getSocialInfo().getSoundCloudUsername());
    }

    @Override
    public void onEditWhoIAmButtonPressed() {
        presenter.goToWhoIAmFragment();
    }

    @Override
    public void onEditWhatIWantButtonPressed() {
        presenter.goToWhatIWantFragment();
    }

    @Override
    public void refreshSoundCloud() {
        User localUser = LocalUserDAO.getInstance(context).getUser();
        this.profileUser = localUser;
        this.profileUser.getSocialInfo().setSoundCloudUsername(localUser.getSocialInfo().getSoundCloudUsername());
        if (profileUser.getSocialInfo().getSoundCloudUsername() != null && !profileUser.getSocialInfo().getSoundCloudUsername().isEmpty()) {
            presenter.showProgressBarSoundCloud();
            soundCloudCall(profileUser.getSocialInfo().getSoundCloudUsername());
        } else {
            presenter.activateLayoutSoundCloud();
            presenter.desactivateRecyclerSoundCloud();
        }
    }

    @Override
    public void refreshYoutube() {
        User localUser = LocalUserDAO.getInstance(context).getUser();
        this.profileUser = localUser;
        this.profileUser.getSocialInfo().setYoutubeUsername(localUser.getSocialInfo().getYoutubeUsername());
        if (profileUser.getSocialInfo().getYoutubeUsername() != null && !profileUser.getSocialInfo().getYoutubeUsername().isEmpty()) {
            presenter.showProgressBarYoutube();
            youtubeCall(profileUser.getSocialInfo().getYoutubeChannel());
        } else {
            presenter.activateLayoutYoutube();
            presenter.desactivateRecyclerYoutube();
        }
    }

    @Override
    public void onAvatarClicked() {
        if (isMyProfile == null) {
            return;
        }
        if (isMyProfile) {
            presenter.openEditImageDetailView(profileUser.getAvatar(), true);
        } else {
            presenter.openImageDetailView(profileUser.getAvatar(), true);
        }
    }

    @Override
    public void onCoverClicked() {
        if (isMyProfile == null) {
            return;
        }
        if (isMyProfile) {
            presenter.openEditImageDetailView(profileUser.getCover(), false);
        } else {
            presenter.openImageDetailView(profileUser.getCover(), false);
        }
    }

    @Override
    public void onPressCardViewDescription() {
        presenter.openDescriptionShowFragment(profileUser.getDescription());
    }

    /**
     * Draws one user and records whether the profile is the user's own. Name, images and location
     * are drawn the same way for both. The user's own profile keeps edit controls and shows empty
     * placeholders. Another user's profile hides the edit buttons, shows the "view all" links and
     * hides a media card entirely when its account is missing. Then the social buttons are set and
     * the song and video fetches start.
     */
    private void setContentProfile(User user, Boolean isMyProfile) {
        this.isMyProfile = isMyProfile;
        Log.d("getUserDetails", "SetContentProfile " + user.getFirstName() + " " + user.getLastName());
        presenter.setNameSurnameUser(user.getFirstName(), user.getLastName());
        presenter.setAvatar(user.getAvatar());
        presenter.setCover(user.getCover());
        Log.d("getUserDetails", "ProfileInteractorImp Geolocation " + user.getGeolocationName() + " Location " + user.getLocation());
        // The geolocation name takes priority over the plain location. For example, geolocation ""
        // with location "Madrid" shows "Madrid", and when both are empty the empty placeholder is
        // shown.
        if (user.getGeolocationName() != null && !user.getGeolocationName().isEmpty()) {
            if (user.getGeolocationName() != null && !user.getGeolocationName().isEmpty()) {
                presenter.setLocation(user.getGeolocationName());
            }
        } else if (user.getLocation() != null && !user.getLocation().isEmpty()) {
            presenter.setLocation(user.getLocation());
        } else {
            presenter.setLocationEmpty();
        }
        if (isMyProfile) {
            if (user.getDescription() != null && !user.getDescription().isEmpty()) {
                presenter.enableDescription(user.getDescription());
            } else {
                presenter.disableDescription();
            }
            if (user.getWhoIam() != null && !user.getWhoIam().isEmpty()) {
                presenter.setWhoIAm(user.getWhoIam());
            } else {
                presenter.setWhoIAmEmpty();
            }
            if (user.getWhatIwant() != null && !user.getWhatIwant().isEmpty()) {
                presenter.setWhatIWant(user.getWhatIwant());
            } else {
                presenter.setWhatIWantEmpty();
            }
            // An own profile with a SoundCloud account hides the empty-state layout, and
            // soundCloudCall fills the list later. Without an account the empty layout shows and
            // the list is hidden.
            if (user.getSocialInfo().getSoundCloudUsername() != null && !user.getSocialInfo().getSoundCloudUsername().isEmpty()) {
                presenter.desactivateLayoutSoundCloud();
            } else {
                presenter.activateLayoutSoundCloud();
                presenter.desactivateRecyclerSoundCloud();
            }
            if (user.getSocialInfo().getYoutubeUsername() != null && !user.getSocialInfo().getYoutubeUsername().isEmpty()) {
                presenter.desactivateLayoutYoutube();
            } else {
                presenter.activateLayoutYoutube();
                presenter.desactivateRecyclerYoutube();
            }
        } else {
            presenter.hideEditVideos();
            presenter.hideEditSongs();
            presenter.hideEditWhoIAm();
            presenter.hideEditWhatIWant();
            presenter.showViewAllSongs();
            presenter.showViewAllVideos();
            if (user.getDescription() != null && !user.getDescription().isEmpty()) {
                presenter.enableDescription(user.getDescription());
                // For other users the description is shown but its edit button is turned off.
                presenter.disableBtnEditDescription();
            } else {
                presenter.disableDescription();
            }
            if (user.getWhoIam() != null && !user.getWhoIam().isEmpty()) {
                presenter.setWhoIAm(user.getWhoIam());
            } else {
                presenter.setWhoIAmEmpty();
            }
            if (user.getWhatIwant() != null && !user.getWhatIwant().isEmpty()) {
                presenter.setWhatIWant(user.getWhatIwant());
            } else {
                presenter.setWhatIWantEmpty();
            }
            // For other users the SoundCloud card appears only when an account is named; otherwise
            // the whole card is hidden.
            if (user.getSocialInfo().getSoundCloudUsername() != null && !user.getSocialInfo().getSoundCloudUsername().isEmpty()) {
                presenter.desactivateLayoutSoundCloud();
                presenter.activateCardViewSoundCloud();
            } else {
                presenter.desactivateCardViewSoundCloud();
            }
            if (user.getSocialInfo().getYoutubeUsername() != null && !user.getSocialInfo().getYoutubeUsername().isEmpty()) {
                presenter.desactivateLayoutYoutube();
                presenter.activateCardViewYoutube();
            } else {
                presenter.desactivateCardViewYoutube();
            }

        }
        // The social buttons turn on only for accounts with a non-empty id.
        if (user.getSocialInfo() != null) {
            if (user.getSocialInfo().getInstagramUsername() != null && !user.getSocialInfo().getInstagramUsername().isEmpty()) {
                presenter.activateInstagramInteraction();
            } else {
                presenter.deactivateInstagramInteraction();
            }
            if (user.getSocialInfo().getFacebookPageId() != null && !user.getSocialInfo().getFacebookPageId().isEmpty()) {
                presenter.activateFacebookInteraction();
            } else {
                presenter.deactivateFacebookInteraction();
            }
            if (user.getSocialInfo().getTwitterUsername() != null && !user.getSocialInfo().getTwitterUsername().isEmpty()) {
                presenter.activateTwitterInteraction();
            } else {
                presenter.deactivateTwitterInteraction();
            }
            // A fetch starts only when a YouTube username is present. The stored list is emptied
            // first if the shown user's username differs from the new one, e.g. "a" before and "b"
            // now, so old videos are not kept.
            if (user.getSocialInfo().getYoutubeUsername() != null && !user.getSocialInfo().getYoutubeUsername().isEmpty()) {
                if (profileUser != null && profileUser.getSocialInfo().getYoutubeUsername() != null && profileUser.getSocialInfo().getYoutubeUsername().compareTo(user.getSocialInfo().getYoutubeUsername()) != 0) {
                    youtubeItems = new ArrayList<>();
                }
                presenter.showProgressBarYoutube();
                youtubeCall(user.getSocialInfo().getYoutubeChannel());
            }
            // Same rule for songs: the list is reset when the SoundCloud username changes, then
            // the fetch starts with the progress bar shown.
            if (user.getSocialInfo().getSoundCloudUsername() != null && !user.getSocialInfo().getSoundCloudUsername().isEmpty()) {
                if (profileUser != null && profileUser.getSocialInfo().getSoundCloudUsername() != null && profileUser.getSocialInfo().getSoundCloudUsername().compareTo(user.getSocialInfo().getSoundCloudUsername()) != 0) {
                    soundCloudItems = new ArrayList<>();
                }
                presenter.showProgressBarSoundCloud();
                soundCloudCall(user.getSocialInfo().getSoundCloudUsername());
            }
        } else {
            presenter.deactivateFacebookInteraction();
            presenter.deactivateInstagramInteraction();
            presenter.deactivateTwitterInteraction();
            presenter.desactivateCardViewSoundCloud();
            presenter.desactivateCardViewYoutube();
        }
    }

    /**
     * Loads a user's songs and keeps only the streamable ones. The callback unboxes isMyProfile;
     * this is safe because setContentProfile sets it before any call starts, and refreshSoundCloud
     * runs only for the user's own profile.
     */
    private void soundCloudCall(final String soundCloudUserId) {
        GetSongsApiCall getSongsApiCall = new GetSongsApiCall(callTag, new GetSongsApiCall.OnFinishSongListApiCall() {
            @Override
            public void onFinishSongListApiCall(ArrayList<Song> arrayListSongs) {
                soundCloudItems = new ArrayList<>();
                for (Song song : arrayListSongs) {
                    if (song.getStreamable()) {
                        String imageSong = "default";
                        if (song.getArtWork() != null) {
                            // Artwork URLs are switched to the bigger size, e.g. "x-large.jpg"
                            // becomes "x-t500x500.jpg". Songs without artwork get the "default"
                            // placeholder name.
                            imageSong = song.getArtWork().replace("large", "t500x500");
                        }
                        // The item id joins the song id, title and artist with no separator: id
                        // 42, "Song", "Band" gives "42SongBand".
                        MultimediaItem multimediaItem = new MultimediaItem(String.valueOf(song.getId()) + song.getTitle() + song.getArtistName(), MediaType.MUSIC_MULTIMEDIA_TYPE, song.getTitle(), song.getArtistName(), imageSong, song.getStreamUrl(), song.getDuration());
                        soundCloudItems.add(multimediaItem);
                    }
                }
                presenter.hideProgressBarSoundCloud();
                // For the user's own profile, an empty result shows the empty-state layout. For
                // other users, an empty result hides the card.
                if (isMyProfile) {
                    if (soundCloudItems.isEmpty()) {
                        presenter.activateLayoutSoundCloud();
                    } else {
                        presenter.desactivateLayoutSoundCloud();
                        presenter.addSongsSoundCloud(soundCloudItems);
                    }
                } else if (soundCloudItems.isEmpty()) {
                    presenter.desactivateCardViewSoundCloud();
                } else {
                    presenter.addSongsSoundCloud(soundCloudItems);
                }
            }

            @Override
            public void onFailSongListApiCall(String errorMessage) {
                // A failure resets the list and hides the progress bar.
                soundCloudItems = new ArrayList<>();
                presenter.hideProgressBarSoundCloud();
            }
        });
        // The request sends the app's SoundCloud id from the string resources together with the
        // user's SoundCloud name.
        String idSoundCloud = context.getString(R.string.soundcloud_user_id);
        getSongsApiCall.list(idSoundCloud, soundCloudUserId);
    }

    /**
     * Works in two steps. A search by channel id returns a string of video ids, and a second
     * request fetches those videos' details. The thumbnail is chosen by density: 240, 320, 480 and
     * 640 use their own sizes, while 160, TV and any other value use the mdpi image.
     */
    private void youtubeCall(String youtubeChannelId) {
        SearchYoutubeApiCall searchYoutubeApiCall = new SearchYoutubeApiCall(callTag, new SearchYoutubeApiCall.OnFinishSearchYoutubeApiCall() {

            @Override
            public void onFinishSearchYoutubeApiCall(String videoIds) {
                VideoListYoutubeApiCall videoListYoutubeApiCall = new VideoListYoutubeApiCall(callTag, new VideoListYoutubeApiCall.OnFinishVideoListYoutubeApiCall() {

                    @Override
                    public void onFinishVideoListYoutubeApiCall(ArrayList<VideoListResponse.Video> arrayListYoutubeVideo) {
                        youtubeItems = new ArrayList<>();
                        switch (dpiClassification) {
                            case DisplayMetrics.DENSITY_MEDIUM://160
                                for (VideoListResponse.Video youtubeVideo : arrayListYoutubeVideo) {
                                    // The second line of each item is the youtube_viewed string
                                    // filled in with the video's view count.
                                    MultimediaItem multimediaItem = new MultimediaItem(youtubeVideo.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, youtubeVideo.getTitle(), context.getString(R.string.youtube_viewed, youtubeVideo.getViewCount()), youtubeVideo.getmdpiImageUrl());
                                    youtubeItems.add(multimediaItem);
                                }
                                break;
                            case DisplayMetrics.DENSITY_HIGH://240
                                for (VideoListResponse.Video youtubeVideo : arrayListYoutubeVideo) {
                                    MultimediaItem multimediaItem = new MultimediaItem(youtubeVideo.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, youtubeVideo.getTitle(), context.getString(R.string.youtube_viewed, youtubeVideo.getViewCount()), youtubeVideo.gethdpiImageUrl());
                                    youtubeItems.add(multimediaItem);
                                }
                                break;
                            case DisplayMetrics.DENSITY_XHIGH://320
                                for (VideoListResponse.Video youtubeVideo : arrayListYoutubeVideo) {
                                    MultimediaItem multimediaItem = new MultimediaItem(youtubeVideo.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, youtubeVideo.getTitle(), context.getString(R.string.youtube_viewed, youtubeVideo.getViewCount()), youtubeVideo.getxhdpiImageUrl());

                                    youtubeItems.add(multimediaItem);
                                }
                                break;
                            case DisplayMetrics.DENSITY_XXHIGH://480
                                for (VideoListResponse.Video youtubeVideo : arrayListYoutubeVideo) {
                                    MultimediaItem multimediaItem = new MultimediaItem(youtubeVideo.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, youtubeVideo.getTitle(), context.getString(R.string.youtube_viewed, youtubeVideo.getViewCount()), youtubeVideo.getxxhdpiImageUrl());

                                    youtubeItems.add(multimediaItem);
                                }
                                break;
                            case DisplayMetrics.DENSITY_XXXHIGH://640
                                for (VideoListResponse.Video youtubeVideo : arrayListYoutubeVideo) {
                                    MultimediaItem multimediaItem = new MultimediaItem(youtubeVideo.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, youtubeVideo.getTitle(), context.getString(R.string.youtube_viewed, youtubeVideo.getViewCount()), youtubeVideo.getxxxhdpiImageUrl());

                                    youtubeItems.add(multimediaItem);

                                }
                                break;
                            case DisplayMetrics.DENSITY_TV:
                            default:
                                for (VideoListResponse.Video youtubeVideo : arrayListYoutubeVideo) {
                                    MultimediaItem multimediaItem = new MultimediaItem(youtubeVideo.getId(), MediaType.YOUTUBE_MULTIMEDIA_TYPE, youtubeVideo.getTitle(), context.getString(R.string.youtube_viewed, youtubeVideo.getViewCount()), youtubeVideo.getmdpiImageUrl());
                                    youtubeItems.add(multimediaItem);
                                }
                                break;
                        }
                        presenter.hideProgressBarYoutube();
                        // Same display rule as for songs: the empty-state layout on the user's own
                        // profile, a hidden card for other users.
                        if (isMyProfile) {
                            if (youtubeItems.isEmpty()) {
                                presenter.activateLayoutYoutube();
                            } else {
                                presenter.desactivateLayoutYoutube();
                                presenter.addYoutubeVideos(youtubeItems);
                            }
                        } else if (youtubeItems.isEmpty()) {
                            presenter.desactivateCardViewYoutube();
                        } else {
                            presenter.addYoutubeVideos(youtubeItems);
                        }
                    }

                    @Override
                    public void onFailVideoListYoutubeApiCall(String errorMessage) {
                        // A failure resets the list and hides the progress bar.
                        youtubeItems = new ArrayList<>();
                        presenter.hideProgressBarYoutube();
                        if (!errorMessage.isEmpty()) {

                        }
                    }
                });
                // The search result is passed straight into the second request with the same API
                // key from the string resources.
                videoListYoutubeApiCall.search(context.getString(R.string.youtube_key), videoIds);
            }

            @Override
            public void onFailSearchYoutubeApiCall(String errorMessage) {
                presenter.hideProgressBarYoutube();
                if (!errorMessage.isEmpty()) {
                }
            }
        });
        searchYoutubeApiCall.search(context.getString(R.string.youtube_key), youtubeChannelId);
    }

    /**
     * Handles the server's profile reply. It is an inner class so it can reach presenter, context
     * and the rendering methods, and its base class receives the presenter.
     */
    private class ProfileDetailListener extends BasicAPICallListenerImp implements ProfileDetailApiCall.OnFinishProfileDetailCall {

        ProfileDetailListener() {
            super(presenter);
        }

        @Override
        public void onFinishGetProfilenCall(User user) {
            LocalUserDAO localUserDAO = LocalUserDAO.getInstance(context);
            User userLocal = localUserDAO.getUser();

            // When the reply is the signed-in user, it is stored locally before being drawn, so
            // the local copy matches what is shown.
            if (userLocal.getUuid().equals(user.getUuid())) {
                localUserDAO.storeUser(user);
                setContentProfile(user, true);
            } else {
                setContentProfile(user, false);
            }
            // profileUser changes only after rendering, so setContentProfile compares the previous
            // usernames with the new ones and resets a list whose account changed.
            profileUser = user;
        }

        @Override
        public void onFailGetProfileCall() {
            // A failed request only shows a generic error, and whatever was already drawn stays on
            // screen.
            presenter.showErrorInternal();
        }
    }

}
