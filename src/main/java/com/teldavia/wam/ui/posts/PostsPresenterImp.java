/*
 * Implements PostsPresenter by splitting the calls two ways: onStart and onSocialMediaChanged go
 * down to a PostsInteractorImp created with this presenter, while goToSeePosts, confirmUpdateUser
 * and startWithDetailPost go straight to the view. getView and getInteractor expose the same two
 * objects through the BasicWAMPresenter types.
 */
package com.teldavia.wam.ui.posts;

import android.content.Context;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment;

public class PostsPresenterImp extends BasicWAMPresenterImp implements PostsPresenter {

    private final PostsView view;
    private final PostsInteractorImp interactor;
    private final Context context;

    public PostsPresenterImp(PostsView view, Context context) {
        this.view = view;
        // The interactor receives this presenter in its constructor, so one interactor belongs to
        // one presenter for that presenter's whole lifetime.
        interactor = new PostsInteractorImp(this);
        this.context = context;
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void onStart(Post postDetail) {
        interactor.onStart(postDetail);
    }

    @Override
    public void onSocialMediaChanged(String account, int typeSocialMedia, String channelId) {
        interactor.onSocialMediaChanged(account, typeSocialMedia, channelId);
    }

    @Override
    public void goToSeePosts(SeePostsPagerFragment.Page page) {
        view.goToSeePosts(page);
    }


    @Override
    public void confirmUpdateUser() {
        view.confirmUpdateUser();
    }

    @Override
    public void startWithDetailPost(Post postDetail) {
        view.startWithDetailPost(postDetail);
    }
}
