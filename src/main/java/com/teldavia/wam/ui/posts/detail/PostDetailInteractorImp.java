/*
 * Drives the post detail screen's logic. onStart stores the post and the display density, and
 * fills in a missing author with the locally stored user. It then pushes the location, video
 * thumbnail URL, name, avatar, text and date to the presenter. Later UI events arrive from the
 * presenter and are answered by calling back into it, so onStart must run before any of them
 * because they read the stored post. Report and delete build on the inherited confirmation popup
 * flow and attach listeners that update the presenter when the action completes, and profile opens
 * are tracked through analytics.
 */
package com.teldavia.wam.ui.posts.detail;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.PopupConfirmationInteractorImp;
import com.teldavia.wam.ui.popups.Confirmable;
import com.teldavia.wam.utils.AnalyticsHelper;
import com.teldavia.wam.utils.Constants;
import com.teldavia.wam.utils.StringUtils;

public class PostDetailInteractorImp extends PopupConfirmationInteractorImp implements PostDetailInteractor {


    private AnalyticsHelper analytics;
    /**
     * Android density constant passed to onStart; it picks the thumbnail file in getVideoSnapshot,
     * and any value not listed there falls to the default branch.
     */
    private int dpiClassification;
    private PostDetailPresenter presenter;
    private Post post;
    private final String videosUrl = Constants.YOUTUBE_THUMBNAIL_URL;
    private final static String MQDEFAULT = "mqdefault.jpg";
    private final static String SDDEFAULT = "sddefault.jpg";
    private final static String HQDEFAULT = "hqdefault.jpg";


    /**
     * Takes the analytics helper from the caller and records nothing itself; context is assigned
     * to the field inherited from the superclass.
     */
    public PostDetailInteractorImp(PostDetailPresenter presenter, Context context, AnalyticsHelper analytics) {
        this.presenter = presenter;
        this.context = context;
        this.analytics = analytics;
    }

    /**
     * Besides delegating, this constructor reports the post detail screen to analytics and stores
     * the same screen name through UserParamsDAO, once per construction.
     */
    public PostDetailInteractorImp(PostDetailPresenter presenter, Context context) {
        this(presenter, context, AnalyticsHelper.getInstance(context));
        analytics.sendScreen(context.getResources().getString(R.string.post_detail_screen));

        UserParamsDAO userParamsDAO = UserParamsDAO.getInstance(context);
        userParamsDAO.storeScreen(context.getResources().getString(R.string.post_detail_screen));
    }

    @Override
    public void onStart(Post post, int dpiClassification) {
        this.post = post;

        this.dpiClassification = dpiClassification;

        if (post.getGeolocationInfo() == null) {
            presenter.hideLocation();
        } else {
            presenter.setLocation(StringUtils.getFormattedDistance(
                    post.getGeolocationInfo().getDistance(),
                    post.getGeolocationInfo().getName()));
        }

        // A post without an author is treated as the current user's own. The local user is written
        // into the post so that the name and avatar lines below, and later calls such as
        // inflaterMenuOptions, can dereference getUser().
        if (post.getUser() == null) {
            post.setUser(LocalUserDAO.getInstance(context).getUser());
        }

        // Whether the thumbnail is shown depends on youtubeId alone; the URL is built with the
        // density saved above, so that assignment must come first.
        if (post.getYoutubeId() != null) {
            presenter.showVideoSnapshot();
            presenter.setVideoSnapshotUrl(getVideoSnapshot(post.getYoutubeId()));
        } else {
            presenter.notShowVideoSnapshot();
        }

        presenter.setUsername(post.getUser().getFirstName() + " " + post.getUser().getLastName());
        presenter.setAvatar(post.getUser().getAvatar());
        presenter.setPostText(post.getText());
        presenter.setCreatedAt(post.getCreatedAtFormated());

    }

    /**
     * Builds base URL + videoId + "/" + file name, with the file chosen by density. Medium gives
     * mqdefault.jpg; xxhigh and xxxhigh give sddefault.jpg; high, xhigh and any other value give
     * hqdefault.jpg. Example: id "abc" at DENSITY_XXHIGH yields the base URL followed by
     * "abc/sddefault.jpg".
     */
    private String getVideoSnapshot(String videoId) {

        String videoUrl;

        switch (dpiClassification) {
            case DisplayMetrics.DENSITY_MEDIUM:
                videoUrl = videosUrl + videoId + "/" + MQDEFAULT;  //MQDefault.jpg
                break;
            case DisplayMetrics.DENSITY_HIGH:
                videoUrl = videosUrl + videoId + "/" + HQDEFAULT;   //HQDefault.jpg
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                videoUrl = videosUrl + videoId + "/" + HQDEFAULT;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                videoUrl = videosUrl + videoId + "/" + SDDEFAULT;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                videoUrl = videosUrl + videoId + "/" + SDDEFAULT;
                break;
            default:
                videoUrl = videosUrl + videoId + "/" + HQDEFAULT;
        }
        return videoUrl;
    }

    @Override
    public void homeBackButtonPressed() {
        presenter.finishFragment();
    }

    @Override
    public void onSendMessagePressed() {
        presenter.goToChatRoom(post.getUser().getUuid());
    }

    /**
     * Chooses the menu by comparing the post author's uuid with the local user's uuid. A post
     * whose author was filled in by onStart always matches and gets the my-post menu.
     */
    @Override
    public void inflaterMenuOptions(String uuid) {
        if (post.getUser().getUuid().equals(LocalUserDAO.getInstance(context).getUser().getUuid())) { // get uuid from post
            presenter.inflateMenuMyPost();
        } else {
            presenter.inflateMenuOtherPost();
        }

    }

    @Override
    public void onClickAvatar() {
        loadProfileDetail();
    }


    /**
     * Shared by avatar and name taps. It opens the author's profile, or the local user's when the
     * post has no author, then sends one profile-visited track event labelled as coming from post
     * detail.
     */
    private void loadProfileDetail() {

        if (post.getUser() != null) {
            presenter.loadProfileDetail(post.getUser().getUuid());
        } else {
            presenter.loadProfileDetail(LocalUserDAO.getInstance(context).getUser().getUuid());
        }

        String category = context.getResources().getString(R.string.category_profile);
        String action = context.getResources().getString(R.string.action_visited);
        String label = context.getResources().getString(R.string.label_from_post_detail);

        analytics.sendTrack(category, action, label);

    }

    @Override
    public void onClickUserName() {
        loadProfileDetail();
    }

    @Override
    public void onClickVideo(String videoId) {
        presenter.playVideo(videoId);
    }

    /**
     * The inherited handling runs first; then a success listener is attached that reports the post
     * uuid to the presenter and leaves the screen.
     */
    @Override
    public void onPressReport(Confirmable confirmable) {
        super.onPressReport(confirmable);
        confirmable.setCallListener(new Confirmable.CallListener() {
            @Override
            public void onSuccess() {
                presenter.notifyReportedPost(post.getUuid());
                presenter.goBack();
            }
        });
    }

    @Override
    public void onPressDelete(Confirmable confirmable) {
        // Banned posts skip the confirmation flow entirely and only show a toast.
        if (post.getBanned()) {
            Toast.makeText(context, "Your post has been banned.\nYou cannot delete it.",
                    Toast.LENGTH_LONG).show();
        } else {
            super.onPressDelete(confirmable);
            confirmable.setCallListener(new Confirmable.CallListener() {
                @Override
                public void onSuccess() {
                    presenter.removePost(post.getUuid());
                    presenter.goBack();
                }

                // A 403 marks the post banned, so the next delete press takes the toast branch
                // above; other codes leave the post unchanged.
                @Override
                public void onFailure(int httpErrorCode) {
                    if (httpErrorCode == 403) {
                        post.setBanned(true);
                    }
                }
            });
        }
    }

    @Override
    public PostDetailPresenter getPresenter() {
        return presenter;
    }

}
