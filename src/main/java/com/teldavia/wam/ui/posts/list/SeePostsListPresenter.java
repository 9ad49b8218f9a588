/*
 * Two-way contract for one posts list: the interactor pushes results out through setPosts,
 * addPosts, removePost, notifyDeletedPost and the navigation calls, while onStart, pullDown,
 * onScroll and the on-press methods bring user events in.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationPresenter;

import java.util.List;

public interface SeePostsListPresenter extends PopupConfirmationPresenter {

    void onStart();

    void setPosts(List<Post> postsList);

    void addPosts(List<Post> postsList);

    void removePost(String uuid);

    void notifyDeletedPost(String uuid);

    void loadPostDetail(Post post);

    void onPostSelected(Post post);

    void pullDown();

    void onScroll();

    void onSendMessagePressed(Post post);

    void goToChatRoom(String userUuid);

    void onPressAvatarImage(Post post);

    void onPostCreated();

    void loadProfileFragment(String uuid);

    void pressNewPostButton();

    void goToSendPostFragment();
}
