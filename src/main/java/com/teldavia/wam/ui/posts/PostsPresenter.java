/*
 * Defines the posts screen presenter: it starts the screen with an optional detail post, forwards
 * social-media account changes, and passes navigation and confirmation requests on to the view.
 */
package com.teldavia.wam.ui.posts;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment;

public interface PostsPresenter extends BasicWAMPresenter {

    public void onStart(Post postDetail);

    void onSocialMediaChanged(String account, int typeSocialMedia, String channelId);

    void goToSeePosts(SeePostsPagerFragment.Page page);

    void confirmUpdateUser();

    void startWithDetailPost(Post postDetail);
}
