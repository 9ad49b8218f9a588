/*
 * Chooses the first posts screen and saves a Facebook page choice to the server.
 * onSocialMediaChanged edits the stored user and a new User, then sends the new one through
 * ProfileUpdateApiCall. It keeps the edited stored user in a field until the call succeeds; only
 * then is that user written locally and the presenter told to confirm.
 */
package com.teldavia.wam.ui.posts;

import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.popup.PopupInteractor;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment;

public class PostsInteractorImp extends BasicWAMInteractorImp implements PostsInteractor {

    private User localUser;
    private boolean editSocialMedia = false;
    private final PostsPresenter presenter;

    public PostsInteractorImp(PostsPresenterImp presenter) {
        this.presenter = presenter;
        // Tag passed to each ProfileUpdateApiCall made here.
        callTag = "POSTS_INTERACTOR_IMP";
    }

    @Override
    public void onStart(Post post) {
        // A given post opens its detail; null opens the all-posts list.
        if (post != null) {
            presenter.startWithDetailPost(post);
        } else {
            presenter.goToSeePosts(SeePostsPagerFragment.Page.SEE_ALL_POSTS);
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    /**
     * Only type 0 (Facebook page) sends an update. Any other type returns: its popup's own listener
     * saves it.
     */
    @Override
    public void onSocialMediaChanged(String account, int typeSocialMedia, String channelId) {

        // Needs a stored local user; its social info is changed in memory here but persisted only
        // on success.
        User user = LocalUserDAO.getInstance(context).getUser();
        User updatedUser = new User();
        updatedUser.setSocialInfo(user.getSocialInfo());

        switch (typeSocialMedia) {
            // Facebook page
            case PopupInteractor.TYPE_FACEBOOK:
                user.getSocialInfo().setFacebookPageId(channelId);
                user.getSocialInfo().setFacebookPageName(account);
                updatedUser.getSocialInfo().setFacebookPageId(channelId);
                updatedUser.getSocialInfo().setFacebookPageName(account);
                break;
            default:
                return;

        }

        // Kept so the success callback can store the edited user.
        localUser = user;
        updateUser(updatedUser);
    }

    private void updateUser(User user) {
        // Progress is shown before the request, and the success path hides it.
        presenter.showProgress();

        new ProfileUpdateApiCall(callTag).setParams(
                UserParamsDAO.getInstance(context).getToken(),
                user,
                new UpdateUserListener()).call();
    }


    private class UpdateUserListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {

        UpdateUserListener() {
            super(presenter);
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {
            presenter.hideProgress();
            LocalUserDAO.getInstance(context).storeUser(localUser);
            presenter.confirmUpdateUser();
        }

        /**
         * On failure the local store is left as it was and the presenter shows an internal error.
         */
        @Override
        public void onFailProfileUpdateCall() {

            presenter.showErrorInternal();
        }
    }
}
