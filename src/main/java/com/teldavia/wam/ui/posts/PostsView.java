/*
 * Defines the contract for the posts host screen: it is its own PostsNavigator and hands out a
 * navigator and a PostsNotificator, which fragments such as PostDetailFragment read in onAttach.
 */
package com.teldavia.wam.ui.posts;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMView;

public interface PostsView extends BasicWAMView, PostsNavigator {

    PostsNavigator getNavigator();

    PostsNotificator getNotificator();

    void confirmUpdateUser();

    void startWithDetailPost(Post postDetail);
}
